package com.ibm.log.cmd;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 * The CommandServer implementation used by the Logging Toolkit.
 * <p>
 * This class runs in a separate thread, accepts connections on a local port and
 * hands each of them to a <code>LogCmdProcessor</code>.
 */
public class LogCmdServer implements CommandServer, Runnable {

	private static final String CR =
		"(C) Copyright Sample Works 2001.";


	/**
	 * The default Command Server port number.
	 */
	public static final int DEFAULT_PORT = 9992;

	/**
	 * The Log Command Server completed the command successfully.
	 */
	public static final int RC_OK = 0;

	/**
	 * The Log Command Server encountered an error while processing the command.
	 */
	public static final int RC_ERROR = 1;

	/**
	 * The label used to delineate the command string.
	 */
	public static final String CTRL_MSG_CMD = "Cmd:";
 
	/**
	 * The label used to specify the command return code.
	 */
	public static final String CTRL_MSG_RC = "RC:";

	/**
	 * The label used to specify any data written to the command server System.err.
	 */
	public static final String CTRL_MSG_STDERR = "Stderr:";

	/**
	 * The label used to specify any data written to the command server System.out.
	 */
	public static final String CTRL_MSG_STDOUT = "Stdout:";

	/**
	 * The command used to view/set the Log Manager configuration.
	 */
	public static final String LOG_CMD_CONFIG = "config";

	/**
	 * The command used to view the contents of a Handler object.
	 */
	public static final String LOG_CMD_DUMP = "dump";

	/**
	 * The keyword used to display information about the Log Manager commands.
	 */
	public static final String LOG_CMD_HELP = "help";

	/**
	 * The command used to list the name of all objects specified in the Data Store.
	 */
	public static final String LOG_CMD_LIST = "list";

	/**
	 * The command used to remove a Handler object from the Data Store.
	 */
	public static final String LOG_CMD_REMOVE = "remove";

	/**
	 * The command used to save new/updated Handler objects to the Data Store.
	 */
	public static final String LOG_CMD_SAVE = "save";

	/**
	 * The option of the save command that applies it to all objects.
	 */
	public static final String LOG_CMD_SAVE_OPT_ALL = "all";

	/**
	 * The command used to modify the contents of a Handler object.
	 */
	public static final String LOG_CMD_SET = "set";

	/**
	 * The option used to request help.
	 */
	public static final String OPTION_HELP = "-h";

	/**
	 * Has the thread associated with this class been started.
	 */
	private volatile boolean started = false;

	/**
	 * Has the server been asked to shut down.
	 */
	private volatile boolean stopRequested = false; 

	/**
	 * The Command Server port number.
	 */
	private int port = DEFAULT_PORT;

	/**
	 * Create a new <code>LogCmdServer</code> object on the default port.
	 */
	public LogCmdServer() {
		super();
	}

	/**
	 * Create a new <code>LogCmdServer</code> object on the specified port.
	 *
	 * @param port	Port number to be used.
	 * @throws	SecurityException
	 *			The caller does not have permission to listen on the specified socket.
	 */
	public LogCmdServer(int port) throws SecurityException {
		// Only the listen check runs here, before the port is stored; the socket itself is not
		// bound until run() executes on the server thread.
		SecurityManager sm = System.getSecurityManager();
		if (sm != null) {
			sm.checkListen(port);
		}
		this.port = port;
	}

	/**
	 * Allow an incoming request to be processed.
	 */
	public void run() {

		try {
			final SecurityManager sm = System.getSecurityManager();
			ServerSocket s;
			if (sm == null) {
				// Binding to the loopback address means only processes on the same host can
				// connect, and the backlog queues at most 64 pending connections.
				s = new ServerSocket(port, 64, InetAddress.getByName("localhost"));
			} else {
				try {
					// The socket is created inside a privileged block so that callers on the stack
					// without listen or resolve permission do not make the bind fail.
					s = (ServerSocket) AccessController.doPrivileged(
						new PrivilegedExceptionAction() {
							public Object run() throws IOException {
								return new ServerSocket(port, 64, InetAddress.getByName("localhost"));
							}
						}
					);
				} catch (PrivilegedActionException e) {
					// The action only throws IOException, so the wrapped exception can always be
					// cast back to it.
					throw (IOException)e.getException();
				}
			}
			// The one second accept timeout lets the loop recheck stopRequested; without it accept
			// would block forever and stop() would never return.
			s.setSoTimeout(1000);

			while (!stopRequested) {
				try {
					final ServerSocket listenSocket = s;
					Socket clientSocket;
					if (sm == null) {
						clientSocket = listenSocket.accept();
					} else {
						try {
							clientSocket = (Socket) AccessController.doPrivileged(
								new LogCmdServerClosure2(listenSocket)
							);
						} catch (PrivilegedActionException e) {
							throw (IOException)e.getException();
						}
					}
					// Each client is served on its own thread, so a slow command does not hold up
					// later connections.
					Thread t = new Thread(new LogCmdProcessor(clientSocket));
					t.start();
				} catch (InterruptedIOException e) {
					// Do nothing, this is expected when no incoming requests are detected
					// before the accept request times out.
				}
			}

			s.close();
			s = null;

		} catch (Throwable t) {
			// Any failure, including a port already in use, ends the server thread, and started is
			// still cleared below so stop() does not wait forever.
			t.printStackTrace();
		}

		// stop() polls this flag, so it must be cleared on every exit path.
		started = false;
	}

	/**
	 * @see com.ibm.log.cmd.CommandServer#start()
	 */
	public synchronized void start() {
		// The daemon thread does not keep the JVM alive after the application exits.
		Thread t = new Thread(this, getClass().getName());
		t.setDaemon(true);
		stopRequested = false;
		// The flag is set before start(), so run() always clears it after it is set to true here.
		started = true;
		t.start();
	}

	/**
	 * @see com.ibm.log.cmd.CommandServer#stop()
	 */
	public synchronized void stop() {
		// No interrupt is sent; the loop sees this flag within about one accept timeout, and
		// stop() then sleeps in 100 ms steps until run() clears started.
		stopRequested = true;

		while (started) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// Do nothing
			}
		}
	}

}
