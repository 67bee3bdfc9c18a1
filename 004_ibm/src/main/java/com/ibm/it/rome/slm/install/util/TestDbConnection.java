/*
 * Probes whether a DB2 database named TLMA is reachable at a given host and port with the given
 * credentials. getConnection loads the JCC driver, opens a connection and closes it at once, then
 * returns 0 or the SQL error code. The matching text goes into the static lastConnMessage, which
 * getLastConnMessage reads afterwards, so both results belong to the most recent call by any
 * caller.
 */
package com.ibm.it.rome.slm.install.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class TestDbConnection {

	public static int returnValue = 0;
	private static String lastConnMessage = "";
    
      public static int getConnection(String hostname, String portNum, String username, String password) {

        String url = null;
        Connection conn = null; 
        try { 
        	
			// Load the native driver
            Class.forName("com.ibm.db2.jcc.DB2Driver").newInstance();
            
        } catch( Exception e ) {
        
          System.err.println("An error occurred during JDBC driver initialization");
          e.printStackTrace();
          // If the driver cannot be loaded, the whole JVM exits with status 1 instead of returning
          // an error code.
          System.exit(1);
        }


        // Get the connection URL
        url = "jdbc:db2://" + hostname + ":" + portNum + "/TLMA";

        try {
            // Get a database connection
            conn = DriverManager.getConnection(url, username, password);
            lastConnMessage = "Connection acquired";
            returnValue = 0;
        } catch(SQLException ex) {
			returnValue = ex.getErrorCode();
			lastConnMessage = ex.getMessage();
			rollback(conn);
		} finally {
			// Any other failure is swallowed and the last return value is reported
			closeConnection(conn);
			// A return inside finally discards any unchecked exception from the try, so callers
			// always get a number back.
			return returnValue;
		}
    }
      
	private static void rollback(Connection conn) {
		try {
			if (conn != null)
				conn.rollback();
		} catch (SQLException e) {
			System.out.println("An SQL Exception occurred during rollback");
			System.out.println(e.toString());
		}
	}
	
	private static void closeConnection(Connection conn) {
		try {
			if (conn != null)
				conn.close();
		} catch (SQLException e) {
			System.out.println("An SQL Exception occurred closing connection");
			System.out.println(e.toString());
		}
	}

	public static String getLastConnMessage() {
		return lastConnMessage;
	}

}
