/* Stand-in for the application server's admin client API (com.ibm.websphere.management): plain, handing on to JMX. */
package com.ibm.websphere.management.configservice;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.exception.ConfigServiceException;
import com.ibm.websphere.management.exception.ConnectorException;

import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;
import javax.management.QueryExp;

/** The configuration service of a remote server, through its admin client. */
public class ConfigServiceProxy implements ConfigService {
    private final AdminClient client;

    public ConfigServiceProxy(AdminClient client) throws InstanceNotFoundException, ConnectorException {
        this.client = client;
    }

    /**
     * Scope is ignored here: every matching object comes back, not only those under the scope as
     * with the application server's proxy.
     */
    public ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern, QueryExp query) throws ConnectorException {
        Set<?> names = client.queryNames(pattern, query);
        return names.toArray(new ObjectName[0]);
    }

    public Object getAttribute(Session session, ObjectName object, String name) throws ConnectorException {
        return client.getAttribute(object, name);
    }

    public AttributeList getAttributes(Session session, ObjectName object, String[] names, boolean all) throws ConnectorException {
        AttributeList list = new AttributeList();
        for (String n : names) {
            list.add(new Attribute(n, client.getAttribute(object, n)));
        }
        return list;
    }

    public void setAttributes(Session session, ObjectName object, AttributeList attributes) throws ConfigServiceException, ConnectorException {
        client.invoke(object, "setAttributes", new Object[] { attributes }, new String[] { AttributeList.class.getName() });
    }

    /**
     * Empty here; the real proxy commits the session's changes.
     */
    public void save(Session session, boolean overwrite) {
    }

    public void discard(Session session) {
    }
}
