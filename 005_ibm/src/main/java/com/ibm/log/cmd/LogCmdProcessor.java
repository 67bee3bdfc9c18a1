/*
 * Serves one command connection: reads a single line, checks it starts with CTRL_MSG_CMD, and
 * hands the rest to process, which works on the LogManager's DataStore and gathers its text in
 * out. Only after process returns is that text split into lines and sent, each line prefixed with
 * one label picked from the return code. A final CTRL_MSG_RC line carries the code, and the socket
 * is closed on every path.
 */
package com.ibm.log.cmd;

import com.ibm.log.mgr.DataStore;
import com.ibm.log.mgr.DataStoreConfig;
import com.ibm.log.mgr.LogManager;
import com.ibm.log.util.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Serves one connection of the LogCmdServer: reads one line "Cmd:command", runs the command on
 * the configuration of the LogManager, and answers with "Stdout:" or "Stderr:" text lines and a
 * last line "RC:" with the return code.
 * <p>
 * Commands: help, list [name], config name, set name key=value, remove name [key],
 * save [all].
 */
class LogCmdProcessor implements Runnable {

	private final Socket socket;

	/**
	 * Holds the whole reply. Because it is sent only after the command ends, one label covers
	 * every line of it.
	 */
	private final StringBuffer out = new StringBuffer();

	LogCmdProcessor(Socket socket) {
		this.socket = socket;
	}

	public void run() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			PrintWriter writer = new PrintWriter(socket.getOutputStream(), true);
			String line = in.readLine();
			int rc;
			String label = LogCmdServer.CTRL_MSG_STDOUT;
			// A null line means the client closed the connection before sending anything; it is
			// answered like any other protocol error.
			if (line == null || !line.startsWith(LogCmdServer.CTRL_MSG_CMD)) {
				out.append(LogUtil.getLogMsg("ERR_LOG_CMD_PROTOCOL", LogCmdServer.CTRL_MSG_CMD, line));
				rc = LogCmdServer.RC_ERROR;
			} else {
				rc = process(line.substring(LogCmdServer.CTRL_MSG_CMD.length()).trim());
			}
			// Any code other than RC_OK labels every buffered line as stderr, including text
			// written before the failure.
			if (rc != LogCmdServer.RC_OK) {
				label = LogCmdServer.CTRL_MSG_STDERR;
			}
			// StringTokenizer skips empty tokens, so blank lines are never sent.
			StringTokenizer lines = new StringTokenizer(out.toString(), "\n");
			while (lines.hasMoreTokens()) {
				writer.println(label + lines.nextToken());
			}
			writer.println(LogCmdServer.CTRL_MSG_RC + rc);
			writer.flush();
		} catch (Exception e) {
			// If reading or writing fails, the error is reported only on this side, and the client
			// may get no RC line.
			LogUtil.errorMsg(e.toString());
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
				// already closed
			}
		}
	}

	/**
	 * Run one command line and return its return code.
	 */
	int process(String command) throws Exception {
		// Only the first three whitespace-separated tokens are read. For example, "set a.b
		// level=DEBUG" gives cmd set, name a.b and arg level=DEBUG. An empty command runs help.
		StringTokenizer st = new StringTokenizer(command);
		String cmd = st.hasMoreTokens() ? st.nextToken() : LogCmdServer.LOG_CMD_HELP;
		String name = st.hasMoreTokens() ? st.nextToken() : null;
		String arg = st.hasMoreTokens() ? st.nextToken() : null;
		if (cmd.equals(LogCmdServer.LOG_CMD_HELP) || cmd.equals(LogCmdServer.OPTION_HELP)) {
			out.append(LogUtil.getLogMsg("LOG_CMD_HELP"));
			return LogCmdServer.RC_OK;
		}
		// Help is answered before this point, so it works even without a data store.
		DataStore store = LogManager.getManager().getDataStore();
		if (store == null) {
			out.append(LogUtil.getLogMsg("ERR_NO_DATA_STORE"));
			return LogCmdServer.RC_ERROR;
		}
		if (cmd.equals(LogCmdServer.LOG_CMD_LIST)) {
			TreeSet names = new TreeSet();
			for (Enumeration e = store.getConfigNames(); e.hasMoreElements();) {
				String n = (String) e.nextElement();
				// The prefix ends in a dot, so "list a" lists a.b and a.b.c but neither a nor ab.
				if (name == null || n.startsWith(name + ".")) {
					names.add(n);
				}
			}
			if (names.isEmpty() && name != null) {
				out.append(LogUtil.getLogMsg("LOG_CMD_NO_KIDS", name));
			}
			for (Object n : names) {
				out.append(n).append('\n');
			}
			return LogCmdServer.RC_OK;
		}
		if (cmd.equals(LogCmdServer.LOG_CMD_SAVE)) {
			// Only the literal option "all" asks for overwrite; no option or any other word saves
			// with false.
			store.saveConfig(LogCmdServer.LOG_CMD_SAVE_OPT_ALL.equals(name));
			return LogCmdServer.RC_OK;
		}
		if (name != null && (cmd.equals(LogCmdServer.LOG_CMD_CONFIG) || cmd.equals(LogCmdServer.LOG_CMD_SET)
				|| cmd.equals(LogCmdServer.LOG_CMD_REMOVE))) {
			// This check comes before getConfig, which would create an empty configuration for an
			// unknown name.
			if (!exists(store, name)) {
				out.append(LogUtil.getLogMsg("LOG_CMD_NO_CFG", name));
				return LogCmdServer.RC_ERROR;
			}
			DataStoreConfig config = store.getConfig(name);
			if (cmd.equals(LogCmdServer.LOG_CMD_CONFIG)) {
				if (config.isEmpty()) {
					out.append(LogUtil.getLogMsg("LOG_CMD_EMPTY", name));
				}
				for (Object key : new TreeSet(config.keySet())) {
					out.append(key).append('=').append(config.get(key)).append('\n');
				}
				return LogCmdServer.RC_OK;
			}
			// indexOf('=') > 0 rejects an empty key such as "=x", but "k=" still sets an empty
			// value. An arg that fails this test falls through to the invalid-command reply.
			if (cmd.equals(LogCmdServer.LOG_CMD_SET) && arg != null && arg.indexOf('=') > 0) {
				int i = arg.indexOf('=');
				config.setProperty(arg.substring(0, i), arg.substring(i + 1));
				store.updateConfig(config);
				return LogCmdServer.RC_OK;
			}
			if (cmd.equals(LogCmdServer.LOG_CMD_REMOVE)) {
				if (arg == null) {
					store.removeConfig(config);
				} else if (config.remove(arg) == null) {
					out.append(LogUtil.getLogMsg("LOG_CMD_NO_KEY", name, arg));
					return LogCmdServer.RC_ERROR;
				} else {
					store.updateConfig(config);
				}
				return LogCmdServer.RC_OK;
			}
		}
		// This is reached for an unknown command, a missing name, or a set without a usable
		// key=value.
		out.append(LogUtil.getLogMsg("LOG_CMD_INVALID", command));
		return LogCmdServer.RC_ERROR;
	}

	private static boolean exists(DataStore store, String name) {
		for (Enumeration e = store.getConfigNames(); e.hasMoreElements();) {
			if (name.equals(e.nextElement())) {
				return true;
			}
		}
		return false;
	}
}
