package be.elririx.identity.citizen.api;

/**
 * A citizen user, named by the SSIN.
 */
public interface CitizenUser {
    String getFirstName();

    String getLastName();

    String getSsin();
}
