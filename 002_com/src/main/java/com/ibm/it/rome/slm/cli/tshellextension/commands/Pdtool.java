package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CliLogger;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.log.Level;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The problem determination tool: gathers the server's logs and traces and its configuration
 * files into one zip file in the temporary folder, to be sent to support, and prints its path.
 */
public class Pdtool implements ITLMServerCLIDefs {


	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(Pdtool.class);

	private final int componentId;

	public Pdtool(int componentId) {
		this.componentId = componentId;
	}

	public int run() {
		trace.entry("run");
		SlmRoot root = SlmRoot.getInstance();
		// The name holds the local time to the second, so runs a second or more apart each write a
		// new zip in the temporary folder.
		File zip = new File(root.getTempDirectory(),
				"pdtool_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".zip");
		try {
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
			try {
				// Logs and configuration go under the top folders "logs" and "conf" of the zip.
				add(out, new File(root.getLogFileLocation()), "logs");
				add(out, new File(root.getConfFileLocation()), "conf");
			} finally {
				// Closing finishes the zip, and it runs even when adding a file fails.
				out.close();
			}
		} catch (IOException e) {
			trace.jerror("run", e);
			CliLogger.logMessage(Level.ERROR, this, "run", "edi.InternalError", null, componentId);
			System.out.println(e.getMessage());
			trace.exit("run");
			// On failure the zip path is not printed and the exit code is 1.
			return 1;
		}
		System.out.println(zip.getAbsolutePath());
		trace.exit("run");
		return 0;
	}

	/** Adds the file, or the folder with all it holds, under the given name. */
	private static void add(ZipOutputStream out, File file, String name) throws IOException {
		// A path that is neither a folder nor a file, such as one that does not exist, adds
		// nothing. When listFiles gives null because the folder cannot be read, the loop adds
		// nothing.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			for (int i = 0; children != null && i < children.length; i++)
				add(out, children[i], name + "/" + children[i].getName());
		} else if (file.isFile()) {
			out.putNextEntry(new ZipEntry(name));
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				// read gives -1 at end of file, which ends the copy.
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
			} finally {
				in.close();
			}
			out.closeEntry();
		}
	}
}
