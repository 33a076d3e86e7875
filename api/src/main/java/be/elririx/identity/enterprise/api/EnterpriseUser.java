package be.elririx.identity.enterprise.api;

/**
 * An enterprise user, named by the UMan identifier.
 */
public interface EnterpriseUser
{
    String getFirstName();

    String getLastName();

    String getSsin();
}
