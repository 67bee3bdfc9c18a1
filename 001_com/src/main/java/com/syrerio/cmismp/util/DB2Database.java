package com.syrerio.cmismp.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Set;

/**
 * <code>DBInterface</code> implementation for DB2.
 */
public class DB2Database
   extends AbstractDatabaseImpl {
  
  public static final String CR = 
    "Licensed Materials - Property of Example Vendor\n" +
    "5724-C06\n" +
    "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
    "\n";

   /**
    * install dir used.
    */   
   private String install_dir;

   /**
    * These hold the command, stdout and stderr of the most recent run() call only; a disconnect
    * does not update them.
    */
   private String cmd = "";
   private String output = "";
   private String error = "";

   /**
    * Creates a new <code>DBInterface</code>.
    *
    * @param instdir directory where DB2 is installed
    */
   public DB2Database ( String instdir ) {
      this.install_dir = instdir;
   }

   /**
    * Determines if the database access software is installed.
    *
    * @return true if installed else false
    */
   public boolean validateInstall () {
      // Only the presence of one file is checked, so a partial install that still has it passes.
      boolean installed = false; // assume not

      // determine if db2cmd file exists
      File file;
      // Windows looks for bin\db2cmd.exe under the install dir; other systems look for db2profile
      // directly in it, which run() later sources.
      if (OSInfo.getInstance().isWindows()) { 
         file = new File (this.install_dir + "\\bin\\db2cmd.exe");
      } // end-if
      else { // unix
         file = new File (this.install_dir + "/db2profile");
      } // end-else

      if (file.exists()) {
         installed = true;
      } // end-if

      return installed;
   }

   /**
    * Attempts to connect to db2 with given username and password.
    *
    * @param serverName the DB server name to use
    * @param dbName the name of the database to connect to
    * @param userName the name of user
    * @param password the password for user
    *
    * @return true - successfully connected to db2 else false
    *
    * @exception IOException if the script cannot be generated
    */
   public boolean runConnect (String serverName, String dbName, String userName, String password, boolean useDbName)
      throws IOException, InterruptedException {
      // An empty instance name is passed on, so the generated shell sets DB2INSTANCE to an empty
      // value.
      return runConnect (serverName, dbName, userName, password, "", useDbName);
   }

   /**
    * Attempts to connect to db2 with given username, password and db2 instance.
    *
    * @param serverName the DB server name to use
    * @param dbName the name of the database to connect to
    * @param userName the name of user
    * @param password the password for user
    * @param instance the name of db2 instance to connect to
    *
    * @return true - successfully connected to db2 else false
    *
    * @exception IOException if the script cannot be generated
    */
   public boolean runConnect (String serverName, String dbName, String userName, String password, String instance, boolean useDbName)
      throws IOException, InterruptedException {

      StringBuffer stdout = new StringBuffer();
      StringBuffer stderr = new StringBuffer();
      StringWriter sw = new StringWriter();
      PrintWriter pw = null;

      // Writing to a StringWriter does not do I/O; the catch mainly turns the
      // IllegalArgumentException from buildConnectString into an IOException.
      try {
         // building script to execute: connection string and quit;
         pw = new PrintWriter (sw);
         pw.println (buildConnectString(dbName, userName, password));
         pw.println ("quit;");
         pw.flush();
      } // end-try
      catch (Exception e) {
         throw new IOException (e.getMessage());
      } // end-catch
      finally {
         if (pw != null) {
            pw.close();
         } // end-if
      } // end-finally

      // returns true if connection was successful
      boolean rc = (run (instance, sw.toString(), stdout, stderr) == 0);
    
      // A disconnect always runs after the attempt, even when the connect failed, and the result
      // of the disconnect is ignored.
      runDisconnect(instance, dbName);
        
      return rc;
   }

   /**
    * Runs the given SQL script on DB2.
    *
    * @param scriptPath full path to the SQL script to execute
    * @param serverName the DB server name to use
    * @param dbName the name of the database to connect to
    * @param userName the name of user
    * @param password the password for user
    * @param checkErrors whether to return output only if errors were detected
    *
    * @return standard output of the SQL script
    *
    * @exception IOException if the script cannot be generated
    */
   public String runScript (String scriptPath, String serverName, String dbName,
                            String userName, String password, boolean checkErrors, boolean useDbName)
      throws IOException, InterruptedException {
      return runScript (scriptPath, serverName, dbName, userName, password, "", checkErrors, useDbName);
   }

   /**
    * Runs the given SQL script on DB2.
    *
    * @param scriptPath full path to the SQL script to execute
    * @param serverName the DB server name to use
    * @param dbName the name of the database to connect to
    * @param userName the name of user
    * @param password the password for user
    * @param instance the name of db2 instance to use
    * @param checkErrors whether to return output only if errors were detected
    *
    * @return standard output of the SQL script
    *
    * @exception IOException if the script cannot be generated
    */
   public String runScript (String scriptPath, String serverName, String dbName,
                            String userName, String password, String instance,
                            boolean checkErrors, boolean useDbName)
      throws IOException, InterruptedException {

      StringBuffer stdout = new StringBuffer();
      StringBuffer stderr = new StringBuffer();

      // building script to execute, script contents will look like this:
      // connect to <dbName> user <userName> using <password>;
      // <script contents>
      // quit;

      String file = augmentScriptFile(
                        scriptPath,
                        buildConnectString(dbName, userName, password),
                        "quit;");

      // The exit code is discarded, so script failures only show up in the returned stdout or
      // through retrieveOut; checkErrors and serverName are not used here.
      run (instance, file, stdout, stderr);     // ignore exit code

    runDisconnect(instance, dbName);

      return stdout.toString();
   }

   /**
    * Gets objects from the database on DB2.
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
   public Set validateObjects (int objectType, Set objects,
                               String serverName, String dbName,
                               String userName, String password, boolean useDbName)
      throws IOException, InterruptedException, SQLScriptException {
      return validateObjects (objectType, objects, serverName, dbName,
                              userName, password, "", useDbName);
   }

   /**
    * Gets objects from the database on DB2.
    *
    * @param objectType one of TABLES, VIEWS or TRIGGERS
    * @param objects collection of object names to look for
    * @param serverName the DB server name to use
    * @param dbName the name of the database to connect to
    * @param userName the name of user
    * @param password the password for user
    * @param instance the name of db2 instance to use
    *
    * @return a collection containing those of <code>objects</code> that
    *         already exist in the database
    *
    * @exception IOException if the script cannot be generated
    * @exception SQLScriptException if the query fails
    */
   public Set validateObjects (int objectType, Set objects,
                               String serverName, String dbName,
                               String userName, String password, String instance, boolean useDbName)
      throws IOException, InterruptedException, SQLScriptException {

      // building script to execute, script contents will look like this:
      // connect to <dbName> user <userName> using <password>;
      // select name from sysibm.systables where type='T';
      // quit;

      // DB2 commands differ depending on what we're looking for
      String select = "";

      // An objectType outside TABLES, VIEWS and TRIGGERS leaves the select empty, so the script
      // only connects and quits.
      switch (objectType) {
         case TABLES:
            select = "select name from sysibm.systables where type='T';";
            break;

         case VIEWS:
            select = "select name from sysibm.systables where type='V';";
            break;

         case TRIGGERS:
            select = "select name from sysibm.systriggers;";
            break;
      } // end-switch

      StringBuffer stdout = new StringBuffer();
      StringBuffer stderr = new StringBuffer();
      StringWriter sw = new StringWriter();
      PrintWriter pw = null;

      try {
         // building script to execute: connection string and quit;
         pw = new PrintWriter (sw);
         pw.println (buildConnectString(dbName, userName, password));
         pw.println (select);
         pw.println ("quit;");
         pw.flush();
      } // end-try
      catch (Exception e) {
         throw new IOException (e.getMessage());
      } // end-catch
      finally {
         if (pw != null) {
            pw.close();
         } // end-if
      } // end-finally

      int exitValue = run (instance, sw.toString(), stdout, stderr);
      String outputStr = stdout.toString();

      // if there was an error, throw the exception
      if (exitValue != 0) {
         throw new SQLScriptException (outputStr);
      } // end-if

      runDisconnect(instance, dbName);

      // The filtering of the query output against the requested names is done by the inherited
      // two-argument overload.
      return validateObjects (outputStr, objects);
   }

   /**
    * Runs the db2 command line processor with the given input.
    *
    * @param instance the name of db2 instance to use
    * @param stdin input passed to the command
    * @param stdout buffer to place stdout outputs in
    * @param stderr buffer to place stderr outputs in
    *
    * @return exit code (0 if command was successful)
    *
    * @exception IOException if the process cannot be started or there is an
    *                        erro reading from it
    */
   private int run (String instance, String stdin, StringBuffer stdout, StringBuffer stderr)
      throws IOException, InterruptedException {
      String[] command;
      int exitValue;
      // Each array entry is a separate line for the CLI runner; the script text from stdin is fed
      // to "db2 -t +p", where -t makes ';' end each statement and +p turns off the prompt.
      if (OSInfo.getInstance().isWindows()) {
         command = new String[] {
            "set DB2INSTANCE=" + instance,
            "db2cmd /w /c /i db2 -t +p"
         };
         logEvent("DB2 CLI to execute: " + Arrays.asList(command));
         // On Windows the commands run from the bin directory so that db2cmd is found there.
         exitValue = getCLI().runCLI (command, new File(this.install_dir + "\\bin"), stdout, stderr, stdin);
      } // end-if
      else { // unix
         // The profile is sourced first so db2 is on the path. The export/setenv pair covers both
         // Bourne-style and C-style shells, since the first form fails under csh.
         command = new String[] {
            ". \"" + this.install_dir + "/db2profile\"",
            "DB2INSTANCE=" + instance, "export DB2INSTANCE || " +
            "setenv DB2INSTANCE " + instance,
            "db2 -t +p"
         };
         logEvent("DB2 CLI to execute: " + Arrays.asList(command));
         exitValue = getCLI().runCLI (command, stdout, stderr, stdin);
      } // end-else

      // These fields are overwritten on every call, so retrieveCmd/Out/Err describe only the
      // latest run.
      cmd = Arrays.asList (command).toString();
      output = stdout.toString();
      error = stderr.toString();
      logEvent("DB2 CLI exit value: " + exitValue);
      logEvent("DB2 CLI stdout: " + stdout.toString());
      logEvent("DB2 CLI install_dir: " + install_dir);
      logEvent("DB2 CLI stderr: " + stderr.toString());
      // The stdin text, which holds the password, is not logged here; the connect line appears
      // only if db2 echoes it to stdout.
      logEvent("DB2 CLI command executed: " + cmd);

      return exitValue;
   }

    /**
     * Disconnects from db2.
     *
     * @param instance the name of db2 instance to use
     * @param dbName the name of the database to disconnect from
     *
     * @exception IOException if the process cannot be started or there is an
     *                        erro reading from it
     */
   private void runDisconnect(String instance, String dbName)
      throws IOException, InterruptedException {
         StringBuffer stdout = new StringBuffer();
         StringBuffer stderr = new StringBuffer();

      StringWriter sw = new StringWriter();
      PrintWriter pw = null;

      try {
         // building script to execute: disconnect dbaname and quit;
         pw = new PrintWriter(sw);
         // The database name is inserted as is, so a name containing ';' would end the statement
         // early.
         pw.println("disconnect " + dbName + ';');
         pw.println("quit;");
         pw.flush();
      } // end-try
      catch (Exception e) {
         throw new IOException (e.getMessage());
        } // end-catch
        finally {
        if (pw != null) {
            pw.close();
           } // end-if
        } // end-finally
         
      String stdin = sw.toString();
        
      // This builds the same command lines as run(), but it leaves cmd, output and error as they
      // were.
      if (OSInfo.getInstance().isWindows()) {
         String [] command = new String[] {
            "set DB2INSTANCE=" + instance,
            "db2cmd /w /c /i db2 -t +p"
         };
         
         logEvent("DB2 CLI to execute: " + Arrays.asList(command));
         getCLI().runCLI (command, new File(this.install_dir + "\\bin"), 
                          stdout, stderr, stdin);
      } // end-if
      else { // unix
         String[] command = new String[] {
            ". \"" + this.install_dir + "/db2profile\"",
                "DB2INSTANCE=" + instance, "export DB2INSTANCE || " +
                "setenv DB2INSTANCE " + instance,
                "db2 -t +p"
         };
         logEvent("DB2 CLI to execute: " + Arrays.asList(command));
         
         getCLI().runCLI (command, stdout, stderr, stdin);
      } // end-else
        
      logEvent("DB2 Disconnect CLI stdout: " + stdout.toString());
      logEvent("DB2 Disconnect CLI stderr: " + stderr.toString());

   }

   /**
    * Returns an empty string until run() has executed at least once.
    */
   public String retrieveCmd () {
      return cmd;
   }

   public String retrieveOut () {
      return output;
   }

   public String retrieveErr () {
      return error;
   }

   /**
    * Builds connection string.
    *
    * @param dbName the name of the database to connect to
    * @param userName the name of user
    * @param password the password for user
    *
    * @return connection string to connect to db2 with given database, user
    *         name and password
    */
   private String buildConnectString (String dbName, String userName,
                                      String password) {
      // failure check
      // DB Name
      if( dbName.length() == 0 ) {
         throw new IllegalArgumentException( "DB Name unspecified" ); //$NON-NLS-1$
      }

      // User name
      if( userName.length() == 0 ) {
         throw new IllegalArgumentException( "User Name unspecified" ); //$NON-NLS-1$
      }

      // For example ("SAMPLE", "db2admin", "pw") gives "connect to SAMPLE user db2admin using
      // pw;". The password is placed as is, so an empty one leaves "using ;".
      StringBuffer buff = new StringBuffer();
      buff.append( "connect to " ); //$NON-NLS-1$
      buff.append( dbName );
      buff.append( " user " ); //$NON-NLS-1$
      buff.append( userName );
      buff.append( " using " ); //$NON-NLS-1$
      buff.append( password );
      buff.append( ";" ); //$NON-NLS-1$

      return buff.toString();
   }
}
