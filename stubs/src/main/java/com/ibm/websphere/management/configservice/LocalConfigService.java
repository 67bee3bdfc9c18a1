/* Stand-in for the application server's admin client API (com.ibm.websphere.management): plain, handing on to JMX. */
package com.ibm.websphere.management.configservice;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.exception.ConfigServiceException;

import java.util.Set;

import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * Configuration objects as MBeans of a JMX server: an object is an MBean of the configuration
 * domain, its attributes are the MBean's. Changes are written at once, so save and discard have
 * nothing left to do.
 */
class LocalConfigService implements ConfigService {
    private final MBeanServerConnection server;

    LocalConfigService(MBeanServerConnection server) {
        this.server = server;
    }

    public ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern, QueryExp query) throws ConfigServiceException {
        try {
            Set<ObjectName> names = server.queryNames(pattern, query);
            return names.toArray(new ObjectName[0]);
        } catch (Exception e) {
            throw new ConfigServiceException(e.getMessage(), e);
        }
    }

    public Object getAttribute(Session session, ObjectName object, String name) throws ConfigServiceException {
        try {
            return server.getAttribute(object, name);
        } catch (Exception e) {
            throw new ConfigServiceException(e.getMessage(), e);
        }
    }

    public AttributeList getAttributes(Session session, ObjectName object, String[] names, boolean all) throws ConfigServiceException {
        try {
            return server.getAttributes(object, names);
        } catch (Exception e) {
            throw new ConfigServiceException(e.getMessage(), e);
        }
    }

    /**
     * The session is ignored: everyone sees the change at once, unlike the application server's
     * service, which keeps it in the session until save.
     */
    public void setAttributes(Session session, ObjectName object, AttributeList attributes) throws ConfigServiceException {
        try {
            server.setAttributes(object, attributes);
        } catch (Exception e) {
            throw new ConfigServiceException(e.getMessage(), e);
        }
    }

    public void save(Session session, boolean overwrite) {
    }

    public void discard(Session session) {
    }
}
