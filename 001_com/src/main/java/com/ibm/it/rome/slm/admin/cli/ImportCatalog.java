/*
 * Imports a software catalog export into the administration database by reading the UTF-8 file
 * catalog.dat from the working directory, checking its header and upserting vendors, components,
 * modules and the links between components and modules. main loads the database and password
 * properties, opens one shared JDBC connection with auto-commit off, and reads the server's
 * ADMIN_ID and CATALOG_UPDATE values. It then walks the file section by section, handing each
 * record line to the Vendor, Component, Module and CompMod helpers, which all prepare their
 * statements on that shared connection. Finally CompMod.terminate drops links not seen during this
 * run and refreshes control values.
 */
package com.ibm.it.rome.slm.admin.cli;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Properties;

public class ImportCatalog extends Command {

	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";


	private static final String OPEN1_TAG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	private static final String OPEN2_TAG = "<!DOCTYPE IBMSoftwareCatalog>";
	/**
	 * The header is found by matching the whole trimmed line, so this opening tag must stand alone
	 * on its line, with its attributes on the lines that follow.
	 */
	private static final String CATALOG_OPEN_TAG = "<IBMSoftwareCatalog";
	private static final String CATALOG_CLOSE_TAG = "</IBMSoftwareCatalog>";

	/**
	 * Attribute names are matched with startsWith against trimmed header lines, so each attribute
	 * must begin its own line.
	 */
	private static final String DESCRIPTION_TAG = "Description";
	private static final String DESCRIPTION_OUT= "  Description=\"IBM Tivoli License Manager - Software Catalog\"";
	private static final String COPYRIGHT_TAG = "Copyright";
	private static final String COPYRIGHT_OUT= "  Copyright=\"(C) COPYRIGHT International Business Machines Corp. 2001 - 2002\"";
	private static final String VERSION_TAG = "Version";
	private static final String TIMESTAMP_TAG = "Timestamp";
	private static final String ADMIN_ID_TAG = "AdminId";

	/**
	 * Section tags are matched against whole trimmed lines, so each one must stand alone on its
	 * line.
	 */
	private static final String VENDORS_OPEN_TAG = "<Vendors>";
	private static final String VENDORS_CLOSE_TAG = "</Vendors>";

	private static final String COMPONENTS_OPEN_TAG = "<Components>";
	private static final String COMPONENTS_CLOSE_TAG = "</Components>";

	private static final String COMPONENT_OPEN_TAG = "<Component>";
	private static final String COMPONENT_CLOSE_TAG = "</Component>";
	
	/**
	 * A module line is wrapped in these tags on a single line; main strips them by length before
	 * tokenizing, 8 characters from the front and 9 from the end.
	 */
	private static final String MODULE_OPEN_TAG = "<Module>";
	private static final String MODULE_CLOSE_TAG = "</Module>";
	
	private static final String UNKNOWN_OPEN_TAG = "<UnknownFiles>";
	private static final String UNKNOWN_CLOSE_TAG = "</UnknownFiles>";

	/**
	 * The only header versions readHeader accepts; any other value, or none, makes the import
	 * stop.
	 */
	private static final String VERSION_10 = "1.0";
	private static final String VERSION_11 = "1.1";


	/////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Static members                                                                                      //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////

	static String dbname = null;
	static String username = null;
	static String password = null;

	/**
	 * Shared by every inner class, so the helpers may only be constructed after main has opened
	 * the connection.
	 */
	static Connection con = null;
	/**
	 * Filled by readHeader from the catalog header; main then checks its version and adminId.
	 */
	static HeaderInfo headerInfo = new HeaderInfo();
	static String adminId;
	static String catalogUpdate;

	/**
	 * Read counters count every record line, while the inserted and updated counters grow only in
	 * the save methods; unchanged rows are counted as read and nothing else.
	 */
	static int numVendors = 0;
	static int numUpdatedVendors = 0;
	static int numInsertedVendors = 0;
	static int numComponents = 0;
	static int numUpdatedComponents = 0;
	static int numInsertedComponents = 0;
	static int numModules = 0;
	static int numUpdatedModules = 0;
	static int numInsertedModules = 0;
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// private methods																							 //
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////

	// Skips lines until one equals the given text
	//
	private static void fileGoto(BufferedReader in, String text) throws IOException{

		while (!in.readLine().trim().equals(text));

	}


	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// public methods																							 //
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////

	//---------------- M A I N ---------------
	public static void main(String[] args) {

	 	// A failure while loading either properties file is printed and execution goes on, so the
	 	// later lookups may return null.
	 	Properties dbProperties = new Properties();
	 	Properties passwd = new Properties();

		BufferedReader in  = null;

		// Read properties file
		//
		try {
			// The configuration folder comes from the itlm.basepath system property; db.properties
			// and passwd.properties are opened there.
			SlmRoot.initialize(System.getProperty("itlm.basepath"));
			FileInputStream bdFile = new FileInputStream( SlmRoot.getInstance().getConfFileLocation() + "db.properties" );
			FileInputStream psFile = new FileInputStream( SlmRoot.getInstance().getConfFileLocation() + "passwd.properties" );
			dbProperties.load(bdFile);
			passwd.load(psFile);
		} catch (Exception e) {
			System.err.println(getResource("propertiesLoadError"));
			e.printStackTrace();
		}

		// Instantiating the driver class named in the properties registers it with DriverManager
		// before getConnection is called.
		try {
			// Load the JDBC driver
			Class.forName (dbProperties.getProperty("jdbcDriver")).newInstance();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		dbname   = dbProperties.getProperty("dbName");
		username = dbProperties.getProperty("dbUser");
		try {
			// The crypto layer is set up with the fipsEnabled system setting before the stored
			// database password is decrypted.
			EncryptionAlgorithm.init(Boolean.valueOf(SlmSystem.getInstance().getProperty("fipsEnabled")).booleanValue());
			password = EncryptionAlgorithm.symmDecryptAdmDbPasswd(passwd.getProperty("dbPassword"));
		} catch (Exception e) {
			System.err.println(getResource("errorCryptoInitialization"));
			e.printStackTrace();
		}


		// Get a connection
		//
		try {
			// The connection URL is a property value with the database name appended.
			con = DriverManager.getConnection(dbProperties.getProperty("jdhxBn1MgvOcdddb") + dbname, username, password);
			// With auto-commit off, work is only made permanent at the explicit commits below:
			// once after all vendors, every 50 components, and once after terminate.
			con.setAutoCommit(false);
			System.out.println("\n" + getResource("connected"));

			// GET ADMIN_ID and CATALOG_UPDATE to start with
			//
			Statement stmt = con.createStatement();
			ResultSet rs;

			//
			// ADMIN_ID
			//
			rs = stmt.executeQuery("SELECT value FROM adm.control WHERE name='ADMIN_ID'");
			// Each control query is expected to return a row; the first column holds the value.
			rs.next();
			adminId = rs.getString(1);


			//
			// CATALOG_UPDATE
			//
			rs = stmt.executeQuery("SELECT value FROM adm.control WHERE name='CATALOG_UPDATE'");
			rs.next();
			catalogUpdate = rs.getString(1);
			rs.close();

			stmt.close();

			System.out.println("Admin server ID: "+adminId);
			System.out.println("Admin server timestamp: "+catalogUpdate);
		}
		catch (SQLException ex){
			System.out.println("");
			System.out.println(ex.getErrorCode() + " - " + ex.getMessage());
			System.exit(1);
		}

		// Any exception from here on, including a NullPointerException when a readLine hits end of
		// file before an expected tag, is caught below, printed, and ends the run with exit code
		// 1.
		try {

			// File open
			in = new BufferedReader(new InputStreamReader(new FileInputStream("catalog.dat"), "UTF8"));

			// Header
			System.out.println("Reading header");

			// readHeader returns false when the version attribute is missing or is neither 1.0 nor
			// 1.1, and the run stops here.
			if (!readHeader(in, headerInfo)){
				System.out.println("");
				System.out.println("The imported catalog file version check has failed.");
				System.out.println("The selected catalog file is not valid for this version of the Tivoli License Manager administration server.");
				System.out.println("Select a catalog file that was originally exported from Tivoli License Manager administration server, version 1.1.");
				System.out.println ("If you have more than one version of the product installed,\n" + "check that you have selected the correct file.");
				System.out.println("If you do not have more than one version of the product installed,\n" + "contact the system administrator.");
				System.exit(1);
			}
			System.out.println("The version of the imported catalog file is correct.\n\n");

			// Check adminId
			if(!adminId.equals(headerInfo.adminId)){
				System.out.println("");
				System.out.println("Administration server check failed.");
				System.out.println("Cannot import a catalog file coming from another Administration server.");
				System.exit(1);
			}
			// Reached only when the catalog's AdminId equals the ADMIN_ID stored in adm.control; a
			// header with no AdminId leaves the field null, and that check fails.
			System.out.println("Administration server check OK");

			// Vendors
			System.out.println("Importing vendors");
			// One Vendor object is reused for every line, and its prepared statements are reused
			// with it.
			Vendor vendor = new Vendor();
			fileGoto(in, VENDORS_OPEN_TAG);
			String line;
			// Every trimmed line up to the closing tag is one vendor record; a dot is printed for
			// every 100 records.
			while (!(line = in.readLine().trim()).equals(VENDORS_CLOSE_TAG)){
				vendor.get(line);
				vendor.save();
				numVendors++;
				if ((numVendors % 100) == 0) {System.out.print(".");}
			}

			// All vendors are committed together, before any component refers to them.
			con.commit();
			System.out.println();

			// Components
			System.out.println("Importing products");
			Component component = new Component();
			Module module = new Module();
			// Constructing CompMod records the database's start timestamp; terminate later drops
			// every link last modified before it, so this must happen before any link is saved.
			CompMod compMod = new CompMod();

			// After fileGoto, line still holds the vendors closing tag, so the loop below is
			// entered and reads its first line itself.
			fileGoto(in, COMPONENTS_OPEN_TAG);

			// Lines outside a component block are read and skipped, for example a line holding
			// only the component open tag is needed before any record is taken.
			while (!line.equals(COMPONENTS_CLOSE_TAG)) {

				line = in.readLine().trim();

				if (line.equals(COMPONENT_OPEN_TAG)){

					line = in.readLine().trim();

					// The block holds exactly one component line followed by module lines; once
					// the inner loop stops on the closing tag, this condition fails too and the
					// block ends.
					while (!line.equals(COMPONENT_CLOSE_TAG)){

						component.get(line);
						component.save();
						numComponents++;

						if ((numComponents % 50) == 0) {System.out.print(".");}
						
						line = in.readLine().trim();

						// Read modules
						while (!line.equals(COMPONENT_CLOSE_TAG)){

							// Example: for a 30-character line, the payload is substring(8, 21),
							// which leaves only the text between the tags for Module.get.
							module.get(line.substring(MODULE_OPEN_TAG.length(), line.length() - MODULE_CLOSE_TAG.length()));
							module.save();
							numModules++;

							// Each module is linked to the component of the enclosing block, so
							// this runs after both saves have set their ids.
							compMod.setComponentId(component.getId());
							compMod.setModuleId(module.getId());
							compMod.save();

							line = in.readLine().trim();
						}

						// Commits once per 50 components, after that component's modules and links
						// are written, so a block is never split across a commit.
						if ((numComponents % 50) == 0) {con.commit();}
					}
				}
			}

			System.out.println();

			System.out.println("Updating timestamps");
			// Runs after all blocks are read; terminate deletes the links that were not saved in
			// this run.
			compMod.terminate();

			// END
			con.commit();
			System.out.println();
			System.out.println("\n\n" + getResource("catalogImportSuccessful"));
			// Prints the read, new and updated counts for vendors, products and modules.
			System.out.print("Vendors: ");		System.out.print(numVendors+"(read)  ");		System.out.print(numInsertedVendors+"(new)  ");			System.out.println(numUpdatedVendors+"(updated)");
			System.out.print("Products: ");		System.out.print(numComponents+"(read)  ");		System.out.print(numInsertedComponents+"(new)  ");		System.out.println(numUpdatedComponents+"(updated)");
			System.out.print("Modules: ");			System.out.print(numModules+"(read)  ");		System.out.print(numInsertedModules+"(new)  ");			System.out.println(numUpdatedModules+"(updated)");
			System.out.println("");
		}

		catch (Exception ex){
			ex.printStackTrace();
			System.out.println("");
			System.out.println("\n"+ex.getMessage());
			System.exit(1);
		}

	}




	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// private methods																							 //
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static BufferedReader openFile(String nomeFile) throws Exception{

		File file = new File(nomeFile);
		InputStreamReader isr = new  InputStreamReader(new FileInputStream(file),  "UTF-8");
		return new BufferedReader(isr);

	}

	// readHeader
	//
   	private static boolean readHeader(BufferedReader in, HeaderInfo headerInfo) {

		try{

			// Skips to the opening catalog tag, then reads attribute lines until one ends with a
			// closing quote followed by the end of the tag.
			fileGoto(in, CATALOG_OPEN_TAG);

			String line;

			// Each value is taken between the first and last double quote; for example, the line
			// Version="1.1" yields 1.1.
			while (!(line = in.readLine().trim()).endsWith("\">")){

				if (line.startsWith(TIMESTAMP_TAG)) {
					headerInfo.timestamp = line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'));
				} else if (line.startsWith(VERSION_TAG)) {
					headerInfo.version = line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'));
				} else if (line.startsWith(DESCRIPTION_TAG)){
					headerInfo.description = line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'));
				}
			}

			// Only the line that closes the tag is checked for AdminId, so that attribute must
			// come last in the header.
			if (line.startsWith(ADMIN_ID_TAG)){
				headerInfo.adminId = line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'));
			}

			// A missing version leaves the field null; the NullPointerException from equals is
			// caught below, and the method returns false.
			if(headerInfo.version.equals(VERSION_10) || headerInfo.version.equals(VERSION_11))
				return true;
			else
				return false;

		}
		catch (Exception ioe){
			// Any read or parse error counts as a failed version check, not as a thrown exception.
			ioe.printStackTrace();
			return false;
		}

	}


	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Inner classes																							 //
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////

	// -------------- I N N E R   C L A S S   H E A D E R -----------------
	//
	public static class HeaderInfo{

		/**
		 * Plain holder for the header attribute values, each null until its line is found.
		 */
		public String timestamp;
		public String version;
		public String description;
		public String adminId;

	}

	// -------------- I N N E R   C L A S S   C O M P O N E N T S -----------------
	//
	static class Component{

		/**
		 * Prepared once in the constructor and rebound for every record.
		 */
		PreparedStatement
			stmtSelect    = null,
			stmtInsert	  = null,
			stmtUpdate	  = null,
			stmtCheck	  = null;

		ResultSet rs = null;

		/**
		 * Fields without the old_ prefix hold the record last parsed by get; fields with it hold
		 * the stored row that save read for the same id.
		 */
		long
			id,
			level,
			vendor_id,
			old_level,
			old_vendor_id;

		/**
		 * Nullable so that a record with no parent component can be written as SQL NULL.
		 */
		Long
			component_id    = new Long(0),
			old_component_id;

		String
			name,
			version,
			os_name,
			type,
			description,
			ext_id,
			old_name,
			old_version,
			old_os_name,
			old_type,
			old_description,
			old_ext_id;
		int
			category,
			old_category;

		//---------------- C O S T R U C T O R -----------------
		//
		Component(){
			try{
				// All four statements are prepared on the shared connection; if any fails, the
				// program exits.
				stmtSelect = con.prepareStatement(
					"SELECT name,version,os_name,level,type,category,description,vendor_id,component_id,ext_id FROM adm.component WHERE id = ?"
				);

				stmtInsert = con.prepareStatement(
					"INSERT INTO adm.component(id,name,version,os_name,level,type,category,description,vendor_id,component_id,ext_id)"
					+ " VALUES(?,?,?,?,?,?,?,?,?,?,?)"
				);

				stmtUpdate = con.prepareStatement(
						"UPDATE adm.component SET name = ?," +
						"version = ?," +
						"os_name = ?," +
						"level = ?," +
						"type = ?," +
						"category = ?," +
						"description = ?," +
						"vendor_id = ?," +
						"component_id = ?," +
						"ext_id = ? WHERE id = ?"
				);

				// Counts the licenses that still refer to a component; save uses it to decide
				// whether level 10 is allowed.
				stmtCheck = con.prepareStatement(
						"SELECT COUNT(id)" +
						"FROM adm.license " +
						"WHERE component_id = ?"
				);

			}
			catch (SQLException ex){
				System.out.println();
				System.out.println(ex.getErrorCode() + "  " + ex.getMessage());
				System.exit(1);
			}

		}

		//---------------- G E T ---------------
		//
		void get(String line){

			// Tokens are read in column order: id, name, version, os name, level, type, category,
			// description, vendor id, parent component id, external id.
			DbStringTokenizer st = new DbStringTokenizer(line);
			id = st.nextLongToken();
			name= st.nextStringToken();
			version= st.nextStringToken();
			os_name= st.nextStringToken();
			level= st.nextLongToken();
			type= st.nextStringToken();
			// The category token is read as a long and narrowed to int.
			category= st.nextLongToken().intValue();
			description= st.nextStringToken();
			vendor_id= st.nextLongToken();
			component_id= st.nextLongToken();
			ext_id= st.nextStringToken();

		}

		// getId
		//
		long getId(){

			return id;
		}

		//---------------- S A V E ---------------
		//
		void save(){

			// Looks the id up first: an absent row is inserted, and a present one is updated only
			// when at least one column differs.
			boolean insert = true;

			try{
				stmtSelect.setLong(1, id);
				rs = stmtSelect.executeQuery();
				// The stored values are kept so that the comparison below can skip rows the
				// catalog leaves unchanged.
				if (rs.next()){
					insert = false;
					old_name      = rs.getString("name");
					old_version   = rs.getString("version");
					old_os_name   = rs.getString("os_name");
					old_level     = rs.getLong("level");
					old_type      = rs.getString("type");
					old_category  = rs.getInt("category");
					old_description = rs.getString("description");
					old_vendor_id = rs.getLong("vendor_id");
					old_component_id = CliHelper.getLong(rs.getLong("component_id"));
					old_ext_id    = rs.getString("ext_id");
				}
				rs.close();

				// Insert
				//
				if (insert == true){

					// Level is written as read; the license check below applies only to rows that
					// already exist.
					stmtInsert.setLong	 (1, id);
					stmtInsert.setString (2, name);
					stmtInsert.setString (3, version);
					stmtInsert.setString (4, os_name);
					stmtInsert.setLong	 (5, level);
					stmtInsert.setString (6, type);
					stmtInsert.setInt    (7, category);
					stmtInsert.setString (8, description);
					stmtInsert.setLong	 (9, vendor_id);
					// A null parent id is bound as a BIGINT NULL, not as zero.
					if (component_id == null)
						stmtInsert.setNull   (10, Types.BIGINT);
					else
						stmtInsert.setLong	 (10, component_id.longValue());
					stmtInsert.setString (11, ext_id);
					stmtInsert.execute();

					numInsertedComponents++;

				}
				// Update
				//
				else {

					// When every column matches, the method returns without writing, and neither
					// counter changes.
					if (CliHelper.stringCompare(old_name, name)
						&& CliHelper.stringCompare(old_version, version)
						&& CliHelper.stringCompare(old_os_name, os_name)
						&& (old_level == level)
						&& CliHelper.stringCompare(old_type, type)
						&& (old_category == category)
						&& CliHelper.stringCompare(old_description, description)
						&& (old_vendor_id == vendor_id)
						&& CliHelper.longCompare(old_component_id, component_id)
						&& CliHelper.stringCompare(old_ext_id, ext_id)) {

						return;

					}
					// Level 10 becomes 4 when licenses still refer
					// to this component
					//
					if (level == 10){
						// Example: the incoming level is 10 and 3 licenses still point to this id,
						// so the count is greater than zero and the row is stored with level 4
						// instead.
						stmtCheck.setLong(1, id);
						rs = stmtCheck.executeQuery();
						rs.next();
						int count = rs.getInt(1);
						if (count > 0){
							level = 4;
						}
						rs.close();
					}

					stmtUpdate.setString(1, name);
					stmtUpdate.setString(2, version);
					stmtUpdate.setString(3, os_name);
					stmtUpdate.setLong(4, level);
					stmtUpdate.setString(5, type);
					stmtUpdate.setInt(6, category);
					stmtUpdate.setString(7, description);
					stmtUpdate.setLong(8, vendor_id);
					if (component_id == null)
						stmtUpdate.setNull(9, Types.BIGINT);
					else
						stmtUpdate.setLong(9, component_id.longValue());
					stmtUpdate.setString(10, ext_id);
					stmtUpdate.setLong(11, id);
					stmtUpdate.execute();

					numUpdatedComponents++;

				}

			}
			catch (SQLException ex){

				// Any SQL error ends the program with the failing component id; work since the
				// last commit is not committed.
				System.out.println("\n" + getResource("componentImportError") + "(ID:" + id + ")\n");
				System.out.println(ex.getErrorCode() + "  " + ex.getMessage());
				System.exit(1);

			}

		}

	}


	// -------------- I N N E R   C L A S S   M O D U L E -----------------
	//
	static class Module{

		/**
		 * Like Component, prepared once and reused; the extra statement removes unknown-file
		 * entries that a new module now accounts for.
		 */
		PreparedStatement
			stmtSelect    = null,
			stmtInsert	  = null,
			stmtUpdate	  = null,
			stmtDeleteUnknown = null;

		ResultSet rs = null;

		long
			id,
			size,
			old_size;

		String
			name,
			os_name,
			old_name,
			old_os_name;

		//---------------- C O S T R U C T O R -----------------
		//
		Module(){

			try{

				// The constructor must run after the connection is open; on error it prints the
				// SQL code and exits.
				stmtSelect = con.prepareStatement(
					"SELECT name, size, os_name FROM adm.module WHERE id = ?"
				);

				stmtInsert = con.prepareStatement(
					"INSERT INTO adm.module(id,name,size,os_name) VALUES(?,?,?,?)"
				);

				stmtUpdate = con.prepareStatement(
						"UPDATE adm.module SET name = ?,size = ?,os_name = ? WHERE id = ?"
				);

				// Matches rows of the same size and OS whose name is equal, or equal ignoring case
				// when the OS is Windows.
				stmtDeleteUnknown = con.prepareStatement(
						"DELETE FROM adm.unknown WHERE size = ? AND os_name = ? AND (name = ? OR (ucase(name) = ucase(cast(? as varchar(254))) AND os_name='Windows'))"
				);

			}
			catch (SQLException ex){

				System.out.println();
				System.out.println(ex.getErrorCode() + "  " + ex.getMessage());
				System.exit(1);

			}

		}

		//---------------- G E T ---------------
		//
		void get(String line){

			// Tokens are read in column order: id, name, size, OS name, taken from the line with
			// the module tags already stripped.
			DbStringTokenizer st = new DbStringTokenizer(line);
			id = st.nextLongToken();
			name= st.nextStringToken();
			size= st.nextLongToken();
			os_name= st.nextStringToken();

		}

		// getId
		//
		long getId(){

			return id;
		}

		//---------------- S A V E ---------------
		//
		void save(){

			boolean insert = true;

			try{

				// Uses the same select-then-insert-or-update pattern as Component.save, comparing
				// name, size and OS name.
				stmtSelect.setLong(1, id);
				rs = stmtSelect.executeQuery();
				if (rs.next()){
					insert = false;
					old_name      = rs.getString("name");
					old_size      = rs.getLong("size");
					old_os_name   = rs.getString("os_name");
				}
				rs.close();

				// Insert: for this module is the first time
				//
				if (insert == true){

					stmtInsert.setLong   (1, id);
					stmtInsert.setString (2, name);
					stmtInsert.setLong	 (3, size);
					stmtInsert.setString (4, os_name);
					stmtInsert.execute();
					numInsertedModules++;

					// Runs only for newly inserted modules: a file first catalogued now stops
					// being listed as unknown; the name is bound twice, once for the exact match
					// and once for the case-insensitive one.
					stmtDeleteUnknown.setLong(1, size);
					stmtDeleteUnknown.setString(2, os_name);
					stmtDeleteUnknown.setString(3, name);
					stmtDeleteUnknown.setString(4, name);
					stmtDeleteUnknown.execute();

				}
				// Update: only when something has changed
				//
				else{

					// An unchanged module returns early and counts as neither new nor updated.
					if (CliHelper.stringCompare(old_name, name)
						&& (old_size == size)
						&& CliHelper.stringCompare(old_os_name, os_name)){

						return;

					}

					stmtUpdate.setString (1, name);
					stmtUpdate.setLong   (2, size);
					stmtUpdate.setString (3, os_name);
					stmtUpdate.setLong   (4, id);
					stmtUpdate.execute();
					numUpdatedModules++;

				}

			}
			catch (SQLException ex){

				// Any SQL error prints the module id and ends the program.
				System.out.println("\n" + getResource("moduleImportError") + "(ID:" + id + ")\n");
				System.out.println(ex.getErrorCode() + "  " + ex.getMessage());
				System.exit(1);

			}

		}

	}

	// -------------- I N N E R   C L A S S   C O M P _ M O D -----------------
	//
	static class CompMod{

		Statement
			stmt          = null;

		PreparedStatement
			stmtSelect    = null,
			stmtInsert	  = null,
			stmtUpdate	  = null,
			stmtUpdateModule	  = null;

		ResultSet rs = null;

		long
			component_id,
			module_id;

		/**
		 * The database's current time minus its timezone offset, taken once when the object is
		 * built; terminate treats every link modified earlier as stale.
		 */
		Timestamp
			startTimestamp = null;

		//---------------- C O S T R U C T O R -----------------
		//
		CompMod(){

			try{

				// SELECT
				stmtSelect = con.prepareStatement(
					"SELECT component_id FROM adm.comp_mod_rel WHERE component_id = ? AND module_id = ?"
				);

				// INSERT
				stmtInsert = con.prepareStatement(
						"INSERT INTO adm.comp_mod_rel(component_id, module_id) VALUES(?, ?)"
				);

				// UPDATE
				stmtUpdate = con.prepareStatement(
						"UPDATE adm.comp_mod_rel SET component_id = component_id WHERE component_id = ? AND module_id = ?"
				);

				// UPDATE MODULE
				stmtUpdateModule = con.prepareStatement(
						"UPDATE adm.module SET id = id WHERE id = ?"
				);

				// GET START TIMESTAMP
				stmt = con.createStatement();
				// The single-row dummy table lets the database clock be read with an ordinary
				// query.
				rs = stmt.executeQuery("SELECT CURRENT TIMESTAMP - CURRENT TIMEZONE FROM sysibm.sysdummy1");
				rs.next();
				startTimestamp = rs.getTimestamp(1);
				rs.close();
				stmt.close();

			}
			catch (SQLException ex){

				System.out.println();
				System.out.println(ex.getErrorCode() + "  " + ex.getMessage());
				System.exit(1);

			}

		}

		//---------------- S A V E ---------------
		//
		void save(){

			// Expects setComponentId and setModuleId to have been called for the current pair
			// first.
			boolean insert = true;
			String get = null;

			try{

				stmtSelect.setLong(1, component_id);
				stmtSelect.setLong(2, module_id);
				rs = stmtSelect.executeQuery();
				if (rs.next()){
					insert = false;
				}
				rs.close();

				// Insert
				if (insert == true){

					// A new link is inserted, and its module row gets an update that changes no
					// values.
					stmtInsert.setLong	 (1, component_id);
					stmtInsert.setLong	 (2, module_id);
					stmtInsert.execute();

					stmtUpdateModule.setLong (1, module_id);
					stmtUpdateModule.execute();

				}
				// Update
				else {

					// An existing link gets an update that changes no values; terminate deletes
					// links whose last_modified precedes startTimestamp, so keeping a link the
					// catalog still lists relies on this statement moving last_modified forward.
					stmtUpdate.setLong	 (1, component_id);
					stmtUpdate.setLong	 (2, module_id);
					stmtUpdate.execute();

				}

			}
			catch (SQLException ex){

				System.out.println("\n" + getResource("relationImportError") + "(component_id:" + component_id + ")\n");
				System.out.println(ex.getErrorCode() + "  " + ex.getMessage());
				System.exit(1);

			}

		}

		/**
		 * Set from Component.getId for every module of the block.
		 */
		void setComponentId(long componentId){
			this.component_id = componentId;
		}

		void setModuleId(long moduleId){
			this.module_id = moduleId;
		}

		// Terminate
		//
		void terminate(){

			try{

				// Step order matters: modules are touched before their stale links are deleted,
				// since the subquery finds them only through those links; then CATALOG_UPDATE and
				// the last-id counters for module and component are refreshed.
				stmt = con.createStatement();

				// Dummy update on the modules whose relations
				// are about to be deleted
				//
				stmt.executeUpdate(
						"UPDATE adm.module SET id = id " +
						"WHERE id IN (SELECT adm.comp_mod_rel.module_id " +
									 "FROM adm.comp_mod_rel " +
									 "WHERE last_modified < '"+startTimestamp+"')"
				);

				// DELETE RELATIONS
				stmt.executeUpdate("DELETE FROM adm.comp_mod_rel WHERE last_modified < '"+startTimestamp+"'");

				// CATALOG_UPDATE
				stmt.executeUpdate("UPDATE adm.control SET value = CURRENT TIMESTAMP - CURRENT TIMEZONE WHERE name = 'CATALOG_UPDATE'");
				// LAST_ID modules
				stmt.executeUpdate("UPDATE adm.oid SET last_id = (SELECT max(id) FROM adm.module) WHERE table_name = 'adm.module'");
				// LAST_ID components
				stmt.executeUpdate("UPDATE adm.oid SET last_id = (SELECT max(id) FROM adm.component) WHERE table_name = 'adm.component'");

				// The timestamp goes into the SQL through Timestamp.toString, in yyyy-mm-dd
				// hh:mm:ss form with fractional seconds.
				stmt.close();

			}
			catch (SQLException ex){

				System.out.println("\n" + getResource("relationsImportError") + "\n");
				System.out.println(ex.getErrorCode() + "  " + ex.getMessage());
				System.exit(1);

			}

		}

	}

	// -------------- I N N E R   C L A S S   V E N D O R -----------------
	//
	static class Vendor{

		/**
		 * Holds the parsed vendor record and the stored values used for change detection.
		 */
		Statement
			stmt          = null;

		PreparedStatement
			stmtSelect    = null,
			stmtInsert	  = null,
			stmtUpdate	  = null;

		ResultSet rs = null;

		long
			id;

		String
			name,
			web_site,
			old_name,
			old_web_site;

		//---------------- C O S T R U C T O R -----------------
		//
		Vendor(){

			try{

				// SELECT
				stmtSelect = con.prepareStatement(
					"SELECT name, web_site FROM adm.vendor WHERE id = ?"
				);

				// INSERT
				stmtInsert = con.prepareStatement(
						"INSERT INTO adm.vendor(id, name, web_site) VALUES(?, ?, ?)"
				);

				// UPDATE
				stmtUpdate = con.prepareStatement(
						"UPDATE adm.vendor SET name = ?, web_site = ? WHERE id = ?"
				);

			}
			catch (SQLException ex){

				System.out.println();
				System.out.println(ex.getErrorCode() + "  " + ex.getMessage());
				System.exit(1);

			}

		}

		//---------------- G E T ---------------
		//
		void get(String line){

			// Tokens are read in order: id, name, web site.
			DbStringTokenizer st = new DbStringTokenizer(line);
			id = st.nextLongToken();
			name= st.nextStringToken();
			web_site= st.nextStringToken();

		}

		//---------------- S A V E ---------------
		//
		void save(){

			// Inserts unknown ids; for known ids it writes only when the name or web site differs.
			boolean insert = true;

			try{

				stmtSelect.setLong(1, id);
				rs = stmtSelect.executeQuery();
				if (rs.next()){
					insert = false;
					old_name = rs.getString("name");
					old_web_site = rs.getString("web_site");
				}
				rs.close();

				// Insert: for this vendor is the first time
				//
				if (insert == true){

					// numInsertedVendors counts only the rows actually inserted here.
					stmtInsert.setLong   (1, id);
					stmtInsert.setString (2, name);
					stmtInsert.setString (3, web_site);
					stmtInsert.execute();
					numInsertedVendors++;

				}
				// Update: only when something has changed
				//
				else{

					// Both fields equal means nothing is written, and the vendor counts only as
					// read.
					if (CliHelper.stringCompare(old_name, name)
						&& CliHelper.stringCompare(old_web_site, web_site)){

						return;

					}

					stmtUpdate.setString (1, name);
					stmtUpdate.setString (2, web_site);
					stmtUpdate.setLong   (3, id);
					stmtUpdate.execute();
					numUpdatedVendors++;

				}

			}
			catch (SQLException ex){

				// Any SQL error prints the vendor id and exits before the vendor commit in main.
				System.out.println("\n" + getResource("vendorImportError") + " (ID:" + id + ")\n");
				System.out.println(ex.getErrorCode() + "  " + ex.getMessage());
				System.exit(1);

			}

		}

	}

}
