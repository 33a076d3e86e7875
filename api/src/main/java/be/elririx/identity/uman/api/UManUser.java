package be.elririx.identity.uman.api;

/**
 * A user known to user management (UMan), whose identifier names the entity it acts for.
 */
public interface UManUser
{
    String getUmanIdentifier();

    Entity getEntity();
}
