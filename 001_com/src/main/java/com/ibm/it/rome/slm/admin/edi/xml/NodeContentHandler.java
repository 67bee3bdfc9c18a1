package com.ibm.it.rome.slm.admin.edi.xml;

import com.ibm.it.rome.slm.admin.edi.plugins.Node;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.Random;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

/**
 * NodeContentHandler is a Content Handler who manages startElement,
 * endElement and Characters actions for every interesting Element
 * encountered parsing an XML file with SAX
 * 
 */
public class NodeContentHandler implements ContentHandler {

	private PrintWriter csvFile;
	private Connection con;
	private Node nod;
	private boolean dbimport = false;

	private String data = new String();

	private Vector row = new Vector();

	/**
	 * Constructor used for export to a single CSV or more than one in the
	 * same directory
	 * 
	 * @param csvDir
	 * @param CsvDelimiter
	 */

	public NodeContentHandler(File csvDir, String CsvDelimiter) {
		// Constructor for CSV output. When csvDir is a directory, a new file named
		// ConvertedNodes<random int>.csv is created there. Otherwise csvDir itself is the target
		// and any existing file there is replaced. CsvDelimiter is not used.
		nod = new Node();
		try {
			File realFile = null;
			if (csvDir.isDirectory()) {
				String dirBase = csvDir.getAbsolutePath();
				Random rand = new Random();
				realFile = new File(dirBase + File.separatorChar + "ConvertedNodes"
						+ rand.nextInt() + ".csv");
				// Draw new random suffixes until the name is free, so earlier output in the
				// directory is kept.
				while (realFile.exists()) {
					realFile = new File(dirBase + File.separatorChar + "ConvertedNodes"
							+ rand.nextInt() + ".csv");
				}
			} else {
				if (csvDir.isFile())
					csvDir.delete();
				realFile = csvDir;
			}
			realFile.createNewFile();
			FileOutputStream out = new FileOutputStream(realFile);
			csvFile = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
			// The header column order must match the order in which Node.writeCsv writes each row.
			csvFile
					.println("CustomerName,Id,Tag,SerialNumber,Platform,Location,Description");
		} catch (Exception x) {
			// Failures are only printed. Construction still completes, and csvFile stays unset.
			System.out.println(x.getMessage());
		}
	}

	/**
	 * Constructor that enables import directly to DB
	 * 
	 * @param con
	 * @param DBdelimiter
	 */

	public NodeContentHandler(Connection con, String DBdelimiter) {
		// Constructor for database mode. No file is opened, and DBdelimiter is not used.
		nod = new Node();
		this.con = con;
		this.dbimport = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length) {
		// Text for one element may arrive in several calls, so it is joined here until endElement.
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
		// SlmNode closes one record. The record is written to the database or to the CSV, then
		// cleared so its fields do not carry over to the next node.
		if (qName.equals("SlmNode")) {
			if (dbimport) {
				String sql = nod.writeSQL(con, "adm.");
				if (nod.executeSQL(sql, con)) {
					System.out.println(nod.rowState);
				}
			} else {
				nod.writeCsv(csvFile, "converted");
				// Flush after each node so rows already converted stay on disk if parsing later
				// stops.
				csvFile.flush();
				nod.rowProcessed();
			}
			nod.clean();
		
		} else if (qName.equals("SlmNodes")) {
			// In database mode no CSV file was opened, so there is nothing to close.
			if (!dbimport)
				csvFile.close();
			nod.printReport();
		} else if (qName.equals("CustomerName")) {
			nod.CustomerName = data;
		} else if (qName.equals("Id")) {
			nod.ext_id = data;
		} else if (qName.equals("Tag")) {
			nod.Tag = data;
		} else if (qName.equals("SerialNumber")) {
			nod.SerialNumber = data;
		} else if (qName.equals("Platform")) {
			nod.Platform = data;
		} else if (qName.equals("Location")) {
			nod.Location = data;
		} else if (qName.equals("Description")) {
			nod.Description = data;
		}
		// Reset after every element so the next field does not include this text or the whitespace
		// between elements.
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
	 * @see org.xml.sax.ContentHandler#processingInstruction(java.lang.String,
	 *      java.lang.String)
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
	 *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		data = "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#startPrefixMapping(java.lang.String,
	 *      java.lang.String)
	 */
	public void startPrefixMapping(String prefix, String uri) {
	}

}
