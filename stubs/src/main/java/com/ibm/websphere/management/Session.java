/* Stand-in for the application server's admin client API (com.ibm.websphere.management): plain, handing on to JMX. */
package com.ibm.websphere.management;

import java.io.Serializable;

/** A configuration session: the changes made in it are kept until save or discard. */
public class Session implements Serializable {
    private static final long serialVersionUID = 1L;
    private static long next = System.currentTimeMillis();

    private final long id;

    public Session() {
        synchronized (Session.class) {
            id = next++;
        }
    }

    public String toString() {
        return Long.toString(id);
    }
}
