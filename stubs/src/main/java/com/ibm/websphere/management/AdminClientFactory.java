/* Stand-in for the application server's admin client API (com.ibm.websphere.management): plain, handing on to JMX. */
package com.ibm.websphere.management;

import com.ibm.websphere.management.exception.ConnectorAuthenticationException;
import com.ibm.websphere.management.exception.ConnectorException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Makes admin clients. The connection is a JMX RMI connection to "host" and "port" of the
 * properties; with "securityEnabled" true, "username" and "password" are the credentials.
 */
public class AdminClientFactory {

    private AdminClientFactory() {
    }

    public static AdminClient createAdminClient(Properties properties) throws ConnectorException {
        final Properties props = (Properties) properties.clone();
        // The connector type of the properties is not read: every client here is a JMX RMI
        // connection to the /jmxrmi name, whereas the application server's factory picks SOAP, RMI
        // or other connectors by that property.
        String url = "service:jmx:rmi:///jndi/rmi://" + props.getProperty("host", "localhost") + ":" + props.getProperty("port") + "/jmxrmi";
        Map<String, Object> env = new HashMap<String, Object>();
        if ("true".equalsIgnoreCase(props.getProperty("securityEnabled"))) {
            env.put(JMXConnector.CREDENTIALS, new String[] { props.getProperty("username"), props.getProperty("password") });
        }
        final MBeanServerConnection connection;
        try {
            connection = JMXConnectorFactory.connect(new JMXServiceURL(url), env).getMBeanServerConnection();
        } catch (SecurityException e) {
            throw new ConnectorAuthenticationException(e.getMessage(), e);
        } catch (IOException e) {
            throw new ConnectorException("cannot connect to " + url, e);
        }
        return new AdminClient() {
            public Set queryNames(ObjectName name, QueryExp query) throws ConnectorException {
                try {
                    return connection.queryNames(name, query);
                } catch (IOException e) {
                    throw new ConnectorException(e.getMessage(), e);
                }
            }

            public Properties getConnectorProperties() {
                return props;
            }

            public Object getAttribute(ObjectName name, String attribute) throws ConnectorException {
                try {
                    return connection.getAttribute(name, attribute);
                } catch (Exception e) {
                    throw new ConnectorException(e.getMessage(), e);
                }
            }

            public Object invoke(ObjectName name, String operation, Object[] params, String[] signature) throws ConnectorException {
                try {
                    return connection.invoke(name, operation, params, signature);
                } catch (Exception e) {
                    throw new ConnectorException(e.getMessage(), e);
                }
            }
        };
    }
}
