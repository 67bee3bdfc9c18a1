package com.syrerio.cmismp.util;

import com.installshield.wizard.service.WizardServices;

import java.io.IOException;
import java.util.Set;

/**
 * Interface for database utility classes.
 * <br>
 * Implementations exist for the following databases:
 *<ul>
 *<li>DB2</li>
 *<li>MicroSoft SQL Server</li>
 *<li>Oracle</li>
 *<li>Sybase</li>
 *<li>Informix</li>
 *<li>Cloudscape</li>
 *</ul>
 *<br>
 * It is assumed that the appropriate database access software is installed
 * for each supported database.
 */
public interface DBInterface {

   String COPYRIGHT = 
      "Licensed Materials - Property of Example Vendor\n" +
      "5724-C06\n" +
      "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
      "\n";

   /**
    * Table identifier.
    */
   int TABLES = 1;
   /**
    * View identifier.
    */
   int VIEWS = 2;
   /**
    * Trigger identifier.
    */
   int TRIGGERS = 3;

    /**
     * Sets the logger used for logging events.
     *
     * @param log the logger to use
     */
    public void setLogger(WizardServices log);
    
   /**
    * Determines if the database access software is installed.
    *
    * @return true if installed else false
    */
   boolean validateInstall ();
   
   /**
    * Returns the DB CLI request issued.
    *
    * @return string representation of the DB CLI command
    */
   String retrieveCmd ();
   
   /**
    * Returns the DB CLI output from the last CLI called.
    *
    * @return string representation of the DB CLI output
    */
   String retrieveOut ();
   
   /**
    * Returns the DB CLI error from the last CLI called.
    *
    * @return string representation of the DB CLI error
    */
   String retrieveErr ();

   /**
    * Attempts to connect to db with given username and password.
    *
    * @param serverName the DB server name to use
    * @param dbName the name of the database to connect to
    * @param userName the name of user
    * @param password the password for user
    *
    * @return true - successfully connected to db else false
    *
    * @exception IOException if the script cannot be generated
    */
   boolean runConnect (String serverName, String dbName, String userName,
                       String password, boolean useDBName) throws IOException, InterruptedException;

   /**
    * Attempts to connect to db with given db instance, username and password.
    *
    * @param serverName the DB server name to use
    * @param dbName the name of the database to connect to
    * @param userName the name of user
    * @param password the password for user
    * @param instance the name of db instance to connect to
    *
    * @return true - successfully connected to db else false
    *
    * @exception IOException if the script cannot be generated
    */
   boolean runConnect (String serverName, String dbName, String userName,
                       String password, String instance, boolean useDBName)
                       throws IOException, InterruptedException;

   /**
    * Runs the given SQL script on db.
    *
    * @param scriptPath full path to the SQL script to execute
    * @param serverName the DB server name to use
    * @param dbName the name of the database to connect to
    * @param userName the name of user
    * @param password the password for user
    * @param checkErrors whether to return output only if errors were detected
    *
    * @return SQL script output
    *
    * @exception IOException if the script cannot be generated
    */
   String runScript (String scriptPath, String serverName, String dbName,
                     String userName, String password, boolean checkErrors, boolean useDBName)
                     throws IOException, InterruptedException, SQLScriptException;

   /**
    * Runs the given SQL script on db.
    *
    * @param scriptPath full path to the SQL script to execute
    * @param serverName the DB server name to use
    * @param dbName the name of the database to connect to
    * @param userName the name of user
    * @param password the password for user
    * @param instance the name of db instance to use
    * @param checkErrors whether to return output only if errors were detected
    *
    * @return SQL script output
    *
    * @exception IOException if the script cannot be generated
    */
   String runScript (String scriptPath, String serverName, String dbName,
                     String userName, String password, String instance,
                     boolean checkErrors, boolean useDBName)
                     throws IOException, InterruptedException, SQLScriptException;

   /**
    * Gets objects from the database.
    *
    * @param objectType one of TABLES, VIEWS or TRIGGERS
    * @param objects collection of object names to look for
    * @param serverName the DB server name to use
    * @param dbName the name of the database to connect to
    * @param userName the name of user
    * @param password the password for user
    *
    * @return a collection containing those of <code>objects</code> that
    *         already exist in the database
    *
    * @exception IOException if the script cannot be generated
    * @exception SQLScriptException if the query fails
    */
   Set validateObjects (int objectType, Set objects,
                        String serverName, String dbName,
                        String userName, String password, boolean useDBName)
                        throws IOException, InterruptedException, SQLScriptException;

   /**
    * Gets objects from the database.
    *
    * @param objectType one of TABLES, VIEWS or TRIGGERS
    * @param objects collection of object names to look for
    * @param serverName the DB server name to use
    * @param dbName the name of the database to connect to
    * @param userName the name of user
    * @param password the password for user
    * @param instance the name of db instance to use
    *
    * @return a collection containing those of <code>objects</code> that
    *         already exist in the database
    *
    * @exception IOException if the script cannot be generated
    * @exception SQLScriptException if the query fails
    */
   Set validateObjects (int objectType, Set objects,
                        String serverName, String dbName,
                        String userName, String password, String instance,
                        boolean useDBName)
                        throws IOException, InterruptedException, SQLScriptException;
}
