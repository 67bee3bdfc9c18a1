/*
 * Stand-in for the application server's JSSE security provider (com.ibm.jsse). It registers
 * under the name its callers look it up by and offers no services of its own: the platform's
 * JSSE provider does the SSL work.
 */
package com.ibm.jsse;

import java.security.Provider;

public final class JSSEProvider extends Provider {

    public JSSEProvider() {
        super("com.ibm.jsse.JSSEProvider", "1.0", "Stand-in JSSE provider; SSL is served by the platform provider");
    }
}
