package com.ibm.it.rome.slm.admin.edi.xml;

import com.ibm.it.rome.slm.admin.edi.plugins.Division;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.Random;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

/**
 * DivisionContentHandler is a Content Handler who manages startElement,
 * endElement and Characters actions for every interesting Element
 * encountered parsing an XML file with SAX
 * 
 */
public class DivisionContentHandler implements ContentHandler {

	private PrintWriter csvFile;
	private Connection con;
	private Division div;
	private boolean dbimport = false;

	private String data = new String();

	/**
	 * Constructor for CSV output. When csvDir is a directory, a new file named
	 * ConvertedDivisions<random int>.csv is created there. Otherwise csvDir itself is the target
	 * file and any existing file at that path is replaced. CsvDelimiter is not used.
	 */
	public DivisionContentHandler(File csvDir, String CsvDelimiter) {
		div = new Division();
		try {
			File realFile = null;
			if (csvDir.isDirectory()) {
				String dirBase = csvDir.getAbsolutePath();
				Random rand = new Random();
				realFile = new File(dirBase + File.separatorChar + "ConvertedDivisions"
						+ rand.nextInt() + ".csv");
				// Draw new random suffixes until the name is free, so an earlier conversion in the
				// same directory is never overwritten.
				while (realFile.exists())
					realFile = new File(dirBase + File.separatorChar + "ConvertedDivisions"
							+ rand.nextInt() + ".csv");
			} else {
				// An existing file is deleted first so that the new output does not keep any of
				// its old content.
				if (csvDir.isFile())
					csvDir.delete();
				realFile = csvDir;
			}
			realFile.createNewFile();
			FileOutputStream out = new FileOutputStream(realFile);
			csvFile = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
			// The header column order must match the order in which Division.writeCsv writes each
			// row.
			csvFile
					.println("CustomerName,Id,Name,Description");
		} catch (Exception x) {
			// Failures are only printed. Construction still completes, and csvFile stays unset.
			System.out.println(x.getMessage());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length) {
		// SAX may deliver the text of one element in several calls, so the chunks are joined here
		// until endElement.
		data += new String(ch, start, length);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#endDocument()
	 */
	public void endDocument() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#endElement(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	public void endElement(String namespaceURI, String localName, String qName) {
		// SlmDivision closes one record. The record is written to the database or to the CSV, then
		// cleared for the next one.
		if (qName.equals("SlmDivision")) {
			if (dbimport) {
				String sql = div.writeSQL(con, "adm.");
				if (div.executeSQL(sql, con)) {
					System.out.println(div.rowState);
				}
			} else {
				div.writeCsv(csvFile, "converted");
				// Flush after every record so rows already converted stay on disk if parsing later
				// stops.
				csvFile.flush();
				div.rowProcessed();
			}
			div.clean();
		
		} else if (qName.equals("SlmDivisions")) {
			// In database mode no CSV file was opened, so there is nothing to close.
			if (!dbimport)
				csvFile.close();
			div.printReport();
		} else if (qName.equals("CustomerName")) {
			// Each field takes the text gathered since its start tag.
			div.CustomerName = data;
		} else if (qName.equals("Id")) {
			div.ext_id = data;
		} else if (qName.equals("Name")) {
			div.Name = data;
		} else if (qName.equals("Description")) {
			div.Description = data;
		}
		// Reset after every element, including unrecognised ones. Otherwise the next field would
		// also receive this element's text and any whitespace between elements.
		data = "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#endPrefixMapping(java.lang.String)
	 */
	public void endPrefixMapping(String prefix) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#ignorableWhitespace(char[], int, int)
	 */
	public void ignorableWhitespace(char[] ch, int start, int length) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.xml.sax.ContentHandler#processingInstruction(java.lang.String,
	 * java.lang.String)
	 */
	public void processingInstruction(String target, String data) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#setDocumentLocator(org.xml.sax.Locator)
	 */
	public void setDocumentLocator(Locator locator) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#skippedEntity(java.lang.String)
	 */
	public void skippedEntity(String name) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#startDocument()
	 */
	public void startDocument() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#startElement(java.lang.String,
	 * java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		data = "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#startPrefixMapping(java.lang.String,
	 * java.lang.String)
	 */
	public void startPrefixMapping(String prefix, String uri) {
	}

	/**
	 * Constructor that enables import directly to DB
	 * 
	 * @param con
	 * @param DBdelimeter
	 */

	public DivisionContentHandler(Connection con, String DBdelimeter) {
		// Constructor for database mode. No file is opened, and DBdelimeter is not used.
		div = new Division();
		this.con = con;
		this.dbimport = true;
	}
}
