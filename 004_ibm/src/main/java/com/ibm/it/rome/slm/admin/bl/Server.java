/*
 * Holds one adm.server row in memory and moves it to and from the database. load reads twenty
 * columns by position into the fields. insert writes a new row plus a matching
 * adm.server_service_time row in one transaction, and update rewrites every column except id and
 * customer_id. Passwords are kept only as hex hashes with a type tag, and checkPassword re-hashes
 * a candidate using the algorithm that tag names. isPlugged and isActive need a persistent object
 * and read the service time from the row insert created, all inside the inherited sqlBegin,
 * sqlCommit or sqlRollback, sqlEnd sequence.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.admin.bl.ServiceBO;
import com.ibm.license.mgmt.admin.bl.UsageCompBO;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.utils.encryption.EncryptionAlgorithm;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * The business logic class representing and handling the Servers
 * <br>
 * <PRE>
 * DB:
 *   Table(s): adm.server
 * </PRE>
 */
public class Server extends Persistent
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	private String name;
	private String address;
	private String password;
	private String passwordHashType;
	private String version;
	/**
	 * These defaults equal DEFAULT_PORT_NUMBER and DEFAULT_SSL_PORT_NUMBER; only the hashing
	 * constructor or a setter changes portNumber.
	 */
	private int portNumber = 80;
	private int sslPortNumber = 443;
	/**
	 * Initial force-service code, kept by the two argument-taking constructors; the no-argument
	 * constructor replaces it with ServiceBO.negativeForceCode().
	 */
	private String forceService = "YNN";
	private String location = null;
	private long customerOid;
	private boolean isAdminRecovery;
	private short agtSecurityLevel;
	/**
	 * Defaults to the moment the object is built, so a server saved without setWarningTime stores
	 * its creation time.
	 */
	private java.util.Date warningTime = new java.util.Date();
	private ServerPars parameters = null;
	private Boolean fipsEnabled = null;
	/**
	 * Boxed so these settings can be absent; they go through the Opt setters and getters of
	 * SqlUtility, unlike downloadPeriod and uploadPeriod, which start at 0.
	 */
	private Long runtimeBaseTime = null;
	private Long runtimePluginPeriod = null;
	private long downloadPeriod = 0;
	private long uploadPeriod = 0;

	private Long maxAgentInactivity = null;

	/**
	 * Largest id insert accepts; any id above 32767 makes insert throw before the row is written.
	 */
	public static final long MAX_ID = 32767;
	/**
	 * Read once when the class initializes; if the property is not a parsable long, Long.parseLong
	 * throws and the class cannot be used. isActive and ServerHome.findInactive both subtract it
	 * from the current time.
	 */
	public static final long MAX_SERVER_INACTIVITY =
		Long.parseLong(
			SlmSystem.getInstance().getProperty("maxServerInactivity"));
	public static final int DEFAULT_PORT_NUMBER = 80;
	public static final int DEFAULT_SSL_PORT_NUMBER = 443;
	public static final String PASSWORD_TYPE_MD5 = "MD5";
	public static final String PASSWORD_TYPE_SHA = "SHA";
	private static final String DEFAULT_FORCE_SERVICE = "YNN";

	/**
	 * The column order here fixes the result-set indexes 1 to 20 that load reads.
	 */
	private static final String SQL_LOAD =
		"SELECT name, address, password, password_type, "
			+ "version, port_number, ssl_port_number, customer_id, "
			+ "force_service, download_period, upload_period, "
			+ "warning_time, location, admin_recovery, "
			+ "agt_security_level, last_modified, runtime_base_time, "
			+ "runtime_plugin_period, max_agent_inactivity, fips_enabled "
			+ "FROM adm.server WHERE id = ?";

	/**
	 * Placeholder order fixes insert's parameter indexes: id first, then the same columns as
	 * SQL_LOAD in the same order, minus last_modified.
	 */
	private static final String SQL_INSERT =
		"INSERT INTO adm.server (id, name, address, password, "
			+ "password_type, version, port_number, ssl_port_number, "
			+ "customer_id, force_service, download_period, upload_period, "
			+ "warning_time, location, admin_recovery, agt_security_level, "
			+ "runtime_base_time, runtime_plugin_period, max_agent_inactivity, fips_enabled) "
			+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	private static final String SQL_INSERT_SRV_SVC =
		"INSERT INTO adm.server_service_time " + "(server_id) " + "VALUES (?)";

	/**
	 * customer_id is not in the SET list, so a changed customerOid is never written by update; id
	 * is bound last as the key.
	 */
	private static final String SQL_UPDATE =
		"UPDATE adm.server SET name = ?, address = ?, password = ?, "
			+ "password_type = ?, "
			+ "version = ?, port_number = ?, ssl_port_number = ?, force_service = ?, "
			+ "download_period = ?, upload_period = ?, "
			+ "warning_time = ?, location = ?, admin_recovery = ?, "
			+ "agt_security_level = ?, "
			+ "runtime_base_time = ?, runtime_plugin_period = ?, max_agent_inactivity = ?, fips_enabled = ? "
			+ "WHERE id = ?";

	public Server()
	{
		tableName = "adm.server";
		forceService = ServiceBO.negativeForceCode();
	}

	public Server(String name, String address, long customerOid)
	{
		tableName = "adm.server";
		this.name = name;
		this.address = address;
		this.customerOid = customerOid;
	}

	/**
	 * Hashes the plain password with salted SHA1 at once, so no field keeps the clear text;
	 * ServerHome.create maps a port of 0 to 80 before calling this.
	 */
	public Server(
		String name,
		String plainPassword,
		String address,
		long customerOid,
		int portNumber)
	{
		tableName = "adm.server";
		this.name = name;
		this.password = EncryptionAlgorithm.sha1HashWithSaltHexString(plainPassword);
		this.passwordHashType=PASSWORD_TYPE_SHA;
		this.address = address;
		this.customerOid = customerOid;
		this.portNumber = portNumber;
	}

	public ServerPars getPars() throws SlmException
	{
		return parameters;
	}

	/**
	 * True for any non-null last service time, however old; throws when isPersistent() is false.
	 */
	public boolean isPlugged() throws SlmException
	{
		trace.trace("isPlugged()");
		if (isPersistent() == false)
			throw objectNotPersistentSlmException();
		Date lastService = getLastServiceDate();
		if (lastService == null)
			return false;
		else
			return true;
	}

	public boolean isActive() throws SlmException
	{
		trace.trace("isActive()");
		if (isPersistent() == false)
			throw objectNotPersistentSlmException();
		// The cut-off is the current time moved back by MAX_SERVER_INACTIVITY, passed as the third
		// amount argument of addTime.
		java.util.Date refTime =
			SqlUtility.addTime(
				TimeManager.getDate(),
				0,
				0,
				(int) -(MAX_SERVER_INACTIVITY));
		Date lastService = getLastServiceDate();
		// Active only when the last service is strictly after the cut-off: with a cut-off of
		// 10:00, a service at 10:01 gives compareTo -1 and true, one at exactly 10:00 gives 0 and
		// false, and no service time gives false.
		if (lastService == null)
			return false;
		else
			return (refTime.compareTo(lastService) < 0);
	}

	public Date getLastServiceDate() throws SlmException
	{
		trace.trace("getLastServiceDate()");
		sqlBegin();
		java.sql.Timestamp lastserv = null;
		try
		{
			// Reads the row that insert creates for this oid, so the result means something only
			// after load or insert; a null result is what isPlugged and isActive read as never
			// serviced.
			lastserv =
				sqlExecuteQueryGmtTimestamp(
					"SELECT last_service_time "
						+ "FROM adm.server_service_time "
						+ "WHERE server_id = "
						+ oid);
			sqlCommit();
		}
		catch (SQLException sqle)
		{
			throw sqlRollback(sqle, "getLastServiceDate");
		}
		finally
		{
			sqlEnd();
		}
		return lastserv;
	}

	/**
	 * Retrieves the last service transaction identifier
	 */
	public long getLastTransactionId() throws SlmException
	{
		return UsageCompBO.getLastTransactionId(oid);
	}

	/**
	 * passwordHashType must be MD5 or SHA, set by load, the hashing constructor or a password
	 * setter; a null tag makes the first equals call throw NullPointerException, and any other tag
	 * throws IllegalStateException.
	 */
	public boolean checkPassword(String plainPassword)
	{
		trace.trace("checkPassword()");
		String hashedPassword = null;

		//Hashes the given password with the algorithm recorded
		//for the stored one (MD5 or salted SHA1)
		if (passwordHashType.equals(PASSWORD_TYPE_MD5))
		{
			hashedPassword = EncryptionAlgorithm.md5HashHexString(plainPassword);
		}
		else if (passwordHashType.equals(PASSWORD_TYPE_SHA))
		{
			hashedPassword =
				EncryptionAlgorithm.sha1HashWithSaltHexString(plainPassword);
		}
		else
		{
			//Unknown hash type stored for this runtime
			throw new IllegalStateException(
				"Unknown runtime password hash type:" + passwordHashType);
		}

		// The comparison is a case-sensitive match of hex strings, so the stored hash and the new
		// one must come from the same EncryptionAlgorithm helper.
		if(hashedPassword.equals(this.password))
			return true;
		return false;
	}

	/**
	 * A string representation for debugging and informational purposes.
	 */
	@Override
	public String toString()
	{
		return "Server ("
			+ oid
			+ "): "
			+ "name="
			+ name
			+ ", "
			+ "address="
			+ address
			+ ", "
			+ "portNumber="
			+ portNumber;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public void setPortNumber(int portNumber)
	{
		this.portNumber = portNumber;
	}
	
	public void setSslPortNumber(int sslPortNumber)
	{
		this.sslPortNumber = sslPortNumber;
	}
	
	public void setForceService(String code)
	{
		// The code is stored upper-cased, so "ynn" and "YNN" are saved alike; a null code throws
		// NullPointerException.
		this.forceService = code.toUpperCase();
	}

	public void setWarningTime(java.util.Date warningTime)
	{
		this.warningTime = warningTime;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	public void setCustomerOid(long customerOid)
	{
		this.customerOid = customerOid;
	}

	public void setAdminRecovery(boolean isAdminRecovery)
	{
		this.isAdminRecovery = isAdminRecovery;
	}

	public void setAgtSecurityLevel(short agtSecurityLevel)
	{
		this.agtSecurityLevel = agtSecurityLevel;
	}

	/**
	 * Replaces the password attribute with the SHA1 hash of the specified plain
	 * password.
	 */
	public void setPassword(String plainPassword)
	{
		this.password = EncryptionAlgorithm.sha1HashWithSaltHexString(plainPassword);
        // The tag is set with the hash so checkPassword picks the matching algorithm;
        // setPasswordWithMd5 keeps the same pairing for MD5.
        this.passwordHashType=PASSWORD_TYPE_SHA;
	}
	
	/**
	 * Replaces the password attribute with the MD5 hash of the specified plain
	 * password.
	 */
	public void setPasswordWithMd5(String plainPassword)
	{
		this.password = EncryptionAlgorithm.md5HashHexString(plainPassword);
		this.passwordHashType=PASSWORD_TYPE_MD5;
	}	

	public String getName()
	{
		return name;
	}
	public String getAddress()
	{
		return address;
	}
	public String getPassword()
	{
		return password;
	}
	public String getPasswordHashType()
	{
		return passwordHashType;
	}
	public String getVersion()
	{
		return version;
	}
	public int getPortNumber()
	{
		return portNumber;
	}
	public int getSslPortNumber()
	{
		return sslPortNumber;
	}
	public String getForceService()
	{
		return this.forceService;
	}
	public java.util.Date getWarningTime()
	{
		return warningTime;
	}
	public String getLocation()
	{
		return location;
	}
	public long getCustomerOid()
	{
		return customerOid;
	}
	public boolean isAdminRecovery()
	{
		return this.isAdminRecovery;
	}
	public short getAgtSecurityLevel()
	{
		return this.agtSecurityLevel;
	}

	@Override
	public void load(long oid) throws SlmException
	{
		trace.trace("load(" + oid + ")");
		sqlBegin();

		try
		{
			// After sqlLoadObject, rs is read by column index, so reordering the SQL_LOAD columns
			// means changing every index below.
			sqlLoadObject(SQL_LOAD, oid);
			name = SqlUtility.getString(rs, 1);
			address = SqlUtility.getString(rs, 2);
			password = SqlUtility.getString(rs, 3);
			passwordHashType = SqlUtility.getString(rs, 4);
			version = SqlUtility.getOptString(rs, 5);
			portNumber = SqlUtility.getInt(rs, 6);
			sslPortNumber = SqlUtility.getInt(rs, 7);
			customerOid = SqlUtility.getLong(rs, 8);
			forceService = SqlUtility.getString(rs, 9);
			downloadPeriod = SqlUtility.getLong(rs, 10);
			uploadPeriod = SqlUtility.getLong(rs, 11);
			warningTime = SqlUtility.getDateTime(rs, 12);
			location = SqlUtility.getOptString(rs, 13);
			isAdminRecovery = SqlUtility.getBoolean(rs, 14);
			agtSecurityLevel = SqlUtility.getShort(rs, 15);
			lastModified = SqlUtility.getGmtTimestamp(rs, 16);
			runtimeBaseTime = SqlUtility.getOptLong(rs, 17);
			runtimePluginPeriod = SqlUtility.getOptLong(rs, 18);
			maxAgentInactivity = SqlUtility.getOptLong(rs, 19);
			fipsEnabled = SqlUtility.getOptBoolean(rs, 20);

			sqlCommit();
		}
		catch (SQLException e)
		{
			throw sqlRollback(e, "load");
		}
		finally
		{
			sqlEnd();
		}
		// oid is assigned only when the load succeeds, so a failed load keeps the old oid,
		// although fields read before the failure are already overwritten.
		this.oid = oid;
		trace.data("Loaded object " + this);
	}

	@Override
	void insert() throws SlmException
	{
		trace.entry("insert");
		sqlBegin();

		try
		{
			sqlInsertObject(SQL_INSERT);
			// Checked after sqlInsertObject and before any value is bound: an id above MAX_ID
			// commits, closes the trace and throws SlmException CODDB2102E, and the statement is
			// never executed.
			if (oid > MAX_ID)
			{
				trace.log("Server ID cannot exceed " + MAX_ID);
				sqlCommit();
				trace.exit("insert");
				throw new SlmException("CODDB2102E");
			}
			SqlUtility.setLong(stmt, 1, oid);
			SqlUtility.setString(stmt, 2, name);
			SqlUtility.setString(stmt, 3, address);
			SqlUtility.setString(stmt, 4, password);
			SqlUtility.setString(stmt, 5, passwordHashType);
			SqlUtility.setOptString(stmt, 6, version);
			SqlUtility.setInt(stmt, 7, portNumber);
			SqlUtility.setInt(stmt, 8, sslPortNumber);
			SqlUtility.setLong(stmt, 9, customerOid);
			SqlUtility.setString(stmt, 10, forceService);
			SqlUtility.setLong(stmt, 11, downloadPeriod);
			SqlUtility.setLong(stmt, 12, uploadPeriod);
			SqlUtility.setDateTime(stmt, 13, warningTime);
			SqlUtility.setOptString(stmt, 14, location);
			SqlUtility.setBoolean(stmt, 15, isAdminRecovery);
			SqlUtility.setShort(stmt, 16, agtSecurityLevel);
			SqlUtility.setOptLong(stmt, 17, runtimeBaseTime);
			SqlUtility.setOptLong(stmt, 18, runtimePluginPeriod);
			SqlUtility.setOptLong(stmt, 19, maxAgentInactivity);
			SqlUtility.setOptBoolean(stmt, 20, fipsEnabled);

			stmt.execute();

			// Companion row with only server_id, which getLastServiceDate reads; it shares the
			// main insert's transaction, so an SQLException in either rolls back both.
			PreparedStatement pstmt =
				conn.prepareStatement(SQL_INSERT_SRV_SVC);
			SqlUtility.setLong(pstmt, 1, oid);
			pstmt.execute();

			// Refreshed from the database before commit so the in-memory timestamp matches the row
			// just written.
			this.lastModified = getDbLastModified();
			sqlCommit();
		}
		catch (SQLException sqle)
		{
			throw sqlRollback(sqle, "insert");
		}
		finally
		{
			sqlEnd();
		}
		trace.exit("insert");
	}

	@Override
	void update() throws SlmException
	{
		trace.entry("update");
		sqlBegin();
		try
		{
			// These indexes differ from insert's: there is no leading id and no customer_id, and
			// oid is bound at 19 for the WHERE clause.
			sqlUpdateObject(SQL_UPDATE);
			SqlUtility.setString(stmt, 1, name);
			SqlUtility.setString(stmt, 2, address);
			SqlUtility.setString(stmt, 3, password);
			SqlUtility.setString(stmt, 4, passwordHashType);
			SqlUtility.setOptString(stmt, 5, version);
			SqlUtility.setInt(stmt, 6, portNumber);
			SqlUtility.setInt(stmt, 7, sslPortNumber);
			SqlUtility.setString(stmt, 8, forceService);
			SqlUtility.setLong(stmt, 9, downloadPeriod);
			SqlUtility.setLong(stmt, 10, uploadPeriod);
			SqlUtility.setDateTime(stmt, 11, warningTime);
			SqlUtility.setOptString(stmt, 12, location);
			SqlUtility.setBoolean(stmt, 13, isAdminRecovery);
			SqlUtility.setShort(stmt, 14, agtSecurityLevel);
			SqlUtility.setOptLong(stmt, 15, runtimeBaseTime);
			SqlUtility.setOptLong(stmt, 16, runtimePluginPeriod);
			SqlUtility.setOptLong(stmt, 17, maxAgentInactivity);
			SqlUtility.setOptBoolean(stmt, 18, fipsEnabled);
			SqlUtility.setLong(stmt, 19, oid);
			stmt.execute();
			this.lastModified = getDbLastModified();
			sqlCommit();
		}
		catch (SQLException sqle)
		{
			throw sqlRollback(sqle, "update");
		}
		finally
		{
			sqlEnd();
		}
		trace.exit("update");
	}

	public long getDownloadPeriod()
	{
		return downloadPeriod;
	}

	public void setDownloadPeriod(long newDownloadPeriod)
	{
		downloadPeriod = newDownloadPeriod;
	}

	public long geUploadPeriod()
	{
		return uploadPeriod;
	}

	public void setUploadPeriod(long newUploadPeriod)
	{
		uploadPeriod = newUploadPeriod;
	}

	public Boolean isFipsEnabled()
	{
		return fipsEnabled;
	}

	public void setFipsEnabled(Boolean fipsEnabled)
	{
		this.fipsEnabled = fipsEnabled;
	}

	public Long getMaxAgentInactivity()
	{
		return maxAgentInactivity;
	}

	public void setMaxAgentInactivity(Long maxAgentInactivity)
	{
		this.maxAgentInactivity = maxAgentInactivity;
	}

	public Long getRuntimePluginPeriod()
	{
		return runtimePluginPeriod;
	}

	public void setRuntimePluginPeriod(Long runtimePluginPeriod)
	{
		this.runtimePluginPeriod = runtimePluginPeriod;
	}

	public Long getRuntimeBaseTime()
	{
		return runtimeBaseTime;
	}

	public void setRuntimeBaseTime(Long runtimeBaseTime)
	{
		this.runtimeBaseTime = runtimeBaseTime;
	}

}
