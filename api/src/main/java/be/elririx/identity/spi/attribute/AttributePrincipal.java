package be.elririx.identity.spi.attribute;

import java.security.Principal;
import java.util.Map;

/**
 * A principal read from and written back to attributes keyed by their URN.
 */
public interface AttributePrincipal extends Principal {
    void fromAttributes(Map<String, Attribute> attributes);

    Map<String, Attribute> toAttributes();
}
