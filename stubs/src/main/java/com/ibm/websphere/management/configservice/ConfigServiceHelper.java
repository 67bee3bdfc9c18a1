/* Stand-in for the application server's admin client API (com.ibm.websphere.management): plain, handing on to JMX. */
package com.ibm.websphere.management.configservice;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/** Names of configuration objects. */
public class ConfigServiceHelper {

    public static final String DOMAIN = "Websphere";

    public static final String TYPE = "_Websphere_Config_Data_Type";

    private ConfigServiceHelper() {
    }

    /** A pattern for the configuration objects of a type (scope: none, or an object they lie under). */
    public static ObjectName createObjectName(ObjectName scope, String type) {
        try {
            return new ObjectName(DOMAIN + ":" + TYPE + "=" + type + ",*");
        } catch (MalformedObjectNameException e) {
            throw new IllegalArgumentException(type, e);
        }
    }
}
