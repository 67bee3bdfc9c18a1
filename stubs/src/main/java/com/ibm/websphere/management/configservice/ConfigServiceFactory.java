/* Stand-in for the application server's admin client API (com.ibm.websphere.management): plain, handing on to JMX. */
package com.ibm.websphere.management.configservice;

import java.lang.management.ManagementFactory;

/** The configuration service of the server the caller runs in: the platform MBean server's. */
public class ConfigServiceFactory {

    private ConfigServiceFactory() {
    }

    public static ConfigService getConfigService() {
        return new LocalConfigService(ManagementFactory.getPlatformMBeanServer());
    }
}
