package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.PasswordModelObject;
import com.ibm.it.rome.common.model.PersistentModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.Version;

import java.util.Locale;

// =========================================================================
// ServerModelObject.java - Model object for a Server
// =========================================================================

public class ServerModelObject extends PasswordModelObject {

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. "
			+ "All rights reserved.";
	
	/**
	 * Valid port range is 0 to 65535 inclusive.
	 */
	public static final int MIN_PORT_NUMBER = 0;
	public static final int MAX_PORT_NUMBER = 65535;

	// input text for password
	private String plainPassword = null;

	/**
	 * This tells an empty password apart from no password given: only a set password is validated
	 * and stored.
	 */
	private boolean isPlainPasswordSet = false;

	private Server server = null;

	public ServerModelObject() {

		tracer = new TraceHandler.TraceFeeder(getClass());
		
		server = new Server();
	}

	/**
	 * Returns a ServerModelObject set with an 
	 * id. This allows to load this ModelObject
	 * with the specified id from DB (if the server
	 * was previously saved)
	 */
	public ServerModelObject(long lPid) {

		tracer = new TraceHandler.TraceFeeder(getClass());
		server = new Server();
		// Only the id is set; the fields stay empty until load() is called.
		id = new Long(lPid);
	}

	/**
	 * Returns a ServerModelObject set with id,
	 * name and address
	 */
	public ServerModelObject(long lPid, String aName, String aAddress) {

		tracer = new TraceHandler.TraceFeeder(getClass());
		// This constructor and the next leave id null, so save() treats the server as new.
		server = new Server(aName, aAddress, lPid);
	}

	public ServerModelObject(long lPid, String aName, String aAddress,
			int aPort, String aLocation) {

		tracer = new TraceHandler.TraceFeeder(getClass());
		server = new Server(aName, aLocation, aAddress, lPid, aPort);
	}

	public void setLocale(Locale locale) {
		userLocale = locale;
	}

	/**
	 * @return the id
	 */
	public Object getId() {
		return id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return getValue(server.getName());
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return getValue(server.getAddress());
	}

	public int getPort() {
		return server.getPortNumber();
	}

	public int getSSLPort() {
		return server.getSslPortNumber();
	}

	public String getPassword() {
		return server.getPassword();
	}

	public String getLocation() {
		return server.getLocation();
	}

	public void setLocation(String location) {
		server.setLocation(location);
	}

	public void setCustomerId(long oid) {
		server.setCustomerOid(oid);
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		server.setName(name);
	}

	/**
	 * @param address
	 *            The address to set.
	 */
	public void setAddress(String address) {
		server.setAddress(address);
	}

	public void setPort(int port) {
		server.setPortNumber(port);
	}

	public void setSSLPort(int port) {
		server.setSslPortNumber(port);
	}

	/**
	 * Sets the password in a local variable. The
	 * variable is used during the save() operation
	 * to decide if setting or not a new password
	 * for the server.
	 */
	public void setPassword(String password) {
		this.plainPassword = password;
		this.isPlainPasswordSet = true;
	}

	public void load() throws CmnException {
		tracer.entry("load");

		try {

			server.load((Long) id);

			isTransactionExecuted = true;
		} catch (CmnException e) {
			// CODDB2002E becomes a warning message instead of an exception; any other error code
			// is rethrown.
			if (e.getErrorCode().equals("CODDB2002E")) {
				warningCode = PersistentModelObject.WARNING_CODE[1];
				message = new SlmMessage("CODWI8961W", null);
				tracer.log("Exception with TMSID " + e.getErrorCode()
						+ " transformed into Message with TMSID "
						+ message.getTMSID() + ".");
			} else
				throw e;
		}

		tracer.exit("load");
	}

	/**
	 * 
	 * The save() is called in two cases: 
	 * 1) for a new server, so ServerModelObject id == null: 
	 *    create a new server in DB, set plain password
	 * 2) for an already saved server, so ServerModelObject id != null: 
	 *    set plain password if it was modified
	 */
	public void save() throws CmnException {
		tracer.entry("save");

		// An invalid password stops the save before any database write, with an error message and
		// no id set.
		if (isPlainPasswordSet) {

			// check the password from input box
			if (!UserLibraryFactory.passwordValidation(plainPassword)) {
				message = new SlmMessage("CODIF1109E", null);
				return;
			}

			// set plain password
			server.setPassword(plainPassword);
		}

		try {
			// save the server in DB

			server.save();

			isTransactionExecuted = true;
			
			// successful message...
			
			message = (id == null) ? new SlmMessage("CODWI9958I", new Object[] {server.getName()}) :
			     new SlmMessage("CODWI9955I", new Object[] {server.getName()});

		} catch (CmnException e) {
			// Only these three codes become warnings, each with its message.
			if (e.getErrorCode().equals("CODDB2002E")
					|| e.getErrorCode().equals("CODDB2004E")
					|| e.getErrorCode().equals("CODDB2003E")) {

				if (e.getErrorCode().equals(
						"CODDB2002E")) {
					
					warningCode = PersistentModelObject.WARNING_CODE[1];
					message = new SlmMessage("CODWI8962W", null);
				}

				if (e.getErrorCode().equals(
						"CODDB2004E")) {

					warningCode = PersistentModelObject.WARNING_CODE[0];
					message = new SlmMessage("CODWI8963W", null);
				}

				if (id != null && e.getErrorCode().equals(
						"CODDB2003E")) {

					warningCode = PersistentModelObject.WARNING_CODE[2];
					message = new SlmMessage("CODWI8964W", new Object[]{server.getName(), server.getAddress()});
				}
				
				if (id == null && e.getErrorCode().equals(
						"CODDB2003E")) {

					warningCode = PersistentModelObject.WARNING_CODE[2];
					message = new SlmMessage("CODWI8967W", new Object[]{server.getName(), server.getAddress()});
				}

				tracer.log("Exception with TMSID " + e.getErrorCode()
						+ " transformed into Message with TMSID "
						+ message.getTMSID() + ".");
			} else
				throw e;
		}

		// retrieve the oid
		if (id == null)
			id = new Long(server.getOid());

		tracer.exit("save");
	}

	public void delete() throws CmnException {
		tracer.entry("delete");

		try {

			// The server is reloaded by id first, so the delete acts on the stored record and the
			// message uses its name.
			server.load((Long) id);
			server.delete();
			isTransactionExecuted = true;
			
			// success message
			
			message = new SlmMessage("CODWI9956I", new Object[] {server.getName()});

		} catch (CmnException e) {

			// CODDB2002E and CODDB2004E become warnings; any other code is rethrown.
			if (e.getErrorCode().equals("CODDB2002E")
					|| e.getErrorCode().equals("CODDB2004E")) {
				if (e.getErrorCode().equals("CODDB2002E")) {
					warningCode = PersistentModelObject.WARNING_CODE[1];
					message = new SlmMessage("CODWI8965W", null);
				}

				if (e.getErrorCode().equals("CODDB2004E")) {
					warningCode = PersistentModelObject.WARNING_CODE[0];
					message = new SlmMessage("CODWI8966W", null);
				}

				tracer.log("Exception with TMSID " + e.getErrorCode()
						+ " transformed into Message with TMSID "
						+ message.getTMSID() + ".");
			} else
				throw e;
		}

		tracer.exit("delete");
	}
	
	/**
	 * checks if the given password matches with the password
	 * of the underlying "Server".
	 * Returns true if they match, otherwise false is returned.
	 * 
	 * @param password the password to compare
	 */
	public boolean checkPassword(String password){
		
		tracer.entry("Check password of Server");
		
		return server.checkPassword(password);
	}

	// --- maintenance: planned outage of the server, with a backup server standing in ---

	/** The backup server chosen for a planned outage; backupServer() stores it. */
	private Long backUpServerOid = null;

	/** Rollback steps back from a planned outage (status 1) or from a restore (3). */
	public boolean isRollBackAllowed() {
		short status = server.getOutageStatus();
		return status == 1 || status == 3;
	}

	/** Restore is allowed while the backup server is active (status 2). */
	public boolean isRestoreAllowed() {
		return server.getOutageStatus() == 2;
	}

	/** An outage can be planned only when none is under way (status 0). */
	public boolean isBackupServerAllowed() {
		return server.getOutageStatus() == 0;
	}

	/** Steps the outage status back, 3 to 2 and 1 to 0, and saves. */
	public void rollBack() throws CmnException {
		short old = server.getOutageStatus();
		if (old == 3) {
			server.setOutageStatus((short) 2);
		}
		if (old == 1) {
			server.setOutageStatus((short) 0);
		}
		try {
			save();
		} catch (CmnException ce) {
			// Only CODDB2102E becomes a message; other errors of save() are rethrown.
			if (ce.getErrorCode().equals("CODDB2102E")) {
				message = new SlmMessage("CODWI8963W", null);
			} else
				throw ce;
		}
	}

	/** Moves to status 3, from which rollBack() returns to 2. */
	public void restore() throws CmnException {
		server.setOutageStatus((short) 3);
		save();
	}

	/** Plans the outage (status 1) with the backup server set by setBackUpServerOid. */
	public void backupServer() throws CmnException {
		server.setBackupServerId(backUpServerOid);
		server.setOutageStatus((short) 1);
		save();
	}

	public void setBackUpServerOid(Long oid) {
		this.backUpServerOid = oid;
	}

	/** Servers with no version, or a version before 1.2, have no maintenance. */
	public boolean isMaintenable() {
		String version = server.getVersion();
		return version != null && Version.compareVersion(version, "1.2") >= 0;
	}

	/** The message that tells the server's outage status (0 to 3). */
	public SlmMessage getServerOutageStatusMessage() throws SlmException {
		short outageStatus = server.getOutageStatus();
		if (outageStatus < 0 || outageStatus > 3) {
			throw new SlmException("CODIF0666E", new Object[] { "invalid outage status" }, null);
		}
		String[] msgIds = { "CODWI9965I", "CODWI9964I", "CODWI9966I", "CODWI9967I" };
		return new SlmMessage(msgIds[outageStatus], new Object[] { getName() });
	}
}
