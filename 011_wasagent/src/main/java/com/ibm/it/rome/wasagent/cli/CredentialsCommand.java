package com.ibm.it.rome.wasagent.cli;

import com.ibm.it.rome.wasagent.PersistenceException;
import com.ibm.it.rome.wasagent.kb.ManagedProcess;
import com.ibm.it.rome.wasagent.kb.SecurityCredential;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.websphere.management.exception.ConnectorException;

import java.util.Collections;
import java.util.Iterator;

/**
 * This command is used to pass the credentials to access a protected
 * Server MBeanServer.
 * 
 */
class CredentialsCommand extends Command {
	/**
	 * The process unique ID.
	 */
	private int processID;

	/**
	 * The username.
	 */
	private String userName;

	/**
	 * The password.
	 */
	private String password;

	/**
	 * Set from the optional "persist" token and passed to ManagedProcess.setCreds along with the
	 * credentials.
	 */
	private boolean persist;

	// Logger
	private PDLogger logger = WASAgentLogger.getTraceLogger();

	/**
	 * Builds a CredentialsCommand with the provided data.
	 * 
	 * @param id
	 *            the command id
	 * @param pid
	 *            the process ID
	 * @param usr
	 *            the username
	 * @param pwd
	 *            the password
	 * @param persist
	 *            whether the credentials are persisted
	 */
	CredentialsCommand(String id, int pid, String usr, String pwd,
			boolean persist) {
		logger.exit(Level.DEBUG_MID, this, "CredentialsCommand()"); //$NON-NLS-1$
		// Only the pid, the username and the persistence flag are logged; the password is masked.
		logger.text(Level.DEBUG_MIN, this, "CredentialsCommand()", //$NON-NLS-1$
				new StringBuffer().append("processID: ").append(pid).toString(), //$NON-NLS-1$
				new StringBuffer().append("userName: ").append(usr).toString(), //$NON-NLS-1$
				new StringBuffer().append("password: ********* ") //$NON-NLS-1$
						.append((persist ? "(persistent)" : "(non-persistent)")) //$NON-NLS-1$ //$NON-NLS-2$
						.toString());
		this.id = id;
		this.processID = pid;
		this.userName = usr;
		this.password = pwd;
		this.persist = persist;
		logger.exit(Level.DEBUG_MID, this, "CredentialsCommand()"); //$NON-NLS-1$
	}

	/**
	 * Gets the stored process identifier.
	 * 
	 * @return the process identifier
	 */
	int getProcessID() {
		return processID;
	}

	/**
	 * Sets the process identifier.
	 * 
	 * @param processID
	 *            the process identifier
	 */
	void setProcessID(int processID) {
		this.processID = processID;
	}

	/**
	 * Gets the username.
	 * 
	 * @return the username
	 */
	String getUserName() {
		return userName;
	}

	/**
	 * Sets the username.
	 * 
	 * @param userName
	 *            the username
	 */
	void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Gets the password.
	 * 
	 * @return the password
	 */
	String getPassword() {
		return password;
	}

	/**
	 * Sets the password.
	 * 
	 * @param password
	 *            the password
	 */
	void setPassword(String password) {
		this.password = password;
	}

	public boolean isPersist() {
		return persist;
	}

	public void setPersist(boolean persist) {
		this.persist = persist;
	}

	/**
	 * @see Command#execute()
	 */
	@SuppressWarnings("unchecked")
	protected void execute() {
		logger.entry(Level.DEBUG_MID, this, "execute()"); //$NON-NLS-1$
		String string = Messages.getString("CredentialsCommand.looking_for_process"); //$NON-NLS-1$
		writeResponse(new StringBuffer().append(string).append(" ").append( //$NON-NLS-1$
				processID).toString());
		boolean looking = true;
		boolean notFound = true;
		// The search walks a read-only view of the Knowledge Base processes and stops at the first
		// process whose ID matches. looking and notFound are cleared together on that match.
		Iterator procIterator = Collections
				.unmodifiableSet(kb.getProcesses()).iterator();
		while (looking && procIterator.hasNext()) {
			ManagedProcess tmp = (ManagedProcess) procIterator.next();
			if (tmp.getID() == processID) {
				looking = false;
				notFound = false;
				// Status 0 answers with the not-needed message and status 2 with the not-running
				// message. Every other status gets the credentials applied.
				switch (tmp.getStatus()) {
				case 0:
					writeResponse(Messages.getString("CredentialsCommand.credentials_not_needed")); //$NON-NLS-1$
					break;
				case 2:
					writeResponse(Messages.getString("CredentialsCommand.server_not_running")); //$NON-NLS-1$
					break;
				default:
					string = Messages.getString("CredentialsCommand.set_cred_for_process"); //$NON-NLS-1$
					writeResponse(new StringBuffer().append(string).append(" ") //$NON-NLS-1$
							.append(tmp.getProcessName()).toString());
					try {
						tmp.setCreds(new SecurityCredential(userName,
								password), persist);
						writeResponse(Messages.getString("CredentialsCommand.done")); //$NON-NLS-1$
					} catch (ConnectorException e) {
						string = Messages.getString("CredentialsCommand.error_set_cred_for_process"); //$NON-NLS-1$
						writeResponse(new StringBuffer().append(string).append(
								" ").append(tmp.getProcessName()).toString()); //$NON-NLS-1$
						// After a ConnectorException the credentials are reset to null,
						// non-persistent. Any failure of that reset is ignored, since the client
						// has already been told of the error.
						try {
							// if setting the credentials fails, clear them
							tmp.setCreds(null, false);
						} catch (Exception e1) {
						}
					} catch (PersistenceException e) {
						// A persistence failure is reported to the client and logged as a warning.
						// No reset is attempted, unlike the ConnectorException case.
						writeResponse(Messages.getString("CredentialsCommand.persistence_error")); //$NON-NLS-1$
						logger
								.text(
										Level.WARN,
										this,
										"execute()", "A credential persistence problem occurred: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
		// Sent only when no process in the Knowledge Base had the requested ID.
		if (notFound) {
			writeResponse(Messages
					.getString("CredentialsCommand.not_found")); //$NON-NLS-1$
		}
		logger.exit(Level.DEBUG_MID, this, "execute()"); //$NON-NLS-1$
	}

}
