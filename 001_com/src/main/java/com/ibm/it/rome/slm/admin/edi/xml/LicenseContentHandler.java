/*
 * Converts license records from XML, read through SAX, either into three UTF-8 CSV files
 * (licenses, users per license, targets per license) or into SQL that License builds and runs on a
 * connection. Text from characters collects in data, which is cleared at every start tag and after
 * every end tag. Each leaf end tag copies that text into a field of the one License object, which
 * is reused for every record. The SlmLicense end tag writes or runs the finished record and then
 * cleans it. The SlmLicenses end tag closes the files and prints the report.
 */
package com.ibm.it.rome.slm.admin.edi.xml;

import com.ibm.it.rome.slm.admin.edi.Bundle;
import com.ibm.it.rome.slm.admin.edi.plugins.License;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.text.ParseException;
import java.util.Random;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

/**
 * LicenseContentHandler is a Content Handler who manages startElement,
 * endElement and Characters actions for every interesting Element
 * encountered parsing an XML file with SAX
 */

public class LicenseContentHandler implements ContentHandler {
	/**
	 * Suffix of the generated main file name; it is set only when csvDir is a directory.
	 */
	private int randomNum;
	private PrintWriter csvLicFile;
	private PrintWriter csvLicUserFile;
	private PrintWriter csvLicTargetFile;
	private Connection con;
	private License lic;
	/**
	 * Chooses between the SQL path and the CSV path in endElement; only the Connection constructor
	 * sets it.
	 */
	private boolean dbimport = false;
	/**
	 * Flag is set if the date is in a wrong format (so that the value are
	 * not stored)
	 */
	private boolean wrongDate = false;
	/**
	 * Text gathered for the element now open.
	 */
	private String data = new String();
	private Vector row = new Vector();
	private Vector compositeField = new Vector();

	/**
	 * Constructor used for export to a single CSV or more than one in the
	 * same directory
	 *
	 * @param csvDir
	 * @param FileName
	 */
	public LicenseContentHandler(File csvDir, String FileName) {
		// lic is built only for a non-empty FileName, yet endElement reads it for every tag it
		// handles.
		if (!FileName.equals(""))
			lic = new License(FileName);
		// Stays empty if the first block fails before the path is known; the substring calls below
		// then throw, and their catch blocks print the message.
		String licPath = new String();
		try {
			File realFile = null;
			// A directory gets a fresh file name, for example nextInt -42 gives
			// ConvertedLicenses-42.csv, and the name is redrawn while it already exists.
			if (csvDir.isDirectory()) {
				String dirBase = csvDir.getAbsolutePath();
				Random rand = new Random();
				randomNum = rand.nextInt();
				realFile = new File(dirBase + File.separatorChar + "ConvertedLicenses"
						+ randomNum + ".csv");
				while (realFile.exists()) {
					randomNum = rand.nextInt();
					realFile = new File(dirBase + File.separatorChar + "ConvertedLicenses"
							+ randomNum + ".csv");
				}
			} else {
				// Any other path is the output file itself, deleted first so the file starts
				// empty.
				if (csvDir.isFile())
					csvDir.delete();
				realFile = csvDir;
			}
			realFile.createNewFile();
			licPath = realFile.getPath();
			FileOutputStream out = new FileOutputStream(realFile);
			csvLicFile = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
			csvLicFile
					.println("CustomerName,Id,ComponentName,ComponentVersion,ComponentOsName,Description,CapacityType,Quantity,HardStop,MultiInstance,StartDate,ExpirationDate,Threshold,TargetType");
		} catch (Exception x) {
			System.out.println(x.getMessage());
		}
		try {
			// Drops the last four characters of the main path before adding the suffix, so
			// ConvertedLicenses-42.csv becomes ConvertedLicenses-42_user.csv and out.txt becomes
			// out_user.csv.
			File realFile = new File(licPath.substring(0, licPath.length() - 4)
					+ "_user.csv");
			if (realFile.exists())
				realFile.delete();
			realFile.createNewFile();
			FileOutputStream out = new FileOutputStream(realFile);
			csvLicUserFile = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
			csvLicUserFile.println("CustomerName,LicenseId,User");
		} catch (Exception x) {
			System.out.println(x.getMessage());
		}
		try {
			File realFile = new File(licPath.substring(0, licPath.length() - 4)
					+ "_target.csv");
			if (realFile.exists())
				realFile.delete();
			realFile.createNewFile();
			FileOutputStream out = new FileOutputStream(realFile);
			csvLicTargetFile = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
			csvLicTargetFile.println("CustomerName,LicenseId,Target");
		} catch (Exception x) {
			System.out.println(x.getMessage());
		}
	}

	/**
	 * Constructor that enables import directly to DB
	 *
	 * @param con
	 * @param FileName
	 */

	public LicenseContentHandler(Connection con, String FileName) {
		this.con = con;
		this.dbimport = true;
		if (!FileName.equals(""))
			lic = new License(FileName);
	}

	/**
	 * characters event
	 *
	 * @param ch
	 * @param start
	 * @param length
	 */
	public void characters(char[] ch, int start, int length) {
		data += new String(ch, start, length);
	}

	/**
	 * End Document event
	 */
	public void endDocument() {
	}

	/**
	 * End Element event
	 *
	 * @param namespaceURI
	 * @param localName
	 * @param qName
	 */
	public void endElement(String namespaceURI, String localName, String qName) {
		if (qName.equals("SlmLicense")) {
			// A record with an unparsable date is neither written nor run; the flag is reset so
			// the next record starts clean.
			if (!wrongDate) {
				if (dbimport) {
					String sql = lic.writeSQL(con, "adm.");
					if (lic.executeSQL(sql, con)) {
						System.out.println(lic.rowState);
					}
				} else {
					lic.writeCsv(csvLicFile, csvLicUserFile, csvLicTargetFile, "converted");
					csvLicFile.flush();
					csvLicUserFile.flush();
					csvLicTargetFile.flush();
					lic.rowProcessed();
				}
				lic.clean();
			} else {
				wrongDate = false;
				lic.clean();
			}
		} else if (qName.equals("SlmLicenses")) {
			// Only CSV mode opened writers, so only CSV mode closes them.
			if (!dbimport) {
				csvLicFile.close();
				csvLicUserFile.close();
				csvLicTargetFile.close();
			}
			lic.printReport();
		} else if (qName.equals("CustomerName")) {
			lic.CustomerName = data;
		} else if (qName.equals("Id")) {
			lic.ext_id = data;
		} else if (qName.equals("Description")) {
			lic.Description = data;
		} else if (qName.equals("CapacityType")) {
			// parseInt throws NumberFormatException on empty or non-numeric text; nothing here
			// catches it, so it leaves the parser callback.
			lic.CapacityType = Integer.parseInt(data);
		} else if (qName.equals("Quantity")) {
			lic.Quantity = Integer.parseInt(data);
		} else if (qName.equals("HardStop")) {
			// Yields true only for "true" in any letter case; any other text gives false.
			lic.HardStop = Boolean.parseBoolean(data);
		} else if (qName.equals("MultiInstance")) {
			lic.MultiInstance = Integer.parseInt(data);
		} else if (qName.equals("StartDate")) {
			try {
				lic.StartDate = lic.dateFormatter.parse(data);
			} catch (ParseException pe) {
				// Logs only the first bad date of a record, so a record whose two dates both fail
				// prints one line.
				if (!wrongDate) {
					// If record was not already logged
					// as "wrong"
					System.out.println(Bundle.getResource("License")
						+ "\tID:" + lic.ext_id + "\t"
						+ Bundle.getResource("CustomerName")
						+ ":" + lic.CustomerName + "\tStartDate "
						+ pe.getMessage());
				}
				wrongDate = true;
			}
		} else if (qName.equals("ExpirationDate")) {
			try {
				lic.ExpirationDate = lic.dateFormatter.parse(data);
			} catch (ParseException pe) {
				if (!wrongDate) {
					// If record was not already logged
					// as "wrong"
					System.out.println(Bundle.getResource("License")
						+ "\tID:" + lic.ext_id + "\t"
						+ Bundle.getResource("CustomerName")
						+ ":" + lic.CustomerName + "\tExpirationDate "
						+ pe.getMessage());
				}
				wrongDate = true;
			}
		} else if (qName.equals("Threshold")) {
			lic.Threshold = Integer.parseInt(data);
		} else if (qName.equals("UserId")) {
			// User ids go to their own list and leave TargetType unchanged.
			lic.TargetUser.addElement(data);
		} else if (qName.equals("DivisionId")) {
			// Only the first target element while TargetType is still "1" sets the kind. For
			// example, DivisionId then NodeId leaves TargetType "2", with both ids in TargetList.
			if (lic.TargetType.equals("1"))
				lic.TargetType = "2";
			lic.TargetList.addElement(data);
		} else if (qName.equals("NodeId")) {
			if (lic.TargetType.equals("1"))
				lic.TargetType = "3";
			lic.TargetList.addElement(data);
		} else if (qName.equals("AgentId")) {
			if (lic.TargetType.equals("1"))
				lic.TargetType = "4";
			lic.TargetList.addElement(data);
		} else if (qName.equals("Name")) {
			// Name, Version and OsName fill component slots 0, 1 and 2; any element named Name
			// lands here.
			lic.LicComponent[0] = data;
		} else if (qName.equals("Version")) {
			lic.LicComponent[1] = data;
		} else if (qName.equals("OsName")) {
			lic.LicComponent[2] = data;
		}
		// Clearing after each end tag keeps text that follows a closed child, such as whitespace,
		// out of the parent's next field.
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
		// Each element starts with an empty buffer, so each field gets only its own text.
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
}
