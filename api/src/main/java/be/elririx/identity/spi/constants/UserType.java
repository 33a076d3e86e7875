package be.elririx.identity.spi.constants;

/**
 * The values of the attribute urn:be:elririx:env:user-type.
 */
public enum UserType {
    CITIZEN,
    ENTERPRISE
}
