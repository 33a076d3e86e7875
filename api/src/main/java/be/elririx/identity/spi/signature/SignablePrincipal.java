package be.elririx.identity.spi.signature;

import java.io.Serializable;
import java.security.Principal;

/**
 * Base class of the serializable principals that the factories create.
 */
public abstract class SignablePrincipal implements Principal, Serializable {
}
