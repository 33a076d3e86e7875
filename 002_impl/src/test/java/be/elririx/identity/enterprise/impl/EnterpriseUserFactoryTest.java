/*
 * Tests the enterprise principal factory found through ServiceLoader. Maps holding a user type, a
 * last name and an optional UMan identifier go into create, and the result is checked as both
 * EnterpriseUser and UManUser. The identifier becomes the name and, split at colons, the entity
 * and its quality. Output from toAttributes is checked URN by URN and fed back into create, and
 * refusals are checked by their exact messages.
 */
package be.elririx.identity.enterprise.impl;

import be.elririx.identity.enterprise.api.EnterpriseUser;
import be.elririx.identity.spi.attribute.Attribute;
import be.elririx.identity.spi.attribute.AttributePrincipal;
import be.elririx.identity.spi.factory.PrincipalFactoryException;
import be.elririx.identity.spi.factory.PrincipalFactorySpi;
import be.elririx.identity.uman.api.Entity;
import be.elririx.identity.uman.api.UManUser;

import java.security.Principal;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

public class EnterpriseUserFactoryTest
{
    private static final String USER_TYPE = "urn:be:elririx:env:user-type";
    private static final String IDENTIFIER = "urn:be:elririx:um:identifier";
    /**
     * Entity-type URNs in the same order as the types tried in eachEntityTypeWritesOnlyItsOwnUrn,
     * which pairs the two arrays by index.
     */
    private static final String[] TYPE_URNS = {"urn:be:fgov:kbo-bce:organization:cbe-number",
        "urn:be:fgov:ehealth:1.0:person:nihii-number", "urn:be:elririx:um:entity:ssin",
        "urn:be:fgov:ehealth:1.0:pharmacy:famhp-number", "urn:be:fgov:ehealth:1.0:organization:ehp-number"};

    /**
     * Takes the first registered PrincipalFactorySpi; the casts to EnterpriseUser and UManUser
     * rely on it being the enterprise factory.
     */
    private final PrincipalFactorySpi factory = ServiceLoader.load(PrincipalFactorySpi.class).iterator().next();

    private static Map<String, Attribute> attributes(final String userType, final String identifier)
    {
        final Map<String, Attribute> attributes = new HashMap<String, Attribute>();
        final Attribute attrUserType = new Attribute(USER_TYPE);
        attrUserType.addValue(userType);
        attributes.put(USER_TYPE, attrUserType);
        final Attribute attrLastname = new Attribute("urn:be:fgov:person:lastName");
        attrLastname.addValue("Janssens");
        attributes.put(attrLastname.getUrn(), attrLastname);
        // A null identifier leaves the identifier attribute out entirely, which is how the
        // missing-name refusal is provoked.
        if(identifier != null)
        {
            final Attribute attrUmId = new Attribute(IDENTIFIER);
            attrUmId.addValue(identifier);
            attributes.put(IDENTIFIER, attrUmId);
        }
        return attributes;
    }

    private Map<String, Attribute> written(final String userType, final String identifier) throws Exception
    {
        return ((AttributePrincipal) this.factory.create(attributes(userType, identifier))).toAttributes();
    }

    @Test
    public void createsEnterpriseUserWithEntityAndQualityFromIdentifier() throws Exception
    {
        // Split at colons, BECBE is the entity id type, 0123456789 the entity id, DOCTOR the
        // quality id type and 12345 the quality id, while the whole string stays the name.
        final Principal principal = this.factory.create(attributes("ENTERPRISE", "BECBE:0123456789:DOCTOR:12345"));
        assertEquals("BECBE:0123456789:DOCTOR:12345", principal.getName());
        assertEquals("Janssens", ((EnterpriseUser) principal).getLastName());
        final Entity entity = ((UManUser) principal).getEntity();
        assertEquals("BECBE", entity.getEntityIdType());
        assertEquals("0123456789", entity.getEntityId());
        assertEquals("DOCTOR", entity.getQuality().getQualityIdType());
        assertEquals("12345", entity.getQuality().getQualityId());
    }

    @Test
    public void writtenAttributesAreAcceptedAgain() throws Exception
    {
        final Map<String, Attribute> written = written("ENTERPRISE", "BECBE:0123456789:DOCTOR:12345");
        // Fourteen attributes are written for this input, including an SSIN attribute with no
        // value, since the input had no SSIN.
        assertEquals(14, written.size());
        assertNull(written.get("urn:be:fgov:person:ssin").getValue());
        assertEquals("BECBE", written.get("urn:be:elririx:um:entity:id-type").getValue());
        assertEquals("0123456789", written.get("urn:be:elririx:um:entity:id").getValue());
        // With entity id type BECBE, the entity id is also written under the CBE number URN.
        assertEquals("0123456789", written.get(TYPE_URNS[0]).getValue());
        assertEquals("DOCTOR", written.get("urn:be:elririx:um:quality:id-type").getValue());
        assertEquals("12345", written.get("urn:be:elririx:um:quality:id").getValue());
        final UManUser again = (UManUser) this.factory.create(written);
        assertEquals("BECBE:0123456789:DOCTOR:12345", again.getUmanIdentifier());
        assertEquals("Janssens", ((EnterpriseUser) again).getLastName());
    }

    @Test
    public void eachEntityTypeWritesOnlyItsOwnUrn() throws Exception
    {
        // The known type at index t must write only TYPE_URNS[t]. OTHER, at index 5, has no
        // matching URN, so it must write none of them. The mixed-case besSin must still write the
        // entity SSIN URN, so the type is expected to match ignoring case. Each identifier has
        // only two parts, so there is no quality.
        final String[] types = {"BECBE", "BENIHII", "besSin", "BEPHARMA", "BEEHP", "OTHER"};
        for(int t = 0; t < types.length; t++)
        {
            final Map<String, Attribute> written = written("ENTERPRISE", types[t] + ":42");
            for(int u = 0; u < TYPE_URNS.length; u++)
            {
                // The message names the type and URN, since the loop checks thirty pairs.
                assertEquals(types[t] + " " + TYPE_URNS[u], t == u, written.containsKey(TYPE_URNS[u]));
            }
        }
    }

    @Test
    public void lowerCaseUserTypeAcceptedAndIdentifierWithoutQualityWritesNoQuality() throws Exception
    {
        // BENIHII:42 has only two parts, so Entity gets no quality and no quality attribute is
        // written.
        final Map<String, Attribute> written = written("enterprise", "BENIHII:42");
        assertEquals("42", written.get("urn:be:elririx:um:entity:id").getValue());
        assertFalse(written.containsKey("urn:be:elririx:um:quality:id"));
        assertFalse(written.containsKey("urn:be:elririx:um:quality:id-type"));
    }

    @Test
    public void refusesMissingIdentifierOrOtherUserType()
    {
        assertEquals("The attribute [urn:be:elririx:um:identifier] that will become the name of the corresponding Principal is not present.",
            assertThrows(PrincipalFactoryException.class, () -> this.factory.create(attributes("ENTERPRISE", null))).getMessage());
        final String other = "Cannot create an EnterpriseUser principal from the given attributes.";
        assertEquals(other, assertThrows(PrincipalFactoryException.class, () -> this.factory.create(attributes("CITIZEN", "BECBE:42"))).getMessage());
        final Map<String, Attribute> noUserType = attributes("ENTERPRISE", "BECBE:42");
        noUserType.remove(USER_TYPE);
        // Removing the user type gives the same message as a wrong one, so a missing user type is
        // not taken as ENTERPRISE.
        assertEquals(other, assertThrows(PrincipalFactoryException.class, () -> this.factory.create(noUserType)).getMessage());
    }
}
