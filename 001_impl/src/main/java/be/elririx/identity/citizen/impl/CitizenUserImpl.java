/*
 * Holds a citizen's first name, last name, ssin and optional certificate, copied in from and back
 * out to URN-keyed attribute maps. fromAttributes fills the fields from the map that
 * CitizenUserFactory has already checked, and toAttributes rebuilds a fresh map that also carries
 * a CITIZEN user-type attribute. getName returns the ssin, so the principal has a null name until
 * fromAttributes has run on a map with an ssin entry.
 */
package be.elririx.identity.citizen.impl;

import be.elririx.identity.citizen.api.CitizenUser;
import be.elririx.identity.spi.attribute.Attribute;
import be.elririx.identity.spi.attribute.AttributePrincipal;
import be.elririx.identity.spi.constants.UserType;
import be.elririx.identity.spi.signature.SignablePrincipal;

import java.util.HashMap;
import java.util.Map;

import weblogic.security.spi.WLSUser;

public class CitizenUserImpl extends SignablePrincipal implements CitizenUser, AttributePrincipal, WLSUser {

    private static final long serialVersionUID = 1L;

    private String firstname;
    private String lastname;
    private String ssin;
    private String certificate;

    /**
     * Package-private, so code outside this package obtains instances through CitizenUserFactory.
     */
    CitizenUserImpl() { }

    @Override
    public String getName() {
        return ssin;
    }

    @Override
    public String getFirstName() {
        return this.firstname;
    }

    @Override
    public String getLastName() {
        return this.lastname;
    }

    @Override
    public String getSsin() {
        return this.ssin;
    }

    /**
     * Every field is overwritten on each call: a URN missing from the map sets its field back to
     * null instead of keeping an earlier value.
     */
    public void fromAttributes(Map<String, Attribute> attributes) {
        this.firstname = getAttributeFirstValue(attributes, "urn:be:fgov:person:firstName");
        this.lastname = getAttributeFirstValue(attributes, "urn:be:fgov:person:lastName");
        this.ssin = getAttributeFirstValue(attributes, "urn:be:fgov:person:ssin");
        this.certificate = getAttributeFirstValue(attributes, "urn:be:fgov:authentication:certificate");
    }

    public Map<String, Attribute> toAttributes() {
        Map<String, Attribute> attributes = new HashMap<String, Attribute>();
        // Adding the user type lets the returned map pass CitizenUserFactory.create again,
        // provided ssin was set.
        Attribute attrUserType = new Attribute("urn:be:elririx:env:user-type");
        attrUserType.addValue(UserType.CITIZEN.name());
        attributes.put(attrUserType.getUrn(), attrUserType);

        Attribute attrFirstname = new Attribute("urn:be:fgov:person:firstName");
        attrFirstname.addValue(firstname);
        attributes.put(attrFirstname.getUrn(), attrFirstname);
        Attribute attrLastname = new Attribute("urn:be:fgov:person:lastName");
        attrLastname.addValue(lastname);
        attributes.put(attrLastname.getUrn(), attrLastname);
        Attribute attrSsin = new Attribute("urn:be:fgov:person:ssin");
        // A null ssin is passed to addValue unchanged, like the names.
        attrSsin.addValue(ssin);
        attributes.put(attrSsin.getUrn(), attrSsin);
        // Unlike the name and ssin attributes, the certificate attribute is left out entirely when
        // the field is null.
        if (certificate != null) {
            Attribute attrCert = new Attribute("urn:be:fgov:authentication:certificate");
            attrCert.addValue(certificate);
            attributes.put(attrCert.getUrn(), attrCert);
        }
        return attributes;
    }

    /**
     * Returns null when the URN has no entry, otherwise whatever getValue gives for that
     * attribute.
     */
    private String getAttributeFirstValue(Map<String, Attribute> attributes, String urn) {
        Attribute attribute = attributes.get(urn);
        if (attribute != null) {
            return attribute.getValue();
        }
        return null;
    }
}
