/*
 * Command-line client for the agent's telnet server. main reads the port from
 * wasagentconfig.properties under the itlm.wasagent.dir system property, loads the message bundle,
 * connects and runs a line-based dialogue in UTF-8. Exit codes are 1 when the configuration cannot
 * be read, 2 when connecting fails and 3 when the connection closes; "-capture" runs
 * WASAgentCapture.capture instead and exits 0.
 */
package com.ibm.it.rome.wasagent.client;

import com.ibm.it.rome.wasagent.logging.WASAgentCapture;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

public class WASAgentClient {

	private static final String LINE_SEP = System.getProperty("line.separator");
	/**
	 * InetAddress.getByName(null) resolves to the loopback address, so the client connects to the
	 * local machine.
	 */
	private static final String host = null;
	private static final String top = System.getProperty("itlm.wasagent.dir");
	private static final String propertiesFile = top + File.separator
			+ "wasagentconfig.properties";
	private static final String BUNDLE_NAME = "com.ibm.it.rome.wasagent.cli.wasCliMessages";
	static private ResourceBundle RESOURCE_BUNDLE = null;
	private static final String typeCommand = "CODWA1012I";
	private static final String shutdown = "CODWA1010I";
	private static final String exit = "CODWA1005I";
	private Socket socket;
	private int port;
	private BufferedReader in;
	private BufferedWriter out;

	/**
	 * The bundle is loaded only after the port parses, so on failure RESOURCE_BUNDLE stays null
	 * and main prints fixed text; a missing port makes parseInt throw, which main also treats as
	 * exit 1.
	 */
	private void getWASAgentPropeties() throws FileNotFoundException,
			IOException {
		Properties properties = new Properties();
		FileInputStream in = new FileInputStream(this.propertiesFile);
		properties.load(in);
		in.close();
		this.port = Integer.parseInt(properties
				.getProperty("telnetserver.port"));
		RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	}

	private void connect() throws IOException {
		InetAddress address = InetAddress.getByName(this.host);

		this.socket = new Socket(address, this.port);

	}

	private void execute(String args) throws IOException {
		BufferedReader localIn = new BufferedReader(new InputStreamReader(
				System.in));
		in = new BufferedReader(new InputStreamReader(this.socket
				.getInputStream(), "UTF8"));
		out = new BufferedWriter(new OutputStreamWriter(this.socket
				.getOutputStream(), "UTF8"));

		String command = null;
		// Starts empty, so the first passes take the else branch and print server lines until one
		// contains the typeCommand code.
		String response = new String();
		while (true) {

			if (response.indexOf(typeCommand) != -1) {
				// With one argument, e.g. "status", the first prompt sends "status" and sets args
				// to "exit", so the next prompt sends "exit"; with none, lines come from standard
				// input, and its end gives null and exit code 3.
				if (args == null) {
					command = localIn.readLine();
				} else {
					command = args;
					args = "exit";
				}
				if (command != null) {
					this.out.write(command);
					this.out.write(LINE_SEP);
					this.out.flush();
				} else {
					System.out.println(getString("WasAgentClient.ConnectionClosed"));
					System.exit(3);
				}
				// Only the first line read after sending a command is checked for the shutdown or
				// exit codes; later lines pass through the else branch.
				response = this.readAndPrint();
				if (response.indexOf(shutdown) != -1 || response.indexOf(exit) != -1) {
					break;
				}
			} else {
				response = this.readAndPrint();
			}
		}
		System.out.println("Done");
		return;
	}

	/**
	 * A null line means the server closed the socket; it becomes an IOException so main exits with
	 * code 3.
	 */
	private String readAndPrint() throws IOException {
		String response = this.in.readLine();
		if (response != null) {

			System.out.println(response);
		} else {
			throw new java.io.IOException("Connection closed");
		}
		return response;
	}

	private static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key is shown wrapped in exclamation marks, e.g. "!Key!", instead of
			// failing.
			return '!' + key + '!';
		}

	}

	public static void main(String args[]) {
		String command = null;
		// Any argument count other than one leaves command null, which selects interactive mode.
		if (args.length == 1) {
			command = args[0];
		}

		if ("-capture".equalsIgnoreCase(command)) {
			WASAgentCapture.capture();
			System.exit(0);
		}

		WASAgentClient client = new WASAgentClient();

		try {
			client.getWASAgentPropeties();
		} catch (Exception e) {
			if (RESOURCE_BUNDLE != null) {
				System.out.println((getString("WasAgentClient.PropertiesReadError")));
			} else {
				System.out.println("The WebSphere Application Server agent configuration file could not be read.");
			}
			System.exit(1);
		}
		try {
			client.connect();
		} catch (IOException e1) {
			System.out.println(getString("WasAgentClient.CliConnectError"));
			System.exit(2);
		}

		try {
			client.execute(command);
		} catch (IOException e2) {
			System.out.println(getString("WasAgentClient.ConnectionClosed"));
			System.exit(3);

		}

	}
}
