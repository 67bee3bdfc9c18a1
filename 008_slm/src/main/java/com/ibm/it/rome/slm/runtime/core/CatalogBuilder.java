package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.SQLExceptionTracer;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.scp.util.LineAssembler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class is responsible for building up the catalog files for agent.
 */
public class CatalogBuilder {

    /**
     * The singleton instance
     */
    private static CatalogBuilder builder = null;

    /**
     * The trace object
     */
    private TraceHandler.TraceFeeder trace;

    /**
     * Lock for preventing concurrent access
     */
    private ConcurrentLock lock;

    /**
     * The control manager that handles config options
     */
    private ControlManager control;

    /**
     * The system handler
     */
    private SlmSystem system;

    /**
     * The core instance
     */
    private RuntimeCore core;

    /**
     * Flag reporting initialization success
     */
    private boolean initialized = false;

    /**
     * Flag reporting if catalog file is ready to be provided to agents
     */
    private String catalogFileReady;

    /**
     * The agent upload path
     */
    private String agentDir = "agent";

    /**
     * The catalog file format
     */
    private String catalogFormat = "2.1";

    /**
     * Statement for exporting component entitlement
     */
    private PreparedStatement exportEntitlementStatement;
    
    /**
     * Statement for exporting catalog 
     */
    private PreparedStatement exportCatalogStatement;

    /**
     * Windows catalog file
     */
    private File windowsFile;

    /**
     * Unix catalog file
     */
    private File unixFile;

    /**
     * OS400 catalog file
     */
    private File os400File;
    
    /**
     * Windows catalog file temporary
     */
    private File windowsFileTemp;

    /**
     * Unix catalog file temporary
     */
    private File unixFileTemp;

    /**
     * OS400 catalog file temporary
     */
    private File os400FileTemp;

    /**
     * Keeps current output stream
     */
    private OutputStreamWriter currentOutputStream;

    /**
     * Current output stream
     */
    private FileOutputStream currentFileOutputStream;
    
    /**
     * Used to write current platform
     */
    String[] platforms = { "Windows", "Unix", "OS/400"};
    
    /**
     * Returns the singleton instance
     *
     * @return the singleton instance
     */
    public static synchronized CatalogBuilder getInstance() {
        // Creation happens under the class lock, so only one instance is ever built.
        if (builder == null) {
            builder = new CatalogBuilder();
        }
        return builder;
    }

    /**
     * Export server information in form of catalog
     */
    public void exportCatalog() {

        Transaction tr = null;
        trace.entry("exportCatalog");
        trace.trace("Starting runtime catalog files export");
        try {
            
            // Request reserved lock
            lock.requestReserved(true);
        } 
        catch (InterruptedException e) {
            trace.trace("Interrupted while waiting for reserved lock");
            trace.exit("exportCatalog");
            return;
        }

        try {
            // Files are deleted.
            prepareFilesTemporary();
            
            // Creates time stamp
            long timeStamp = SequenceTimer.getInstance().getTime();
            
            // Create transaction handler
            tr = new Transaction();
            
            // Create statements
            prepareStatements(tr);

            // for all platform: Windows, Unix and Os/400
            for (int i = 0; i < platforms.length; i++) {

                // Platform names here must match the names tested in updateOutputStream, or the
                // previous platform's stream is reused.
                updateOutputStream(platforms[i]);

                // export and send catalog
                exportCatalogforPlatform(platforms[i], timeStamp);
                trace.trace("exported catalog for: " + platforms[i]);
                
                // Each file is closed before the next platform's stream is opened, since only one
                // current stream is kept.
                closeOutputStream();
            }
            
            // Closes transaction
            tr.commit();
            
            // Closes statements
            closeStatements();
            
            // Renaming files
            renamingCatalogFiles();
            
            // Updates configuration parameter
            catalogFileReady = "true";
            // The ready flag is persisted so a later instance reads it back in the constructor.
            control.setControl("catalogFileReady", catalogFileReady);
            
            // Update core flag
            core.setUpdateCatalogFile(false);
            
            trace.exit("exportCatalog");	
            return;
        } 
        catch (Exception e) {
            trace.debug("An exception occurred while executing catalog export");
            trace.debug(e.getMessage());
            catalogFileReady = "false";
            
            // Updates configuration parameter
            control.setControl("catalogFileReady", catalogFileReady);
            
            // Delete all files
            deleteAllFiles();
            
            // Update core flag
            core.setUpdateCatalogFile(true);
            
            try {
                if (tr != null) {
                    tr.rollback();
                }
            } 
            catch (SlmException e2) {
                trace.debug(e2.getMessage());
            }
            return;
        }
        finally {
            // Released on every exit path, including the early returns in try and catch.
            lock.releaseReserved();
        }
    }

    /**
     * Returns flag reporting if catalog file is ready
     *
     * @return true if catalog file is available, otherwise false
     */
    public boolean catalogFileReady() {
        // Throws NullPointerException if the control value was never stored and no export has run
        // yet.
        return catalogFileReady.equals("true");
    }
    
    /**
     * Singleton constructor.
     */
    private CatalogBuilder() {
        try {
            
            trace = new TraceHandler.TraceFeeder(this);
            trace.entry("CatalogBuilder");
            
            // Load handlers
            lock = RuntimeCore.getInstance().getConcurrentLock();
            control = ControlManager.getInstance();
            system = SlmSystem.getInstance();
            core = RuntimeCore.getInstance();
                
            // Get catalog ready flag
            catalogFileReady = control
                    .getControl("catalogFileReady");

            // File paths are fixed once here; the catalog image name and extension properties are
            // not re-read on later exports.
            namingCatalogFiles();
            
            // Mark initialization complete
            initialized = true;
            
            trace.exit("CatalogBuilder");
            return;
        } 
        catch (Exception e) {
            trace.error(e);
        } 
        finally {
            // Reports a failed initialization; the instance is still returned by getInstance, with
            // possibly null handlers.
            trace.assertion(initialized, "Initialization of CatalogBuilder");
        }
    }

    /**
     * Creates statements for exporting
     * 
     * @param tr - transaction where are created statements
     * @throws SlmException if exception occurs
     */
	private void prepareStatements(Transaction tr) throws SlmException {
        try {
        	
        	// Only components at tree level 3 are exported; JVM rows are included for every
        	// platform besides the platform's own.
        	String qexportComponents=
        		"select ID, LEVEL_, ACTIVE, NEED_RESPONSE, RUN_OFFLINE "+
        		"from RTM.COMPONENT " +
        		"where TREE_LEVEL=3 and OS_NAME in ('JVM', ?)";
        	
        	// The left join keeps modules linked to no component, whose COMPONENT_ID is then null;
        	// a module linked to several components appears once per link.
        	String qexportCatalog=
                "select M.NAME, M.SIZE_, M.TYPE, M.VALUE, M.SCOPE, R.COMPONENT_ID "+
                "from RTM.MODULE M " +
                "left join RTM.COMP_MOD_REL R on (M.ID=R.MODULE_ID) " +
                "where M.OS_NAME in ('JVM', ?)";
        	
        	Connection cnn = tr.getConnection();
            exportEntitlementStatement = cnn.prepareStatement(qexportComponents);
            exportCatalogStatement = cnn.prepareStatement(qexportCatalog);
        } 
        catch (SQLException e) {
        	// Statements created on the transaction connection, so they must be closed before that
        	// connection is committed and reused.
        	SQLExceptionTracer.notifySQLException(e, trace);        	
        }
	}
	
    /**
     * Closes statements 
     * 
     * @throws SlmException if exception occurs
     */
    private void closeStatements() throws SlmException {
      
    	try {
            exportEntitlementStatement.close();
            exportCatalogStatement.close();
        }
        catch (SQLException e) {
        	SQLExceptionTracer.notifySQLException(e, trace);        	        
        }
    }
    
    /**
     * Prepares temporary files
     *
     * @throws Exception if exception occurs
     */
	private void prepareFilesTemporary() throws Exception {
        // Delete files and create a new one
        windowsFileTemp.delete();
        // Delete results are ignored: a missing file is fine, and createNewFile then starts from
        // an empty file.
        unixFileTemp.delete();
        os400FileTemp.delete();
        windowsFileTemp.createNewFile();
        unixFileTemp.createNewFile();
        os400FileTemp.createNewFile();
	}

	/**
     * Builds and exports catalog for a specific platform
     *
     * @param platform the platform
     * @param timeStamp the time stamp
     * @throws Exception if exception occurs
     */
    private void exportCatalogforPlatform(String platform, long timeStamp) throws Exception {
        try {
        	
        	ResultSet rs;
        	ResultSet catalogRs;
        	
        	//
        	// Write timestamp to the file
        	//
        	print(LineAssembler.addEndLine(Long.toString(timeStamp)));
            print(LineAssembler.addEndLine("<components>"));
            
            // exports all entitlement for the platform
            exportEntitlementStatement.setString(1, platform);
            rs = exportEntitlementStatement.executeQuery();
            
            printEntitlement(rs);  

            print(LineAssembler.addEndLine("</components>"));
            print(LineAssembler.addEndLine("<files>"));
            
            // Exports all catalog for the platform
            exportCatalogStatement.setString(1, platform);
            catalogRs = exportCatalogStatement.executeQuery();
            
            printCatalog(catalogRs);
            
            print(LineAssembler.addEndLine("</files>"));
                        
            // Frees resultsets
            rs.close();
            catalogRs.close();
        }
        catch (SQLException e) {
        	SQLExceptionTracer.notifySQLException(e, trace);        	       	
        }
    }
  
    
    /**
     * Builds and exports component entitlement
     *
     * @param rs the result set
     * @throws Exception if exception occurs
     */
    private void printEntitlement(ResultSet rs) throws Exception {
        try {
        	
        	long compID;
            int compLevel;
            int compActive;
            int compOffline;
            int compResponse;

            // Browse for components
            while (rs.next()) {
                compID = rs.getLong("ID");
                compLevel = rs.getInt("LEVEL_");
                compActive = rs.getInt("ACTIVE");
                compResponse = rs.getInt("NEED_RESPONSE");
                compOffline = rs.getInt("RUN_OFFLINE");

                print(LineAssembler.getEntitlementCatalogLine(compID, compLevel, compActive, 
                		compResponse, compOffline, catalogFormat));
            }
        }
        catch (SQLException e) {
        	SQLExceptionTracer.notifySQLException(e, trace);        	        
        }
    }

    /**
     * Builds and exports catalog
     *
     * @param rs the result set
     * @throws Exception if exception occurs
     */
    private void printCatalog(ResultSet rs) throws Exception {
    	try {
        	
        	String name;
        	long size;
    		int type;
    		String value;
    		int scope;
    		Long componentID;
    		
    		// Export all files for the platform
            while (rs.next()) {
                name = rs.getString("NAME");
                size = rs.getLong("SIZE_");
                type = rs.getInt("TYPE");
                value = rs.getString("VALUE");
                scope = rs.getInt("SCOPE");
                // Read as an object so a null from the left join stays null instead of becoming 0.
                componentID = (Long) rs.getObject("COMPONENT_ID");
                
                print(LineAssembler.getModuleCatalogLine(name, size, type, value, scope, componentID, catalogFormat));
            } 
        }
        catch (SQLException e) {
        	SQLExceptionTracer.notifySQLException(e, trace);        	        
        }
    }

    /**
     * Defines all files used for exporting the catalog
     *
     */
    private void namingCatalogFiles() {
    	
    	// Files live under the web document location in the agent folder, e.g.
    	// <webdoc>/agent/<name>Windows<ext> for the final file.
    	String  imageLocation=SlmRoot.getInstance().getWebDocFileLocation();
        String xmlName = system.getProperty("catalogImageName");
        String xmlExt = system.getProperty("catalogImageExtention");
        String pathWin, pathUnix, path400, pathWinTemp, pathUnixTemp, path400Temp;
        
        StringBuffer path = new StringBuffer();
 
        // naming for Windows
        path.append(imageLocation);
        path.append(File.separator);
        path.append(agentDir);
        path.append(File.separator);
        path.append(xmlName);
        pathWin = path.toString();
        pathWin += platforms[0];
        pathWin += xmlExt;
        windowsFile = new File(pathWin);
        pathWin = path.toString();
        pathWin += platforms[0];
        // The temporary file has the same path without the extension.
        windowsFileTemp = new File(pathWin); 

        // naming for Unix
        pathUnix = path.toString();
        pathUnix += platforms[1];
        pathUnix += xmlExt;
        unixFile = new File(pathUnix);
        pathUnix = path.toString();
        pathUnix += platforms[1];
        unixFileTemp = new File(pathUnix);

        // naming for OS/400 (replace / with -)
        path400 = path.toString();
        // The slash in OS/400 would act as a path separator, so the file name uses OS-400.
        path400 += platforms[2].replace('/', '-');
        path400 += xmlExt;
        os400File = new File(path400);
        path400 = path.toString();
        path400 += platforms[2].replace('/', '-');
        os400FileTemp = new File(path400);
    }

    
    /**
     * Renames the temporary files to the catalog files
     * 
     * @throws SlmException if a file cannot be renamed
     */
    private void renamingCatalogFiles() throws SlmException {
    		// Old files are removed first because File.renameTo may fail when the target exists on
    		// some platforms.
    		windowsFile.delete();
    		unixFile.delete();
    		os400File.delete();
    		
    		// Stops at the first failed rename
    		boolean done = windowsFileTemp.renameTo(windowsFile)
    				&& unixFileTemp.renameTo(unixFile)
    				&& os400FileTemp.renameTo(os400File);
    		
    		// A partial rename can leave some platforms updated; the caller then deletes all files
    		// and marks the catalog not ready.
    		if(!done)
    			throw new SlmException("CODDB2001E");
	}

    /**
     * Deletes all the catalog files
     */
    private void deleteAllFiles() {
        // delete all files
        windowsFile.delete();
        unixFile.delete();
        os400File.delete();
        windowsFileTemp.delete();
        unixFileTemp.delete();
        os400FileTemp.delete();
    }

    /**
     * Print data to the file
     *
     * @param outString the data to write
     */
    private void print(String outString) throws Exception {
        currentOutputStream.write(outString);
    }

    /**
     * Updates for a new output(file)
     *
     * @param platform the new platform
     */
    private void updateOutputStream(String platform) throws Exception {
        // set the platform and open the file
        if (platform.equals("Windows")) {
            currentFileOutputStream = new FileOutputStream(windowsFileTemp);
        } 
        else if (platform.equals("Unix")) {
            currentFileOutputStream = new FileOutputStream(unixFileTemp);
        } 
        else if (platform.equals("OS/400")) {
            currentFileOutputStream = new FileOutputStream(os400FileTemp);
        }
        // Files are always written as UTF-8 regardless of the platform default encoding.
        currentOutputStream = new OutputStreamWriter(currentFileOutputStream, "UTF8");
    }

    /**
     * Closes current output stream
     */
    private void closeOutputStream() throws Exception {
        // The writer is flushed before the underlying stream is closed, so buffered characters are
        // not lost.
        currentOutputStream.flush();
        currentFileOutputStream.close();
        currentOutputStream.close();
    }

}
