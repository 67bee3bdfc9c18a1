package com.syrerio.cmismp.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * An Informix implementation of AbstractDatabaseImpl
 */
public class InformixDatabase extends AbstractDatabaseImpl {

    public static final String CR = "Licensed Materials - Property of IBM\n"
            + "5724-C06\n" 
            + "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    
    /** The directory containing the DB environment scripts. */
    private String install_dir;
    
    private String cmd = "";
    
    private String output = "";
    
    private String error = "";
    
    /**
     * Constructs an instance of this class with the specified install
     * directory.
     * 
     * @param instdir
     *            the directory where the scripts are found
     */
    public InformixDatabase(String instdir) {
     
        install_dir = instdir;
    }
 
    /**
     * (non-Javadoc)
     * 
     * @see com.syrerio.cmismp.util.AbstractDatabaseImpl#runConnect(java.lang.String,
     *      java.lang.String, java.lang.String, java.lang.String,
     *      java.lang.String, boolean)
     */
    public boolean runConnect(String serverName, String dbName,
            String userName, String password, String instance, boolean useDbName) 
    	throws IOException, InterruptedException 
    {
    	// The instance argument is ignored for Informix; only the five-argument form does the
    	// work.
    	return runConnect(serverName, dbName, userName, password, useDbName);  
    }

    /**
     * (non-Javadoc)
     * @see com.syrerio.cmismp.util.AbstractDatabaseImpl#runConnect(java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)
     */
    public boolean runConnect(String serverName, String dbName,
            String userName, String password, boolean useDbName) 
        		throws IOException, InterruptedException 
	{
		//run an empty script and check the exit value
		File temp = File.createTempFile("conn", ".sql");
		
		StringBuffer stdout = new StringBuffer();
		StringBuffer stderr = new StringBuffer();

		// The temp file is empty, so a zero exit value only proves that dbaccess could connect and
		// open the database.
		int exitValue = run(stdout, stderr, serverName, dbName, temp.getAbsolutePath(), useDbName);
		
		if (exitValue == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

    /**
     * (non-Javadoc)
     * 
     * @see com.syrerio.cmismp.util.AbstractDatabaseImpl#runScript(java.lang.String,
     *      java.lang.String, java.lang.String, java.lang.String,
     *      java.lang.String, java.lang.String, boolean, boolean)
     */
    public String runScript(String scriptPath, String serverName,
            String dbName, String userName, String password, String instance,
            boolean checkErrors, boolean useDbName) 
    		throws IOException, InterruptedException, SQLScriptException 
    {
     
        return runScript(scriptPath, serverName, dbName, 
        				userName, password, checkErrors, useDbName);
    }

    /**
     * (non-Javadoc)
     * @see com.syrerio.cmismp.util.AbstractDatabaseImpl#runScript(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean, boolean)
     */
    public String runScript(String scriptPath, String serverName,
            String dbName, String userName, String password, 
            boolean checkErrors, boolean useDbName) 
    	throws IOException, InterruptedException, SQLScriptException 
	{
		StringBuffer stdout = new StringBuffer();
		StringBuffer stderr = new StringBuffer();
	
		// With checkErrors set, a nonzero exit value is reported through an exception carrying
		// the script's stdout; the failure details remain available through retrieveErr.
		int exitValue = run(stdout, stderr, serverName, dbName, scriptPath, useDbName);	

		if (checkErrors && exitValue != 0)
		{
			throw new SQLScriptException(stdout.toString());
		}

		return stdout.toString();

    }

    /**
     * (non-Javadoc)
     * 
     * @see com.syrerio.cmismp.util.AbstractDatabaseImpl#validateObjects(int,
     *      java.util.Set, java.lang.String, java.lang.String,
     *      java.lang.String, java.lang.String, java.lang.String, boolean)
     */
    public Set validateObjects(int objectType, Set objects, String serverName,
            String dbName, String userName, String password, String instance, 
            boolean useDbName)
            		throws IOException, InterruptedException, SQLScriptException 
    {
    	return validateObjects(objectType, objects, serverName, dbName, userName, password, useDbName);   
    }

    /**
     * (non-Javadoc)
     * @see com.syrerio.cmismp.util.AbstractDatabaseImpl#validateObjects(int, java.util.Set, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)
     */
    public Set validateObjects(int objectType, Set objects, String serverName,
            String dbName, String userName, String password,
            boolean useDbName)
        throws IOException, InterruptedException, SQLScriptException 
    {
		String select = "";
		// Type 1 selects tables, 2 views, 3 triggers; any other value falls back to tables.
		switch(objectType)
		{
			case 1:        select = "select tabname from systables where tabtype='T';";
														break;
			case 2:        select = "select tabname from systables where tabtype='V';";
														break;
			case 3:        select = "select trigname from systriggers;";
														break;
			default:                                    select = "select tabname from systables where tabtype='T';";
			break; 
		}
		StringBuffer stdout = new StringBuffer();
		StringBuffer stderr = new StringBuffer();
		
		File temp = File.createTempFile("validate", ".sql");
		FileWriter fw = null;
		
		
		try
		{
			fw = new FileWriter(temp);
			fw.write(select);
			fw.flush();
		}
		catch(IOException ioe)
		{
			throw ioe;
		}
		finally
		{
			if (fw != null)
			{
				try
				{
					fw.close();
				}
				catch(IOException e)
				{
					e.getMessage();
				}
			}
		}
	
		int exitValue = run(stdout, stderr, serverName, dbName, temp.getAbsolutePath(), useDbName);
	
		String outputStr = stdout.toString();
		
		// A nonzero exit means the catalog query failed, and its stdout becomes the exception
		// message.
		if (exitValue != 0)
		{
			//there was an exception select statement failed
			throw new SQLScriptException(outputStr);
		}
		
		// Only names also in objects are returned, so objects must hold upper-case names to match.
		return validateObjects(outputStr,objects);
    }

   /**
    * This method compares a set of objects which should be present in the DB
    * with a list of objects which are present in the DB.
    * @param outputStr list of objects present in the DB
    * @param objects list of objects which should be present in the DB
    * @return validated objects present in the DB
    * @throws IOException
    */
   protected Set validateObjects(String outputStr, Set objects) throws IOException
   {
      logEvent("Entering validateObjects");
      Set validatedObjects = new HashSet();
      BufferedReader rd = null;

      try 
      {

         rd = new BufferedReader(new StringReader(outputStr));

         for (;;) 
         {
            String line = rd.readLine();
         
            if (line == null) 
            {
               break;
            }
         
            StringTokenizer token = new StringTokenizer(line);
         
            if (token.hasMoreTokens()) 
            {

               //first column is a counter, other column is table name
               String objectName = token.nextToken();
               // Lines with a single token carry no name column and are skipped.
               if (token.hasMoreTokens())
               {
                  objectName = token.nextToken();

                  // Names are upper-cased before the lookup, e.g. "customer" matches an entry
                  // "CUSTOMER".
                  objectName = objectName.trim().toUpperCase();

                  if (objects.contains(objectName))
                  {
                     validatedObjects.add(objectName);
                  }   
               }
            }      
         }
         return validatedObjects;
      }    
      catch (IOException ioe)
      {
         throw ioe;
      }
      finally
      {
         if (rd != null)
         {
            try
            {
               rd.close();
            }
            catch (IOException e)
            {
               e.getMessage();
            }
         }   
      }
   }

    /**
     * Runs dbaccess with the given script through the platform's DB
     * environment script and records command, stdout and stderr.
     */
    private int run(StringBuffer stdout, StringBuffer stderr, 
            String serverName, String dbName, String scriptPath, boolean useDbName) 
      throws IOException, InterruptedException 
    {

        int exitValue = 0;
        String[] command;

        // Both branches run the DB environment script first in install_dir so dbaccess runs with
        // the Informix environment it sets up.
        if (OSInfo.getInstance().isWindows())
        {
            command = new String[] {"call cm42db.cmd",
                    buildExecString(serverName, dbName, scriptPath, useDbName), };

            logEvent(new StringBuffer("DB CLI to execute: ").append(
                    Arrays.asList(command)).toString());
            
            exitValue = getCLI().runCLI(command, new File(install_dir), stdout,
                    stderr);

        }
        else
        {
            command = new String[] {". ./cm42db.sh",
                    buildExecString(serverName, dbName, scriptPath, useDbName), };

            logEvent(new StringBuffer("DB CLI to execute: ").append(
                    Arrays.asList(command)).toString());
            
            exitValue = getCLI().runCLI(command, new File(install_dir), stdout,
                    stderr);
        }

        logEvent(new StringBuffer("INFORMIX exit value: ")
                .append(exitValue).toString());

        logEvent(new StringBuffer("INFORMIX stdout: ")
                .append(stdout.toString()).toString());

        logEvent(new StringBuffer("INFORMIX stderr: ")
                .append(stderr.toString()).toString());

        // Remembers the last command and its output so retrieveCmd, retrieveOut and retrieveErr
        // report the most recent run.
        cmd= Arrays.asList(command).toString();
        output = stdout.toString();
        error = stderr.toString();
        
        return exitValue;
    }

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.syrerio.cmismp.util.AbstractDatabaseImpl#retrieveCmd()
	 */
	public String retrieveCmd() {

		return cmd;
	}
	
	/**
	 * (non-Javadoc)
	 * 
	 * @see com.syrerio.cmismp.util.AbstractDatabaseImpl#retrieveOut()
	 */
	public String retrieveOut() {

		return output;
	}
	
	/**
	 * (non-Javadoc)
	 * 
	 * @see com.syrerio.cmismp.util.AbstractDatabaseImpl#retrieveErr()
	 */
	public String retrieveErr() {

		return error;
	}
	
	/**
	 * Builds the exec string representing the command to execute.
	 * 
	 * @return an exec string representing the command to execute
	 */
	private String buildExecString(String serverName, String dbName, 
			String scriptPath, boolean useDbName) {

		// A null dbName throws NullPointerException here, and an empty one is rejected even when
		// useDbName is false.
		if (dbName.length() == 0) {
			throw new IllegalArgumentException("DB Name unspecified");
		}

		StringBuffer buff = new StringBuffer();

		buff.append("dbaccess ");

		if(useDbName)
      {
		   // With useDbName the target becomes "db"@"server", for example "stores"@"ol_srv"
		   // followed by the quoted script path.
		   buff.append(new StringBuffer(String.valueOf('"')).append(dbName).append("\"@").toString());
      }
      	
      buff.append(new StringBuffer(String.valueOf('"')).append(serverName).append('"').toString());	
		buff.append(new StringBuffer(" \"").append(scriptPath).append('"').toString());
      
		return buff.toString();
	}
	
	/** 
	 * Determines if Informix is installed.
	 * This implementation simply checks for the DB environment script. 
	 * 
	 * @return returns true if the file exists 
	 */
	public boolean validateInstall() {
		boolean installed = false;
		
		File file;
		if (OSInfo.getInstance().isWindows())
		{
			// Only the presence of the environment script is checked, not whether Informix itself
			// responds.
			file = new File(new StringBuffer(String.valueOf(install_dir)).append("\\cm42db.cmd").toString());
		}
		else
		{
			file = new File(new StringBuffer(String.valueOf(install_dir)).append("/cm42db.sh").toString());
		}
				
		if (file.exists()) {
			installed = true;
		}
		
		
		return installed;
	}				
	
}
