/*
 * Command-line host for the factories. It builds an attribute map from urn=value arguments and
 * offers it to each PrincipalFactorySpi that ServiceLoader finds, in turn. The first principal
 * created is printed with the attributes it writes back; when every factory refuses, each refusal
 * is printed, prefixed with the factory's class name.
 */
package be.elririx.identity.example;

import be.elririx.identity.spi.attribute.Attribute;
import be.elririx.identity.spi.attribute.AttributePrincipal;
import be.elririx.identity.spi.factory.PrincipalFactoryException;
import be.elririx.identity.spi.factory.PrincipalFactorySpi;

import java.security.Principal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.TreeMap;

/**
 * Does the host's part: loads every registered PrincipalFactorySpi and hands it the attributes
 * given as urn=value arguments.
 */
public class PrincipalFactoryExample {
    public static void main(String[] args) {
        Map<String, Attribute> attributes = new HashMap<String, Attribute>();
        for (String arg : args) {
            // Each argument needs an '='. The URN is the text before the first one and the value
            // is everything after it, so a=b=c gives URN a and value b=c.
            int equals = arg.indexOf('=');
            String urn = arg.substring(0, equals);
            // A repeated URN adds a further value to the same Attribute; only the first value is
            // printed below.
            attributes.computeIfAbsent(urn, Attribute::new).addValue(arg.substring(equals + 1));
        }
        List<String> messages = new ArrayList<String>();
        for (PrincipalFactorySpi factory : ServiceLoader.load(PrincipalFactorySpi.class)) {
            try {
                Principal principal = factory.create(attributes);
                System.out.println(principal.getClass().getName());
                System.out.println("name: " + principal.getName());
                // Copied into a TreeMap so the attributes print in URN order; the principal must
                // implement AttributePrincipal for this cast.
                Map<String, Attribute> written = new TreeMap<String, Attribute>(((AttributePrincipal) principal).toAttributes());
                for (Attribute attribute : written.values()) {
                    System.out.println(attribute.getUrn() + " = " + attribute.getValue());
                }
                // Once a factory succeeds, later factories are not tried and the collected
                // messages are not printed.
                return;
            } catch (PrincipalFactoryException e) {
                messages.add(factory.getClass().getSimpleName() + ": " + e.getMessage());
            }
        }
        messages.forEach(System.out::println);
    }
}
