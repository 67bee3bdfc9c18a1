/*
 * Hands out one shared instance, created lazily by getInstance, whose synchronized setProperty
 * makes writes to JVM system properties through it happen one at a time.
 */
package com.ibm.it.rome.wasagent;

public class WASPropertiesSynchronizer
{
    private static WASPropertiesSynchronizer instance = null;
    
    private WASPropertiesSynchronizer()
    {}
    
    public synchronized static WASPropertiesSynchronizer getInstance()
    {
        // The static synchronized lock on the class keeps two concurrent first callers from each
        // creating an instance.
        if (instance == null)
            instance = new WASPropertiesSynchronizer();
        
        return instance;
    }
    
    public synchronized void setProperty(final String key, final String value)
    {
        System.setProperty(key, value);
    }
}
