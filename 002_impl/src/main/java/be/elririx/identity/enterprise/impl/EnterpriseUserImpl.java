/*
 * Holds an enterprise user's identity as a principal that can be filled from, and written back to,
 * a map of URN-keyed attributes. The factory in this package creates it through the
 * package-private constructor and then calls fromAttributes. That method copies selected attribute
 * values into fields and derives an Entity from the identifier. toAttributes reverses this, adding
 * the user-type marker and, when an entity exists, its identifier attributes. Because that output
 * carries the enterprise user type and the identifier key, passing it back to the factory yields a
 * new instance of this class.
 */
package be.elririx.identity.enterprise.impl;

import be.elririx.identity.enterprise.api.EnterpriseUser;
import be.elririx.identity.spi.attribute.Attribute;
import be.elririx.identity.spi.attribute.AttributePrincipal;
import be.elririx.identity.spi.constants.UserType;
import be.elririx.identity.spi.signature.SignablePrincipal;
import be.elririx.identity.uman.api.Entity;
import be.elririx.identity.uman.api.UManUser;

import java.util.HashMap;
import java.util.Map;

import weblogic.security.spi.WLSUser;

public class EnterpriseUserImpl extends SignablePrincipal implements AttributePrincipal, EnterpriseUser, UManUser, WLSUser
{
    private static final long serialVersionUID = 1L;

    // FIELDS
    private String firstname;
    private String lastname;
    private String ssin;
    private String umanIdentifier;
    /**
     * Set only by fromAttributes, and only when an identifier was present. It stays null
     * otherwise, which makes toAttributes omit every entity attribute.
     */
    private Entity entity;
    private String externalID;
    private String personUid;
    private String attributeAuthority;
    /**
     * Taken from the entity-quality attribute. It is separate from the quality object held by
     * entity, which toAttributes writes under other URNs.
     */
    private String quality;
    
    // CTOR
    EnterpriseUserImpl()
    {
    }
    
    // METHODS
    public void fromAttributes(final Map<String, Attribute> attributes)
    {
        // A URN missing from the map leaves the matching field null rather than failing.
        this.firstname = getAttributeFirstValue(attributes, "urn:be:fgov:person:firstName");
        this.lastname = getAttributeFirstValue(attributes, "urn:be:fgov:person:lastName");
        this.ssin = getAttributeFirstValue(attributes, "urn:be:fgov:person:ssin");
        
        this.umanIdentifier = getAttributeFirstValue(attributes, "urn:be:elririx:um:identifier");
        
        this.externalID = getAttributeFirstValue(attributes, "urn:be:giami:delta:user:external-id");
        this.personUid = getAttributeFirstValue(attributes, "urn:be:fgov:person:uid");
        this.attributeAuthority = getAttributeFirstValue(attributes, "urn:be:elririx:env:attribute-authority");
        this.quality = getAttributeFirstValue(attributes, "urn:be:elririx:um:entity:quality");
        
        // Running this method again with a map that lacks the identifier sets the identifier to
        // null but keeps any entity built earlier, because the entity is only reassigned inside
        // this branch.
        if(this.umanIdentifier != null)
        {
            this.entity = new Entity(this.umanIdentifier);
        }
    }
    
    
    /**
     * Returns a new HashMap on each call, keyed by the attributes' URNs. All URNs written here
     * differ, so no entry overwrites another.
     */
    public Map<String, Attribute> toAttributes()
    {
        final Map<String, Attribute> attributes = new HashMap<String, Attribute>();
        
        // USER TYPE
        final Attribute attrUserType = new Attribute("urn:be:elririx:env:user-type");
        // The user-type value is the enum name, which the factory matches ignoring case, so this
        // map can be fed back to it.
        attrUserType.addValue(UserType.ENTERPRISE.name());
        attributes.put(attrUserType.getUrn(), attrUserType);
        
        // FIRSTNAME
        final Attribute attrFirstname = new Attribute("urn:be:fgov:person:firstName");
        // The nine entries up to quality are added whether or not their fields are null. How a
        // null value is stored depends on Attribute.addValue.
        attrFirstname.addValue(this.firstname);
        attributes.put(attrFirstname.getUrn(), attrFirstname);
        
        // LASTNAME
        final Attribute attrLastname = new Attribute("urn:be:fgov:person:lastName");
        attrLastname.addValue(this.lastname);
        attributes.put(attrLastname.getUrn(), attrLastname);
        
        // SSIN
        final Attribute attrSsin = new Attribute("urn:be:fgov:person:ssin");
        attrSsin.addValue(this.ssin);
        attributes.put(attrSsin.getUrn(), attrSsin);
        
        // UMAN IDENTIFIER
        final Attribute attrUmId = new Attribute("urn:be:elririx:um:identifier");
        attrUmId.addValue(this.umanIdentifier);
        attributes.put(attrUmId.getUrn(), attrUmId);
        
        // EXTERNAL ID
        final Attribute attrExId = new Attribute("urn:be:giami:delta:user:external-id");
        attrExId.addValue(this.externalID);
        attributes.put(attrExId.getUrn(), attrExId);
        
        // PERSON IDENTIFIER
        final Attribute attrPersonId = new Attribute("urn:be:fgov:person:uid");
        attrPersonId.addValue(this.personUid);
        attributes.put(attrPersonId.getUrn(), attrPersonId);
        
        // ATTRIBUTE AUTHORITY
        final Attribute attrAttributeAuthority = new Attribute("urn:be:elririx:env:attribute-authority");
        attrAttributeAuthority.addValue(this.attributeAuthority);
        attributes.put(attrAttributeAuthority.getUrn(), attrAttributeAuthority);
        
        // QUALITY
        final Attribute attrQuality = new Attribute("urn:be:elririx:um:entity:quality");
        attrQuality.addValue(this.quality);
        attributes.put(attrQuality.getUrn(), attrQuality);
        
        
        // ENTITY
        if(getEntity() != null)
        {
            // BUSINESS UNIT ID
            final Attribute attrBuId = new Attribute("urn:be:elririx:um:entity:id");
            attrBuId.addValue(getEntity().getEntityId());
            attributes.put(attrBuId.getUrn(), attrBuId);

            // BUSINESS UNIT ID TYPE
            final Attribute attrBuIdType = new Attribute("urn:be:elririx:um:entity:id-type");
            attrBuIdType.addValue(getEntity().getEntityIdType());
            attributes.put(attrBuIdType.getUrn(), attrBuIdType);
            
            
            // Besides the generic entity:id pair, the entity id is copied under a URN chosen by
            // its id type, compared ignoring case. For example, an id type of "becbe" puts the
            // same id under the cbe-number URN. Any other id type gets only the generic pair.
            if("BECBE".equalsIgnoreCase(getEntity().getEntityIdType()))
            {
                // KBO/BCE Number
                final Attribute attrKbo = new Attribute("urn:be:fgov:kbo-bce:organization:cbe-number");
                attrKbo.addValue(getEntity().getEntityId());
                attributes.put(attrKbo.getUrn(), attrKbo);
            }
            else if("BENIHII".equalsIgnoreCase(getEntity().getEntityIdType()))
            {
                // NIHII
                final Attribute attrNihii = new Attribute("urn:be:fgov:ehealth:1.0:person:nihii-number");
                attrNihii.addValue(getEntity().getEntityId());
                attributes.put(attrNihii.getUrn(), attrNihii);
            }
            else if("BESSIN".equalsIgnoreCase(getEntity().getEntityIdType()))
            {
                // SSIN
                final Attribute attrSsinEntity = new Attribute("urn:be:elririx:um:entity:ssin");
                attrSsinEntity.addValue(getEntity().getEntityId());
                attributes.put(attrSsinEntity.getUrn(), attrSsinEntity);
            }
            else if("BEPHARMA".equalsIgnoreCase(getEntity().getEntityIdType()))
            {
                // BEPHARMA
                final Attribute attrPharma = new Attribute("urn:be:fgov:ehealth:1.0:pharmacy:famhp-number");
                attrPharma.addValue(getEntity().getEntityId());
                attributes.put(attrPharma.getUrn(), attrPharma);
            }
            else if("BEEHP".equalsIgnoreCase(getEntity().getEntityIdType()))
            {
                // BEEHP
                final Attribute attrEhp = new Attribute("urn:be:fgov:ehealth:1.0:organization:ehp-number");
                attrEhp.addValue(getEntity().getEntityId());
                attributes.put(attrEhp.getUrn(), attrEhp);
            }
            
            // These quality attributes come from the entity's own quality object, not from the
            // quality field written above.
            if(getEntity().getQuality() != null)
            {
                final Attribute attrQualBuId = new Attribute("urn:be:elririx:um:quality:id");
                attrQualBuId.addValue(getEntity().getQuality().getQualityId());
                attributes.put(attrQualBuId.getUrn(), attrQualBuId);
                
                final Attribute attrQualBuIdType = new Attribute("urn:be:elririx:um:quality:id-type");
                attrQualBuIdType.addValue(getEntity().getQuality().getQualityIdType());
                attributes.put(attrQualBuIdType.getUrn(), attrQualBuIdType);
            }
        }
        
        return attributes;
    }
    
    
    public String getFirstName() {
        return this.firstname;
    }


    public String getLastName() {
        return this.lastname;
    }


    public String getSsin() {
        return this.ssin;
    }


    public String getUmanIdentifier() {
        return this.umanIdentifier;
    }


    public Entity getEntity() {
        return this.entity;
    }


    /**
     * The principal name is the identifier, the same attribute the factory requires to be present.
     */
    @Override
    public String getName() {
        return this.umanIdentifier;
    }

    
    // HELPER
    private String getAttributeFirstValue(final Map<String, Attribute> attributes, final String urn)
    {
        // Returns whatever getValue gives for the attribute, or null when the URN is absent from
        // the map.
        final Attribute attribute = attributes.get(urn);
        if(attribute != null)
        {
            return attribute.getValue();
        }
        return null;
    }
}
