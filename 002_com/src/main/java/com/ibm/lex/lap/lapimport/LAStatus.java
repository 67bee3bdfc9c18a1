package com.ibm.lex.lap.lapimport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Whether the license was accepted for a destination: the file license/status.dat there holds
 * Status=9 once it was. A group install shares one destination among several products, so the
 * license is asked for only once.
 */
public class LAStatus {

	/** The status of an accepted license. */
	public static final int ACCEPTED = 9;

	/**
	 * A path relative to the destination, built with the platform's separator.
	 */
	private static final String STATUS_FILE = "license" + File.separator + "status.dat";

	private static String destination;

	private static boolean groupInstall = false;

	private static LAStatus instance;

	/**
	 * 0 when there is no destination or file, or the file can't be read or parsed. Only 9 counts
	 * as accepted.
	 */
	private int status = 0;

	private LAStatus() {
	}

	/** The status of the current destination, read from its status file. */
	public static synchronized LAStatus getInstance() {
		// Read once per destination. Later changes to the file are not seen until setDestination
		// resets the instance.
		if (instance == null) {
			instance = new LAStatus();
			instance.load();
		}
		return instance;
	}

	public static String getDestination() {
		return destination;
	}

	public static synchronized void setDestination(String dir) {
		destination = dir;
		// The next getInstance rereads from the new destination. A status set on the old instance
		// but not stored is lost.
		instance = null;
	}

	public static boolean isGroupInstall() {
		return groupInstall;
	}

	public static void setGroupInstall(boolean group) {
		groupInstall = group;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean hasAccepted() {
		return status == ACCEPTED;
	}

	public void storeStatus() throws IOException {
		if (destination == null)
			throw new IOException("No destination for the license status");
		File f = new File(destination, STATUS_FILE);
		// The result is ignored. If the directory can't be made, the FileOutputStream below throws
		// instead.
		f.getParentFile().mkdirs();
		Properties p = new Properties();
		p.setProperty("Status", String.valueOf(status));
		OutputStream out = new FileOutputStream(f);
		try {
			// Writes a date comment line and "Status=<n>", e.g. Status=9. Any earlier contents are
			// replaced.
			p.store(out, null);
		} finally {
			out.close();
		}
	}

	private void load() {
		if (destination == null)
			return;
		File f = new File(destination, STATUS_FILE);
		if (!f.isFile())
			return;
		Properties p = new Properties();
		try {
			InputStream in = new FileInputStream(f);
			try {
				p.load(in);
			} finally {
				in.close();
			}
			// A missing key gives 0. trim tolerates surrounding spaces. Text that isn't a number
			// falls to 0 in the catch.
			status = Integer.parseInt(p.getProperty("Status", "0").trim());
		} catch (IOException | NumberFormatException e) {
			status = 0;
		}
	}
}
