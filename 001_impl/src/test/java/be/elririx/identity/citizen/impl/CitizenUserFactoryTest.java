/*
 * Tests the citizen principal factory found through ServiceLoader. Attribute maps built from URN
 * and value pairs go into create, and the resulting CitizenUser is checked for its name and
 * fields. Output from toAttributes is fed back into create to show that the written form reads
 * again, and refusals are checked by their exact PrincipalFactoryException messages.
 */
package be.elririx.identity.citizen.impl;

import be.elririx.identity.citizen.api.CitizenUser;
import be.elririx.identity.spi.attribute.Attribute;
import be.elririx.identity.spi.attribute.AttributePrincipal;
import be.elririx.identity.spi.factory.PrincipalFactoryException;
import be.elririx.identity.spi.factory.PrincipalFactorySpi;

import java.security.Principal;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

public class CitizenUserFactoryTest {
    private static final String USER_TYPE = "urn:be:elririx:env:user-type";
    private static final String SSIN = "urn:be:fgov:person:ssin";
    private static final String CERTIFICATE = "urn:be:fgov:authentication:certificate";

    /**
     * Takes the first PrincipalFactorySpi registered on the test class path. The casts to
     * CitizenUser below rely on that provider being the citizen one, and next throws
     * NoSuchElementException when none is registered.
     */
    private final PrincipalFactorySpi factory = ServiceLoader.load(PrincipalFactorySpi.class).iterator().next();

    /**
     * Reads the arguments as URN and value pairs, so the count must be even. Each URN gets a
     * one-valued Attribute, and a repeated URN replaces the earlier map entry.
     */
    private static Map<String, Attribute> attributes(String... urnsAndValues) {
        Map<String, Attribute> attributes = new HashMap<String, Attribute>();
        for (int i = 0; i < urnsAndValues.length; i += 2) {
            Attribute attribute = new Attribute(urnsAndValues[i]);
            attribute.addValue(urnsAndValues[i + 1]);
            attributes.put(attribute.getUrn(), attribute);
        }
        return attributes;
    }

    /**
     * Builds a complete citizen with the given user type, so each test varies only that value or
     * adds, replaces or removes single attributes.
     */
    private static Map<String, Attribute> citizen(String userType) {
        return attributes(USER_TYPE, userType, SSIN, "85073003328",
                "urn:be:fgov:person:firstName", "Anna", "urn:be:fgov:person:lastName", "Peeters");
    }

    @Test
    public void createsCitizenNamedBySsin() throws Exception {
        CitizenUser user = (CitizenUser) factory.create(citizen("CITIZEN"));
        // The principal's name is the SSIN value, not a name attribute.
        assertEquals("85073003328", ((Principal) user).getName());
        assertEquals("Anna", user.getFirstName());
        assertEquals("Peeters", user.getLastName());
    }

    @Test
    public void writtenAttributesAreAcceptedAgain() throws Exception {
        Map<String, Attribute> read = citizen("CITIZEN");
        // The certificate is optional input; adding it here shows that a set certificate is
        // written back.
        read.putAll(attributes(CERTIFICATE, "MIIC"));
        Map<String, Attribute> written = ((AttributePrincipal) factory.create(read)).toAttributes();
        assertEquals("CITIZEN", written.get(USER_TYPE).getValue());
        assertEquals("MIIC", written.get(CERTIFICATE).getValue());
        CitizenUser again = (CitizenUser) factory.create(written);
        assertEquals("85073003328", again.getSsin());
        assertEquals("Peeters", again.getLastName());
        // An SSIN attribute without a value stays without one when written and read back.
        Map<String, Attribute> noSsin = citizen("CITIZEN");
        noSsin.put(SSIN, new Attribute(SSIN));
        Principal rebuilt = factory.create(((AttributePrincipal) factory.create(noSsin)).toAttributes());
        assertNull(rebuilt.getName());
    }

    @Test
    public void userTypeIsMatchedIgnoringCaseAndCertificateLeftOutWhenUnset() throws Exception {
        Map<String, Attribute> written = ((AttributePrincipal) factory.create(citizen("citizen"))).toAttributes();
        // The input carries no certificate attribute, so none is written. The lower-case citizen
        // user type was accepted to get this far.
        assertFalse(written.containsKey(CERTIFICATE));
    }

    @Test
    public void refusesMissingSsinOrOtherUserType() {
        // The user type is valid here, so the refusal comes from the missing SSIN.
        assertEquals("The attribute [urn:be:fgov:person:ssin] that will become the name of the corresponding Principal is not present.",
                assertThrows(PrincipalFactoryException.class, () -> factory.create(attributes(USER_TYPE, "CITIZEN"))).getMessage());
        String other = "Cannot create a CitizenUser principal from the given attributes.";
        // A full citizen map with an ENTERPRISE user type is refused even though its SSIN is
        // present, so the user type alone decides.
        assertEquals(other, assertThrows(PrincipalFactoryException.class, () -> factory.create(citizen("ENTERPRISE"))).getMessage());
        // Without a user type the SSIN is not checked, so this message comes even without one.
        assertEquals(other, assertThrows(PrincipalFactoryException.class, () -> factory.create(attributes())).getMessage());
    }
}
