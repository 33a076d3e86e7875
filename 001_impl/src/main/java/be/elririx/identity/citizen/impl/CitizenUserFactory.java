/*
 * Builds a citizen principal from a map of attributes keyed by URN. A user-type attribute and an
 * ssin key must both be present, and the user-type value must equal CITIZEN ignoring case; only
 * then is a new CitizenUserImpl filled through fromAttributes, and every other path throws
 * PrincipalFactoryException.
 */
package be.elririx.identity.citizen.impl;

import be.elririx.identity.spi.attribute.Attribute;
import be.elririx.identity.spi.constants.UserType;
import be.elririx.identity.spi.factory.PrincipalFactoryException;
import be.elririx.identity.spi.factory.PrincipalFactorySpi;

import java.security.Principal;
import java.util.Map;

public class CitizenUserFactory implements PrincipalFactorySpi {
    public CitizenUserFactory() { }
    public Principal create(Map<String, Attribute> attributes) throws PrincipalFactoryException {
        Attribute attrUserType = attributes.get("urn:be:elririx:env:user-type");
        if (attrUserType != null) {
            String userType = attrUserType.getValue();
            // Only the key is checked, so an ssin entry mapped to null passes. Because this check
            // runs before the type test, a non-citizen map without ssin gets this message rather
            // than the generic one.
            if (!attributes.containsKey("urn:be:fgov:person:ssin")) {
                throw new PrincipalFactoryException("The attribute [urn:be:fgov:person:ssin] that will become the name of the corresponding Principal is not present.");
            }
            if (UserType.CITIZEN.name().equalsIgnoreCase(userType)) {
                CitizenUserImpl citizenUser = new CitizenUserImpl();
                citizenUser.fromAttributes(attributes);
                return citizenUser;
            }
        }
        // Reached both when the user-type attribute is absent and when its value names another
        // type.
        throw new PrincipalFactoryException("Cannot create a CitizenUser principal from the given attributes.");
    }
}
