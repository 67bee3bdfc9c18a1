package com.ibm.it.rome.slm.admin.edi.xml;

import com.ibm.it.rome.slm.admin.edi.plugins.User;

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
 * UserContentHandler is a Content Handler who manages startElement,
 * endElement and Characters actions for every interesting Element
 * encountered parsing an XML file with SAX
 *
 */
public class UserContentHandler implements ContentHandler {

	private PrintWriter csvFile;
	private Connection con;
	private User usr;
	private boolean dbimport = false;

	private String data = new String();

	/**
	 * Constructor used for export to a single CSV or more than one in the
	 * same directory
	 *
	 * @param csvDir
	 * @param CsvDelimiter
	 */

	public UserContentHandler(File csvDir, String CsvDelimiter) {
		// Constructor for CSV output. When csvDir is a directory, a new file named
		// ConvertedUsers<random int>.csv is created there. Otherwise csvDir itself is the target
		// and any existing file there is replaced. CsvDelimiter is not used.
		usr = new User();
		try {
			File realFile = null;
			if (csvDir.isDirectory()) {
				String dirBase = csvDir.getAbsolutePath();
				Random rand = new Random();
				realFile = new File(dirBase + File.separatorChar + "ConvertedUsers"
						+ rand.nextInt() + ".csv");
				// Draw new random suffixes until the name is free, so earlier output in the
				// directory is kept.
				while (realFile.exists()) {
					realFile = new File(dirBase + File.separatorChar + "ConvertedUsers"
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
			csvFile
				.println("CustomerName,Id,FirstName,MiddleName,LastName,LogonName,EmployeeNumber,EmailAddress,Location,Phone,Fax");
		} catch (Exception x) {
			// Failures are only printed. Construction still completes, and csvFile stays unset.
			System.out.println(x.getMessage());
		}
	}

	/**
	 * Constructor that enables import directly to DB
	 *
	 * @param con
	 * @param DBdelimeter
	 */

	public UserContentHandler(Connection con, String DBdelimeter) {
		// Constructor for database mode. No file is opened, and DBdelimeter is not used.
		usr = new User();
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
		// SlmUser closes one record. The record is written to the database or to the CSV, then
		// cleared so its fields do not carry over to the next user.
		if (qName.equals("SlmUser")) {
			if (dbimport) {
				String sql = usr.writeSQL(con, "adm.");
				if (usr.executeSQL(sql, con)) {
					System.out.println(usr.rowState);
				}
			} else {
				usr.writeCsv(csvFile, "converted");
				// Flush after each user so rows already converted stay on disk if parsing later
				// stops.
				csvFile.flush();
				usr.rowProcessed();
			}
			usr.clean();
		
		} else if (qName.equals("SlmUsers")) {
			// In database mode no CSV file was opened, so there is nothing to close.
			if (!dbimport)
				csvFile.close();
			usr.printReport();
		} else if (qName.equals("CustomerName")) {
			// Each field takes the text gathered since its start tag. A field with no
			// element keeps the value left by clean.
			usr.CustomerName = data;
		} else if (qName.equals("Id")) {
			usr.ext_id = data;
		} else if (qName.equals("FirstName")) {
			usr.FirstName = data;
		} else if (qName.equals("MiddleName")) {
			usr.MiddleName = data;
		} else if (qName.equals("LastName")) {
			usr.LastName = data;
		} else if (qName.equals("LogonName")) {
			usr.LogonName = data;
		} else if (qName.equals("EmployeeNumber")) {
			usr.EmployeeNumber = data;
		} else if (qName.equals("EmailAddress")) {
			usr.EmailAddress = data;
		} else if (qName.equals("Location")) {
			usr.Location = data;
		} else if (qName.equals("Phone")) {
			usr.Phone = data;
		} else if (qName.equals("Fax")) {
			usr.Fax = data;
		}
		// Reset after every element, including unrecognised ones, so no field inherits earlier
		// text.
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
