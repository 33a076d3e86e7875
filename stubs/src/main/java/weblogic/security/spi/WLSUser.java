/*
 * Stand-in for WebLogic Server's WLSUser, which the server (the host) provides at run time and no
 * registry serves: the marker interface of a principal that is a server user. It has no members.
 */
package weblogic.security.spi;

import java.security.Principal;

public interface WLSUser extends Principal {
}
