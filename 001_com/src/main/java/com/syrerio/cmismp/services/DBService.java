package com.syrerio.cmismp.services;

import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.custom.AbstractCustomService;
import com.syrerio.cmismp.util.AbstractDatabaseImpl;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.DB2Database;
import com.syrerio.cmismp.util.DBFactory;
import com.syrerio.cmismp.util.DBInterface;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.InformixDatabase;
import com.syrerio.cmismp.util.MSSQLDatabase;
import com.syrerio.cmismp.util.OSInfo;
import com.syrerio.cmismp.util.OracleDatabase;
import com.syrerio.cmismp.util.ProcessOutputReader;
import com.syrerio.cmismp.util.SQLScriptConnectionException;
import com.syrerio.cmismp.util.SQLScriptException;
import com.syrerio.cmismp.util.SybaseDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Custom installer service that runs SQL scripts and connection or object checks through a
 * DBInterface picked by database type. registerDB must run first; until it succeeds, the other
 * calls either skip work or fail.
 */
public class DBService extends AbstractCustomService
{
    public static final String NAME = "DBService";
    
    public String getName()
    {
    	return NAME;
    }
    
    /**
     * Registers the database access software of the given type
     * @param db_type is the database that was selected for the SQL script being executed
     * @param install_dir is the install directory of the database access software
     */
    public void registerDB(String db_type, String install_dir)
        throws IllegalArgumentException
    {
        // The flag is cleared before the factory call, so if DBFactory or setLogger throws, the
        // service stays marked as not installed instead of keeping the state of an earlier
        // registration.
        is_installed = false;
        
        logEvent(this, "dbg", "Register DB type: " + db_type);
        // Separators are normalised and one trailing separator is removed before the path is
        // passed to the factory.
        String dirStr = fixDatabasePath(install_dir);
        logEvent(this, "dbg", "Register DB install directory: " + dirStr);
        
        database = DBFactory.getDB(db_type, dirStr);
        database.setLogger(getServices());
        
        is_installed = true;
    }
    
    /**
     * Checks is the database access libraries are installed
     * @return true if they are installed, false otherwise
     */
    public Boolean isDBInstalled()
    {
        // Returns a Boolean object rather than a primitive, as the other service methods do.
        return new Boolean(is_installed);
    }
    
    /**
     * Does a test connection to a database
     * @param server is the database server
     * @param db is the initial database to connect to
     * @param user is the user id
     * @param password is the user password
     * @param instance is the db command server instance name
     * @param useAutoDbService a value indicating whether the value of db should be used
     * @return true if the connection succeeded, false otherwise
     */
    public Boolean isConnect(String server, String db, String user, String password, String instance, Boolean useAutoDbService)
        throws IOException, InterruptedException
    {
        logEvent(this, "dbg", "Entering isConnect method");
        
        boolean connected = false;
        // If nothing is registered, no connection is attempted and the result is false. A null
        // useAutoDbService causes a NullPointerException only when a database is registered.
        if (is_installed)
            connected = database.runConnect(server, db, user, password, instance, useAutoDbService.booleanValue());
            
        logEvent(this, "dbg", "Leaving isConnect method");
        return new Boolean(connected);
    }
    
    /**
     * Get results from last executed command
     * @param cmd is the string buffer to be filled in with the last executed command
     * @param out is the string buffer to be filled in with the last executed command's stdout
     * @param err is the string buffer to be filled in with the last executed command's stderr
     * @return an empty string
     */
    public String retrieveResults(StringBuffer cmd, StringBuffer out, StringBuffer err)
    {
        // Needs registerDB to have run: database is null before then, so this call throws a
        // NullPointerException.
        cmd.append(database.retrieveCmd());
        out.append(database.retrieveOut());
        err.append(database.retrieveErr());
        
        // The results are returned through the buffers; the return value is always an empty
        // string.
        return "";
    }
    
    /**
     * Executes a SQL script
     * @param script_path is the full path to the SQL script file
     * @param server is the database server
     * @param db is the initial database to connect to
     * @param user is the user id
     * @param password is the user password
     * @param instance is the db command server instance name
     * @param checkErrors specifies whether or not to check for error conditions
     * @param useAutoDbService a value indicating whether the value of db should be used
     * @return the result of running the script
     */
    public String executeScript(String script_path, String server, String db, String user, String password, String instance, Boolean checkErrors, Boolean useAutoDbService)
        throws IOException, InterruptedException, SQLScriptException
    {
        // Not registered gives a SQLScriptException. A missing or unreadable file gives a
        // FileNotFoundException.
        if (is_installed)
        {
            String dbPath = FileHelper.fixFileSeparators(script_path);
            File dbfile = new File(dbPath);
            
            // The check uses the normalised path, but runScript receives the original script_path
            // as given.
            if (dbfile.isFile() && dbfile.canRead())
                return database.runScript(script_path, server, db, user, password, instance, checkErrors.booleanValue(), useAutoDbService.booleanValue());
            else
                throw new FileNotFoundException("SQL Script File Not Found");
        }
        else
            throw new SQLScriptException("Database access software not installed");
    }
    
    /**
     * Validates tables in the database
     * @param tableNames is a Set containing a list of tables to be validated
     * @param server is the database server
     * @param db is the initial database to connect to
     * @param user is the user id
     * @param password is the user password
     * @param instance is the db command server instance name
     * @param useAutoDbService a value indicating whether the value of db should be used
     * @return a Set containing a list of invalid table names
     */
    public Set validateTables(Set tableNames, String server, String db, String user, String password, String instance, Boolean useAutoDbService)
        throws IOException, InterruptedException, SQLScriptException
    {
        // Object kind 1 means tables for validateObjects. If nothing is registered, an empty set
        // is returned, so no table is reported as invalid.
        if (is_installed)
            return database.validateObjects(1, tableNames, server, db, user, password, instance, useAutoDbService.booleanValue());
        else
            return new HashSet();
    }
    
    /**
     * Validates views in the database
     * @param viewNames is the list of view names to be validated
     * @param user is the user id
     * @param password is the user password
     * @return a Set containing a list of invalid view names
     */
    public Set validateViews(Set viewNames, String server, String db, String user, String password, String instance, Boolean useAutoDbService)
        throws IOException, InterruptedException, SQLScriptException
    {
        // Object kind 2 is used for views. As with tables, an empty set is returned when nothing
        // is registered.
        if (is_installed)
            return database.validateObjects(2, viewNames, server, db, user, password, instance, useAutoDbService.booleanValue());
        else
            return new HashSet();
    }
    
    /**
     * Validates triggers in the database
     * @param triggerNames is a Set containing a list of triggers to be validated
     * @param server is the database server
     * @param db is the initial database to connect to
     * @param user is the user id
     * @param password is the user password
     * @param instance is the db command server instance name
     * @param useAutoDbService a value indicating whether the value of db should be used
     * @return a Set containing a list of invalid trigger names
     */
    public Set validateTriggers(Set triggerNames, String server, String db, String user, String password, String instance, Boolean useAutoDbService)
        throws IOException, InterruptedException, SQLScriptException
    {
        // Object kind 3 is used for triggers, with an empty result when nothing is registered.
        if (is_installed)
            return database.validateObjects(3, triggerNames, server, db, user, password, instance, useAutoDbService.booleanValue());
        else
            return new HashSet();
    }

    private String fixDatabasePath(String db_dir)
    {
        String dir;
        
        dir = FileHelper.fixFileSeparators(db_dir);
        // Only one trailing separator is removed; for example, "C:\db2\" becomes "C:\db2". A null
        // db_dir fails inside fixFileSeparators or at this call.
        if (dir.endsWith(File.separator))
            dir = dir.substring(0, dir.length() - 1);
        
        return dir;
    }
    
    /**
     * Build method---when the service is being built this method will make
     * sure that all of its dependent resources are added to the zip for the installation
     * program
     * @param sid is service info about the service to build
     * @param serviceBuilder is the tool used to alter the zip at build time
     */
    public void build(ServiceImplementorDef sid, ServiceBuilderSupport serviceBuilder, WizardServices services)
    {
        // call the super class build method to let it do stuff
        super.build(sid, serviceBuilder, services);
        
        // Each class loaded at install time must be added to the installer archive here. A new
        // database implementation must be added to this list, or it will be missing from the
        // installer.
        try
        {
            // make sure we have our all required classes
            serviceBuilder.putClass(AbstractDatabaseImpl.class.getName());
            serviceBuilder.putClass(CLIExecutor.class.getName());
            serviceBuilder.putClass(ProcessOutputReader.class.getName());
            serviceBuilder.putClass(OSInfo.class.getName());
            serviceBuilder.putClass(DBFactory.class.getName());
            serviceBuilder.putClass(DBInterface.class.getName());
            serviceBuilder.putClass(DB2Database.class.getName());
            serviceBuilder.putClass(InformixDatabase.class.getName());
            serviceBuilder.putClass(MSSQLDatabase.class.getName());
            serviceBuilder.putClass(SybaseDatabase.class.getName());
            serviceBuilder.putClass(OracleDatabase.class.getName());
            serviceBuilder.putClass(SQLScriptException.class.getName());
            serviceBuilder.putClass(SQLScriptConnectionException.class.getName());
            serviceBuilder.putClass(FileHelper.class.getName());
        }
        catch(IOException e)
        {
            // A failure is logged and printed but not rethrown, so the build carries on without
            // the service's classes.
            serviceBuilder.logEvent(this, "err", "Unable to build " + getClass().getName());
            e.printStackTrace();
        }
    }
    
    
    
    private DBInterface database;
    /**
     * This flag is true only after the most recent registerDB call has finished, and every guarded
     * method depends on it.
     */
    private boolean is_installed = false;
    
    /** the copyright for the class */
    public static final String COPYRIGHT = 
      "Licensed Materials - Property of Northwind Software\n"
      + "5724-C06\n"
      + "(C)Copyright Northwind Software 2001, 2002. All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";
}
