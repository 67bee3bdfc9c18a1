/*
 * Writes entities to a new UTF-8 XML export file in a given directory. initialize must come first:
 * it names and opens the file, writes the header for the sample entity, and keeps that entity's
 * closing text. write then appends one entity's XML at a time. close appends the closing text and
 * closes the file.
 */
package com.ibm.it.rome.slm.admin.edi.xml;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.log.Level;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class XMLWriterEDI {

	static final String COPYRIGHT = "(C) Copyright Example Company 2001-2005. All rights reserved.";

	private DateFormat dateFormatter;
	private BufferedWriter fileHandler;
	private String endOfXMLFile;

	private TraceHandler.TraceFeeder trace = null;
	/**
	 * Timestamp added to every export file name, precise to the second.
	 */
	private SimpleDateFormat fileDateFormat = new SimpleDateFormat("yy-MM-dd-HH.mm.ss");
	
	public XMLWriterEDI() {
		trace = new TraceHandler.TraceFeeder(XMLWriterEDI.class);
	}

	/**
	 * Passes a null file name, so the entity's name becomes the file name base.
	 */
	public void initialize(String entName, XMLEntity anEntity, File out, DateFormat dateFormatter) throws EdiException {
		initialize(entName, anEntity, out, null, dateFormatter);
	}
	
	public void initialize(String entName, XMLEntity anEntity, File out, String fileName, DateFormat dateFormatter) throws EdiException {
		trace.entry("initialize");	
		this.dateFormatter = dateFormatter;
		File file = createFile(anEntity, out, fileName);
		try {
			createWriters(file);
			assignHeader(anEntity);
		} catch (IOException e) {
			trace.error(e);
			EdiBundle.printMessage("edi.XMLWriterInitialization",
									null, Level.ERROR, getClass().getName(), "initialize");
			throw new EdiException();
		}
		
		trace.exit("initialize");
	}

	/**
	 * Builds base-timestamp.xml inside out, where base is fileName or else the entity's name. out
	 * must be an existing directory, otherwise EdiException is thrown. Two files with the same
	 * base created within one second get the same path.
	 */
	private File createFile(XMLEntity anEntity, File out, String fileName) throws EdiException {
		trace.debug("createFile");
		if(!out.isDirectory()){
			EdiBundle.printMessage("edi.InternalError",
									null, Level.ERROR, getClass().getName(), "createFile");
			throw new EdiException();
		}
		
		String flName = (fileName != null) ? fileName : anEntity.getName();
		
        flName = new StringBuffer().append(flName).append("-").append(fileDateFormat.format(new Date())).toString();
        String exportPath = out.getAbsolutePath();
        // Adds a separator only when the path lacks one, so the file name does not run into the
        // directory name.
        if(!exportPath.endsWith(File.separator)){
            exportPath = new StringBuffer().append(out).append(File.separator).toString();
        }
		return new File(new StringBuffer().append(exportPath).append(flName).append(".xml").toString());
	}

	private void createWriters(File file) throws IOException {
		trace.debug("createWriters");
		// createNewFile returns false when the file already exists, and FileOutputStream then
		// truncates it, so an earlier export at the same path is overwritten.
		file.createNewFile();
		fileHandler = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(file),"UTF-8"),5000);

	}
	
	private void assignHeader(XMLEntity anEntity) throws IOException {
		trace.debug("assignHeader");
		// A TOPOLOGY entity, matched without regard to case, gets its own header.
		if (anEntity.getName().equalsIgnoreCase("TOPOLOGY")) {
			fileHandler.write(anEntity.topologyToXMLHeader());
			fileHandler.newLine();
		} else {
			fileHandler.write(anEntity.toXMLHeader());
			fileHandler.newLine();
		}
		
		// Kept for close, because the closing text depends on the entity given to initialize.
		endOfXMLFile = anEntity.closeXML();
	}
		
	public void write(XMLEntity anEntity) throws EdiException {
		trace.debug("write");
		// Every written entity formats its dates with the formatter given to initialize.
		anEntity.setDateFormat(dateFormatter);
		try {
			fileHandler.write(anEntity.toXML());
		} catch (IOException ioe) {
			trace.error(ioe);
			EdiBundle.printMessage("edi.ErrorWritingEntityFile",
									null, Level.ERROR, getClass().getName(), "write");
			throw new EdiException();
		}
	}
	
	/**
	 * Must follow initialize; writes the saved closing text, then flushes and closes the file.
	 */
	public void close() throws IOException {
		trace.debug("close");
		fileHandler.write(endOfXMLFile);
		fileHandler.close();
	}
	
	
}
