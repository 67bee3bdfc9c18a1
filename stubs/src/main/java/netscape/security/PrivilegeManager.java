// Stand-in for the Netscape browser JVM's privilege manager (a host that cannot be had): an applet asks
// it for a privilege before it reads system properties. Outside that browser there is no sandbox of
// its kind, so the privileges enabled are only recorded, for the calling thread.
package netscape.security;

import java.util.HashSet;
import java.util.Set;

public class PrivilegeManager {
    private static final ThreadLocal ENABLED = ThreadLocal.withInitial(HashSet::new);

    public static void enablePrivilege(String target) {
        ((Set) ENABLED.get()).add(target);
    }

    public static void revertPrivilege(String target) {
        ((Set) ENABLED.get()).remove(target);
    }
}
