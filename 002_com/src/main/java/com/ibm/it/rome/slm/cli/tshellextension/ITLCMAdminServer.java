package com.ibm.it.rome.slm.cli.tshellextension;

import com.ibm.it.rome.common.util.CliLogger;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.common.util.LogConfig;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2ResourceManager;
import com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler;
import com.ibm.it.rome.slm.access.InitializationException;
import com.ibm.it.rome.slm.access.ItlmLogManager;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.cli.tshell.TShellExtension;
import com.ibm.it.rome.slm.cli.tshellextension.commands.AgentDel;
import com.ibm.it.rome.slm.cli.tshellextension.commands.AgtRemap;
import com.ibm.it.rome.slm.cli.tshellextension.commands.BackupConf;
import com.ibm.it.rome.slm.cli.tshellextension.commands.ConvertCertificate;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Csv2xml;
import com.ibm.it.rome.slm.cli.tshellextension.commands.DBPasswd;
import com.ibm.it.rome.slm.admin.edi.Edi;
import com.ibm.it.rome.slm.admin.edi.commands.EeImportCommand;
import com.ibm.it.rome.slm.admin.edi.commands.ExportCommand;
import com.ibm.it.rome.slm.admin.edi.commands.ImportCommand;
import com.ibm.it.rome.slm.cli.tshellextension.commands.DelConfKeyValue;
import com.ibm.it.rome.slm.cli.tshellextension.commands.ExpMap;
import com.ibm.it.rome.slm.cli.tshellextension.commands.ExportAgentId;
import com.ibm.it.rome.slm.cli.tshellextension.commands.GenerateAgentId;
import com.ibm.it.rome.slm.cli.tshellextension.commands.GetConf;
import com.ibm.it.rome.slm.cli.tshellextension.commands.GetConfKeyMetaInfo;
import com.ibm.it.rome.slm.cli.tshellextension.commands.HwScanConf;
import com.ibm.it.rome.slm.cli.tshellextension.commands.HwScanEnable;
import com.ibm.it.rome.slm.cli.tshellextension.commands.HwScanGuidRule;
import com.ibm.it.rome.slm.cli.tshellextension.commands.HwScanShow;
import com.ibm.it.rome.slm.cli.tshellextension.commands.HwScanStatus;
import com.ibm.it.rome.slm.cli.tshellextension.commands.IBMReport;
import com.ibm.it.rome.slm.cli.tshellextension.commands.ImpCat;
import com.ibm.it.rome.slm.cli.tshellextension.commands.ImpMap;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Info;
import com.ibm.it.rome.slm.cli.tshellextension.commands.KeyStoreUpdate;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Logreload;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Mapcomps;
import com.ibm.it.rome.slm.cli.tshellextension.commands.MigrLic;
import com.ibm.it.rome.slm.cli.tshellextension.commands.MigrateCat;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Pdtool;
import com.ibm.it.rome.slm.cli.tshellextension.commands.PurgeDatabase;
import com.ibm.it.rome.slm.cli.tshellextension.commands.RestoreConf;
import com.ibm.it.rome.slm.cli.tshellextension.commands.SetConfKeyValue;
import com.ibm.it.rome.slm.cli.tshellextension.commands.SetConfkeyValueState;
import com.ibm.it.rome.slm.cli.tshellextension.commands.SrvStart;
import com.ibm.it.rome.slm.cli.tshellextension.commands.SrvStop;
import com.ibm.it.rome.slm.cli.tshellextension.commands.StatusInfo;
import com.ibm.it.rome.slm.cli.tshellextension.commands.UnlicEvent;
import com.ibm.it.rome.slm.cli.tshellextension.commands.VUTImp;
import com.ibm.it.rome.slm.cli.tshellextension.commands.VUTVersion;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Viewer;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Xml2csv;
import com.ibm.it.rome.slm.cli.tshellextension.util.DB2CliPoolerManager;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.trace.SlmTraceHandler;
import com.ibm.log.Level;
import com.ibm.log.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Bundles the ITLCM Admin Server commands as a TShell CLI extension.
 *
 */
public class ITLCMAdminServer extends TShellExtension implements ITLMServerCLIDefs
{
    static final String COPYRIGHT = "(C) Copyright Example Corporation 2005. All rights reserved.";

    public static String EXTENSION_NAME = "ITLCMAdminServer";//$NON-NLS-1$

    public static String EXTENSION_PROMPT = "ITLCM Admin Server";//$NON-NLS-1$

    private String userName = null;

    private String userPassword = null;

    /**
    * The build date token.
    */
    private final String BUILD_DATE = "%D%";//$NON-NLS-1$

    /**
     * This will hold the list of available commands for the ITLCM Admin Server CLI Extension
     */
    private static final Set availableCommands = new HashSet();

    // Fill up the available commands so the help command can be implemented
    static
    {
        availableCommands.add("agtdel");
        availableCommands.add("agtremap");
        availableCommands.add("backupconf");
        availableCommands.add("csv2xml");
        availableCommands.add("dataexp");
        availableCommands.add("dataimp");
        availableCommands.add("dbpasswd");
        availableCommands.add("eeimport");
        availableCommands.add("expmap");
        availableCommands.add("generateagentid");
        availableCommands.add("exportagentid");
        availableCommands.add("convertcertificate");
        availableCommands.add("impmap");
        availableCommands.add("impcat");
        availableCommands.add("mapcomps");
        availableCommands.add("migcat");
        availableCommands.add("info");
        availableCommands.add("kstoreupdate");
        availableCommands.add("logreload");
        availableCommands.add("pdtool");
        availableCommands.add("purgedatabase");
        availableCommands.add("restoreconf");
        availableCommands.add("srvstart");
        availableCommands.add("srvstop");
        availableCommands.add("statusinfo");
        availableCommands.add("viewer");
        availableCommands.add("vutableimp");
        availableCommands.add("vutablever");
        availableCommands.add("xml2csv");
        availableCommands.add("ibmreport");
        // The help name is "convertlic", which is handled by the MigrLic class.
        availableCommands.add("convertlic");
        
        availableCommands.add("hwscanstatus");
        availableCommands.add("hwscanconf");
        availableCommands.add("hwscanshow");
        availableCommands.add("hwscanenable");
        availableCommands.add("hwscanguidrule");
        // Configuration key commands. They must stay in step with the public methods of the same
        // names below.
        availableCommands.add("setconfkeyvalue");
        availableCommands.add("getconf");
        availableCommands.add("setconfkeyvaluestate");
        availableCommands.add("delconfkeyvalue");
        availableCommands.add("getconfkeymetainfo");
        
        availableCommands.add("unlicevent");
    }

    /**
     * Constructor: This will be used when called from TShell -- no need to 
     * pass in a string array for user data, no authentication should happen here.
     */
    public ITLCMAdminServer() throws InitializationException
    {
        super();

        // Runs before the properties load and pooler registration, so trace and message loggers
        // exist before anything else can log. It reads resourceBundleName, logFileDirPath,
        // msgFileDirPath and logConfFilePath as already set when the superclass constructor
        // returns.
        loggingInitialization();
        SlmSystem.getInstance().loadProperties();

        // Register the DB2CliPoolerManager with the DB2ResourceManager
        DB2CliPoolerManager db2PoolyManager = new DB2CliPoolerManager();
        // Both prefixes share one DB2CliPoolerManager instance, so admin and itam resources draw
        // from the same pooler.
        DB2ResourceManager.getInstance().registerPooler(
            "com.ibm.it.rome.slm.admin",
            db2PoolyManager);
        // This prefix ends with a dot, unlike the "com.ibm.it.rome.itam" registered by the
        // two-argument constructor. Which packages each one matches depends on how
        // DB2ResourceManager compares prefixes.
        DB2ResourceManager.getInstance().registerPooler(
            "com.ibm.it.rome.itam.",
            db2PoolyManager);

        CmdMessagePrinter.printMessage("copyright", new Object[] { System.getProperty("os.name")}, this, "ITLCMAdminServer");//$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Constructor: This will be used when called from either the menu driver
     * or the automated driver -- the user's credentials are passed in
     * and stored.
     *
     * @param userName     The login name.
     * @param userPassword The login password.
     */
    public ITLCMAdminServer(String userName, String userPassword) throws InitializationException
    {
        super();

        loggingInitialization();
        SlmSystem.getInstance().loadProperties();

        // SET DB2 Pooler Manager
        DB2CliPoolerManager db2PoolyManager = new DB2CliPoolerManager();
        // The same registration as the no-argument constructor, except that the second prefix has
        // no trailing dot.
        DB2ResourceManager.getInstance().registerPooler(
            "com.ibm.it.rome.slm.admin",
            db2PoolyManager);
        DB2ResourceManager.getInstance().registerPooler(
            "com.ibm.it.rome.itam",
            db2PoolyManager);

        // Credentials are stored only after logging and poolers are set up. If initialization
        // throws, the instance is never built and nothing is kept.
        this.userName = userName;
        this.userPassword = userPassword;

        CmdMessagePrinter.printMessage("copyright", new Object[] { System.getProperty("os.name")}, this, "ITLCMAdminServer");//$NON-NLS-1$ //$NON-NLS-2$            
    }

    protected String retrieveResourceBundle()
    {

        return "adminCommands";
    }

    protected int retrieveExtensionID()
    {

        return 0;
    }

    protected String retrieveLogFileDirPath()
    {
        // The path is the log location with "trace" + separator + "cli" appended, with no
        // separator added between them. For example "/var/log/" gives "/var/log/trace/cli". mkdir
        // creates only the last level, so the parent must already exist, and its return value is
        // ignored.
        String logFileDirFullPath = SlmRoot.getInstance().getLogFileLocation() + "trace" + File.separator + "cli";//$NON-NLS-1$
        File logFileDir = new File(logFileDirFullPath);
        if (!logFileDir.exists())
        {
            logFileDir.mkdir();
        }

        return logFileDirFullPath;
    }

    protected String retrieveMsgFileDirPath()
    {
        // Built the same way as the trace directory, for example "/var/log/" gives
        // "/var/log/message/cli". Only the last directory is created.
        String msgFileDirFullPath = SlmRoot.getInstance().getLogFileLocation() + "message" + File.separator + "cli";//$NON-NLS-1$
        File msgFileDir = new File(msgFileDirFullPath);
        if (!msgFileDir.exists())
        {
            msgFileDir.mkdir();
        }

        return msgFileDirFullPath;
    }

    protected String retrieveLogConfFilePath()
    {

        return SlmRoot.getInstance().getConfFileLocation();
    }

    protected void loggingInitialization() throws InitializationException
    {
        CmdMessagePrinter.setMessageBundle(resourceBundleName);
        
        int componentId = 0;

        // Set the default resource ClassLoader used by the logging library
        try
        {
            LogUtil.setDefaultResourceClassLoader(ClassLoader.getSystemClassLoader());
            // The logging component id is always 0 here, and it matches the value
            // retrieveExtensionID returns for this extension.
            ItlmLogManager.createInstance(
                    logFileDirPath,        // log file directory path
                    msgFileDirPath,        // message file directory path
                    logConfFilePath,    // configuration file full path
                    componentId);
            
            ItlmLogManager.initFFDC(
                componentId,
                null);
            LoggingHandler.getInstance().initExternal(
                ItlmLogManager.getInstance().getTraceLogger(),
                ItlmLogManager.getInstance().getMessageLogger());
        }
        catch (Exception caughtException)
        {
            // Only an InitializationException is passed on to the caller, so the constructor
            // fails. Any other exception is printed and reported, and construction goes on with
            // logging possibly uninitialized.
            if (caughtException instanceof InitializationException)
            {
                CmdMessagePrinter.printMessage("tshell.traceerr", this, "loggingInitialization");//$NON-NLS-1$ //$NON-NLS-2$
                throw (InitializationException) caughtException;
            }
            else
            {
                caughtException.printStackTrace();
                CmdMessagePrinter.printMessage("edi.InternalError", this, "loggingInitialization");//$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        // issue Log level warning
        if ((ItlmLogManager.traceLevelDefaulted)
            || (ItlmLogManager.traceFileBytesDefaulted)
            || (ItlmLogManager.traceMaxFilesDefaulted)
            || (ItlmLogManager.messageFileBytesDefaulted)
            || (ItlmLogManager.messageMaxFilesDefaulted))
        {
            CmdMessagePrinter.printMessage(
                "logInitWarning",
                this,
                "ITLCMAdminServer");
        }

    }

    public int extensionFinalization()
    {
        // Releases the logging handler first, then drops the message generator, trace handler and
        // LogConfig singletons. Later use of them needs new instances. It always returns 0.
        LoggingHandler.getInstance().release();
        MessageGenerator.deleteInstance();
        SlmTraceHandler.deleteInstance();

        // Destroy the LogConfig object when the extension is exiting
        LogConfig.deleteInstance();
        return 0;
    }

    /**
     * Implements the help command for the CLI Extension.  This method
     * should be called to display all available commands for this extension
     * that are available to the system administrator.
     *
     * @return int A status value indicating the status of the operation.
     */
    public int help()
    {
        System.out.println();
        System.out.println(CmdMessagePrinter.getMessageString("help.itlcm"));//$NON-NLS-1$
        System.out.println();

        return 0;
    }

    /**
     * Implements the extension help method, including syntax, for the CLI
     * commands.
     *
     *  @param commandName  The command for which to get help.
     *
     * @return              A status value indicating the status of the operation.
     */
    public int help(String commandName)
    {
        // Only names in availableCommands get help. Each one needs "<name>.description" and
        // "<name>.syntax" keys in the message bundle. A command added without an entry here gets
        // the bad-command text and status 1.
        if (availableCommands.contains(commandName))
        {
            // The to-be-helped command is recognized
            System.out.println();
            System.out.println(CmdMessagePrinter.getMessageString(commandName + ".description"));//$NON-NLS-1$
            System.out.println(CmdMessagePrinter.getMessageString(commandName + ".syntax"));//$NON-NLS-1$
            System.out.println();

            return 0;
        }
        else
        {
            // The to-be-helped command is not recognized
            System.out.println(CmdMessagePrinter.getMessageString("help.badcmd"));//$NON-NLS-1$
            System.out.println(CmdMessagePrinter.getMessageString("help.syntax"));//$NON-NLS-1$

            return 1;
        }
    } // end help( string )

    /**
      * Tells the user that the command he or she entered was not valid
      * for the extension.  This method will be called when an unknown
      * command is passed to the dispatcher.
     * 
      * @return int A status value indicating the status of the operation.
      */
    public int issueBadCommandMessage()
    {
        String outputTemplate;
        Object outputTemplateObject = null;

        outputTemplate =
            CmdMessagePrinter.getMessageString("help.badcmd");//$NON-NLS-1$
        // The message and the log entry are written only if the bundle has the "help.badcmd" text.
        // The method returns 1 either way.
        if (outputTemplate != null)
        {
            System.out.println();
            System.out.println(outputTemplate);

            CliLogger.logMessage(
                Level.ERROR,
                getClass().getName(),
                "issueBadCommandMessage",//$NON-NLS-1$
                "help.badcmd",//$NON-NLS-1$
                null,
                extensionID);
            System.out.println();
        }

        return 1;
    }

    /**
     * Tells the user that a command received a wrong number of arguments
     * and shows the syntax of that command.
     *
     * @param commandName   The command whose syntax is shown.
     * @param argumentCount The number of arguments received.
     *
     * @return int A status value indicating the status of the operation.
     */
    public int issueSyntaxErrorMessage(String commandName, String argumentCount)
    {
        Object outputTemplateObject = null;
        String errorTemplate =
            CmdMessagePrinter.getMessageString(
                "edi.WrongNumberOfArguments",//$NON-NLS-1$
                new Object[] { argumentCount });
        String syntaxTemplate =
            CmdMessagePrinter.getMessageString(commandName + ".syntax");//$NON-NLS-1$
        // Nothing is printed unless both the error text and "<commandName>.syntax" resolve. The
        // log entry reuses the "help.badcmd" key, and the method always returns 1.
        if (syntaxTemplate != null && errorTemplate != null)
        {
            System.out.println();
            System.out.println(errorTemplate);
            System.out.println(syntaxTemplate);

            CliLogger.logMessage(
                Level.ERROR,
                getClass().getName(),
                "issueSyntaxErrorMessage",//$NON-NLS-1$
                "help.badcmd",//$NON-NLS-1$
                null,
                extensionID);
            System.out.println();
        }

        return 1;
    }

    /**
     * The simplest implementation of a command-- just returns the
     * build date token.
     * 
     * @return int A status value indicating the status of the operation.
     */
    public int builddate(String[] args)
    {
        // Takes no arguments at all. Any argument gives the wrong-count message with the count,
        // for example 2, and returns 1.
        if (args.length == 0)
        {
            System.out.println("Build date: " + BUILD_DATE);//$NON-NLS-1$

            return 0;
        }
        else
        {
            System.out.println();
            System.out.println(
                CmdMessagePrinter.getMessageString(
                    "edi.WrongNumberOfArguments",//$NON-NLS-1$
                    new Object[] { new Integer(args.length)}));
            System.out.println();

            return 1;
        }
    }

    /**
      * Implements the statusinfo command.
      */
    public int statusinfo()
    {
        StatusInfo statusInfoCmd = new StatusInfo(extensionID);
        return statusInfoCmd.run();
    }

    /**
      * Implements the srvstart command.
      */
    public int srvstart()
    {
        SrvStart srvStartCmd = new SrvStart(extensionID);
        return srvStartCmd.run();
    }

    /**
     * The srvstop command implementation.
     *   
     * @return An integer indicating the status of the operation.
     * @see SrvStop#run()
     */
    public int srvstop()
    {
        SrvStop srvStopCmd = new SrvStop(extensionID);
        return srvStopCmd.run();

    } // end srvstop()

    /**
     * The srvstop command implementation.
     * 
     * 
     * @param allServers
     *            the servers selection argument.
     * @param host
     *            the host argument.
     * 
     * @return An integer indicating the status of the operation.
     * 
     * @see SrvStop#run(String, String)
     */
    public int srvstop(String allServers, String host)
    {
        // This two-argument form selects servers and a host. The no-argument srvstop uses
        // SrvStop's default run.
        SrvStop srvStopCmd = new SrvStop(extensionID);
        return srvStopCmd.run(allServers, host);

    } // end srvstop( string, string )

    /**
      * Implements the backupconf command.
      */
    public int backupconf(String[] args)
    {
        String outputFileName = null;
        // Zero arguments pass a null file name so BackupConf uses its own default. One argument is
        // the output file. Two or more show the syntax with the count and return 1 without
        // running.
        if (args.length == 0)
        {
            // using all defaults
        }
        else if (args.length == 1)
        {
            outputFileName = args[0];
        }
        else
        {
            issueSyntaxErrorMessage(
                "backupconf",
                new Integer(args.length).toString());
            return 1;
        }
        BackupConf backupConfCmd =
            new BackupConf(extensionID, outputFileName, resourceBundleName);
        return backupConfCmd.run();
    }

    /**
      * Implements the restoreconf command.
     * 
     * @param args
     *            the command line arguments
     * @return int
     */
    public int restoreconf(String[] args)
    {
        String inputFileName = null;
        // Follows the same rule as backupconf. Null means the default input, one argument is the
        // file name, and more is a syntax error returning 1.
        if (args.length == 0)
        {
            // using defaults
        }
        else if (args.length == 1)
        {
            inputFileName = args[0];
        }
        else
        {
            issueSyntaxErrorMessage(
                "restoreconf",
                new Integer(args.length).toString());
            return 1;
        }
        RestoreConf dataImportCmd =
            new RestoreConf(extensionID, inputFileName, resourceBundleName);
        return dataImportCmd.run();
    }

    /**
     * Implements the dataimp command.
     *   
     * @param args the arguments.
     *  
     * @return int
     * 
     */
    public int dataimp(String[] args)
    {
        // rc stays 1 if construction or run throws EdiException, so a failed command always
        // reports status 1. Any other exception is not caught and reaches the caller.
        int rc = 1;
        try
        {
            rc = Edi.run(new ImportCommand(args));
            return rc;
        }
        catch (EdiException e)
        {
            return rc;
        }
    } // end dataimp()

    /**
     * Implements the dataexp command.
     *  
     * @return int
     *
     */
    public int dataexp(String[] args)
    {
        int rc = 1;
        try
        {
            rc = Edi.run(new ExportCommand(args));
            return rc;
        }
        catch (EdiException e)
        {
            return rc;
        }
    } // end dataexp( String[] )

    /**
      * Implements the xml2csv command.
      * 
      * @param args
      * @return int
      */
    public int xml2csv(String[] args)
    {
        int rc = 1;
        try
        {
            Xml2csv dataExportCmd = new Xml2csv(args);
            rc = dataExportCmd.run();
            return rc;
        }
        catch (EdiException e)
        {
            return rc;
        }
    } // end xml2csv()

    /**
      * Implements the csv2xml command.
     * 
     * @param args
     * @return int
      */
    public int csv2xml(String[] args)
    {
        int rc = 1;
        try
        {
            Csv2xml dataExportCmd = new Csv2xml(args);
            rc = dataExportCmd.run();
            return rc;
        }
        catch (EdiException e)
        {
            return rc;
        }
    } // end csv2xml()

    /**
     * Implements the viewer command.
     *
     * @return @see Viewer.run().
     */
    public int viewer(String[] args)
    {
        Viewer viewerCmd = new Viewer(extensionID, args);
        return viewerCmd.run();
    }

    /**
     * Implements the pdtool command.
     *
     * @return int
     *
     * @see Pdtool.run()
     */
    public int pdtool()
    {
        Pdtool pdtoolCmd = new Pdtool(extensionID);
        return pdtoolCmd.run();
    }

    /**
    * Implements the info command.
    * 
    * @return int
    */
    public int info()
    {
        Info infoCmd = new Info(extensionID, resourceBundleName);
        return infoCmd.run();
    }

    public int dbpasswd(String[] args)
    {
        DBPasswd dbPasswordCmd = new DBPasswd(args, extensionID, resourceBundleName);
        return dbPasswordCmd.run();
    }

    /**
     * Implements the logreload command, which reloads the logging configuration.
     * 
     * @param args
     * @return int
     */
    public int logreload(String[] args)
    {
        Logreload logReload = new Logreload(extensionID, resourceBundleName, args);
        return logReload.run();
    }

    /**
     * Implements the impcat command.
     *
     * @return @see ImpCat.run().
     */
    public int impcat(String catalogFileFullPath)
        throws IOException
    {
        ImpCat impcatCmd =
            new ImpCat(extensionID, resourceBundleName, catalogFileFullPath);
        return impcatCmd.run();
    }

    /**
     * Implements the mapcomps command.
     *
     * @return @see Mapcomps.run().
     */
    public int mapcomps(String[] args)
    {
        int rc = 1;
        try
        {
            Mapcomps mapcompsCmd = new Mapcomps(args, resourceBundleName);
            rc = mapcompsCmd.run();
            return rc;
        }
        catch (EdiException e)
        {
            return rc;
        }
    }

    /**
     * Implements the migcat command.
     *
     * @return int
     */
    public int migcat(String catalogFileFullPath)
        throws IOException
    {
        MigrateCat migcatCmd =
            new MigrateCat(
                extensionID,
                resourceBundleName,
                catalogFileFullPath);
        return migcatCmd.run();
    }

    /**
     * Implements the impmap command.
     *
     * @return int 
     *
     */
    public int impmap(String mapFileFullPath)
    {
        ImpMap impmapCmd =
            new ImpMap(extensionID, resourceBundleName, mapFileFullPath);
        return impmapCmd.run();
    }

    /**
     * Implements the expmap command.
     *
     * @return int
     *
     */
    public int expmap(String[] args)
    {
        ExpMap expmapCmd = new ExpMap(resourceBundleName, args);
        return expmapCmd.run();
    }

    /**
     * Implements the kstoreupdate command, which updates the keystore.
     *
     * @return int
     */
    public int kstoreupdate()
    {
        KeyStoreUpdate kstoreupdateCmd =
            new KeyStoreUpdate(extensionID, resourceBundleName);
        return kstoreupdateCmd.run();
    }

    /**
     * Implements the eeimport command.
     *
     * @return int 
     *
     */
    public int eeimport(String[] args)
    {
        int rc = 1;
        try
        {
            rc = Edi.run(new EeImportCommand(args));
            return rc;
        }
        catch (EdiException e)
        {
            return rc;
        }
    }

    /**
     * Implements the vutableimp command.
     *
     * @return int
     *
     */
    public int vutableimp(String[] args)
    {
        int rc = 1;
        try
        {
            VUTImp vutImportCmd = new VUTImp(args);
            rc = vutImportCmd.run();
            return rc;
        }
        catch (EdiException e)
        {
            return rc;
        }
    }

    /**
     * Implements the vutablever command.
     *
     * @return int 
     *
     */
    public int vutablever()
    {
        int rc = 1;
        try
        {
            VUTVersion vutVersionCmd = new VUTVersion();
            rc = vutVersionCmd.run();
            return rc;
        }
        catch (EdiException e)
        {
            return rc;
        }
    }

    /**
     * Implements the agtremap command.
     *
     * @param agentIdFileFullPath
     * @return int
     */
    public int agtremap(String agentIdFileFullPath)
    {
        AgtRemap agtremapCmd =
            new AgtRemap(
                extensionID,
                resourceBundleName,
                agentIdFileFullPath);
        return agtremapCmd.run();
    }

    /**
     * Implements the generateagentid command.
     *
     * @param args
     *      The arguments used to specify the optional parameters available to the command.
     * @return int
     */
    public int generateagentid(String[] args)
    {
        int rc = 1;
        // Unlike the EdiException-wrapped commands, this one returns the command's own result
        // directly, and any exception it throws propagates.
        GenerateAgentId generateagentidCmd = new GenerateAgentId(args);

        return generateagentidCmd.run();
    } // end generateagentid( java.lang.String[] )

    /**
     * Implements the exportagentid command.
     *
     * @param args
     *      The arguments used to specify the optional parameters available to the command.
     * @return int
     */
    public int exportagentid(String[] args)
    {
        int rc = 1;
        ExportAgentId exportagentidCmd = new ExportAgentId(args);

        return exportagentidCmd.run();
    } // end exportagentid( java.lang.String[] )

    /**
     * Implements the convertcertificate command.
     *
     * @param args
     *      The arguments used to specify the optional parameters available to the command.
     * @return int
     */
    public int convertcertificate(String[] args)
    {
        int rc = 1;
        ConvertCertificate convertcertificateCmd =
            new ConvertCertificate(args);

        return convertcertificateCmd.run();
    } // end convertcertificate( java.lang.String[] )

    /**
     * Implements the agtdel command.
     *
     * @return int 
     *
     */
    public int agtdel(String[] args)
    {
        int rc = 1;
        try
        {
            AgentDel agentDelCmd = new AgentDel(args);
            rc = agentDelCmd.run();

            return rc;
        }
        catch (EdiException e)
        {
            return rc;
        }
    }

    /**
     * Implements the ibmreport command.
     *
     * @param args the command line arguments
     *
     * @return int
     *
     */
    public int ibmreport(String[] args)
    {
        int rc = 1;
        try
        {
            IBMReport ibmReportCmd = new IBMReport(args);
            rc = ibmReportCmd.run();
            return rc;
        }
        catch (EdiException e)
        {
            return rc;
        }
    }

    /**
     * Implements the convertlic command.
     * 
     * @param args
     *            the command line arguments
     * 
     * @return int
     *  
     */
    public int convertlic(String[] args)
    {
        int rc = 1;

        MigrLic convertLicCmd = new MigrLic(args);

        rc = convertLicCmd.run();

        return rc;
    }

    /**
     * Implements the hwscanstatus command.
     * 
     * @param args
     *            the command line arguments
     * 
     * @return int
     *  
     */
    public int hwscanstatus(String[] args)
    {
        int rc = 1;

        HwScanStatus hwScanStatusCmd = new HwScanStatus(args);

        rc = hwScanStatusCmd.run();

        return rc;
    }

    /**
     * Implements the hwscanconf command.
     * 
     * @param args
     *            the command line arguments
     * 
     * @return int
     *  
     */
    public int hwscanconf(String[] args)
    {
        int rc = 1;

        HwScanConf hwScanConfCmd = new HwScanConf(args);

        rc = hwScanConfCmd.run();

        return rc;
    }

    /**
     * Implements the hwscanshow command.
     * 
     * @param args
     *            the command line arguments
     * 
     * @return int
     *  
     */
    public int hwscanshow(String[] args)
    {
        int rc = 1;

        HwScanShow hwScanShowCmd = new HwScanShow(args);

        rc = hwScanShowCmd.run();

        return rc;
    }

    /**
     * Implements the hwscanenable command.
     * 
     * @param args
     *            the command line arguments
     * 
     * @return int
     *  
     */
    public int hwscanenable(String[] args)
    {
        int rc = 1;

        HwScanEnable hwScanEnableCmd = new HwScanEnable(args);

        rc = hwScanEnableCmd.run();

        return rc;
    }

    /**
     * Implements the hwscanguidrule command.
     * 
     * @param args
     *            the command line arguments
     * 
     * @return int
     *  
     */
    public int hwscanguidrule(String[] args)
    {
        int rc = 1;

        HwScanGuidRule hwScanGuidRuleCmd = new HwScanGuidRule(args);

        rc = hwScanGuidRuleCmd.run();

        return rc;
    }
    
    /**
     * Implements the setconfkeyvalue command.
     * 
     * @param args
     *            the command line arguments
     * 
     * @return int
     *  
     */
    public int setconfkeyvalue(String[] args)
    {
        int rc = 1;

        // The true flag is passed the same way by all the configuration key commands here.
        // PurgeDatabase below gets false instead.
        SetConfKeyValue setAdminKeyCmd = new SetConfKeyValue(args, true, resourceBundleName);

        rc = setAdminKeyCmd.run();

        return rc;
    }
    
    /**
     * Implements the getconf command.
     * 
     * @param args
     *            the command line arguments
     * 
     * @return int
     *  
     */
    public int getconf(String[] args)
    {
        int rc = 1;

        GetConf gcc = new GetConf(args, true, resourceBundleName);

        rc = gcc.run();

        return rc;
    }
    
    /**
     * Implements the getconfkeymetainfo command
     * @param args
     * @return int
     */
    public int getconfkeymetainfo(String[] args)
    {
        int rc = 1;

        GetConfKeyMetaInfo gckmi = new GetConfKeyMetaInfo(args, true, resourceBundleName);

        rc = gckmi.run();

        return rc;
    }
    
    /**
     * Implements the unlicevent command
     * @param args
     * @return int
     */
    public int unlicevent(String[] args)
    {
        int rc = 1;

        UnlicEvent ue = new UnlicEvent(args, true, resourceBundleName);
        
        rc = ue.run();
        
        return rc;
    }

    /**
     * Implements the setconfkeyvaluestate command.
     * 
     * @param args
     *            the command line arguments
     * 
     * @return int
     *  
     */
    public int setconfkeyvaluestate(String[] args)
    {
        int rc = 1;

        SetConfkeyValueState setAdminKeyCmd = new SetConfkeyValueState(args, true, resourceBundleName);

        rc = setAdminKeyCmd.run();

        return rc;
    }
    
    public int delconfkeyvalue(String[] args)
    {
    	int rc = 1;
    	
        DelConfKeyValue delConfKeyCmd = new DelConfKeyValue(args, true, resourceBundleName);
        
        rc = delConfKeyCmd.run();
        
        return rc;
    }

    /**
     * Implements the cvtdbpasswd command.
     *
     * @return @see DBPasswd.run().
     */
    public int cvtdbpasswd(
        String propertyFileFullPath,
        String hostName,
        String passwordFileFullPath)
    {
        DBPasswd dbPasswordCmd =
            new DBPasswd(
                extensionID,
                resourceBundleName,
                propertyFileFullPath,
                hostName,
                passwordFileFullPath);
        return dbPasswordCmd.run();
    }

    /**
     * It is listed for help as "purgedatabase". Unlike the wrapped commands, any exception from
     * PurgeDatabase propagates to the caller.
     */
    public int purgedatabase(String[] args)
    {
        PurgeDatabase purgeDB = new PurgeDatabase(args);
        return purgeDB.run();
    }
}
