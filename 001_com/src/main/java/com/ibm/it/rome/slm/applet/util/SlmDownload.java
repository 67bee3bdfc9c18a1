/*
 * Copies an input stream into a local file chunk by chunk. When debug is on and the total size is
 * known, it prints progress at each 10% step. On a security or I/O failure it records a message
 * code through SlmAppletMsgFactory and rethrows the exception. Streams are closed after a
 * successful copy and again in the finally block, where errors while closing are only logged.
 */
package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.slm.applet.util.messages.SlmAppletMsgFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copy the inputStream to a persistent file basing on the arguments passed to
 * the constructor
 */

class SlmDownload {

	private boolean DEBUG = false;
	private InputStream inputStream = null;
	private int totalSize = 0;
	private String localFile = null;
	private String localPath = null;

	SlmDownload(InputStream inputStream, int totalSize, String localFile,
			String localPath) {

		this.inputStream = inputStream;
		this.totalSize = totalSize;
		this.localFile = localFile;
		this.localPath = localPath;
	}

	void download() throws IOException, SecurityException, Exception {

		BufferedInputStream bufferedInputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		int rc = 0;
		try {

			bufferedInputStream = new BufferedInputStream(inputStream);
			if (DEBUG)
				System.err.println("opening input/output streams...");

			if (DEBUG)
				System.err.println("Lenght: " + totalSize);
			File file = new File(localFile);
			// An existing file is only reported; the FileOutputStream below truncates and
			// overwrites it.
			if (file.exists())
				if (DEBUG)
					System.err.println("WARNING: the file: " + localFile
							+ " exists");
			bufferedOutputStream = new BufferedOutputStream(
					new FileOutputStream(localFile));

			if (DEBUG)
				System.err.println("opened input/output streams...");

			// every 10% percent notify..
			int tempByte = 0;
			// Starts at -1 so the first computed percentage, even 0, counts as a change.
			int pourcent = -1;
			int available = 0;
			available = bufferedInputStream.available();
			if (DEBUG)
				System.err.println("Byte available during the transfert: "
						+ available);

			// if Byte are too much small or to much big set a default
			int MYBUFLEN = ((available > 1024) && (available < 4096)) ? available
					: 1024;
			byte[] buf = new byte[MYBUFLEN];

			// read() may return fewer bytes than the buffer holds, so exactly rc bytes are
			// written; -1 marks the end of the stream.
			while ((rc = bufferedInputStream.read(buf, 0, buf.length)) != -1) {
				bufferedOutputStream.write(buf, 0, rc);

				// A totalSize of -1 means the length is unknown, which also keeps the divisions
				// below off that value.
				if ((DEBUG) && (totalSize != -1)) {
					tempByte += rc;
					// Prints only when the percentage changed and is a multiple of 10 or the copy
					// reached totalSize: with 5000 bytes read 1024 at a time, 20% and 40% print,
					// 61% and 81% don't, 100% prints.
					if ((tempByte * 100 / totalSize != pourcent)
							&& ((tempByte == totalSize) || ((tempByte * 100 / totalSize) % 10 == 0))) {
						pourcent = tempByte * 100 / totalSize;
						System.err.println("Downloaded: " + pourcent + "%");
					}

				}

				bufferedOutputStream.flush();

			}

			bufferedInputStream.close();
			bufferedOutputStream.close();
			inputStream.close();
			if (DEBUG)
				System.err.println("closeed input/output streams...");

		} catch (SecurityException ese) {

			System.err
					.println("Got a securityException while downloading a file");
			System.err.println(ese.getMessage());
			// Security failures map to an internal-error code with no arguments; I/O failures
			// below carry the file and path.
			SlmAppletMsgFactory.setMsgCode("SLM_INST_ERROR_INTERNAL");
			ese.printStackTrace(System.err);
			throw ese;

		} catch (IOException ioe) {

			System.err.println("I/O exception while coping the file");
			System.err.println(ioe.getMessage());
			ioe.printStackTrace(System.err);
			SlmAppletMsgFactory.setMsgCode("SLM_INST_ERROR_DOWNLOADING",
					new Object[] { localFile, localPath });
			throw ioe;

		} finally {

			// Each stream is closed in its own try so a failing close doesn't skip the rest.
			try {
				if (bufferedInputStream != null)
					bufferedInputStream.close();
			} catch (IOException ioe1) {

				System.err
						.println("I/O exception while closing BufferedInputStream in finally");

			}

			try {
				if (bufferedOutputStream != null)
					bufferedOutputStream.close();
			} catch (IOException ioe1) {

				System.err
						.println("I/O exception while closing BufferedOutputStream in finally");

			}

			try {

				if (inputStream != null)
					inputStream.close();

			} catch (IOException ioe1) {

				System.err
						.println("I/O exception while closing InputStream in finally");

			}
		}
	}

	void setDebug(boolean enabled) {

		this.DEBUG = enabled;
	}
}
