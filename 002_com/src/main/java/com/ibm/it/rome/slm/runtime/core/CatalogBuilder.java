package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Catalog;
import com.ibm.it.rome.slm.runtime.data.CatalogHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.Signature;
import com.ibm.it.rome.slm.scp.util.LineAssembler;
import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.Checksum;

/**
 * This class composes the update file catalog.
 * This component must update infrastructure specific information
 * (contained in tables cat_info, rtm.control, ...) when the file catalog
 * is successfully produced.
 *
 **/
public class CatalogBuilder
{

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. " +
                                                                "All rights reserved.";

    /** urlmapping format, full catalog **/
    public static final String FULL_CATALOG = "2";

    /** urlmapping format, delta catalog **/
    public static final String DELTA_CATALOG = "1";

    /** Singleton instance of CatalogBuilder **/
    private static CatalogBuilder builder = null;

    /** Trace feeder **/
    private static final TraceHandler.TraceFeeder trace =
      new TraceHandler.TraceFeeder(CatalogBuilder.class);

    /** Handle to Control Manager **/
    private ControlManager control;

    /** Handle to Runtime Core **/
    private RuntimeCore core;

    /**
     * True if the initialization of class was succesfull.
     **/
    private boolean initialized = false;

    /**
     * true if file CATALOG is on WEB DOC dir
     **/
    private String catalogFileReady;

    private static final String SQL_GET_EXTENDED_SIGNATURE_BODY =
        "SELECT S.ES FROM RTM.SIGNATURE S WHERE S.ID = ?";

    private static final String SQL_EXPORT_CATALOG =
        "select S.NAME, S.FILE_SIZE, S.TYPE, S.SCOPE,    S.VALUE, R.COMPONENT_ID, S.PLATFORM, C.DELETED, C.PLATFORM, S.ID from " +
        " RTM.SIGNATURE S "
          + "INNER join RTM.COMP_SIG_REL R on S.ID=R.SIGNATURE_ID " +
            "inner join RTM.COMPONENT C on R.COMPONENT_ID = C.ID "
      + " order by S.NAME, S.FILE_SIZE, S.ID, C.ID";


    /**
     * Each entry writes one file named from its platform, with '/' turned into '-', and its
     * version; the pairs platform and version must stay unique because initCatalog inserts one
     * cat_info row per entry.
     */
    private static final FileCatalog[] FILE_CATALOG_ARRAY = {
             new FileCatalog2201("Windows"),
             new FileCatalog22  ("Windows"),
             new FileCatalog21  ("Windows"),
    		 new FileCatalog21  ("Unix"),
    		 new FileCatalog21  ("OS/400"),
    		 new FileCatalog2201("AIX"),
    		 new FileCatalog22  ("AIX"),
    		 new FileCatalog2201("Linux"),
    		 new FileCatalog22  ("Linux"),
    		 new FileCatalog2201("Solaris"),
    		 new FileCatalog22  ("Solaris"),
    		 new FileCatalog2201("HPUX"),
    		 new FileCatalog22  ("HPUX"),
    		 new FileCatalog2201("i5/OS"),
    		 new FileCatalog22  ("i5/OS"),
    		 };


    // WARNING:
    // the catalogs of 2.2.0.1 must be before their corresponding
    // 2.2 catalogs in this array. Same for the 2.1 (within the same operating
    // system)

    private static final List FILE_CATALOG_LIST =
    	Arrays.asList(FILE_CATALOG_ARRAY);


    //=========================  Exported Methods =========================

    /**
     * Service method to get the only instance of catalog builder
     *
     *@return instance of CatalogBuilder
     *
     **/
    public synchronized static CatalogBuilder getInstance()
    {
        if (builder == null)
            builder = new CatalogBuilder();
        return builder;
    }// getInstance

    /**
     * This method exports DB entities related to package catalog
     * and updates relevant infrastructure information in the database.
     *
     * Both operations are done as part of the same DB transaction ,
     * so that it is guaranteed that catalog file is always
     * aligned with latest manifest.
     **/
    public void exportCatalog()
    {
        Transaction transaction = null;
        trace.jstart("exportCatalog()","Starting runtime catalog files export");

        try
        {
            prepareFilesTemporary();

            long time = SequenceTimer.getInstance().getTime();

            transaction = new Transaction("exportCatalog()");

            exportCatalogOnFile(time, transaction);

            updateCatalog(time, transaction);

            // Streams are flushed and closed before commit, so a write failure still rolls back
            // the database updates made in updateCatalog.
            flushAndCloseOutputStream();

            transaction.commit();

            // Renaming happens only after commit; if a rename fails the exception path rolls back
            // an already committed transaction and deletes every catalog file, including the old
            // live ones.
            renamingCatalogFiles();

            catalogFileReady = "true";
            // The flag is stored through the control manager so that a later CatalogBuilder, built
            // in another run, reads the same state in its constructor.
            control.setControl("catalogFileReady",
                               catalogFileReady);

            // reset flag for incremental updates of catalog file
            core.setUpdateCatalogFile(false);
            trace.jstop("exportCatalog()","Ending runtime catalog files export");

        } //try

        catch (Exception e)
        {
            trace.jlog("exportCatalog()", "An exception occurred while executing catalog export");
            trace.jlog("exportCatalog()", e.getMessage());
            trace.jerror("exportCatalog()", e);
            Transaction.rollbackTransaction(transaction);
            catalogFileReady = "false";
            control.setControl("catalogFileReady",
                                catalogFileReady);
            // Temp and final files are all removed on failure, so no catalog is left that does not
            // match the database.
            deleteAllFiles();
            core.setUpdateCatalogFile(true);
        }
        finally
        {
            Transaction.endTransaction(transaction);
        }//fin

    }

    public boolean catalogFileReady() {
        // Throws NullPointerException if the control value read in the constructor was null and no
        // export has run since.
        return catalogFileReady.equals("true");
    }


    /**
     * Build the file catalog URL to be used by agent.
     *
     * @param agentPlatform Platform of the agent.
     * @param agentCatVersion Catalog version of the agent.
     *
     * @return the file catalog URL
     *
     */
    public String mapAgentTofile(String agentPlatform, String agentCatVersion) {
      // Platforms such as "OS/400" or "i5/OS" become "OS-400" and "i5-OS", matching the file names
      // FileCatalog builds with the same replacement.
      agentPlatform = agentPlatform.replace('/','-');

      return new StringBuffer().append(
          SlmSystem.getInstance().getProperty("catalogImageURL")).append(
          SlmSystem.getInstance().getProperty("catalogImageName")).append(
          agentPlatform).append(
          agentCatVersion).append(
          SlmSystem.getInstance().getProperty("catalogImageExtention")).toString();
    }

    //=========================  Private Methods =========================

    /**
     * Constructs the instance
     */
    private CatalogBuilder()
    {
        try
        {
            trace.jstart("CatalogBuilder", "CatalogBuilder");

            control = ControlManager.getInstance();
            core = RuntimeCore.getInstance();

            // get catalog file state  from control;
            // info available if manifest to be downloaded
            // from "prepare sdp"
            catalogFileReady = control.getControl("catalogFileReady");

            // Every construction wipes cat_info and reinserts one row per catalog with checksum
            // and time both 0; if this throws, initialized stays false and the assertion in
            // finally reports it.
            initCatalog();
            initialized = true;
            trace.jstop("CatalogBuilder", "CatalogBuilder");
        }
        catch (Exception e)
        {
            trace.error(e);
        }
        finally
        {
            trace.assertion(initialized, "Initialization of CatalogBuilder");
        }
    }//initialization


    /**
     * This method cleans the catalog info on the database and
     * inserts a record for each file catalog.
     *
     */
    private void initCatalog() throws SlmException
    {
        Transaction transaction = null;
        try
        {
            transaction = new Transaction();
            CatalogHandler catalogHandler = new CatalogHandler(transaction);
            catalogHandler.cleanCatInfo();

            for(int loopC =  0; loopC < FILE_CATALOG_ARRAY.length; loopC++)
            {
                Catalog catalog =
                    new Catalog(FILE_CATALOG_ARRAY[loopC].platform,
                                FILE_CATALOG_ARRAY[loopC].catVersion,
                                0L, 0L);
                catalogHandler.insert(catalog);
            }


            transaction.commit();

        }
        catch (Exception e)
        {
            trace.jlog("initCatalog()", "Error initialize catalog on db");
            Transaction.rollbackTransaction(transaction);
            throw new SlmException(e.getMessage());
        }
        finally
        {
            Transaction.endTransaction(transaction);
        }

    }// initCatalog

    private void prepareFilesTemporary() throws IOException {
    	for(int loopC = 0; loopC < FILE_CATALOG_ARRAY.length; loopC++)
    		FILE_CATALOG_ARRAY[loopC].createTempStream();
    }


    /**
     * Exporting Entities relevant for the Catalog of features.
     * Exporting means reading from the DB and formatting to variable length
     * text files.
     *
     * @param statement DB statement used for executing query
     *
     * @return ResultSet of the components
     *
     * @throws SQLException if any error occurs
     */
    private ResultSet exportEntitlement(Statement statement)
            throws SQLException
    {
        String stmt = "select ID, ACTIVE, MI_STATUS, PLATFORM, DELETED " +
                      "from RTM.COMPONENT order by ID";

        return statement.executeQuery(stmt);

    }

    private void exportCatalogOnFile(long time, Transaction transaction)
            throws IOException, SlmException
    {
        Statement componentStmt  = null;
        Statement fileStmt = null;

        ResultSet componentResultSet = null;
        ResultSet fileResultSet = null;

        try
        {
            componentStmt = transaction.getConnection().createStatement();
            fileStmt = transaction.getConnection().createStatement();

            printHeader2201Catalogs(LineAssembler.addEndLine(FULL_CATALOG));

            printHeaderAllCatalogs(LineAssembler.addEndLine(
            		                                    Long.toString(time)));


            printAllCatalogs(LineAssembler.addEndLine("<components>"));

            componentResultSet = exportEntitlement(componentStmt);
            printEntitlement(componentResultSet);

            printAllCatalogs(LineAssembler.addEndLine("</components>"));

            printAllCatalogs(LineAssembler.addEndLine("<files>"));

            fileResultSet = fileStmt.
                  executeQuery(SQL_EXPORT_CATALOG);
            printCatalog(fileResultSet);

            printAllCatalogs(LineAssembler.addEndLine("</files>"));
        }
        catch ( SQLException sqle)
        {
            trace.jlog("exportCatalogforPlatform()","Error when composing file catalog");
            throw com.ibm.it.rome.slm.system.SqlUtility.sqlToSlmException(sqle);
        }
        finally
        {
        	com.ibm.it.rome.slm.system.SqlUtility.closeResultSet(fileResultSet);
        	com.ibm.it.rome.slm.system.SqlUtility.closeResultSet(componentResultSet);
        	com.ibm.it.rome.slm.system.SqlUtility.closeStatement(fileStmt);
        	com.ibm.it.rome.slm.system.SqlUtility.closeStatement(componentStmt);
        }

    }


    /**
     * Print sql rows of resultSet into the fileCat for the platform.
     *
     * @param resultSet list of component
     *
     * @throws IOException If the first or second write fails
     * @throws SQLException
     *
     */
    private void printEntitlement(ResultSet resultSet)
        throws IOException, SQLException
    {
    	while(resultSet.next())
        {
            long componentId = resultSet.getLong(1);
            int active = resultSet.getInt(2);
            int mi_status = resultSet.getInt(3);
            String platform = resultSet.getString(4);
            int deleted = resultSet.getInt(5);

            // Deleted components are skipped, so their ids never enter componentsIds and their
            // signatures are dropped later too.
            if (deleted == 0) {
            	List cats = getValidFileCatalog(platform);

            	Iterator it = cats.iterator();

                while (it.hasNext()) {
                	FileCatalog cat = ((FileCatalog)it.next());

                	String formattedLine = null;
                	// 2.1 lines use a different layout: a fixed reboot value of 0, the active
                	// value in place of mi_status, and a deleted column written as 1.
                	if (cat.isVersion21()) {
                		/*
	        			convert values for catalog 2.1
	        			MI_STATUS ==> REBOOT NEEDED (always 0)
						DELETED   ==> ACTIVE
						**** NEEDED ONLY IN 2.1 ****
	        			*/
	        			formattedLine =
		                            LineAssembler.
		                            getEntitlementCatalogLine(componentId, 0,
		                                                      active, 0, 1,
		                                                      FileCatalog21.CATALOG_VERSION);

                	}
                	else {
                		formattedLine =
	                            LineAssembler.
	                            getEntitlementCatalogLine(componentId,
	                                                      active, mi_status,
	                                                      deleted,
	                                                      FileCatalog22.CATALOG_VERSION);
                	}

                	cat.printComponent(componentId, formattedLine);
                }
            } //if deleted
        }

    }//printEntitlement

    /**
    * Print sql rows of resultSet into the fileCat for the platform.
    *
    * @param resultSet list of file signatures
    *
    * @throws IOException If the first or second write fails
    * @throws SQLException
    *
    */
    private void printCatalog(ResultSet resultSet)
        throws IOException, SQLException
    {
        Connection directCon = null;

        try
        {
            directCon = com.ibm.it.rome.slm.system.
                        SqlUtility.getDirectConnection(this.getClass().getName());

            while(resultSet.next()) {
                String signatureName = resultSet.getString(1);
                long fileSize = resultSet.getLong(2);
                int sigType = resultSet.getInt(3);
                int scope = resultSet.getInt(4);
                String signatureValue = resultSet.getString(5);

                String extSignatureValue = null;

                // The component id may be null here; such a signature never matches a printed
                // component, so it is written nowhere.
                Long componentId = com.ibm.it.rome.slm.system.
                                   SqlUtility.getOptLong(resultSet, 6);

                String componentPlatformXX = resultSet.getString(7);

                int deleted = resultSet.getInt(8);

                String componentPlatform = resultSet.getString(9);

                // This is Signature.ID, not COMP_SIG_REL.ID
                long signatureId = resultSet.getLong(10);

                if (deleted == 0) {
                   List cats = getValidFileCatalog(componentPlatformXX);

                   Iterator it = cats.iterator();

                   while (it.hasNext()) {
                       String catVersionCol = null;
                       FileCatalog cat = ((FileCatalog)it.next());

                       String formattedLine = null;
                       if (cat.isVersion21()) {
                          // solo per i 2.1
                          if (Arrays.binarySearch(
                              Signature.SIGNATURE_TYPE_NOT_21,
                              sigType) >= 0) {
                              continue;

                          }

                          catVersionCol = FileCatalog21.CATALOG_VERSION;

                          formattedLine = LineAssembler.
                                          getModuleCatalogLine(
                                          signatureName,
                                          fileSize, sigType, signatureValue,
                                          scope,
                                          componentId, catVersionCol);

                       }

                       else {
                           /*
                           This cases are:
                           1) [for windows] i put unix (the section <component> is still
                           sorted out with unix components but this would be an interesting
                           option), because I expect that the windows agents will be built
                           upon that (using UNIX signature if available and not atomic)
                           2) the jvm components cannot be included in the platform
                           specific category of components but if you do a search on the
                           jvm platform you will find the signatures relative to the jvm platform.
                           (so if you do a search with that platform on a jvm,
                           for the same signature on different platform, the right prerequisite
                           is chosen thanks to the info in the jvm component)
                           Note: a MI covering that signature has to be done
                           that has jvm as caratrerizing platform (in fact
                           jvm is the only platform that is mapped to an agent
                           file image containing also that platform).
                           */


                           if (componentPlatformXX.compareTo("Unix") == 0 &&
                                 cat.platform.compareTo(componentPlatform) != 0
                                  &&
                               componentPlatform.compareTo("Unix") != 0 &&
                               componentPlatform.compareTo("JVM") != 0) {
                              continue;
                           }
			   else if (
				  (componentPlatformXX.compareTo(componentPlatform) != 0
                                         &&
                                  componentPlatform.compareTo("Unix")  != 0 &&
                                  componentPlatform.compareTo("JVM")  != 0
                                      &&
                                  (componentPlatformXX.compareTo("Unix") != 0 &&
                                    componentPlatformXX.compareTo("JVM")  != 0)
                                    )

                                  ||

                                  // I am building on the platform JVM, which
                                  // is a virtual platform (it "hosts" all the agent's components
                                  // that run on java). That means that the signatures Windows, AIX, etc
                                  // together with Unix signatures are mapped to the JVM platform
                                  // and they are physically stored in the catalogs for the same
                                  // real platforms (e.g. Windows)
                                   (componentPlatformXX.compareTo("JVM") == 0 &&
                                      // if it's really a jvm component, then it is
                                      // for sure not a supplemental component

                                    componentPlatformXX.compareTo(componentPlatform) != 0
                                      &&

                                    // And it's a different platform (e.g. a catalog of platform "Windows"
                                    // with the component in a "JVM" platform. Then if the component
                                    // is not that of any of the operating systems with which jvm platform
                                    // is compatible, then don't do anything
                                    !cat.isSupported(componentPlatform)))

                                   {
                               continue;
			   }


                           else if (sigType == 400) {
                               PreparedStatement stmt = null;
                               ResultSet rs = null;
                               try
                               {
                                   stmt =
                                   directCon.prepareStatement(
                                       SQL_GET_EXTENDED_SIGNATURE_BODY);

                                   stmt.setLong(1, signatureId);

                                   rs = stmt.executeQuery();

                                   if  (rs.next())
                                   {
                                       extSignatureValue =
                                           com.ibm.it.rome.slm.system.
                                           SqlUtility.getClobAsString(rs, 1);
                                       trace.jdebug("printCatalog",
                                                    "Fetched ext signature " +
                                                    "clob: " +
                                                    extSignatureValue);
                                   }

                                   directCon.commit();
                               }
                               finally {
                                   com.ibm.it.rome.slm.system.
                                   SqlUtility.closeResultSet(rs);
                                   com.ibm.it.rome.slm.system.
                                   SqlUtility.closeStatement(stmt);
                               }
                           }


                           if (cat.catVersion.equals("2.2")) {

                               formattedLine = com.ibm.it.rome.slm.scp.util.old.LineAssembler.
                                               getSignatureCatalogLine(signatureName,
                                               fileSize,
                                               sigType,
                                               signatureValue,
    	            			               extSignatureValue,
                                               scope,
                                               componentId,
                                               FileCatalog22.CATALOG_VERSION);
                           }
                           else {

                        	   Long[] arrayComponents = new Long[1];

                        	   arrayComponents[0] = componentId;

                        	   formattedLine = LineAssembler.
                                               getSignatureCatalogLine(
                                               signatureId, signatureName,
                                               fileSize,
                                               sigType,
                                               signatureValue,
    	            			               extSignatureValue,
                                               scope,
                                               arrayComponents,
                                               FileCatalog2201.CATALOG_VERSION);

                           }

                       }

                       cat.printSignature(componentId, formattedLine);

                   }

               }
            }  // WHILE

            directCon.commit();

        }
          
        finally
        {
            com.ibm.it.rome.slm.system.
            SqlUtility.releaseConnection(directCon);

        }


    }//printCatalog


    private void renamingCatalogFiles() throws SlmException {

    	for(int loopC = 0; loopC < FILE_CATALOG_ARRAY.length; loopC++) {
        	FileCatalog catalog = FILE_CATALOG_ARRAY[loopC];
        	File tempCatalogFile = catalog.tempCatalogFile;
        	File catalogFile = catalog.catalogFile;

        	// The old file is deleted first because renameTo may fail when the target already
        	// exists on some platforms.
        	catalogFile.delete();
        	if(!tempCatalogFile.renameTo(catalogFile)) {
        		trace.jlog("renamingCatalogFiles()",
                           "Error renaming files: " + tempCatalogFile +
                           " into " + catalogFile);
        		throw new SlmException("CODDB2001E");
        	}
    	}

    }

    /**
     * update the catalog table on db.
     * The checksum is appended to the catalogs of version 2.2 and later.
     */
    private void updateCatalog(long time, Transaction transaction)
            throws IOException, SlmException
    {
    	for(int i = 0; i <FILE_CATALOG_ARRAY.length; i++) {
    		FileCatalog catalog = FILE_CATALOG_ARRAY[i];
    		// The cast holds because every entry in FILE_CATALOG_ARRAY is a FileCatalog21,
    		// FileCatalog22 or FileCatalog2201, all of which extend FileCatalogChksum.
    		FileCatalogChksum chksumCatalog = (FileCatalogChksum)catalog;

    		// The value covers every line written through print since createTempStream:
    		// components, files and section tags, but not the header lines.
    		catalog.flushStream();
    		long chk = chksumCatalog.chksum.getValue();

    		// The checksum line is written after the value is read, so it is not part of its own
    		// checksum; 2.1 catalogs never get this trailing line, but their checksum is still
    		// stored in the database.
    		if(catalog.isVersionUp22())
    			catalog.print(Long.toString(chk));

    		Catalog catalogToUpdate = new Catalog(catalog.platform,
    				                              catalog.catVersion, chk, time);

    		new CatalogHandler(transaction).update(catalogToUpdate);
    	}

    } //end updateCatalog

    private void deleteAllFiles() {

    	for(int loopC = 0; loopC < FILE_CATALOG_ARRAY.length; loopC++) {
    		File temp = FILE_CATALOG_ARRAY[loopC].tempCatalogFile;
        	File catalog = FILE_CATALOG_ARRAY[loopC].catalogFile;

        	FILE_CATALOG_ARRAY[loopC].closeStream();

        	catalog.delete();
        	temp.delete();
    	}
    }


    private void flushAndCloseOutputStream() throws IOException {
    	for(int loopC = 0; loopC < FILE_CATALOG_ARRAY.length; loopC++) {
    		FILE_CATALOG_ARRAY[loopC].flushStream();
    		FILE_CATALOG_ARRAY[loopC].closeStream();
    	}

    }


    /**
     * Print the msg toward all the catalogs.
     *
     *
     */
    private void printAllCatalogs(String msg)
        throws IOException {

    	for(int loopC = 0; loopC < FILE_CATALOG_ARRAY.length; loopC++) {
    		FILE_CATALOG_ARRAY[loopC].print(msg);
    	}

    }

    /**
     * Print the msg toward all the catalogs that have to deal
     * with this special "header" (between the begin-catalog
     * and the "<components>" section-tag)
     *
     *
     */
    private void printHeader2201Catalogs(String msg)
        throws IOException {

    	for(int loopC = 0; loopC < FILE_CATALOG_ARRAY.length; loopC++)
    		if(FILE_CATALOG_ARRAY[loopC].isVersion2201())
    			FILE_CATALOG_ARRAY[loopC].printHeader(msg);

    }

    /**
     * Print the msg toward all the catalogs that have to deal
     * with this special "header" (between the begin-catalog
     * and the "<components>" section-tag)
     *
     *
     */
    private void printHeaderAllCatalogs(String msg)
        throws IOException {

    	for(int loopC = 0; loopC < FILE_CATALOG_ARRAY.length; loopC++)
    		FILE_CATALOG_ARRAY[loopC].printHeader(msg);

    }

    /**
     * Restituisce la lista delle file catalog in cui il platform
     * del PATCH è compatibile
     *
     * @param patchPlatform
     *
     * @return List
     *
     * @see FileCatalog
     */
    private List getValidFileCatalog(String patchPlatform) {
    	// Allows a faster search for the JVM platform
    	if(patchPlatform.equals("JVM"))
    		return FILE_CATALOG_LIST;


    	List result = new ArrayList(1);

    	for(int loopC = 0; loopC < FILE_CATALOG_ARRAY.length; loopC++) {

    		if(FILE_CATALOG_ARRAY[loopC].isSupported(patchPlatform))
    			result.add(FILE_CATALOG_ARRAY[loopC]);

    	}

    	return result;
    }

    private static abstract class FileCatalog {
    	private final static String WEB_DOC_PATH =
    		SlmRoot.getInstance().getWebDocFileLocation();

    	private final static String CATALOG_IMAGE_NAME =
    		SlmSystem.getInstance().getProperty("catalogImageName");

    	private final static String CATALOG_IMAGE_EXTENSION =
    		SlmSystem.getInstance().getProperty("catalogImageExtention");

    	private final static String AGENT_DIRECTORY = "agent";

    	private final static String BASE_FILE_NAME =
    		WEB_DOC_PATH + File.separator + AGENT_DIRECTORY +
    		File.separator + CATALOG_IMAGE_NAME;

    	final File catalogFile;
    	final File tempCatalogFile;

    	final String catVersion;
    	final String platform;

    	OutputStreamWriter writer;
    	private final Set componentsIds;

    	FileCatalog(String platform, String catVersion) {
    		this.platform = platform;
    		componentsIds = new HashSet();

    		String platformToFile = platform.replace('/','-');
    		this.catVersion = catVersion;

    		String fileName =
    			BASE_FILE_NAME + platformToFile +
    			catVersion + CATALOG_IMAGE_EXTENSION;

    		String temporaryFileName = fileName + ".tmp";

        	catalogFile = new File(fileName);
        	tempCatalogFile = new File(temporaryFileName);
    	}

    	/**
    	 * Identifica se il catalog è del 2.1.
    	 *
    	 * @return
    	 */
    	public boolean isVersion21() {
    		return (catVersion.compareTo("2.1") == 0);
    	}

       	/**
       	 * Identifica se il catalog è del 2.2 o superiore.
       	 *
       	 * @return
       	 */
    	public boolean isVersionUp22() {
    		return (catVersion.compareTo("2.2") >= 0);
    	}

       	/**
       	 * Identifica se il catalog è del 2.2.0.1.
       	 *
       	 * @return
       	 */
    	public boolean isVersion2201() {
    		return (catVersion.compareTo("2.2.0.1") == 0);
    	}

    	/**
    	 * Identifica se il platform è compatibile con il catalog.
    	 *
    	 * @param platform Platform da verificare.
    	 *
    	 * @return
    	 */
    	public boolean isSupported(String platform) {
    		// Compatibility is checked both ways, so a catalog matches a platform that contains
    		// its own or is contained by it, for example a Unix component against an AIX catalog
    		// if OsName ranks Unix as the superset.
    		return OsName.isASupersetOf(platform, this.platform) ||
    		       OsName.isASupersetOf(this.platform, platform);
    	}

    	/**
    	 * Configura la stream associata al catalog.
    	 *
    	 * @throws IOException
    	 */
    	public void createTempStream() throws IOException {
    		// Opening twice without a close would leak the earlier writer; closeStream sets writer
    		// back to null, so the next export can open again.
    		if(writer != null)
    			throw new IllegalStateException(
    					"Can't open the same stream twice");

    		// Any leftover temp file from a failed run is discarded before writing.
    		tempCatalogFile.delete();
    		tempCatalogFile.createNewFile();
    		createWriter();
    	}

    	/**
    	 *
    	 * @throws IOException
    	 *
    	 * @see #createTempStream
    	 */
    	protected abstract void createWriter() throws IOException;

    	/**
    	 * Fa sì che lo stream viene flushato.
    	 *
    	 * @throws IOException
    	 */
    	public void flushStream() throws IOException {
    		writer.flush();
    	}

    	/**
    	 * Chiude la stream associata al catalog.
    	 */
    	public void closeStream() {
    		componentsIds.clear();

    		FileUtils.closeStream(writer);
    		writer = null;
    	}

    	/**
    	 * Scrive una riga sulla stream associata al catalog.
    	 *
    	 * @param msg Riga da scrivere.
    	 *
    	 * @throws IOException
    	 */
    	public void print(String msg) throws IOException {
    		writer.write(msg);
    	}

    	/**
    	 * Scrive una riga di component.
    	 *
    	 * @param componentId
    	 * @param msg
    	 *
    	 * @throws IOException
    	 */
    	public void printComponent(long componentId, String msg)
    	    throws IOException {
    		print(msg);

    		// The component ids recorded here are what printSignature checks against; closeStream
    		// clears them, so each export starts empty.
    		componentsIds.add(new Long(componentId));
    	}

    	/**
    	 * Scrive una riga di signature se la signature è riferita
    	 * ad un component scritto precedentemente.
    	 *
    	 * @param componentId
    	 * @param msg
    	 *
    	 * @throws IOException
    	 */
    	public void printSignature(Long componentId, String msg)
    	    throws IOException {
    		// A signature line is written only when its component was printed earlier into this
    		// same catalog, so components must be exported before files; deleted or unsupported
    		// components drop their signatures too.
    		if(componentsIds.contains(componentId))
    			print(msg);
    	}

    	/**
    	 * Scrive una riga in head.
    	 *
    	 * @param msg
    	 *
    	 * @throws IOException
    	 */
    	public void printHeader(String msg)
    	    throws IOException {
    		print(msg);
    	}
    }

    private static class FileCatalog21 extends FileCatalogChksum {
    	final static String CATALOG_VERSION = "2.1";

    	FileCatalog21(String platform) {
    		super(platform, CATALOG_VERSION);
    	}

    }

    private static class FileCatalog22 extends FileCatalogChksum {
    	final static String CATALOG_VERSION = "2.2";

    	FileCatalog22(String platform) {
    		super(platform, CATALOG_VERSION);
    	}

    }

    private static class FileCatalog2201 extends FileCatalogChksum {
    	final static String CATALOG_VERSION = "2.2.0.1";

    	FileCatalog2201(String platform) {
    		super(platform, CATALOG_VERSION);
    	}

    }

    private static class FileCatalogChksum extends FileCatalog {

    	Checksum chksum;
    	OutputStreamWriter headerWriter;

    	FileCatalogChksum(String platform, String catVersion) {
    		super(platform, catVersion);
    	}

    	/**
    	 * Configura la stream associata al catalog.
    	 *
    	 * @throws IOException
    	 */
    	protected void createWriter() throws IOException {
    		// A fresh Adler32 per stream, so the checksum covers only what this export wrote
    		// through writer, not any earlier run.
    		chksum = new Adler32();

    		FileOutputStream fos = new FileOutputStream(tempCatalogFile);

    		headerWriter = new OutputStreamWriter(fos, "UTF8");
    		// Both writers wrap the same FileOutputStream; bytes from writer pass through the
    		// CheckedOutputStream and update chksum, while headerWriter bytes do not.
    		writer = new OutputStreamWriter(
    			new CheckedOutputStream(fos,
    					                 chksum), "UTF8");
    	}

    	/**
    	 * Scrive una riga in head.
    	 *
    	 * @param msg
    	 *
    	 * @throws IOException
    	 */
    	public void printHeader(String msg)
    	    throws IOException {
    		headerWriter.write(msg);
    		// The header writer shares the file stream with the checksummed writer but bypasses
    		// the checksum, so header text is left out of the Adler32 value; it is flushed at once
    		// so its bytes land in the file before any checksummed text.
    		headerWriter.flush(); // questo e' passibile di ottimizzazione
    	}

    	/**
    	 * Chiude la stream associata al catalog.
    	 */
    	public void closeStream() {
    		// The header writer is closed before the main writer; both share one file stream, so
    		// the first close already closes the file.
    		FileUtils.closeStream(headerWriter);
    		headerWriter = null;

    		super.closeStream();
    	}

    }
}
