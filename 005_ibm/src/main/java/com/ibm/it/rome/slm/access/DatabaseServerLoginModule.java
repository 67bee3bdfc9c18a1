/*
 * Checks a login by reading the stored password hash for the user name from an administrator table
 * and comparing it with the salted hash of the typed password. initialize must run first, because
 * it picks the ADM or RTM query by whether the system runs as runtime. The username and password
 * it reads are inherited from AbstractServerLoginModule. A database failure ends in
 * SqlLoginException, and an unknown user or a wrong password ends in FailedLoginException.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.trace.TraceHandler;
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
 * DatabaseServerLoginModule is a ServerSide implementation of LoginModule 
 * for the authentication.
 */
public class DatabaseServerLoginModule extends
		AbstractServerLoginModule {

	/** 
	 * The SQL statement used to validate the credentials.
	 */
	private String principalsQuery;
 	private static final String RTM_QUERY  = "select PASSWORD from RTM.ADMINISTRATOR where LOGON_NAME=?";
 	private static final String ADM_QUERY  = "select PASSWORD from ADM.ADMINISTRATOR where LOGON_NAME=?";
	/**
	 * Stays false until initialize has chosen principalsQuery, so validateCredentials never runs
	 * without a query.
	 */
	protected boolean initialized = false;
	
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DatabaseServerLoginModule.class );
	
    public void initialize(Subject subject,
    					   CallbackHandler callbackHandler,
    					   Map sharedState,
    					   Map options) {
        // initialize any configured options
        super.initialize(subject, callbackHandler, sharedState, options);
        
        boolean isSlm = SlmSystem.getInstance().isRuntime() ;
        this.principalsQuery =  isSlm  ? RTM_QUERY : ADM_QUERY;
        initialized = true;
    }

	/**
	 * DatabaseServerLoginModule implementation of the validate server method
	 * referred in AbstractServerLoginModule class.
	 * @throws 	LoginException 
	 */
	protected void validateCredentials()
		throws LoginException
	{
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
        // Set to 1 only when the query returns a row; kept apart from dbPwd because a matching row
        // may hold a null password.
        int  found = 0;
        
  		if(!initialized) 
  			throw new LoginException("Module not initialized");        
		 
  		String pd = String.valueOf(password);
        String dbPwd = null;
		try
	    {
	        connection = SqlUtility.getDirectConnection("com.ibm.it.rome.slm.access.DatabaseServerLoginModule");
	        
	        statement = connection.prepareStatement(principalsQuery);
	        statement.setString(1, username);
			result = statement.executeQuery();
			if (result.next()) {			
				dbPwd = result.getString(1);
				found = 1;
			}
			// Ends the read transaction. Any failure above is rolled back, traced and rethrown as
			// SqlLoginException, so database errors are never reported as bad credentials.
			connection.commit();
		}
	        catch (Exception e)
	    	{
	            SqlUtility.rollback(connection);
				trace.error(e);
	             throw new SqlLoginException(e.toString());
	 			
	    	}
		finally {
			SqlUtility.closeResultSet(result);
			SqlUtility.closeStatement(statement);
			SqlUtility.releaseConnection(connection);
		}
		
        // Both checks give the same message, so the caller cannot tell an unknown user from a
        // wrong password.
        if (found == 0) {
			throw new FailedLoginException("Wrong UserId or Password, check the typed values");
		}

		if (!EncryptionAlgorithm.encryptSalt(pd).equals(dbPwd)) {
			throw new FailedLoginException("Wrong UserId or Password, check the typed values");
		}
	}
}
