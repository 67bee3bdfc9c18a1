package com.ibm.it.rome.slm.runtime.servlets.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Node;

/**
 * Utility che permette di salvare un messaggio XML su file.
 */
public final class XmlFilePrinter {
	/**
	 * The tracer is per instance, while the enabled flag and the output directory are shared by
	 * every instance through static fields.
	 */
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(XmlFilePrinter.class);

	public static final String EXPORT_DIR = "xml";
	public static final String XML_FILE_EXTENSION = ".xml";
	public static final String XML_FILE_PREFIX = "out";

	private String rootDir = System.getProperty("user.dir");
	private String exportDir = EXPORT_DIR;
	private String fileExtension = XML_FILE_EXTENSION;
	private String filePrefix = XML_FILE_PREFIX;
	
	/**
	 * Built once on the first enabled print and then reused, so later changes to rootDir or
	 * exportDir do not move the output.
	 */
	private static File outputDir = null;

	private static boolean _enabled = false;

	public String getExportDir() {
		return exportDir;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public String getFilePrefix() {
		return filePrefix;
	}

	public String getRootDir() {
		return rootDir;
	}

	/**
	 * Returns the _enabled.
	 * @return boolean
	 */
	public static boolean isEnabled() {
		return _enabled;
	}

	/**
	 * Metodo principale che salva il file XML.
	 * @param node nodo XML da salvare.
	 * @exception SlmException Gestita dal chiamante.
	 */
	public void print(Node node) throws SlmException {
		// When the flag is false, it is read again under the class lock that setEnabled also
		// holds, and the method returns without writing anything.
		if (!_enabled) {
			// Ricontrolla il flag sotto il lock della classe
			synchronized (XmlFilePrinter.class) {
				if (!_enabled)
					return;
			}
		}

		try {
			// Only the first call builds the path, as rootDir plus a separator if missing plus
			// exportDir, and creates the directory when it is absent.
			if (outputDir == null) {
				synchronized (this) {
					if (outputDir == null) {
						String root = rootDir;
						if (!root.endsWith(File.separator)) {
							root += File.separator;
						}
						String dirName = root + exportDir;
						outputDir = new File(dirName);
						if (!outputDir.exists() || !outputDir.isDirectory()) {
							outputDir.mkdir();
						}
					}
				}
			}

			DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM);
			// The file name is the medium time followed by the thread name. Two prints by the same
			// thread within one second get the same name, and the second overwrites the first.
			String dateHour = df.format(new Date()) + Thread.currentThread().getName();

			// Spaces, colons and '@' become underscores so the time and the thread name can form a
			// file name, e.g. "out10_15_30_AMmain.xml".
			dateHour = dateHour.trim().replace('@', '_').replace(' ', '_').replace(':', '_');

			File xmlFile = new File(outputDir, filePrefix + dateHour + fileExtension);
			FileOutputStream fOut = new FileOutputStream(xmlFile);
			synchronized (fOut) {
				new SlmTransformer(fOut).transform(new DOMSource(node));
			}
			fOut.flush();
			fOut.close();
		}
		catch (IOException ioe) {
			tracer.error(ioe);
			throw new SlmException("CODIF1501E", null, null);
		}
	}

	/**
	 * Sets the _enabled.
	 * @param enabled The _enabled to set
	 */
	public final static synchronized void setEnabled(boolean enabled) {
		_enabled = enabled;
	}

	/**
	 * Sets the exportDir.
	 * @param exportDir The exportDir to set
	 */
	public void setExportDir(String exportDir) {
		this.exportDir = exportDir;
	}

	/**
	 * Sets the fileExtension.
	 * @param fileExtension The fileExtension to set
	 */
	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	/**
	 * Sets the filePrefix.
	 * @param filePrefix The filePrefix to set
	 */
	public void setFilePrefix(String filePrefix) {
		this.filePrefix = filePrefix;
	}

	/**
	 * Sets the rootDir.
	 * @param rootDir The rootDir to set
	 */
	public void setRootDir(String rootDir) {
		this.rootDir = rootDir;
	}
}
