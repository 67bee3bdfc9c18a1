package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.Profile;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

/**
 * This class implements a server login module that provides for a default
 * authentication against the database.
 */
public class DatabaseServerLoginModule extends AbstractServerLoginModule {

    static final String COPYRIGHT="(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * This is the query that this particular instance will use to find users
	 * and their passwords.
	 */
	private String principalsQuery;

	/**
	 * This is the query for the RTM version of the database
	 */
	private static final String RTM_QUERY = "select PASSWORD from RTM.ADMINISTRATOR where LOGON_NAME=?";

	/**
	 * This is the query for the ADM version of the database
	 */
	private static final String ADM_QUERY = "select PASSWORD from ADM.ADMINISTRATOR where LOGON_NAME=?";

	/**
	 * Finds whether the administrator holds the Administrator profile's role ("administrator",
	 * CheckBoxIDs.ROLE_ADMINISTRATOR): the root administrator, whose profile refuses none of the
	 * Administrator profile's actions, or an administrator with that profile on the default customer.
	 */
	private static final String ADM_ROLE_QUERY = "select ID from ADM.ADMINISTRATOR where LOGON_NAME=? and (ID=? or ID in "
			+ "(select ADMINISTRATOR_ID from ADM.ADMIN_CUST_REL where CUSTOMER_ID=? and PROFILE_ID=?))";

	/** Set when the administrator holds the "administrator" role, which commit puts into the subject. */
	private boolean administratorRole = false;

	/**
	 * This flag shows that the initialize() method has been called with
	 * sensible parameters.
	 */
	protected boolean initialized = false;

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DatabaseServerLoginModule.class);


	/**
	 *
	 * Implements the method from <code>javax.security.auth.spi.LoginModule</code>.
	 * <br>
	 * Initializes the login module and takes user credentials from the
	 * specified shared parameters.
	 *
	 * @param subject The Subject (provided by the container) that contains the authenticated subjectPrincipals.
	 * @param callbackHandler A <code>CallBackHandler</code> (provided by the container) to interact with external aspects.
	 * @param sharedState A map containing information about the user credentials negotiated through the JaaS container.
	 * @param options A map containing JaaS configuration options.
	 *
	 */
	public void initialize(Subject subject,
			CallbackHandler callbackHandler,
			Map sharedState,
			Map options) {

		// call the super function to take user credentials
		super.initialize(subject, callbackHandler, sharedState, options);

		// decide which kind of database is in use and
		// set the query appropriately.
		principalsQuery = SlmSystem.getInstance().isRuntime()?RTM_QUERY:ADM_QUERY;

		// validateCredentials refuses to run until this is set.
		initialized = true;

	}

	/**
	 * Implements the method from <code>AbstractServerLoginModule</code>.
	 * <br>
	 * Check if the userId-password pair, previously collected by the <code>initialize()</code> method, are present
     * in the target database. The hash of the typed password is compared with the
	 * <code>PASSWORD</code> field of the <code>ADMINISTRATOR</code> table.
	 * The <code>getDirectConnection()</code> method is used.
	 *
     * @throws LoginException If there is a problem in contacting the database, or if the user credentials are not
     *  correct.
	 */
	protected void validateCredentials() throws LoginException {

		PreparedStatement pstmt = null;
		Connection conn = null;
		ResultSet rset = null;
		boolean credentials = false;
		if (!initialized)
			throw new LoginException("Module not initialized");
		String incomingPassword = String.valueOf(password);
		String hashedPassword = null;

		try {

			conn = SqlUtility.getDirectConnection("com.ibm.it.rome.slm.access.DatabaseServerLoginModule");

			// use a prepared statement and execute the query
			pstmt = conn.prepareStatement(principalsQuery);
			pstmt.setString(1, username);

			rset = pstmt.executeQuery();
			// read the first result, we are only interested in the first one
			if (rset.next()) {
				hashedPassword = rset.getString(1);
				credentials = true;
			}
			// The role is looked up only on the ADM database, so on runtime administratorRole
			// stays false. The first result set and statement are closed before the variables are
			// reused, so finally closes only the second pair.
			if (ADM_QUERY.equals(principalsQuery)) {
				SqlUtility.closeResultSet(rset);
				SqlUtility.closeStatement(pstmt);
				pstmt = conn.prepareStatement(ADM_ROLE_QUERY);
				pstmt.setString(1, username);
				// Matches the root administrator by id, or an administrator with the Administrator
				// profile on the default customer.
				pstmt.setLong(2, Administrator.ROOT_ADMINISTRATOR_ID);
				pstmt.setLong(3, Customer.DEFAULT_CUSTOMER_ID);
				pstmt.setLong(4, Profile.PROFILE_ADMINISTRATOR);
				rset = pstmt.executeQuery();
				// Any returned row grants the role.
				administratorRole = rset.next();
			}
			// Ends the transaction on the direct connection. On any failure it is rolled back and
			// reported as SqlLoginException.
			conn.commit();
		}
		catch(Exception ex) {
			SqlUtility.rollback(conn);
			trace.error(ex);
			throw new SqlLoginException(ex.toString());
		}
		finally {
			SqlUtility.closeResultSet(rset);
			SqlUtility.closeStatement(pstmt);
			SqlUtility.releaseConnection(conn);
		}

		// when there are no credentials we don't need any further check
		if (credentials == false) {
			throw new FailedLoginException("Wrong UserId or Password, check the typed values");
		}
		else {
			// The typed password's salted SHA-1 hex is compared, case-sensitively, with the stored
			// value. A null stored value never matches.
			if (! EncryptionAlgorithm.sha1HashWithSaltHexString(incomingPassword).equals(hashedPassword))
			   throw new FailedLoginException("Wrong UserId or Password, check the typed values");
		}

		//
		// If no exception has been thrown, user and password are in the
		// database: the user is valid and its password is ok!
		//
	}


	/**
	 * Puts the administrator's role into the subject, where the container's login service
	 * (WEB-INF/jetty-env.xml) reads the roles that isUserInRole checks.
	 */
	public boolean commit() throws LoginException {
		boolean committed = super.commit();
		// The role is added only when the base commit succeeds.
		if (committed && administratorRole)
			subject.getPrincipals().add(new RolePrincipal("administrator"));
		return committed;
	}

}
