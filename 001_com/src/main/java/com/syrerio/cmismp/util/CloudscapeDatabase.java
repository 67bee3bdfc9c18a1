package com.syrerio.cmismp.util;

import com.installshield.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A cloudscape implementation of the AbstractDatabaseImpl class.
 */
public class CloudscapeDatabase extends AbstractDatabaseImpl
{

    public static final String CR = "Licensed Materials - Property of Example Corp"
                                    + "\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved."
                                    + "\nUS Government Users Restricted Rights - Use, duplication or"
                                    + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
                                    + "\n\n";

    private final static char BLANKCHAR = ' ';

    private String install_dir;
    private String cmd = "";
    private String output = "";
    private String error = "";

    /**
     * Constructor for CloudscapeDatabase objects.
     *
     * @param dir - directory location for the Cloudscape install.
     */
    public CloudscapeDatabase(String dir)
    {
        install_dir = dir;
    }

    /**
     * Validate the install location of Cloudscape.
     *
     * @return - whether or not the install location is correct.
     */
    public boolean validateInstall()
    {
        // Looks for the four jars directly in install_dir first, then in subdirectories up to
        // three levels below it.
        boolean found = false;

        //check for the existence of db2j, db2jtools, db2jcview, jh jars
        String installPrefix = install_dir + File.separator;
        File db2jFile = new File(installPrefix + "db2j.jar");
        File db2jtoolsFile = new File(installPrefix + "db2jtools.jar");
        File db2jcviewFile = new File(installPrefix + "db2jcview.jar");
        File jhFile = new File(installPrefix + "jh.jar");

        if (db2jFile.exists() && db2jtoolsFile.exists() && db2jcviewFile.exists() && jhFile.exists())
        {
            found = true;
        }
        if (!found)
        {
            //do a recursive check on the subdirectories
            found = recursiveCheck(install_dir, 0, 2);
        }
        return found;
    }

    /**
     * Same functionality as the five-argument runConnect; the os argument is ignored.
     *
     * @param host - host to connect to.
     * @param sid - database to connect to.
     * @param user - username.
     * @param Password - password.
     * @param os - operating system of the host (ignored).
     * @param s - flag indicating whether a connect statement is built.
     * @return whether or not connection was successfully made.
     * @throws java.io.IOException - error occured.
     * @throws java.lang.InterruptedException - error occured.
     */
    public boolean runConnect(String host, String sid, String user, String Password, String os, boolean s)
            throws java.io.IOException, InterruptedException
    {
        // The os argument is dropped; only the other values reach the CLI.
        return runConnect(host, sid, user, Password, s);
    }

    /**
     * Connects to the Cloudscape database using the CLI.
     *
     * @param server - server to connect to.
     * @param database - Database to connect to.
     * @param user - username.
     * @param password - password.
     * @param verbose - flag indicating whether a connect statement is built.
     * @return true if the CLI reported no errors.
     * @throws java.io.IOException - error occured.
     * @throws java.lang.InterruptedException - error occured.
     */
    public boolean runConnect(String server, String database, String user, String password, boolean verbose)
            throws java.io.IOException, InterruptedException
    {
        StringBuffer stdout = new StringBuffer();
        StringBuffer stderr = new StringBuffer();

        StringWriter wrt = new StringWriter();
        PrintWriter out = null;

        // A null server becomes empty so that buildConnectString can trim it without failing.
        String dbHost = (server != null ? server : "");

        try
        {
            out = new PrintWriter(wrt);
            // With verbose false the connect string is empty, and only "exit;" is sent.
            out.println(buildConnectString(database, dbHost, user, password, verbose));
            out.println("exit;");
            out.flush();
        }
        catch (Exception e2)
        {
            throw new IOException(e2.getMessage());
        }
        finally
        {
            if (out != null)
            {
                out.close();
            }
        }

        // Success means parseOutput found no ERROR lines; it is not the exit code of the process.
        return (run(wrt.toString(), stdout, stderr) == 0);
    }

    public String runScript(String script, String host, String sid, String user, String Password, String os, boolean s,
                            boolean verbose)
            throws IOException,
                InterruptedException,
                com.syrerio.cmismp.util.SQLScriptException
    {
        return runScript(script, host, sid, user, Password, s, verbose);
    }

    /**
     * Runs a SQL script using the CLI.
     *
     * @param scriptName - name of the script to run.
     * @param server - server to connect to.
     * @param database - database to connect to.
     * @param user - username.
     * @param password - password.
     * @param remote - checkErrors: whether errors found in the output raise SQLScriptException.
     * @param verbose - flag indicating whether a connect statement is built.
     * @return output of the script.
     * @throws java.io.IOException - error occured.
     * @throws java.lang.InterruptedException - error occured.
     * @throws com.syrerio.cmismp.util.SQLScriptException - error occured.
     */
    public String runScript(String scriptName, String server, String database, String user, String password,
                            boolean remote, boolean verbose)
            throws java.io.IOException,
                InterruptedException,
                com.syrerio.cmismp.util.SQLScriptException
    {

        StringBuffer stdout = new StringBuffer();
        StringBuffer stderr = new StringBuffer();

        String dbHost = (server != null ? server : "");

        String connect = buildConnectString(database, dbHost, user, password, verbose);

        // The connect statement is placed at the start of the script file and "exit;" at the end,
        // so the tool quits once the script is finished.
        scriptName = augmentScriptFile(scriptName, connect, "exit;");

        // A non-zero result code means error lines were found in stderr; with checkErrors set
        // they raise SQLScriptException.
        int rc = run(scriptName, stdout, stderr);

        if (remote && rc != 0)
        {
            throw new SQLScriptException(stderr.toString());
        }

        return stdout.toString();
    }

    public Set validateObjects(int type, Set schema, String host, String sid, String user, String Password, String os,
                               boolean s)
            throws IOException,
                InterruptedException,
                com.syrerio.cmismp.util.SQLScriptException
    {
        return validateObjects(type, schema, host, sid, user, Password, s);
    }

    /**
     * Given a set of objects and a type of object, this method will determine
     * which objects exist in the database and return the set of which do.
     *
     * @param type - 1 for tables, 2 for views, 3 for triggers.
     * @param objects - set of objects to validate.
     * @param server - server to connect to.
     * @param database - database to connect to.
     * @param user - username.
     * @param password - password.
     * @param verbose - flag indicating whether a connect statement is built.
     * @return the objects that exist in the database.
     * @throws java.io.IOException If there is an I/O problem.
     * @throws java.lang.InterruptedException If a needed Java thread is interrupted by the OS.
     * @throws com.syrerio.cmismp.util.SQLScriptException
     */
    public Set validateObjects(int type, Set objects, String server, String database, String user, String password,
                               boolean verbose)
            throws IOException,
                InterruptedException,
                SQLScriptException
    {
        String query = "";

        String dbHost = (server != null ? server : "");

        // Any other type leaves the query empty, and only the connect and exit statements are
        // sent.
        switch (type)
        {
            case 1: // tables
                query = "select tablename from sys.systables where tabletype='T';";
                break;
            case 2: // views
                query = "select tablename from sys.systables where tabletype='V';";
                break;
            case 3: // triggers
                query = "select triggername from sys.systriggers;";
                break;
        }

        StringBuffer stdout = new StringBuffer();
        StringBuffer stderr = new StringBuffer();

        StringWriter wrt = new StringWriter();
        PrintWriter out = null;

        try
        {
            out = new PrintWriter(wrt);
            out.println(buildConnectString(database, dbHost, user, password, verbose));
            out.println(query);
            out.println("exit;");
            out.flush();
        }
        catch (Exception e2)
        {
            throw new IOException(e2.getMessage());
        }
        finally
        {
            if (out != null)
            {
                out.close();
            }
        }

        int rc = run(wrt.toString(), stdout, stderr);

        String result = stdout.toString();

        if (rc != 0)
        {
            throw new SQLScriptException(result);
        }

        //strip off the user schema name from the object schema.
        stripSchemaName(objects);

        return validateObjects(result, objects);

    }

    /**
     * @return String containing the command line args used to execute Cloudscape CLI.
     */
    public String retrieveCmd()
    {
        return cmd;
    }

    /**
     * @return String containing any output from Cloudscape CLI.
     */
    public String retrieveOut()
    {
        return output;
    }

    /**
     * @return String containing any error from Cloudscape CLI.
     */
    public String retrieveErr()
    {
        return error;
    }

    /**
     * Runs the ij tool on a separate JVM and feeds input to it on stdin; output and error are
     * rewritten by parseOutput before they are stored.
     */
    private int run(String input, StringBuffer output, StringBuffer error)
            throws java.io.IOException, InterruptedException
    {
        String[] cmdLine = null;
        String java = null;

        OSInfo info = new OSInfo();

        if (info.isWindows())
        {
            java = System.getProperty("java.home") + "\\bin\\java.exe";
        }
        else
        {
            java = System.getProperty("java.home") + "/bin/java";
        }

        String Argument = null;
        if(OSInfo.getInstance().isWindows())
        {
            // The jars are put ahead of the existing class path, so these copies win over any
            // other on the path.
            Argument = '"' + install_dir + "\\db2j.jar\";" + '"' + install_dir + "\\db2jtools.jar\";" + '"' +
            install_dir + "\\db2jcview.jar\";" + '"' + install_dir + "\\jh.jar\";" + "%CLASSPATH%";
            // On Windows the whole command is wrapped in one extra pair of quotes, because it is
            // passed as a single string that the command shell unwraps.
            cmdLine = new String[] { "\"\"" + java + "\" " + "-cp " + Argument + " -Dij.protocol=jdbc:db2j: " + "com.ibm.db2j.tools.ij\"" };
            logEvent("Cloudscape CLI to execute: " + Arrays.asList(cmdLine));
            // On Windows the tool runs in install_dir\bin; on Unix no working directory is given.
            getCLI().runCLI(cmdLine, new File(install_dir + "\\bin"), output, error, input);
        }
        else
        {
           Argument = '"' + install_dir + "/db2j.jar" + "\":" + '"' + install_dir + "/db2jtools.jar\":" + '"' + install_dir
           + "/db2jcview.jar\":" + '"' + install_dir + "/jh.jar\":" + "$CLASSPATH";
           cmdLine = new String[]
              {'"' + java + "\" " + "-cp " + Argument + " -Dij.protocol=jdbc:db2j: " + "com.ibm.db2j.tools.ij"};
              logEvent("Cloudscape CLI to execute: " + Arrays.asList(cmdLine));
              getCLI().runCLI(cmdLine, output, error, input);
        }


        int returnValue = parseOutput(output, error);

        // Saved for the retrieve methods, so they always describe the most recent run.
        cmd = Arrays.asList(cmdLine).toString();
        this.output = output.toString();
        this.error = error.toString();


        logEvent("Cloudscape CLI exit value: " + returnValue);
        //mask the password of the connect statement before logging
        logEvent("Cloudscape CLI input: "
                 + (input != null ? input.replaceAll("password '[^']*'", "password '****'") : null));
        logEvent("Cloudscape CLI stdout: " + output.toString());
        logEvent("Cloudscape CLI install_dir: " + install_dir);
        logEvent("Cloudscape CLI stderr: " + error.toString());
        logEvent("Cloudscape CLI command executed: " + cmd);


        return (returnValue);
    }

    /**
     * The result has the form connect 'host:db' user 'u' password 'p'; and it is empty when
     * verbose is false. With verbose true, database, server and user must not be null.
     */
    private String buildConnectString(String database, String server, String user, String password, boolean verbose)
    {
        String connect = "";

        if (verbose)
        {
            if (database.length() == 0)
            {
                throw new IllegalArgumentException("DB Name unspecified");
            }

            StringBuffer sb = new StringBuffer();
            sb.append("connect '");
            // The host prefix is left out for an empty server, so the connection goes to the local
            // database.
            if (server.trim().length() != 0)
            {
                sb.append(server + ':');
            }
            sb.append(database + '\'');

            if (user.trim().length() != 0)
            {
                sb.append(" user ");
                sb.append('\'' + user + '\'');
                sb.append(" password '");
                // An empty password still produces password '' whenever a user is given.
                if (password.trim().length() != 0)
                {
                    sb.append(password);
                }
                sb.append('\'');
            }
            sb.append(";");
            connect = sb.toString();
        }
        return connect;
    }

    private boolean recursiveCheck(String path, int level, int max)
    {
        boolean found = false;

        // A max of 2 searches children at levels 0 to 2, which reaches directories up to three
        // levels below the start.
        if (level <= max)
        {
            File startDir = new File(path + File.separator);
            if (startDir.isDirectory())
            {
                File[] fileArray = startDir.listFiles();
                for (int i = 0; fileArray != null && i < fileArray.length; i++)
                {
                    if ((!found) && (fileArray[i].isDirectory()))
                    {
                        //determine if this directory has db2j, db2jtools, jh, db2jcview
                        String installPrefix = fileArray[i].getAbsolutePath() + File.separator;
                        File db2jFile = new File(installPrefix + "db2j.jar");
                        File db2jtoolsFile = new File(installPrefix + "db2jtools.jar");
                        File db2jcviewFile = new File(installPrefix + "db2jcview.jar");
                        File jhFile = new File(installPrefix + "jh.jar");

                        if (db2jFile.exists() && db2jtoolsFile.exists() && db2jcviewFile.exists() && jhFile.exists())
                        {
                            install_dir = fileArray[i].getAbsolutePath();
                            // The first match in listing order wins; the order of listFiles is not
                            // defined.
                            return true;
                        }

                        found = recursiveCheck(fileArray[i].getAbsolutePath(), level + 1, max);
                    }
                }
            }
        }
        return found;
    }

    private int parseOutput(StringBuffer stdOut, StringBuffer stdErr)
    {
        int returnValue = 0;

        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new StringReader(stdOut.toString()));
            stdOut.setLength(0);
            String item = null;
            String line;
            while ((line = reader.readLine()) != null)
            {
                item = line.trim();
                //strip the ij prompts from the start of the line
                while (item.startsWith("ij>"))
                {
                    // Removes one "ij>" prompt and the text up to the next space at a time, so
                    // "ij> ij> ERROR x" reduces to "ERROR x".
                    int pos = item.indexOf(BLANKCHAR);
                    if (pos == -1)
                    {
                        item = "";
                        break;
                    }
                    else
                    {
                        item = item.substring(pos).trim();
                    }
                }

                //the real error handling
                if (item.startsWith("ERROR") || item.startsWith("IJ ERROR") || item.startsWith("JAVA ERROR"))
                {
                    //there was an error add it to the error buffer
                    stdErr.append(item + '\n');
                    // Any error line at all fails the whole run, even when the other statements
                    // succeeded.
                    returnValue = 1;
                }
                else if (!StringUtils.isWhitespace(item))
                    stdOut.append(item + '\n');
            }
        }
        catch (IOException ioe)
        {
            logEvent("Exception caught while parsing output: " + ioe.getMessage());
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException ioe)
                {
                    logEvent(ioe.getMessage());
                }
            }
            // A return inside finally hides any exception thrown in the try block.
            return returnValue;
        }
    }

    /**
     * Duplicates are merged: "A.T" and "B.T" both become "T". Only the first dot is used, so
     * "a.b.c" becomes "b.c".
     */
    private void stripSchemaName(Set schema)
    {
        Iterator iter = schema.iterator();
        Set newSet = new HashSet();
        while (iter.hasNext())
        {
            String obName = (String)iter.next();
            int index = obName.indexOf('.');
            if (index != -1)
            {
                newSet.add(obName.substring(index + 1));
            }
            else
            {
                newSet.add(obName);
            }
        }
        // The set is cleared and refilled so that the caller's own set object holds the result.
        schema.clear();
        schema.addAll(newSet);
    }
}
