/*
 * Opens a WebSphere admin client from a fixed set of connection properties, reads the state
 * attribute of the server named server1, and prints it. When the connection or query fails, main
 * sorts the exception by type and prints whether it looks like a login failure. The two
 * isAuthenticationException overloads give that verdict: one unpacks the cause chain of a
 * ConnectorException, the other searches the printed stack trace for known marker text.
 */
package com.ibm.it.rome.wasagent;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminClientFactory;
import com.ibm.websphere.management.exception.ConnectorAuthenticationException;
import com.ibm.websphere.management.exception.ConnectorException;
import com.ibm.websphere.management.exception.ConnectorNotAvailableException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.management.JMRuntimeException;
import javax.management.ObjectName;
import javax.naming.NoPermissionException;
import javax.naming.ServiceUnavailableException;

public class TestJMX {

	protected AdminClient client = null;
	
	/**
	 * Uses text matching for exceptions without a typed cause chain. StringTokenizer splits on
	 * each of the characters CR and LF, so empty lines are dropped, and a match on either marker
	 * in any line of any nested cause returns true.
	 */
	private boolean isAuthenticationException(final Exception error) {
		final String eol = new String("\r\n");
		final StringWriter writer = new StringWriter();
		final PrintWriter printer = new PrintWriter(writer);
		error.printStackTrace(printer);
		final StringTokenizer tokenizer = new StringTokenizer(writer.toString(), eol);
		
		while (tokenizer.hasMoreTokens()) {
			final String line = tokenizer.nextToken();
			if (line.indexOf("CORBA.NO_PERMISSION") != -1) {
				return true;
			}
			if (line.indexOf("RMI Connector login failed") != -1) { 
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Only a cause of type InvocationTargetException is examined. A
	 * ConnectorAuthenticationException target, or a ConnectorNotAvailableException caused by
	 * NoPermissionException, counts as an authentication failure. Every other shape, including
	 * ServiceUnavailableException, returns false.
	 */
	private boolean isAuthenticationException(final ConnectorException error) {
		if (error.getCause() instanceof InvocationTargetException) {
			final InvocationTargetException root = (InvocationTargetException) error.getCause();
			final Throwable connector = root.getTargetException();
			
			if (connector instanceof ConnectorNotAvailableException) {
				final Throwable cause = ((ConnectorNotAvailableException) connector).getCause();
				if (cause instanceof NoPermissionException)
					return true;
				else if (cause instanceof ServiceUnavailableException)
					return false;
			}
			else if (connector instanceof ConnectorAuthenticationException)
				return true;
		}
		return false;
	}
	
	public void connect() throws Exception {
		final String host = "wasnode.example";
		final Properties properties = new Properties();
		properties.put("type", "RMI");
		properties.put("type", "SOAP");
		properties.put("host", host);
		properties.put("port", "2809");
		properties.put("port", "8880");
		properties.put("java.naming.provider.url", "iiop://" + host + ":" + 2809);
		properties.put("java.naming.provider.url", "iiop://" + host + ":" + 8880);
		properties.put("securityEnabled","true");
		properties.put("username","db2inst1");
		properties.put("password","PASSWORD_PLACEHOLDER");
		System.out.println("first conn");
		client = AdminClientFactory.createAdminClient(properties);
		
		System.out.println("second conn");
		// These puts store values equal to those already set, so the second and third clients are
		// built from the same properties as the first, and only the last one stays in client.
		properties.put("securityEnabled","true");
		properties.put("username","db2inst1");
		properties.put("password","PASSWORD_PLACEHOLDER");
		client = AdminClientFactory.createAdminClient(properties);
		
		System.out.println("third conn");		
		properties.put("securityEnabled","true");
		properties.put("username","db2inst1");
		properties.put("password","PASSWORD_PLACEHOLDER");
		client = AdminClientFactory.createAdminClient(properties);
		try {
			final ObjectName query = new ObjectName("WebSphere:*,type=Server,process=server1");
			final Set set = client.queryNames(query, null);
			// If the query matches no MBean, next() throws NoSuchElementException, which the
			// generic catch below prints and rethrows.
			final ObjectName serverConfig = (ObjectName) set.iterator().next();
			final String state = (String) client.getAttribute(serverConfig, "state");
			System.out.println("state: "+state);
		} catch (JMRuntimeException e) {
			System.err.println("jmre: "+e.getMessage());
			throw e;
		} catch (Exception e) {
			System.err.println("e: "+e.getMessage());
			throw e;
		}
	}

	/**
	 * @param args args
	 * @throws Exception every unhandled exception
	 */
	public static void main(String[] args) throws Exception {
		System.out.println("start");
		final Timestamp start = new Timestamp(System.currentTimeMillis());
		final TestJMX o = new TestJMX();
		try {
			o.connect();
		} catch (NoPermissionException e) {
			System.out.println("no permission: "+e.getMessage());
			System.out.println("auth error :"+o.isAuthenticationException(e));
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			System.out.println("invoc: "+e.getMessage());
			System.out.println("auth error :"+o.isAuthenticationException(e));
			e.printStackTrace();
		} catch (JMRuntimeException e) {
			System.out.println("runtimex: "+e.getMessage());
			System.out.println("auth error :"+o.isAuthenticationException(e));
			e.printStackTrace();
		} catch (ConnectorException e) {
			System.out.println("conn: "+e.getMessage());
			// Because the static type is ConnectorException, this calls the cause-chain overload;
			// the other catches call the stack-text overload.
			System.out.println("auth error :"+o.isAuthenticationException(e));
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("excep: "+e.getMessage());
			System.out.println("auth error :"+o.isAuthenticationException(e));
			e.printStackTrace();
		}
		// The two timestamps show how long the connection attempts and the query took, whether
		// they succeeded or failed.
		final Timestamp end = new Timestamp(System.currentTimeMillis());
		System.out.println("start: "+start);
		System.out.println("end: "+end);
		System.out.println("end");
	}
}
