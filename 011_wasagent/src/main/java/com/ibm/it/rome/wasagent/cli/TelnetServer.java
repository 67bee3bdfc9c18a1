package com.ibm.it.rome.wasagent.cli;

import com.ibm.it.rome.wasagent.InitializationException;
import com.ibm.it.rome.wasagent.WASAgent;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.it.rome.wasagent.util.ConfigurationManager;
import com.ibm.it.rome.wasagent.util.SynchronizedQueue;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Daemon thread which is used to listen on a port to give to the user
 * CLI interaction with the WASAgent.
 * 
 * <p>The class is the producer thread that writes in a queue whose finest
 * granularity is represented by commands.</p>
 * 
 */
public class TelnetServer extends ThreadGroup implements Runnable {

    /**
     * Thread group name
     */
    public static final String THREAD_GROUP_NAME = "TelnetServants"; //$NON-NLS-1$

    /**
     * A reference to the internal Daemon Server Socket. 
     */
    private ServerSocket srv = null;
    /**
     * The port where the Telnet Daemon will listen on.
     */
    private int port;
    /**
     * The inter-thread communication queue.
     */
    private SynchronizedQueue commandsQueue;
    /**
     * The maximum number of elements in the commandsQueue.
     */
    private int queueLength;
    /**
     * The number of the consumer threads to serve the queue.
     */
    private int consumersNumber;
    /**
     * Reference to the Configuration Manager.
     */
    private ConfigurationManager configurationManager;
    /**
     * Logger
     */
    private PDLogger logger = WASAgentLogger.getTraceLogger();
    
    /** 
     * the local host string (used to distinguish connections)
     */
    private static String localhost = null;

    /**
     * Builds the instance of TelnetServer with all the needed parameters
     * obtained from the global configurations and initialize the worker
     * threads.
     * 
     * @throws InitializationException if something is misconfigured in
     * the WASAgent properties file.
     */
    public TelnetServer() throws InitializationException {
        // The server is itself the ThreadGroup of its consumer threads, so their uncaught
        // exceptions reach uncaughtException below.
        super(THREAD_GROUP_NAME);
        logger.entry(Level.DEBUG_MID, this, "TelnetServer()"); //$NON-NLS-1$
        
        //-------------------------------------------------------
        // get the configuration values
        //-------------------------------------------------------
        logger.text(Level.DEBUG_MAX, 
                this, 
                "TelnetServer()", //$NON-NLS-1$
                "get the configuration and retrieve the needed values" //$NON-NLS-1$
        );
        this.configurationManager = WASAgent.getConfigurationManager();
        // telnetserver.port, telnetserver.queuelength and telnetserver.poolsize are read as
        // integers. The port may be replaced by initialize when it cannot be bound.
        this.port = 
            configurationManager.getValueAsInteger(
                    "telnetserver.port" //$NON-NLS-1$
        );
        this.queueLength = 
            configurationManager.getValueAsInteger(
                    "telnetserver.queuelength" //$NON-NLS-1$
        );
        this.consumersNumber = 
            configurationManager.getValueAsInteger(
                    "telnetserver.poolsize" //$NON-NLS-1$
        );
        //-------------------------------------------------------
        // initialize the port: if neither the configured port nor
        //                      a free port can be opened, throws
        //                      a wrapped exception
        //-------------------------------------------------------
        logger.text(
                Level.DEBUG_MAX, 
                this, 
                "TelnetServer()", //$NON-NLS-1$
                "initialize the port"); //$NON-NLS-1$
        // Binding happens before the queue and the consumers exist. A bind failure therefore
        // throws InitializationException before any thread is started.
        initialize();
        //-------------------------------------------------------
        // create the commands queue
        //-------------------------------------------------------
        logger.text(
                Level.DEBUG_MAX, 
                this, 
                "TelnetServer()", //$NON-NLS-1$
                "allocate the queue"); //$NON-NLS-1$
        // queueLength bounds how many accepted connections can wait for a consumer. run refuses
        // new clients while the queue is full.
        this.commandsQueue = 
            new SynchronizedQueue(queueLength);
        //-------------------------------------------------------
        // create the consumers threads
        //-------------------------------------------------------
        logger.text(
                Level.DEBUG_MAX, 
                this, 
                "TelnetServer()", //$NON-NLS-1$
                "create the consumers"); //$NON-NLS-1$
        // One consumer is started per unit of telnetserver.poolsize, named after the group, e.g.
        // TelnetServants-0, TelnetServants-1. With a pool size of zero or less the loop starts
        // none.
        for (int i = 0; i < consumersNumber; i++) {
            TelnetThreadConsumer consumer = 
                new TelnetThreadConsumer(
                        this, 
                        new StringBuffer()
                            .append(
                                    getName())
                            .append("-").append(i).toString()); //$NON-NLS-1$
            // Daemon consumers do not keep the JVM alive once the non-daemon threads end.
            consumer.setDaemon(true);
            consumer.setCommandsProducerQueue(commandsQueue);
            consumer.start();
        }
        //-------------------------------------------------------
        // constructor suceeded!
        //-------------------------------------------------------
        logger.exit(
                Level.DEBUG_MID, 
                this, 
                "TelnetServer()" //$NON-NLS-1$
        );
    }
    
    /**
     * Returns the port this components will listen on.
     * 
     * @return the TCP port
     */
    public int getPort() {
        // After a fallback in initialize, this is the port actually bound, not the configured one.
        return port;
    }

    /** 
     * The method defined in the {@link java.lang.Runnable} interface
     * used to execute the entire run method code and to produce inside
     * a queue something that then will be consumed by the worker threads.
     * 
     * @see java.lang.Runnable#run()
     */
    public void run() {
        logger.entry(Level.DEBUG_MID, this, "run()"); //$NON-NLS-1$

        CommandProducer producer = null;
        //-------------------------------------------------------
        // here the server is ready to listen
        //-------------------------------------------------------
        while (true) {
            // The loop has no exit. I/O and interruption errors are logged and the next accept
            // follows.
            try {
                logger.text(
                        Level.DEBUG_MID, 
                        this, 
                        "run()", //$NON-NLS-1$
                        new StringBuffer()
                            .append("telnet Server listen on: ") //$NON-NLS-1$
                            .append(srv.getLocalPort())
                            .toString()
                );
                //-------------------------------------------------------
                // get a connection socket
                //-------------------------------------------------------
                Socket connection = srv.accept();
                //--------------------------------------------------------
                // write something to the user
                //--------------------------------------------------------
                writeMessage(connection,"--------------------------------------------------"); //$NON-NLS-1$
                // The banner goes to every client, remote ones included, before the local-address
                // check.
                writeMessage(connection,"---------------   WAS AGENT CLI   ----------------"); //$NON-NLS-1$
                writeMessage(connection,"--------------------------------------------------"); //$NON-NLS-1$
                writeMessage(connection,""); //$NON-NLS-1$
                
                logger.text(
                        Level.DEBUG_MAX, 
                        this, 
                        "run()", //$NON-NLS-1$
                        new StringBuffer()
                            .append("connection from: ") //$NON-NLS-1$
                            .append(connection.getInetAddress())
                            .toString()
                );
                //--------------------------------------------------------
                // get the inet address of the local host
                //--------------------------------------------------------
                InetAddress lhost = InetAddress.getByName(localhost);
                // With localhost null, getByName returns the loopback address, so only clients
                // connecting from that address pass the check below. The isLoggable guard skips
                // building the text when DEBUG_MID is off.
                if (logger.isLoggable(Level.DEBUG_MID)){
                	logger.text(
                			Level.DEBUG_MID, 
                			this, 
                			"run()", //$NON-NLS-1$
                			new StringBuffer()
                			.append("local address : ") //$NON-NLS-1$
                			.append(lhost.toString())
                			.toString()
                	);
                }
                
                //--------------------------------------------------------
                // only local connections are allowed
                //--------------------------------------------------------
                if(lhost.equals(connection.getInetAddress())){
                    //--------------------------------------------------------
                    // check if the queue is over the limit
                    //--------------------------------------------------------
                    if(commandsQueue.isFull()) {
                        // A full queue is answered with a message and a closed socket; nothing is
                        // pushed.
                        terminateConnection(
                                connection, 
                                Messages.getString("TelnetServer.too_many_connection") //$NON-NLS-1$
                        );
                    } else {
                        //--------------------------------------------------------
                        // create a new command
                        //--------------------------------------------------------
                        producer = new CommandProducer(connection);
                        // The producer is queued before any line is read from the client; this
                        // loop never reads the command. The waiting message tells the client it
                        // was accepted but not yet served.
                        commandsQueue.push(producer);
                        //--------------------------------------------------------
                        // tell the user that something is happening
                        //--------------------------------------------------------
                        writeMessage(
                                connection, 
                                Messages.getString("TelnetServer.waiting_for_resource") //$NON-NLS-1$
                        );
                    } //closing of the else queue full condition
                } else {
                	logger.text(Level.DEBUG_MAX, 
                			this, 
                			"run()", //$NON-NLS-1$
                			"connection from a remote host" //$NON-NLS-1$
                	);
                	terminateConnection(connection,
                			Messages.getString("TelnetServer.only_local_connections"));
                }
                
            } catch (IOException ex) {
                // An I/O error, including one from accept or getByName, is logged and the loop
                // goes on.
                logger.exception(
                        Level.DEBUG_MIN, 
                        this, 
                        "run()", //$NON-NLS-1$
                        ex,
                        new StringBuffer()
                            .append("telnet server io problem: ") //$NON-NLS-1$
                            .append(ex.getMessage()).toString()
                );
                //----------------------------------------------------
                // an I/O problem while serving a connection is
                // logged and the server keeps listening
                //----------------------------------------------------
            } catch (InterruptedException ex) {
                // InterruptedException is treated like an I/O error: it is logged and the loop
                // continues.
                logger.exception(
                        Level.DEBUG_MIN, 
                        this, 
                        "run()", //$NON-NLS-1$
                        ex,
                        new StringBuffer()
                        .append("telnet server shutdown: ") //$NON-NLS-1$
                        .append(ex.getMessage()).toString()
                );
            } 
        }        
    }
    
    /**
     * Initialize the Daemon thread trying to open the management port
     * on the configured port; if the port is not available a free port
     * is opened instead and the configuration is updated with it.
     * 
     * @throws InitializationException if is not possible to open a new valid 
     * port and the daemon activities cannot be initialized.
     */
    private void initialize() throws InitializationException {
        logger.entry(
                Level.DEBUG_MID, 
                this, 
                "initialize()" //$NON-NLS-1$
        );
        //--------------------------------------------------------
        // create the ServerSocket on the requested port
        //--------------------------------------------------------
        try {
            // ServerSocket(port) binds on all local interfaces, so the local-only rule is enforced
            // per connection in run.
            srv = new ServerSocket(port);
        } catch (IOException ex) {
            logger.exception(
                    Level.DEBUG_MIN, 
                    this, 
                    "initialize()", //$NON-NLS-1$
                    ex
            );
            logger.entry(
                    Level.DEBUG_MIN, 
                    this,
                    "initialize()", //$NON-NLS-1$
                    new StringBuffer()
                        .append("cannot use configurated port: ") //$NON-NLS-1$
                        .append(port)
                        .toString()
            );
            //--------------------------------------------------------
            // try to get a new port
            //--------------------------------------------------------
            try {
                // Port 0 lets the operating system pick any free port. The chosen port is read
                // back and written to the configuration under telnetserver.port.
                srv = new ServerSocket(0); //any free port
                port = srv.getLocalPort();
                logger.entry(
                        Level.DEBUG_MIN, 
                        this,
                        "initialize()", //$NON-NLS-1$
                        new StringBuffer()
                            .append("new port: ") //$NON-NLS-1$
                            .append(port)
                            .toString()
                );
                configurationManager.setValueAsInt(
                        "telnetserver.port", //$NON-NLS-1$
                        port
                );
            } catch ( IOException e ) {
                logger.exception(
                        Level.DEBUG_MIN, 
                        this, 
                        "initialize()", //$NON-NLS-1$
                        e,
                        "fatal exeption" //$NON-NLS-1$
                );
                // Failing both binds is fatal: the IOException message is wrapped and the
                // constructor fails.
                throw new InitializationException(e.getMessage());
            }
        }
        //--------------------------------------------------------
        // everything ok
        //--------------------------------------------------------
        logger.exit(
                Level.DEBUG_MID, 
                this, 
                "initialize()" //$NON-NLS-1$
        );
    }
    
    /**
     * Write a message to the remote client and close the connection.
     * 
     * @param connection the connection socket
     * @param message the message that tell to remote client the reason of the
     * termination
     */
    private void terminateConnection(Socket connection, String message){
        try {
            writeMessage(connection, message);
            // Errors while writing or closing are ignored, so the client may get neither the
            // message nor an orderly close.
            connection.close();
        } catch (IOException ignore) {
        }
    }
    
    /**
     * Write a message to the remote client.
     * 
     * @param connection the connection socket
     * @param message the message that tell the user what is going on
     */
    private void writeMessage(Socket connection, String message){
        try {
            logger.text(Level.DEBUG_MAX, 
                        this, 
                        "writeMessage()",
                        "message: " + message);
            // A new writer is built per message and flushed but not closed, because closing it
            // would close the socket's output stream and with it the socket. Write errors are
            // ignored.
            OutputStreamWriter writer = new OutputStreamWriter(
                    connection.getOutputStream(), 
                    "UTF8"); //$NON-NLS-1$
            writer.write(message);
            writer.write(WASAgent.LINE_SEP);
            writer.flush();
        } catch (IOException ignore) {
        }
    }
    
    /**
     * It is called when an uncaught exception happens.
     * 
     * @see java.lang.ThreadGroup#uncaughtException(Thread, Throwable)
     */
    public void uncaughtException(Thread t, Throwable e) {
        // This replaces ThreadGroup's default handling, which prints the stack trace to standard
        // error. It logs only the thread name and the message at WARN, and the thread still ends.
        logger.text(
                Level.WARN, 
                this,
                "uncaughtException", //$NON-NLS-1$
                new StringBuffer()
                    .append("The thread ")
                    .append(t.getName())
                    .append(" has an uncaught exception: ")
                    .append(e.getMessage())
                    .toString()
        );
    }
    
}
