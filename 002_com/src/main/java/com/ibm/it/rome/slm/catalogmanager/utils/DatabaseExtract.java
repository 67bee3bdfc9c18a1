package com.ibm.it.rome.slm.catalogmanager.utils;

import com.ibm.it.rome.common.util.CmdMessagePrinter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * This class exports the catalog data 
 * into a .dat csv file for each catalog table.
 * 
 */
public class DatabaseExtract{
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005";

	/**
	 * File extension for the "export" file.
	 */
	private final String expFileExt = ".dat";

	/**
	 * The system-dependent default name separator character. This string contains a single 
	 * character, namely <code>File.separatorChar</code>
	 */
	private final String sep = File.separator;

	private final String BLANK = " ";

	private final String DOT = ".";

	/**
	 * The tablespace of the catalog objects
	 */
	private final String tableSpace = "SWCAT";

	/**
	 * The catalog repository dbName
	 */
	private final String dbName = "TLMA";

	/**
	 * A list of tables to dump.
	 */
	private String[] tables;

	/**
	 * A list of data files which should contain data from the exported tables.
	 */
	private String[] fileNames;

	/**
	 * The directory contains the catalog export data
	 */
	private String dbDumpDestDir;

	/**
	 * A list of complete path names for the db2 export data.
	 */
	private String[] targetDatFiles;

	/**
	 * The file output streams for all .dat files. 
	 */
	private PrintStream[] filestreams;

	//----------------- DB config parameter
	/**
	 * The class name of the JDBC driver
	 */
	private String dbDriver;

	/**
	 * The user against which connection to the dbName is established
	 */
	private String dbUser;

	/**
	 * The password which is used to establish the connection to the db.
	 */
	private String dbPwd;

	/**
	 * The dbName server's hostname the JDBC driver should connect to
	 */
	private String dbHostname;

	/**
	 * The port number of the dbName server's JDBC service
	 */
	private String dbPort;

	/**
	 * An array of table names of the catalog schema.
	 */
	final String[] SWCAT_TABLES = { "control", "oid" };

	/**
	 * Main entry point.
	 */
	public static void main( String[] args ) {
		try {
			// Expects five arguments in this order: dump base directory, JDBC driver class, user,
			// hostname, port; fewer throw ArrayIndexOutOfBoundsException.
			DatabaseExtract exp = 
				new DatabaseExtract( args[0],  args[1],   args[2],   args[3],  args[4] );
			exp.run();
		} catch( FileNotFoundException ex ) {
			CmdMessagePrinter.
			  main( new String[] { "catmanCommands", CommandPropertyNames.CANNOT_CREATE_DIR } );
		}
	}

	/**
	 * @param dumpDestDirBase the base directory to export
	 * @param dbDriver
	 * @param dbUser
	 * @param hostname
	 * @param port
	 * @throws FileNotFoundException
	 */
	private DatabaseExtract(String dumpDestDirBase, String dbDriver, String dbUser,
			String hostname, String port) throws FileNotFoundException {
		this.dbDriver = dbDriver;
		this.dbUser = dbUser;
		this.dbHostname = hostname;
		this.dbPort = port;

		StringBuffer b = new StringBuffer();
		this.dbDumpDestDir = 
			b.append( dumpDestDirBase ).
			  append( sep ).
			  append( "dbData" ).toString();
		
		File file = new File( this.dbDumpDestDir );
		// Only plain files directly inside dbData are deleted; if it holds a subdirectory, that
		// delete and the directory delete fail silently and the old content stays.
		if ( file.exists() ) {
			File [] fileList = file.listFiles();
			for ( int idx = 0; idx < fileList.length; idx ++ ) {
				fileList[idx].delete();
			}
			file.delete();
		}
		
		// it creates subdirectories
		file.mkdirs();
		
		this.tables = SWCAT_TABLES;
		this.fileNames = new String[ this.tables.length ];
		this.targetDatFiles = new String[ this.tables.length ];
		this.filestreams = new PrintStream[ this.tables.length ];
		for (int idx = 0; idx < this.tables.length; idx++) {
			b.setLength(0);
			this.fileNames[idx] = 
				b.append( this.tables[idx] ).
				  append( expFileExt ).toString();			
			b.setLength(0);
			// full path of the *.dat export file of the table
			this.targetDatFiles[idx] = 
				b.append( this.dbDumpDestDir ).
				  append( sep ).
				  append( this.fileNames[idx] ).toString();
		}
	}

	private void run() throws FileNotFoundException {
		Connection conn = null;
		PasswordMasker pm = new PasswordMasker();
		try { 
			// read the dbName password from standard input
			dbPwd = pm.getPassword();
		} catch ( IOException ex ) {
			CmdMessagePrinter.
			  main(	new String[] { "catmanCommands", CommandPropertyNames.CANNOT_CONNECT } );
			System.exit( 1 );
		}

		// On any failure to load the driver or connect, the process exits with status 1, so conn
		// is non-null after this block.
		try {
			// load and instantiate a dbName JDBC driver
			Class.forName(dbDriver).newInstance();
			// establish the connection to the catalog dbName
			conn = connectToDatabase();
		} catch ( SQLException ex ) {
			CmdMessagePrinter.
			  main(	new String[] { "catmanCommands", CommandPropertyNames.CANNOT_CONNECT } );
			System.exit( 1 );
		} catch ( Exception ex ) {
			CmdMessagePrinter.
			  main(	new String[] { "catmanCommands", CommandPropertyNames.CANNOT_CONNECT } );
			System.exit( 1 );
		}

		//---- dump the data in .dat file for each table in export file list
		for (int idx = 0; idx < this.tables.length; idx++) {
			try {
				// Opened in append mode, which adds nothing here because the constructor has
				// already emptied the directory; autoflush is on.
				this.filestreams[idx] = 
					new PrintStream( new FileOutputStream( this.targetDatFiles[idx], true ), 
					                 true);
				queryTable( this.filestreams[idx], 
						    this.tableSpace + DOT + this.tables[idx], 
						    conn );
			} catch ( SQLException ex ) {
				CmdMessagePrinter.
				  printMessage( CommandPropertyNames.DUMP_ERROR, 
				                DatabaseExtract.class.getName(), "run" );
			} finally {
				// If the stream fails to open, filestreams[idx] stays null and this close throws a
				// NullPointerException.
				filestreams[idx].close();
			}
		}
		try {
			// Only SELECTs ran, yet a commit is needed because autocommit was turned off in
			// connectToDatabase.
			conn.commit();
		} catch ( SQLException ex ) {
				try {
					if ( conn != null && !conn.isClosed() ) {
						conn.rollback();
					}
				} catch ( SQLException ex2 ) {
					CmdMessagePrinter.
					  printMessage( CommandPropertyNames.DUMP_ERROR, 
					                DatabaseExtract.class.getName(), "run" );
				}
		} finally {
			try {
				conn.close();
			} catch ( SQLException e ) {
				CmdMessagePrinter.
				  printMessage( CommandPropertyNames.DUMP_ERROR, 
				                DatabaseExtract.class.getName(), "run" );
			}
		}

		// Runs only after the connection is closed, whatever happened during the dump.
		exportCatalog();

	}

	private void queryTable( PrintStream out, String tableName, 
			                 Connection conn) throws SQLException, 
						                             FileNotFoundException {
		Statement stmt = conn.createStatement();
		// The table name is concatenated into the SQL, so it must be a schema-qualified name from
		// SWCAT_TABLES.
		ResultSet rs = stmt.executeQuery("select * from " + tableName);
		ResultSetMetaData metadata = rs.getMetaData();
		int columnCount = metadata.getColumnCount();
		//loop through all tupels
		while ( rs.next() ) {
			//loop through all attribute values
			for (int idx = 1; idx <= columnCount; idx++) {
				printOutColumnValue(out, metadata, rs, idx);
			}
			// Ends each row; rows come out in the order the database returns them.
			out.println( "" );
		}//end while rs.next()
		rs.close();
		stmt.close();
	}


	private Connection connectToDatabase() throws SQLException {

		Connection conn = null;
		StringBuffer b = new StringBuffer();
		String catalogUrl = b.append( "jdbc:db2://" )
		                     .append( dbHostname )
		                     .append( ":" )
		                     .append( dbPort )
		                     .append( "/" )
		                     .append( this.dbName ).toString();
	
		conn = DriverManager.getConnection( catalogUrl, 
				                            dbUser, 
				                            dbPwd);
		try {
			conn.setAutoCommit( false );
		} catch ( SQLException ex ) {
			throw ex;
		}
		return conn;
	}


	private void printOutColumnValue( PrintStream out, 
			                          ResultSetMetaData metadata, 
			                          ResultSet rs, 
			                          int idx) throws SQLException {
		int colType = metadata.getColumnType(idx);
		String value = null;
		// integer attributes, printed without quotes
		if ( colType == Types.SMALLINT || colType == Types.BIGINT ) {
			// A comma is written before every column but the first, so values stay aligned only
			// when each column prints something.
			if ( idx != 1 ) out.print(",");
			// getLong returns 0 for SQL NULL, so null integers print as 0.
			out.print( "" + rs.getLong(idx) );
		}
		// for all VARCHAR attr
		else if ( colType == Types.VARCHAR ) {
		    // for the NULL value representation
			value = rs.getString(idx);
			if ( idx != 1 ) out.print(",");
			if ( metadata.isNullable(idx) == ResultSetMetaData.columnNullable  &&  rs.wasNull() ) {
				return;
			}
			out.print("\"" + value + "\"");
		} 
		else if ( colType == Types.TIMESTAMP ) {
			Timestamp time = rs.getTimestamp(idx);
			if ( idx != 1 ) out.print(",");
			if ( time == null ) return;
			// print the time as an String, e.g. 2005-07-02 00:00:00.0
			out.print( "\"" + time.toString() + "\"");
		} else {
			value = rs.getString(idx);
			if ( idx != 1 ) out.print(",");
			// Any other type, including NULL, prints inside quotes, so a NULL shows as "null".
			out.print("\"" + value + "\"");
		} 		    
	}

	private void exportCatalog() {
	}
	
	/**
	 * Class used to prompt for password.
	 */
	static class PasswordMasker {
		/**
		 * Instantiates a new password masker.
		 */
		PasswordMasker() {}

		/**
		 * Prompts user for password.
		 * 
		 * @return
		 *		The real user password.
		 * @throws IOException
		 */
		public String getPassword() throws IOException {
			CmdMessagePrinter.
			  main(	new String[] { "catmanCommands", CommandPropertyNames.PWD_REQUEST } );
			// The background thread keeps printing backspace and space so typed characters are
			// overwritten while the password is entered.
			Eraser eraser = new Eraser(System.out);
			eraser.start();
			BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
			String psw = "";
			try {
				psw = stdin.readLine();
			}
			catch (IOException e) {}
			eraser.interrupt();
			try {
				// Gives the eraser a moment to see the interrupt and stop before the caller prints
				// again.
				Thread.sleep(100);
			}
			catch (InterruptedException e) {}
			return psw;
		}
		
		/**
		 * Thread class used to roll back displayed password characters.
		 */
		static class Eraser extends Thread {
			PrintStream out;
			/**
			 * The flag is not volatile; the loop ends only through the interrupt caught below.
			 */
			boolean finish;

			public Eraser(PrintStream out) {
				finish = false;
				this.out = out;
			}

			public void run() {
				while (!finish) {
					// Octal escape for backspace followed by a space, overwriting the last
					// character on the console.
					out.print("\010" + " ");
					try {
						sleep(1);
					} catch (InterruptedException e) {
						finish = true;
					}
				}
			}
		}
	}
}
