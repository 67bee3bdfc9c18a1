package com.syrerio.cmismp.util;

import java.util.Hashtable;

/**
 * This class holds information about ISC.
 * It contains host name, port and other ISC variables.
 */
public class ISCInfoStore {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * All state is static and shared by the whole process, so no instances are created.
     */
    private ISCInfoStore(){}

    /** True if Windows platform. 
     *   Default: false
     */
    private static boolean isWindows = false;

    /** Contains list of ISC configuration properties. */
    private static Hashtable iscProperties = new Hashtable();

    /** Port of the PortalServer */
    private static String portalPort = null;

    /** Host name of the PortalServer */
    private static String hostName = null;

    /** Contains list of components.
     */
    private static Hashtable componentDb= new Hashtable();

    /** Add component to the list of components.
     *  @param id instance of ISCComponentDescription object
     */
    static public void addISCComponent(ISCComponentDescription id){
        // The component is keyed by its own uid, so adding a second description with the same uid
        // replaces the first one.
        componentDb.put(id.getCompononentUid(), id);
    }

    /** Get component object by component name 
     *  @param uid ISC component's identifier
     */
    static public ISCComponentDescription getISCComponent(String uid){
        // Returns null when no component was registered under this uid.
        return (ISCComponentDescription)componentDb.get(uid);
    }

    /** Add ISC property into properties table.
     *  @param key property identifier
     *  @param value value of the property 
     */
    static public void setISCProperty(String key, String value){
       // Hashtable rejects null keys and values, so a null key or value throws
       // NullPointerException; a repeated key overwrites the earlier value.
       iscProperties.put(key, value);
    }
    /** Get ISC property value.
     *  @param key property identifier
     */
    static public String getISCProperty(String key){
       return (String)iscProperties.get(key);
    }

    /** Set Portal server port.
     *  @param port port of the Portal server
     */
    static public void setPortalPort(String port){
       portalPort = port;
    }

    /** Get Portal server port.
     *  @return returns port of the Portal server
     */
    static public String getPortalPort(){
       return portalPort;
    }

    /** Set host name of the machine which runs Portal Server.
     *  @param host host name of the Portal server
     */
    static public void setHostName(String host){
        hostName = host;
    }

    /** Get host name of the machine where PortalServer runs.
     *  @return returns host name of the Portal server
     */
    static public String getHostName(){
        return hostName;
    }

    /** Set 'OS is windows' flag. */
    static public void setIsWindows(boolean win){
        isWindows = win;
    }
    /**
     * Returns false until setIsWindows has been called.
     */
    static public boolean getIsWindows(){
        return isWindows;
    }
}
