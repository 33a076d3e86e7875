package be.elririx.identity.spi.factory;

/**
 * Thrown when a factory cannot create its principal from the given attributes.
 */
public class PrincipalFactoryException extends Exception {
    private static final long serialVersionUID = 1L;

    public PrincipalFactoryException(String message) {
        super(message);
    }
}
