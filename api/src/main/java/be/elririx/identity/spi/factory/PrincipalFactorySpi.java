package be.elririx.identity.spi.factory;

import be.elririx.identity.spi.attribute.Attribute;

import java.security.Principal;
import java.util.Map;

/**
 * Turns a user's attributes, keyed by URN, into a Principal. Implementations are registered in
 * META-INF/services, so a host finds them with java.util.ServiceLoader.
 */
public interface PrincipalFactorySpi {
    Principal create(Map<String, Attribute> attributes) throws PrincipalFactoryException;
}
