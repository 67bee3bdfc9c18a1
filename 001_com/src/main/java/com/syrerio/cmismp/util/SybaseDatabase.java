package com.syrerio.cmismp.util;

import com.installshield.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Set;

/**
 * This class is a micro-adapter for the Sybase Database CLI (isql), so that it's 
 * easy to retrofit differences in an enhanced CLI such as newer Sybase versions.
 */
public class SybaseDatabase extends AbstractDatabaseImpl
{
  // Constants
  public static final String CR =
    "Licensed Materials - Property of Example Software\n5724-C06\n(C)Copyright Example Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Software.\n\n";

  // Members
  private String install_dir;
  private String cmd;
  private String output;
  private String error;

  /**
   * Constructor
   * @param String  Sybase installation directory.
   */
  public SybaseDatabase(String instdir)
  {
    this.cmd = "";
    this.output = "";
    this.error = "";

    this.install_dir = instdir;
  } // SybaseDatabase


  /**
   * Ignores the instance and delegates to runConnect(String, String, String, String, boolean).
   */
  public boolean runConnect(String servername, String dbname, String username,
    String password, String instance, boolean sybase_local_db)
    throws IOException, InterruptedException
  {
    return runConnect(servername, dbname, username, password, sybase_local_db);
  } // runConnect
  
  /**
   * Tests the Sybase connect string on a Microsoft Windows
   * or Unix system.
   * @param servername  String containing the name of the server.
   * @param dbname      String containing the name of the database.
   * @param username    String containing the name of the user.
   * @param password    String containing the password.
   * @param sybase_local_db boolean flag to indicate whether the database name is passed.
   * @return A boolean indicating success (true) or failure (false).
   * @throws IOException           Thrown if there is a file io error.
   * @throws InterruptedException  Thrown if another thread interrupts.
   */
  public boolean runConnect(String servername, String dbname, String username,
    String password, boolean sybase_local_db)
    throws IOException, InterruptedException
  {
    boolean rc = true;
    int exitval;
    StringBuffer sbfout;
    StringBuffer sbferr;
    StringWriter sout;
    PrintWriter pw;

    sbfout = new StringBuffer();
    sbferr = new StringBuffer();
    sout = new StringWriter();
    pw = null;

    try
    {
      pw = new PrintWriter(sout);

      // Every run feeds isql an "exit" on stdin so the process ends rather than waiting for input.
      pw.println("exit");
      pw.flush();
    }
    catch (Exception e1)
    {
      throw new IOException(e1.getMessage());
    }
    finally
    {
      if (pw != null)
      {
        pw.close();
      }
    }

    // Any nonzero exit value of the client counts as a failed connection.
    exitval = run(sout.toString(), sbfout, sbferr, servername, dbname, 
      username, password, "", sybase_local_db);
    if (exitval != 0)
    {
      rc = false;
    }
  
    return rc;
  } // runConnect

  
  /**
   * Ignores the instance and delegates to runScript(String, String, String, String, String, boolean, boolean).
   */
  public String runScript(String script, String servername, String dbname, 
    String username, String password, String instance, boolean iserror, 
    boolean sybase_local_db)
    throws IOException, InterruptedException
  {
    return runScript(script, servername, dbname, username, password, iserror, 
      sybase_local_db);
  } // runScript
  
  /**
   * Runs the Sybase connect script containg the database objects to create or drop them.
   * @param   script          String.  The full path to the file containing the sybase connect script.
   * @param   servername      String.  The name of the sybase server.
   * @param   dbname          String.  The name of the database.
   * @param   username        String.  The database user name.
   * @param   password        String.  The database password.
   * @param   iserror         boolean.
   * @param   sybase_local_db boolean.  Whether the database name is passed.
   * @return  A String containing the standard output of the script run.
   * @throws  IOException             Thrown if there is a file io error.
   * @throws  InterruptedException    Thrown if another thread interrupts.
   */
  public String runScript(String script, String servername, String dbname, 
    String username, String password, boolean iserror, boolean sybase_local_db)
    throws IOException, InterruptedException
  {
    StringBuffer sbfout;
    StringBuffer sbferr;
    StringWriter sout;
    PrintWriter pw;
    sbfout = new StringBuffer();
    sbferr = new StringBuffer();
    sout = new StringWriter();
    pw = null;

    try
    {
      pw = new PrintWriter(sout);
      pw.println("exit");
      pw.flush();
    }
    catch (Exception e1)
    {
      throw new IOException(e1.getMessage());
    }
    finally
    {
      if (pw != null)
      {
        pw.close();
      }
    }

    // The script file is passed with -i and quoted so paths with spaces stay one argument; stdin
    // still ends with "exit".
    run(sout.toString(), sbfout, sbferr, servername, dbname,
       username, password, "-i \"" + script + '\"', sybase_local_db);
       
    // The exit value is ignored; the caller looks at stdout
    
    return sbfout.toString();
  } // runScript

  
  /**
   * Ignores the instance and delegates to validateObjects(int, Set, String, String, String, String, boolean).
   */
  public Set validateObjects(int objectType, Set objects, String servername, 
    String dbname, String username, String password, String instance, 
    boolean sybase_local_db)
    throws IOException, InterruptedException, SQLScriptException
  {
    return validateObjects(objectType, objects, servername, dbname, username, password, 
      sybase_local_db);
  } // validateObjects

  /**
   * Validates objects listed in the given <code>Set</code>.
   * Validation varies by application and point in the application.
   *
   * @param int Type of validate database request.
   * @param Set   Set of objects to validate.
   * @param servername String.  The name of the sybase server.
   * @param dbname     String.  The name of the database.
   * @param username   String.  The database user name.
   * @param password   String.  The database password.
   * @param sybase_local_db A flag to indicate whether the database name is passed. 
   * 
   * @return Returns a new <code>Set</code> containing objects that were successfully validated.
   * 
   * @exception IOException
   * @exception InterruptedException
   * @exception SQLScriptException
   */
  public Set validateObjects(int objectType, Set objects, String servername, 
    String dbname, String username, String password, boolean sybase_local_db)
    throws IOException, InterruptedException, SQLScriptException
  {
    int exitval;
    String select;
    select = "";
    // Types 1, 2 and 3 select tables, views and triggers; any other value falls back to tables.
    switch (objectType)
    {
      case 1:
        select = "select name from sysobjects where type='U'";
        break;
      case 2:
        select = "select name from sysobjects where type='V'";
        break;
      case 3:
        select = "select name from sysobjects where type='TR'";
        break;
      default:
        select = "select name from sysobjects where type='U'";
    }
    StringBuffer sbfout = new StringBuffer();
    StringBuffer sbferr = new StringBuffer();
    StringWriter sout = new StringWriter();
    PrintWriter pw = null;

    try
    {
      pw = new PrintWriter(sout);
      pw.println(select);
      // "go" makes isql execute the batch before "exit" ends the session.
      pw.println("go");
      pw.println("exit");
      pw.flush();
    }
    catch (Exception e1)
    {
      throw new IOException(e1.getMessage());
    }
    finally
    {
      if (pw != null)
      {
        pw.close();
      }
    }

    exitval = run(sout.toString(), sbfout, sbferr, servername, dbname,
      username, password, "", sybase_local_db);
    String outs = sbfout.toString();
    // On failure the client output, not stderr, is carried in the exception.
    if (exitval != 0)
    {
      throw new SQLScriptException(outs);
    }
  
    return validateObjects(outs, objects);
  } // validateObjects


  /**
   * Runs the sybase command line client.
   * @param stdin   A String containing standard input to be passed to the process.
   * @param stdout  StringBuffer.
   * @param stderr  StringBuffer.
   * @return An int representing the exit value of the process.
   */
  private int run(String stdin, StringBuffer stdout, StringBuffer stderr, 
    String servername, String dbname, String username, String password, 
    String script, boolean sybase_local_db)
    throws IOException, InterruptedException
  {
    int exitval;
    String[] command;
    
    // Both branches build the same isql line; only the environment setup command differs per
    // platform.
    if (OSInfo.getInstance().isWindows() == true)
    {
      command = new String[2];
      command[0] = "call sybase.bat";
      // buildConnectString ends with a space, so appending the script option yields a separate
      // argument.
      command[1] = buildConnectString(servername, dbname, username, password, sybase_local_db) + script;

      LogUtils.getLog().logEvent(this, "dbg",
        "DB CLI to execute: " + maskPassword(Arrays.asList(command).toString(), password));

      exitval = getCLI().runCLI(command, new File(install_dir), stdout, stderr, stdin);
    }
    else
    {
      command = new String[2];
      command[0] = ". ./SYBASE.sh";
      command[1] = buildConnectString(servername, dbname, username, password, sybase_local_db) + script;

      LogUtils.getLog().logEvent(this, "dbg",
        "DB CLI to execute: " + maskPassword(Arrays.asList(command).toString(), password));

      exitval = getCLI().runCLI(command, new File(install_dir), stdout, stderr, stdin);
    }
    
    // Kept so retrieveCmd, retrieveOut and retrieveErr report the most recent run; the stored
    // command still contains the password.
    cmd = Arrays.asList(command).toString();
    output = stdout.toString();
    error = stderr.toString();
    
    logEvent("SYBASE exit value: " + exitval);
    logEvent("SYBASE stdout: " + stdout.toString());
    logEvent("SYBASE stderr: " + stderr.toString());
    logEvent("SYBASE command executed: " + maskPassword(cmd, password));
    
    return exitval;
  } // run


  /**
   * Hides the password in text that is written to the log.
   */
  private String maskPassword(String text, String password)
  {
    if (password == null || password.length() == 0)
    {
      return text;
    }
    // Only the exact quoted form written by buildConnectString is masked, e.g. -P "pw" becomes -P
    // "****".
    return text.replace("-P \"" + password + "\"", "-P \"****\"");
  } // maskPassword
  

  /**
   * Gets the last DB command that was executed.
   * @return A String containing the last DB command executed.
   */
  public String retrieveCmd()
  {
    return cmd;
  } // retrieveCmd


  /**
   * Gets the last DB stdout that was generated.
   * @return A String containing the last DB stdout.
   */
  public String retrieveOut()
  {
    return output;
  } // retrieveOut


  /**
   * Gets the last DB stderr that was generated.
   * @return A String containing the last DB stderr.
   */
  public String retrieveErr()
  {
    return error;
  } // retrieveErr
  

  /**
   * Build connect string for RDBMS CLI.
   * @param token is string containing the name of the db server.
   * @param alias is string containing the name of the db database.
   * @param username is string containing the db user name.
   * @param password is string containing the db password.
   * @param useAlias is boolean flag signifying whether the database name is passed.
   * @return  String.
   */
  private String buildConnectString(String token, String alias, String username, String password, boolean useAlias)
  {
    StringBuffer buff;
    // A user name is required; an empty server name just omits -S, and a null argument throws.
    if (username.length() == 0)
    {
      throw new IllegalArgumentException("User Name unspecified");
    }
  
    buff = new StringBuffer();
  
    buff.append("isql");
    if (token.length() > 0)
    {
      buff.append(" -S \"" + token + '\"');
    }
  
    // The database name is added only when useAlias is set, and then even if it is empty.
    if (useAlias)
    {
      buff.append(" -D \"" + alias + '\"');
    }
  
    buff.append(" -U \"");
    buff.append(username);
    buff.append("\" -P \"");
    buff.append(password + "\" ");
  
    return buff.toString();
  } // buildConnectString
  

  /**
   * Determines if Sybase is installed.
   */
  public boolean validateInstall()
  {
    boolean installed;
    File file;
    installed = false;
    if (OSInfo.getInstance().isWindows() == true)
    {
      // The install check looks for SYBASE.bat, while run calls sybase.bat.
      file = new File(install_dir + "\\SYBASE.bat");
    } 
    else
    {
      file = new File(install_dir + "/SYBASE.sh");
    }

    if (file.exists())
    {
      installed = true;
    }

    return installed;
  } // validateInstall

} // class SybaseDatabase
