package com.ibm.it.rome.wasagent.cli;

import com.ibm.it.rome.wasagent.InitializationException;
import com.ibm.it.rome.wasagent.WASAgent;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class is used to parse the command sent by a client and to build the 
 * right command to execute; it represents the producer-promise (more details on the
 * promise pattern can be found at the Command abstract class comments).
 * 
 * <p>The class manipulates the Socket needed to communicate between the client and the
 * Telnet server.</p>
 * 
 *
 */
class CommandProducer {
    /**
     * The default value for the client's session timeout.
     */
    private final int DEFAULT_TIMEOUT = 800000; //in ms 
    /**
     * The default command delimiter.
     */
    private final String COMMAND_DELIMITER = " ";
    
    /**
     * The CommandProducer syntax: <strong>servers</strong>
     */
    protected static final String SERVERS_COMMAND = "servers";
    /**
     * The CommandProducer syntax: <strong>shutdown</strong>
     */
    protected static final String SHUTDOWN_COMMAND = "shutdown";
    /**
     * The CommandProducer syntax: <strong>credentials</strong>
     */
    protected static final String CREDENTIALS_COMMAND = "credentials";
    /**
     * The CommandProducer syntax: <strong>reloadconf</strong>
     */
    protected static final String CONF_RELOAD_COMMAND = "reloadconf";
    /**
     * The CommandProducer syntax: <strong>ffdc</strong>
     */
    protected static final String FFDC_COMMAND = "ffdc";
    /**
     * The CommandProducer syntax: <strong>exit</strong>
     */
    protected static final String EXIT_COMMAND = "exit";
    /**
     * The CommandProducer syntax: <strong>help</strong>
     */
    protected static final String HELP_COMMAND = "help";
    
    /**
     * The minimum number of tokens that must follow the
     * credentials command.
     */
    protected static final int CRED_COMM_NUMB = 3;
    
    /**
     * The remote client socket, it is the link between the remote client and the
     * Telnet daemon.
     */
    private Socket client;
    
    /**
     * Where the response goes to the client.
     */
    private OutputStreamWriter writer;
    
    /**
     * Local logger instance
     */
    private PDLogger logger = WASAgentLogger.getTraceLogger();

    /**
     * Constructor
     * 
     * @param client the client socket
     * @throws IOException IO of writer on client.getOutpuStream
     */
    CommandProducer(Socket client) throws IOException {
        logger.entry(Level.DEBUG_MID, this, "CommandProducer()");
        this.client = client;
        // The writer is created once per connection and handed to every command built from it, so
        // all replies on this socket share one UTF-8 encoder.
        this.writer = new OutputStreamWriter(
                client.getOutputStream(),
                "UTF8"
        );
    }

    /**
     * Generates a command to execute basing on the user input.
     * 
     * @return the command to execute
     * @throws SocketException
     * @throws IOException
     * @throws InitializationException
     * @throws UnknownCommandException
     */
    Command getCommand() 
        throws SocketException, IOException, InitializationException, UnknownCommandException {
        logger.entry(Level.DEBUG_MID, this, "getCommand()");
        // The timeout is 800000 ms, which is 800 seconds or 13 minutes 20 seconds. If the client
        // sends no complete line in that time, readLine throws SocketTimeoutException, an
        // IOException, to the caller.
        Command command;
        //--------------------------------------------------------
        // set the read timeout
        //--------------------------------------------------------
        client.setSoTimeout(DEFAULT_TIMEOUT);
        
        //-------------------------------------------------------
        // read a text line from socket
        //-------------------------------------------------------
        BufferedReader buffReader = new BufferedReader(
                new InputStreamReader(
                        client.getInputStream(),
                        "UTF8"
                )
        );
        
        //-------------------------------------------------------
        // build the success command or rethrow the exception
        //-------------------------------------------------------
        command = buildCommand(buffReader.readLine());
        // buildCommand never returns null: it either returns a command or throws. So the output
        // stream is always attached before anyone can call execute.
        command.setOutputStream(writer);
        
        logger.exit(Level.DEBUG_MID, this, "getCommand()");
        return command;
    }
    
    /**
     * Terminate the connection with the remote client.
     */
    void end() {
        // Closing the socket also closes its streams, so the writer shared with commands cannot be
        // used afterwards. A failure to close is only logged.
        try {
            this.client.close();
            logger.text(
                    Level.DEBUG_MAX, 
                    this,
                    "end()",
                    "close socket connection"
            );
        } catch (IOException ex) {
            logger.exception(
                    Level.DEBUG_MAX,
                    this, 
                    "end()",
                    ex,
                    "cannot close socket"
            );
        }
    }
    
    /**
     * Write a response to the client.
     * 
     * @param response the response string to send
     * @throws IOException
     */
    void writeResponse(String response) throws IOException {
        try {
            writer.write(response);
            writer.write(WASAgent.LINE_SEP);
            writer.flush();
        } catch (IOException ex) {
            logger.exception(
                    Level.DEBUG_MAX, 
                    this, 
                    "writeResponse()", 
                    ex, 
                    "error writing response"
            );
            // Unlike Command.writeResponse, the failure is rethrown after logging, so the caller
            // can stop serving this client.
            throw ex;
        }
    }
    
    /**
     * Parse the user command and build the {@link Command} object.
     * 
     * @param cmdLine the command string to parse
     * @return a new command to execute
     * @throws InitializationException
     * @throws UnknownCommandException
     */
    private Command buildCommand(String cmdLine)
        throws InitializationException, UnknownCommandException {
        // readLine returns null when the client has closed the stream. That case and a blank line
        // both raise UnknownCommandException with an empty message, not the localized
        // invalid-command text.
        logger.entry(Level.DEBUG_MID, this, "buildCommand()");
        //-----------------------------------------------------------
        // handle any wrong string
        //-----------------------------------------------------------
        if(cmdLine == null || cmdLine.trim().equals("")) {
            logger.text(
                    Level.DEBUG_MAX, 
                    this,
                    "buildCommand()",
                    new StringBuffer()
                        .append("invalid command: ")
                        .append(cmdLine)
                        .toString()
            );
            throw new UnknownCommandException("");
        }
        
        //-----------------------------------------------------------
        // build the token to parse the command arguments
        //-----------------------------------------------------------
        StringTokenizer st = new StringTokenizer(
                cmdLine, 
                COMMAND_DELIMITER
        );
       
        //-----------------------------------------------------------
        // the first token has to represent the command name
        //-----------------------------------------------------------
        String commandToken = st.nextToken();
        // Tokens are split on spaces only and compared case-sensitively, so "Servers" is unknown.
        // Any exception while parsing or building a command, such as NumberFormatException from a
        // non-numeric pid, becomes UnknownCommandException.
        try {
            if(commandToken.equals(SERVERS_COMMAND)) {
                return new ServersListCommand(SERVERS_COMMAND);
            } else if(commandToken.equals(SHUTDOWN_COMMAND)) {
                return new ShutdownCommand(SHUTDOWN_COMMAND);
            } else if(commandToken.equals(CREDENTIALS_COMMAND)) {
                // At least three tokens must follow the name: pid, username and password, in that
                // order, e.g. "credentials 1234 admin pass persist". Fewer tokens, or a pid of
                // zero or below, fall through to the unknown-command path. A password cannot
                // contain spaces.
                if(st.countTokens() >= CRED_COMM_NUMB) {
                    //--------------------------------------------------
                    // get process id
                    //--------------------------------------------------
                    int pid = Integer.parseInt(st.nextToken());
                    if(pid > 0) {
                        //--------------------------------------------------
                        // get username and password
                        //--------------------------------------------------
                        boolean persist = false;
                        String username = st.nextToken();
                        String pwd = st.nextToken();
                        try {
                            // Only a fourth token equal to "persist", ignoring case, turns
                            // persistence on. Any other word leaves it false, and tokens after the
                            // fourth are ignored.
                            String perst = st.nextToken();
                            if(perst.equalsIgnoreCase("persist")) {
                                persist = true;
                            }
                        } catch (NoSuchElementException nsee) {
                            //The exception happens when the optional
                            //'persist' token is missing
                            //no need to handle this exception
                        }
                        return 
                            new CredentialsCommand(
                                    CREDENTIALS_COMMAND, 
                                    pid, 
                                    username, 
                                    pwd,
                                    persist
                            );
                    }
                }
            } else if (commandToken.equals(FFDC_COMMAND)) {
                return new FFDCCommand(FFDC_COMMAND);
            }else if(commandToken.equals(EXIT_COMMAND)) {
                return new ExitCommand(EXIT_COMMAND);
            } else if(commandToken.equals(HELP_COMMAND)) {
                return new HelpCommand(HELP_COMMAND);
            } else if (commandToken.equals(CONF_RELOAD_COMMAND)) {
                return new ConfReloadCommand(CONF_RELOAD_COMMAND);
            }
        } catch (Exception ex) {
            throw new UnknownCommandException(
                    Messages.getString("CommandProducer.invalid_command")); //$NON-NLS-1$
        }
        
        //-----------------------------------------------------------
        // no commands found = log and exception
        //-----------------------------------------------------------
        logger.text(
                Level.DEBUG_MAX, 
                this,
                "buildCommand()",
                new StringBuffer()
                    .append("unknown command: ")
                    .append(commandToken)
                    .toString()
        );
        // Reached when the first token names no command, or when the credentials arguments are
        // rejected without an exception.
        throw new UnknownCommandException(
                Messages.getString("CommandProducer.invalid_command") //$NON-NLS-1$
        );
    }
}
