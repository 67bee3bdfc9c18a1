package com.ibm.license.mgmt.server;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminClientFactory;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;
import com.ibm.websphere.management.configservice.ConfigServiceProxy;
import com.ibm.websphere.management.exception.ConfigServiceException;
import com.ibm.websphere.management.exception.ConnectorException;

import java.util.Properties;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;

/**
 * Helper class used to get / set the password to J2C authentication entries
 * used to log in to the database.
 * 
 */
public class DatabaseAuthentication {

	/**
	 * Copyright statement to be loaded into the class file
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Actual trace destination
	 */
	private TraceHandler.TraceFeeder trace = 
		new TraceHandler.TraceFeeder(getClass());

	/**
	 * WCM Administrative data
	 */
	private ConfigService configService = null;

	/**
	 * WCM working session
	 */
	private Session session = null;
	
	/**
	 * MbeanName for the database authentication.
	 */
	private ObjectName tlmaJ2C = null;
	
	/**
	 * User name used for WAS admin.
	 */
	private String userName = null;
	
	/**
	 * Password for WAS admin.
	 */
	private String userPassword = null;

	
	/**
	 * Constructor class, initializes basic data.
	 * 
	 * @throws SlmException Error initializing WAS admin data
	 */
	public DatabaseAuthentication()
		throws SlmException {
		// Any configuration or connection failure in initialize is reported with the same message
		// code, so callers cannot tell the two apart.
		trace.entry("DatabaseAuthentication");
		try {
			initialize();
		} catch (ConfigServiceException e) {
			trace.error(e);
			throw new SlmException("CODIF8041E");
		} catch (ConnectorException e) {
			trace.error(e);
			throw new SlmException("CODIF8041E");
		}
		trace.exit("DatabaseAuthentication");
	}

	/**
	 * Constructor class, initializes basic data.
	 * 
	 * @param newUserName User name for WAS admin.
	 * @param newUserPassword WAS admin password.
	 * @throws SlmException Error initializing WAS admin data
	 */
	public DatabaseAuthentication(String newUserName, String newUserPassword)
		throws SlmException {
		trace.entry("DatabaseAuthentication");
		// The credentials must be assigned before initialize, because initialize picks local or
		// remote access by testing them.
		try {
			userName = newUserName;
			userPassword = newUserPassword;
			initialize();
		} catch (ConfigServiceException e) {
			trace.error(e);
			throw new SlmException("CODIF8041E");
		} catch (ConnectorException e) {
			trace.error(e);
			throw new SlmException("CODIF8041E");
		}
		trace.exit("DatabaseAuthentication");
	}

	
	/**
	 * Find a J2C Authentication entry by its alias
	 * 
	 * @param name Entry alias to search for
	 * @return Mbean object for the entry
	 * @throws ConfigServiceException Configuration management error
	 * @throws ConnectorException Communication error
	 */
	private ObjectName findDatabaseAuthenticationObject(String name)
		throws ConfigServiceException, ConnectorException {
		trace.entry("findDatabaseAuthenticationObject");

		ObjectName J2C_QRY = ConfigServiceHelper
				.createObjectName(null, "JAASAuthData");
		ObjectName[] items = null;
		items = configService.queryConfigObjects(session, null, J2C_QRY, null);
		for (ObjectName item : items) {
			String alias = (String) configService.getAttribute(session, item,
					"alias");
			// name is called first, so an entry whose alias attribute is null is skipped instead
			// of throwing.
			if (name.equalsIgnoreCase(alias)) {
				trace.exit("findDatabaseAuthenticationObject");
				return item;
			}
		}
		trace.jlog("findDatabaseAuthenticationObject", "Authentication object "
				+ "with alias: " + name + " was not found");
		trace.exit("findDatabaseAuthenticationObject");
		// Returning null rather than throwing lets initialize try the node-qualified alias next.
		return null;
	}

	/**
	 * Initializes the internal variables and the WCM framework
	 * 
	 * @throws SlmException Error creating WAS admin data
	 * @throws ConfigServiceException Configuration management error
	 * @throws ConnectorException Communication error
	 */
	private void initialize()
		throws SlmException, ConfigServiceException, ConnectorException {
		trace.entry("initialize");

		// With neither credential set, the local in-process configuration service is used; if only
		// one is set, the remote SOAP path is taken and Properties.setProperty throws
		// NullPointerException on the null value.
		if (	userName == null && 
				userPassword == null) {
			configService = ConfigServiceFactory.getConfigService();
		} else {
			Properties properties = new Properties();

			// The remote path always targets the SOAP connector of the local host on port 8880
			// with security enabled; only the credentials vary.
			properties.setProperty("host", "localhost");
			properties.setProperty("port", "8880");
			properties.setProperty("type", "SOAP");
			properties.setProperty("securityEnabled", "true");
			properties.setProperty("username", userName);
			properties.setProperty("password", userPassword);

			AdminClient adminClient = 
				AdminClientFactory.createAdminClient(properties);

			try {
				configService = new ConfigServiceProxy(adminClient);
			} catch (InstanceNotFoundException e) {
				trace.error(e);
				throw new SlmException("CODIF8041E"); //$NON-NLS-1$
			}
		}
		// A single session is shared by every query and update until save or discard; changes made
		// through it stay pending until save commits them.
		session = new Session();
		String alias = "LMT_JAAS_Auth";
		// The entry is first looked up by its plain alias, then by the node-qualified form
		// "node/LMT_JAAS_Auth"; matching ignores case, and the first match wins.
		tlmaJ2C = findDatabaseAuthenticationObject(alias);
		if (tlmaJ2C == null) {
			String nodeName = getNodeName();
			tlmaJ2C = findDatabaseAuthenticationObject(nodeName + "/" + alias);
		}
		// Construction fails here rather than later, so every public method may assume tlmaJ2C was
		// found.
		if (tlmaJ2C == null) {
			throw new SlmException("CODIF8040E", new Object[] {
					alias });
		}
		trace.exit("initialize");
	}

	/**
	 * Obtains basic node data
	 * 
	 * @throws ConfigServiceException Configuration management error
	 * @throws ConnectorException Communication error
	 * @return Name of the WAS node being used.
	 */
	private String getNodeName() 
		throws ConfigServiceException, ConnectorException {
		trace.entry("getNodeName");

		ObjectName NODE_QRY = ConfigServiceHelper.createObjectName(null, "Node");
		ObjectName[] nodes = configService.queryConfigObjects(session, null,
				NODE_QRY, null);
		// With no node configured the name stays empty, so the second lookup searches for
		// "/LMT_JAAS_Auth".
		String name = "";
		if (nodes != null
				&& nodes.length > 0) {
			name = (String) configService.getAttribute(session, nodes[0],
					"name");
		}
		trace.exit("getNodeName");
		return name;
	}

	/**
	 * Returns the password for the database authentication entry.
	 * 
	 * @return Current password for the authentication entry.
	 * @throws SlmException Configuration management error
	 */
	public String getDatabasePassword()
		throws SlmException {
		trace.entry("getDatabasePassword");
		try {
			// The value is returned exactly as the configuration service reports it for the
			// entry's password attribute.
			String password = (String) configService
					.getAttribute(session, tlmaJ2C, "password"); 
			trace.exit("getDatabasePassword");
			return password;
		} catch (ConfigServiceException e) {
			trace.jerror("getDatabasePassword", e);
			throw new SlmException("CODIF8041E");
		} catch (ConnectorException e) {
			trace.jerror("getDatabasePassword", e);
			throw new SlmException("CODIF8041E");
		}
	}

	/**
	 * Sets a new password for the database authentication entry.
	 * 
	 * @param newPassword New password to be updated.
	 * @throws SlmException Configuration management error
	 */
	public void setDatabasePassword(String newPassword)
		throws SlmException {
		trace.entry("setDatabasePassword");
		try {
			// The alias and userId are read back and sent together with the new password, so the
			// update carries all three values in one setAttributes call.
			AttributeList newAttributes = configService.getAttributes(session,
					tlmaJ2C, new String[] { "alias", "userId" }, false);
			newAttributes.add(new Attribute("password", newPassword));
			configService.setAttributes(session, tlmaJ2C, newAttributes);
		} catch (ConfigServiceException e) {
			trace.jerror("setDatabasePassword", e);
			throw new SlmException("CODIF8041E");
		} catch (ConnectorException e) {
			trace.jerror("setDatabasePassword", e);
			throw new SlmException("CODIF8041E");
		}
		trace.exit("setDatabasePassword");
	}

	/**
	 * Commits the current changes to the WAS administration console.
	 * 
	 * @throws SlmException Configuration management error
	 */
	public void save()
		throws SlmException {
		trace.entry("save");
		try {
			// After a successful save the fields are cleared, so this object cannot be used again;
			// a later call fails with NullPointerException. If saving fails the fields remain set,
			// so discard can still be called.
			configService.save(session, false);
			tlmaJ2C = null;
			session = null;
			configService = null;
			trace.exit("save");
		} catch (ConfigServiceException e) {
			trace.jerror("save", e);
			throw new SlmException("CODIF8042E");
		} catch (ConnectorException e) {
			trace.jerror("save", e);
			throw new SlmException("CODIF8042E");
		}
	}

	/**
	 * Discard any changes to the WCM administrative data
	 * 
	 */
	public void discard() {
		trace.entry("discard");
		try {
			// Failures are only traced and never rethrown, and the fields are cleared only when
			// discard succeeds.
			configService.discard(session);
			tlmaJ2C = null;
			session = null;
			configService = null;
			trace.exit("discard");
		} catch (ConfigServiceException e) {
			trace.jerror("discard", e);
		} catch (ConnectorException e) {
			trace.jerror("discard", e);
		}
	}
}
