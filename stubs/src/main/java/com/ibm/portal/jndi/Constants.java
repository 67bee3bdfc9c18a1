/* Stand-in for the portal server's API (com.ibm.portal.jndi): the naming environment of the portal. */
package com.ibm.portal.jndi;

import java.util.Hashtable;

/** The environment of an InitialContext that resolves portal names ("portal:uniquename/..."). */
public class Constants {

    /** The portal's naming environment; empty here, so the server's default context is used. */
    public static final Hashtable<String, Object> ENV = new Hashtable<String, Object>();

    private Constants() {
    }
}
