/* Stand-in for the application server's admin client API (com.ibm.websphere.management): plain, handing on to JMX. */
package com.ibm.websphere.management;

import com.ibm.websphere.management.exception.ConnectorException;

import java.util.Properties;
import java.util.Set;

import javax.management.ObjectName;
import javax.management.QueryExp;

/** A connection to the admin (JMX) server of an application server. */
public interface AdminClient {
    Set queryNames(ObjectName name, QueryExp query) throws ConnectorException;

    Properties getConnectorProperties();

    Object getAttribute(ObjectName name, String attribute) throws ConnectorException;

    Object invoke(ObjectName name, String operation, Object[] params, String[] signature) throws ConnectorException;
}
