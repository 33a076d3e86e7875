/*
 * Builds an EnterpriseUserImpl principal from a map of attributes keyed by URN. It refuses, with a
 * PrincipalFactoryException, any map that lacks the identifier key or whose user-type attribute
 * does not name the enterprise type.
 */
package be.elririx.identity.enterprise.impl;

import be.elririx.identity.spi.attribute.Attribute;
import be.elririx.identity.spi.constants.UserType;
import be.elririx.identity.spi.factory.PrincipalFactoryException;
import be.elririx.identity.spi.factory.PrincipalFactorySpi;

import java.security.Principal;
import java.util.Map;

public class EnterpriseUserFactory implements PrincipalFactorySpi
{
    public Principal create(final Map<String, Attribute> attributes)
        throws PrincipalFactoryException
    {
        // The identifier becomes the principal's name through getName, so a map without this key
        // is rejected before the user type is even looked at.
        if(!attributes.containsKey("urn:be:elririx:um:identifier"))
        {
            throw new PrincipalFactoryException("The attribute [urn:be:elririx:um:identifier] that will become the name "
                                                    +"of the corresponding Principal is not present.");
        }

        // USER TYPE
        final Attribute attrUserType = attributes.get("urn:be:elririx:env:user-type");
        if(attrUserType != null)
        {
            final String userType = attrUserType.getValue();
            // The comparison ignores case, so "enterprise" and "ENTERPRISE" both match. A missing
            // user-type attribute falls through to the exception below.
            if(UserType.ENTERPRISE.name().equalsIgnoreCase(userType))
            {
                final EnterpriseUserImpl enterpriseUser = new EnterpriseUserImpl();
                enterpriseUser.fromAttributes(attributes);
                return enterpriseUser;
            }
        }

        throw new PrincipalFactoryException("Cannot create an EnterpriseUser principal from the given attributes.");
    }
}
