package com.ibm.it.rome.wasagent;

import com.ibm.it.rome.wasagent.cli.TelnetServer;
import com.ibm.it.rome.wasagent.kb.Installation;
import com.ibm.it.rome.wasagent.kb.KnowledgeBase;
import com.ibm.it.rome.wasagent.kb.Variables;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.it.rome.wasagent.util.ConfigurationManager;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.Timer;

import javax.swing.JFrame;

/**
 * Main agent class. Must call this class to start the agent.
 */
public class WASAgent extends Thread {

    /**
     * This is the single running agent, assigned in main before createInstance. The static getters
     * dereference it, so they throw NullPointerException if called before main has set it.
     */
    protected static WASAgent agent = null;
    protected ConfigurationManager mgr = null;
    protected Scanners scanners = null;

    protected Variables variables = null;
    protected com.ibm.it.rome.wasagent.kb.KnowledgeBase kb = null;
    protected PoolManager pool = null;
    protected java.util.Timer timer = null;
    protected TelnetServer telnet = null;
    protected Thread telnetThread = null;
    protected Toolkit toolkit = null;
    protected javax.swing.JFrame frame = null;
    /**
     * This can be null when the itlm.agent.pid system property is not set, and getNativePid then
     * returns null.
     */
    protected String native_pid = System.getProperty("itlm.agent.pid");

    /**
     * Both loggers are null until createInstance assigns them. Any logging before that point,
     * including in initializeSwingHook, would fail.
     */
    public static PDLogger msgLogger = null;
    public static PDLogger logger = null;
    public final static String LINE_SEP = System.getProperty("line.separator");

    /**
     * This method initializes a WindowListener on a hidden JFrame. Closing
     * the frame (e.g. on ^C on the Windows platform) wakes up the main agent
     * thread.
     * 
     */
    protected void initializeSwingHook() {
        if (logger.isLoggable(Level.DEBUG_MID))
            logger.entry(Level.DEBUG_MID, WASAgent.class.getName(), "initializeSwingHook");

        this.frame = new javax.swing.JFrame("WASAgent");
        this.frame.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                // This locks the same monitor that run() waits on, so the notification wakes the
                // blocked main agent thread and starts shutdown.
                synchronized (agent) {
                    agent.notifyAll();
                }
            }
        });
        this.frame.setName("WASAgent");
        this.frame.setTitle("WASAgent");
        // The frame is shown and then hidden, so a peer window exists that can receive close
        // events while the frame stays invisible to the user.
        this.frame.setVisible(true);
        this.frame.hide();

        if (logger.isLoggable(Level.DEBUG_MID))
            logger.exit(Level.DEBUG_MID, WASAgent.class.getName(), "initializeSwingHook");
    }

    /**
     * Configuration manager initialization.
     * Instantiate the other objects.
     * 
     * @throws InitializationException
     */
    protected void createInstance() throws InitializationException {
        // The loggers are fetched before anything else logs, because logger.isLoggable just below
        // needs them to be non-null.
        toolkit = new JavaToolkit();
        msgLogger = WASAgentLogger.getMessageLogger();
        logger = WASAgentLogger.getTraceLogger();

        if (logger.isLoggable(Level.DEBUG_MID))
            logger.entry(Level.DEBUG_MID, WASAgent.class.getName(), "createInstance");

        msgLogger.message(Level.INFO, WASAgent.class.getName(), "createInstance", "wasagent.initializing");

        mgr = new ConfigurationManager();
        // Installation is initialized before JMXClient and CredentialsRepository. Keep this order
        // when adding setup steps.
        Installation.initialize();
        JMXClient.initialize(toolkit);
        CredentialsRepository.initialize();

        scanners = new Scanners();
        variables = new Variables();
        kb = new KnowledgeBase();
        telnet = new TelnetServer();
        pool = new PoolManager();
        timer = new java.util.Timer();

        // These periods are in milliseconds, as used by Timer.schedule. A value of zero or less
        // makes schedule throw IllegalArgumentException.
        long kb_period = mgr.getValueAsLong("kb.updateperiod");
        long pool_period = mgr.getValueAsLong("pool.updateperiod");

        /* register the JVM shutdown hook */
        Runtime.getRuntime().addShutdownHook(new ShutdownHook(agent));

        /* if I'm on Windows initialize the awt hook in order to manage CTRL_C_EVENT */
        if (System.getProperty("os.name").toLowerCase().indexOf("windows") != -1 && System.getProperty("itlm.test") == null) {
            // This is skipped when itlm.test is set, so tests do not create a window.
            initializeSwingHook();
        }

        if (logger.isLoggable(Level.DEBUG_MAX))
            logger.text(Level.DEBUG_MAX, WASAgent.class.getName(), "createInstance", "Shutdown hook initialized");

        /* start the Timers */
        timer.schedule(kb, 0, kb_period);
        // Both tasks start immediately (delay 0) on the same Timer thread, so a slow run of one
        // task delays the other.
        timer.schedule(pool, 0, pool_period);

        /* start the telnet server */
        telnetThread = new Thread(telnet);
        telnetThread.setName("TelnetServer");
        telnetThread.start();

        msgLogger.message(Level.INFO, WASAgent.class.getName(), "createInstance", "wasagent.initialized");

        // Unlike the entry call, this is not guarded by isLoggable.
        logger.exit(Level.DEBUG_MID, WASAgent.class.getName(), "createInstance");
    }

    /**
     * Block the thread until it is notified (e.g. when the Swing hook window
     * is closed), then shut down.
     * 
     */
    public void run() {
        logger.entry(Level.DEBUG_MID, this, "run");

        // wait() is called inside synchronized(this) as Object.wait requires. A notifyAll that
        // arrives before wait() begins is lost, and the thread then blocks until interrupted.
        synchronized (this) {
            try {
                this.wait();
                logger.text(Level.DEBUG_MAX, this, "run", "Main thread notified");
            } catch (InterruptedException ex) {
                logger.text(Level.DEBUG_MAX, this, "run", "Main thread interrupted");
            }
        }

        // This runs whether the thread was notified or interrupted.
        this.shutdown();

        logger.exit(Level.DEBUG_MID, this, "run");
    }

    /**
     * Stops the pool manager and cancels the timers.
     */
    protected void shutdown() {
        this.pool.shutdown();
        // Cancelling the Timer stops later runs of the KB and pool tasks. A task that is already
        // running is allowed to finish.
        this.timer.cancel();
    }

    /**
     * Rewrites the CORBA config file named by com.ibm.CORBA.ConfigURL in place, setting
     * loginSource to properties. Properties.store drops the file's original comments and ordering.
     * The method throws if the property is unset or the URL is malformed.
     */
    public static void patchSAS() throws Exception
    {
        URL url = new URL(System.getProperty("com.ibm.CORBA.ConfigURL"));
        String path = url.getPath();
        Properties properties = new Properties();
        FileInputStream in = new FileInputStream(path);
        properties.load(in);
        in.close();

        properties.setProperty("com.ibm.CORBA.loginSource", "properties");

        FileOutputStream out = new FileOutputStream(path);
        properties.store(out, null);
        out.close();
    }


    /**
     * Main execution method. You need to call this method to start the agent.
     * It waits until the agent thread terminates.
     * 
     * @param args
     */
    public static void main(String[] args) {
        int exitCode = 0;
        try {
            agent = new WASAgent();
            agent.setName("WASAgent");
            // The agent is configured before start(), so run() can never see uninitialized pool or
            // timer fields.
            agent.createInstance();
            agent.start();

            // On OS/400 with Java 1.4 set the CORBA login source to
            // "properties" so that no login credentials are asked for
            if (Installation.isOS400 && Installation.os400JavaVersion.equals("1.4"))
            {
                try
                {
                    patchSAS();
                }
                catch (Exception e)
                {
                    logger.exception(Level.ALL, WASAgent.class.getName(), "patchSAS", e);
                    // A failed patch stops the process with exit code 111, which lets a launcher
                    // tell it apart from a normal exit (0).
                    System.exit(111);
                }
            }

            logger.text(Level.DEBUG_MIN, WASAgent.class.getName(), "main", "WAS Agent CLASSPATH: " + System.getProperty("java.class.path"));
            logger.text(Level.DEBUG_MIN, WASAgent.class.getName(), "main", "WAS Agent LOCALE: " + Locale.getDefault());
            logger.text(Level.DEBUG_MAX, WASAgent.class.getName(), "main", "java.library.path: " + System.getProperty("java.library.path"));
            logger.text(Level.DEBUG_MAX, WASAgent.class.getName(), "main", "java.home: " + System.getProperty("java.home"));
            logger.text(Level.DEBUG_MAX, WASAgent.class.getName(), "main", "java.version: " + System.getProperty("java.version"));
            logger.text(Level.DEBUG_MAX, WASAgent.class.getName(), "main", "java.naming.factory.initial: " + System.getProperty("java.naming.factory.initial"));

            msgLogger.message(Level.INFO, WASAgent.class.getName(), "main", "wasagent.running");

            // This blocks until run() returns, meaning after shutdown.
            agent.join();
        } catch (InitializationException e) {
            // After an initialization failure the process still falls through to the stop messages
            // and exits with code 1.
            logger.text(Level.FATAL, WASAgent.class.getName(), "main", "Error during initialization: " + e.getMessage());
            exitCode = 1;
        } catch (InterruptedException ex) {
        }

        logger.text(Level.DEBUG_MIN, WASAgent.class.getName(), "main", "WAS Agent stopped");

        msgLogger.message(Level.INFO, WASAgent.class.getName(), "main", "wasagent.stopping");
        msgLogger.message(Level.INFO, WASAgent.class.getName(), "main", "wasagent.stopped");

        // An explicit exit is needed because the telnet thread and any Swing threads would
        // otherwise keep the JVM alive.
        System.exit(exitCode);
    }

    /**
     * Get the Configuration Manager. This static method allow to comunicate
     * with the class from UI.
     * 
     * @return the Configuration Manager bean.
     */
    public static ConfigurationManager getConfigurationManager() {
        return agent.mgr;
    }

    /**
     * Get the Scanners. This static method allow to comunicate with the class
     * from UI.
     * 
     * @return the Scanners bean.
     */
    public static Scanners getScanners() {
        return agent.scanners;
    }

    /**
     * Get the Knowledge Base manager. This static method allow to comunicate
     * with the class from UI.
     * 
     * @return the Knowledge Base manager bean.
     */
    public static KnowledgeBase getKnowledgeBase() {
        return agent.kb;
    }

    /**
     * Get the Toolkit manager.
     * 
     * @return the Toolkit manager bean.
     */
    public static Toolkit getToolkit() {
        return agent.toolkit;
    }

    /**
     * Get the agent logger for trace purpose. This static method allow to
     * comunicate with the class from UI.
     * 
     * @return the logger bean.
     */
    public static PDLogger getTraceLogger() {
        return WASAgentLogger.getTraceLogger();
    }

    /**
     * Get the agent logger for message purpose. This static method allow to
     * comunicate with the class from UI.
     * 
     * @return the logger bean.
     */
    public static PDLogger getMessageLogger() {
        return WASAgentLogger.getMessageLogger();
    }

    /**
     * Get the agent instance. This static method allow to comunicate with the
     * class from UI.
     * 
     * @return the agent bean.
     */
    public static WASAgent getAgent() {
        return agent;
    }

    /**
     * Get the Variables manager.
     * 
     * @return the Variables manager bean.
     */
    public Variables getVariables() {
        return this.variables;
    }

    /**
     * Returns the process id passed in as the itlm.agent.pid property, or null if that property
     * was not set.
     */
    public static String getNativePid() {
        return agent.native_pid;
    }
}
