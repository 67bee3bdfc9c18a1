package com.ibm.it.rome.itam.utils.integration.dao.db2;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Finds resources (data sources) in JNDI by name, once: later lookups of the same name give the
 * same object.
 */
public class DB2JndiLookup {


    private static final DB2JndiLookup instance = new DB2JndiLookup();

    /**
     * Names looked up so far and their objects; only read and filled under the instance lock.
     */
    private final Map<String, Object> services = new HashMap<String, Object>();

    private DB2JndiLookup() {
    }

    public static DB2JndiLookup getInstance() {
        return instance;
    }

    public synchronized Object getService(String name) throws NamingException {
        Object service = services.get(name);
        // A lookup that throws NamingException caches nothing, so the next call tries again.
        if (service == null) {
            // Through the application server's naming, as the other lookups of the data source.
            Hashtable<String, String> env = new Hashtable<String, String>();
            env.put(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");
            service = new InitialContext(env).lookup(name);
            services.put(name, service);
        }
        return service;
    }
}
