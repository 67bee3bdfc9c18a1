package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.util.old.LineAssembler;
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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.Checksum;

public class CatalogBuilderTMR {

	final static String COPYRIGHT = "(C) Copyright Acme Software 2005. All rights reserved.";

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
		CatalogBuilderTMR.class
	);

	private final static String SQL_GET_ENTITLEMENT_22 = new StringBuffer(500)
		.append("SELECT c.id,c.platform, c.active, c.mi_status, c.deleted")
		.append(" FROM ( ")
		.append("SELECT c.id,")
		.append(" max(c.platform) AS platform,")
		.append(" max(e.active) AS active,")
		.append(" max(e.mi_status) AS mi_status,")
		.append(" max(CASE WHEN e.last_modified IS NOT NULL AND e.last_modified > c.last_modified")
		.append(" THEN e.last_modified ELSE c.last_modified END) AS last_modified,")
		.append(" max(c.deleted) AS deleted")
		.append(" FROM adm.component c")
		.append(" LEFT OUTER JOIN (SELECT * FROM adm.comp_entitl WHERE customer_id = ?)")
		.append(" AS e ON c.id = e.id")
		.append(" GROUP by c.id")
		.append(" )")
		.append(" AS c")
		.append(" WHERE c.last_modified > ?")
		.toString();

	private final static String SQL_GET_CATALOG_22_CMN = new StringBuffer(1000)
		.append("SELECT adm.signature.id,")
		.append(" adm_comp_sig_rel.component_id,")
		.append(" adm.signature.name,")
		.append(" adm.signature.file_size,")
		.append(" adm.signature.platform,")
		.append(" adm.signature.sig_value,")
		.append(" adm.signature.sig_scope,")
		.append(" adm.signature.sig_type,")
		.append(" adm.inventory_sig.body,")
		.append(" adm.component.deleted,")
		.append(" adm.component.platform")
		.append(" FROM adm.component,adm.signature")
		.append(" LEFT OUTER JOIN ")
		.append(" (SELECT * FROM adm.comp_sig_rel WHERE adm.comp_sig_rel.status = 0)")
		.append(" AS adm_comp_sig_rel ")
		.append(" ON adm.signature.id = adm_comp_sig_rel.signature_id ")
		.append(" LEFT OUTER JOIN adm.inventory_sig ")
		.append(" ON adm.inventory_sig.id = adm.signature.id ")
		.toString();

	// The upper bound on last_modified (the sequence time of the export)
	// keeps rows modified after the sequence time out of a delta catalog.
	private final static String SQL_DELTA_CAT_WHERE_CONDITION =
		" WHERE ((adm.signature.last_modified > ? AND adm.signature.last_modified < ?)"
		+" OR"
		+" (adm.component.last_modified > ? AND adm.component.last_modified < ?) )"
		+" AND adm.component.id = adm_comp_sig_rel.component_id";

	private final static String SQL_FULL_CAT_WHERE_CONDITION =
		" WHERE adm.component.id = adm_comp_sig_rel.component_id";

	 // Rows are ordered by signature id so that the rows of the same
	 // signature are adjacent and can be merged (see printDeltaCatalog).
	private final static String SQL_GET_DELTA_CATALOG_22 =
		SQL_GET_CATALOG_22_CMN
		+SQL_DELTA_CAT_WHERE_CONDITION
		+" ORDER BY adm.signature.id";

	private final static String SQL_GET_FULL_CATALOG_22 =
		SQL_GET_CATALOG_22_CMN
		+SQL_FULL_CAT_WHERE_CONDITION
		+" ORDER BY adm.signature.id";

	private final static String SQL_UPDATE_CATALOG_HASH = 
		"UPDATE adm.catalog SET hash = ? WHERE platform = ?";

	private final static String SQL_UPDATE_CATALOG_SEQ_TIME = 
		"UPDATE swcat.control SET ctrl_value = ? WHERE name = 'ADM_CAT_SEQUENCE_TIME'";

	private final static String SQL_UPDATE_CATALOG_SEQ_TIME_STR = 
		"UPDATE swcat.control SET ctrl_value = ? WHERE name = 'ADM_CAT_SEQUENCE_TIME_STR'";

	private final static String SQL_GET_MAX_ENTIL_UPDATE = 
		"SELECT MAX(last_modified) FROM adm.comp_entitl";

	private final static String SQL_CATALOG_LAST_MODIFIED =
		"SELECT ctrl_value FROM swcat.control WHERE name = 'CATALOG_LAST_MODIFIED'";

	// get the catalog sequence time from swcat.control table
	private final static String SQL_GET_CATALOG_SEQ_TIME =
		"SELECT ctrl_value FROM swcat.control where name='ADM_CAT_SEQUENCE_TIME'";

	//get the catalog hash from adm.catalog table
	private final static String SQL_GET_CATALOG_HASH =
		"SELECT hash FROM adm.catalog WHERE platform = ?";

	/** zipped extension */

	private final static String zipExt = ".z";

	/** catalog image types written in the header */
	private final static String FULL_CATALOG = "2";
	private final static String DELTA_CATALOG = "1";

	/** id of the default customer. */

	private static long customerId;

	/** export catalog threshold, in milliseconds */

	public final static long EXPORT_CAT_THRESHOLD =
		5*60L*1000L;  // by default, 5 minutes

	private String  catalogFileReady; //if true catalog file have been created on tmr
	private FileCatalog [] FILE_CATALOG_ARRAY;
	private List FILE_CATALOG_LIST;

	// location and name of the catalog images
	private static final String AGENT_DIRECTORY = "agent";
	private final String WEB_DOC_PATH = SlmRoot.getInstance().getWebDocFileLocation();
	private final String CATALOG_IMAGE_NAME = SlmSystem.getInstance().getProperty("catalogImageName");
	private final String CATALOG_IMAGE_EXTENSION = SlmSystem.getInstance().getProperty("catalogImageExtention");
	private String WORK_DIR;

	private ControlHandler ch = new ControlHandler();
	
	//sequence time used for delta catalogs
	private long sequenceTimeFromDB;

	public CatalogBuilderTMR() {

		try {
			catalogFileReady = ch.getValue("CATALOG_FILE_READY");
         	// customerId is static, so every instance overwrites the value shared by all.
         	customerId = new CustomerHome().findByName(ch.getValue("DEFAULT_CUSTOMER_NAME"));
		}
		catch (SlmException e) {
			trace.jerror("catalog status not available", e);
		}
	}

	/**
	 * Creates the catalog files.
	 *
	 * <p>The catalog export:
	 *
	 * <OL>
	 *
	 * <LI>Locks the signature, component, inventory signature and link
	 *     tables.
	 *
	 * <LI>Writes the entitlements and the signatures of the catalog into a
	 *     temporary file for each platform.
	 *
	 * <LI>For a full catalog, stores the catalog hash (adm.catalog) and the
	 *     sequence time.
	 *
	 * <LI>Renames the temporary files and archives them in zip format.
	 *
	 * <LI>Logs the start and the end of the export.
	 * </OL>
	 *
	 * @param lastCatalogSyncDate the time low limit of the items to export;
	 *        the zero date requests a full catalog
	 * @param diffTimeWithCatman the name of the sub-directory of a delta
	 *        catalog
	 *
	 */

	public void exportCatalog(Date lastCatalogSyncDate, long diffTimeWithCatman) {

		Transaction tx = null;
		trace.jstart("exportCatalog()",
			"Starting admin-cm catalog files export");
		
		boolean fullCatalog = false;
		
		try {
			tx = new Transaction("exportCatalog()");
			// the catalog export starts here
			lockTablesCatBuilder(tx.getConnection());
			
			createFilesResource(lastCatalogSyncDate, diffTimeWithCatman);
			prepareFilesTemporary();
            
			long sequenceTimeFromNow = 0;
			
			// Only the zero date asks for a full catalog; any other date yields a delta catalog.
			if (lastCatalogSyncDate.compareTo(new Date(0)) == 0) {
				trace.jlog("exportCatalog", "processing for FULL catalog");
				fullCatalog = true;
				
			} else {
				trace.jlog("exportCatalog", "processing for DELTA catalog");				
			}
			
			if(fullCatalog){
				sequenceTimeFromNow = evalSequenceTime(tx);
			}else{
				// For a delta catalog the upper time bound comes from setSequenceTimeFromDB, which
				// must be called before exporting; otherwise it stays 0.
				sequenceTimeFromNow = sequenceTimeFromDB;
			}

			exportCatalogOnFile(
				sequenceTimeFromNow,
				tx, 
				lastCatalogSyncDate,
				fullCatalog);

			// The hash line is written after the body, so the full-catalog checksum covers the
			// whole body but not the hash line itself.
			updateCatalog(sequenceTimeFromNow, tx, fullCatalog);

			// Streams are closed before renaming so the temporary files are complete when they
			// replace the final files.
			flushAndCloseOutputStream();
					
			renamingCatalogFiles();
            
   			catalogFileReady = "true";

   			ch.setValue("CATALOG_FILE_READY", catalogFileReady, tx);
			
            // The zip is built from the renamed final files, so it must follow
            // renamingCatalogFiles.
            createZip();

			// The commit comes last, so a failure in any file step rolls back the stored hash,
			// sequence time and ready flag.
			tx.commit();
			trace.jstop("exportCatalog", "Ending admin-cm catalog files export");
		}
		catch (Exception e) {

			trace.jlog("exportCatalog", 
				"An exception occurred while executing catalog export");
			trace.jlog("exportCatalog", e.getMessage());
			trace.jerror("exportCatalog", e);

			Transaction.rollbackTransaction(tx);
			catalogFileReady = "false";
			
			try {
				// This call has no transaction argument, so the "false" flag is written outside
				// the transaction that was just rolled back.
				ch.setValue("CATALOG_FILE_READY", catalogFileReady);
			} catch (SlmException se) {
				trace.jerror("exportCatalog()", se);
			}
			
			// On failure both the temporary and the final files of every platform are removed, so
			// clients never see a partial catalog.
			deleteAllFiles();

		}
		
		finally {

			Transaction.endTransaction(tx);
		}
	}

	/**
	 * Set a sequence time for the catalog export.
	 *
	 * @param seqTime the sequence time
	 */
	public void setSequenceTimeFromDB(long seqTime){

		this.sequenceTimeFromDB = seqTime;
	}
	
	/**
	 * Evaluates the sequence time (an upper limit in the exported catalog)
	 *
	 * <p>The sequence time is the latest of the CATALOG_LAST_MODIFIED control
	 * value and the most recent entitlement update.</p>
	 *
	 * @param tx the db transaction to use
	 * @return the sequence time calculated by the method.
	 * @exception SlmException if the sequence time cannot be evaluated.
	 */
	public long evalSequenceTime(Transaction tx) throws SlmException {

		//get the CATALOG_LAST_MODIFIED from DB
		long catalogLastModified = SqlUtility.parseTimestamp(ch.getValue("CATALOG_LAST_MODIFIED", tx)).getTime();
		long maxEntilUpdate = getMaxEntilUpdate(tx);

		// If there has never been an entitlement update, getMaxEntilUpdate returns 0 and the
		// catalog control value wins.
		long result = Math.max(
			catalogLastModified,
			maxEntilUpdate);

		trace.jdebug("evalSequenceTime",
			"evaluated sequence time = {0}", result);

		return result;
	}

    //archives the final catalog files, so it runs after they are renamed
    private void createZip() throws IOException {

        String zipFileNameString = new StringBuffer()
            .append(WORK_DIR)
            .append(CATALOG_IMAGE_NAME)
            .append(zipExt)
            .toString();

        File zipFile = new File(zipFileNameString);

        File [] files = new File[FILE_CATALOG_ARRAY.length];
        for(int i = 0; i < FILE_CATALOG_ARRAY.length; i++){

           files[i] = FILE_CATALOG_ARRAY[i].getFile();
        }

        FileUtils.createArchive(zipFile,files);
    }
	
	private void createFilesResource(Date lastCatalogSyncDate, long diffTimeWithCatman){

		WORK_DIR = new StringBuffer()
			.append(WEB_DOC_PATH)
			.append(File.separator)
			.append(AGENT_DIRECTORY)
			.append(File.separator)
			.toString();
		
		// Delta catalogs go in a sub-directory named after diffTimeWithCatman; the full catalog
		// goes directly under the agent directory.
		if(lastCatalogSyncDate.compareTo(new Date(0)) != 0){
			
			WORK_DIR = new StringBuffer()
				.append(WORK_DIR)
				.append(diffTimeWithCatman)
				.append(File.separator)
				.toString();
			
		}
		
		this.FILE_CATALOG_ARRAY = new FileCatalog[] {
			new FileCatalog22("Windows"),
			new FileCatalog22("AIX"),
			new FileCatalog22("Linux"),
			new FileCatalog22("Solaris"),
			new FileCatalog22("HPUX"),
			new FileCatalog22("i5/OS")
		};
		
		// Only delta sub-directories are created here; mkdirs on each catalog file path makes a
		// directory at that path.
		if(lastCatalogSyncDate.compareTo(new Date(0)) != 0){
			
			for(int i=0; i< this.FILE_CATALOG_ARRAY.length;i++){
				
				(this.FILE_CATALOG_ARRAY[i].getFile()).mkdirs();
			}
			
		}

		FILE_CATALOG_LIST = Arrays.asList( FILE_CATALOG_ARRAY );
	}
	
	private void prepareFilesTemporary() throws IOException {
        
		for(int i = 0; i < this.FILE_CATALOG_ARRAY.length ; i++){
            
			this.FILE_CATALOG_ARRAY[i].createTempStream();
		}
	}
	
	private void exportCatalogOnFile(
		long seqTime,
		Transaction tx,
		Date lastCatalogSyncDate,
		boolean fullCatalog
	) throws IOException, SlmException {

		PreparedStatement ps_e = null;
		PreparedStatement ps_c = null;

		ResultSet rs_e = null;
		ResultSet rs_c = null;

		try {
			//exportEntitlement
			ps_e = tx.getConnection().prepareStatement(SQL_GET_ENTITLEMENT_22);

			//add customer id at the beginning
			SqlUtility.setLong(ps_e, 1, customerId);

			// Both bounds are padded the same way, so lower and upper limits are compared at the
			// same precision.
			Timestamp lastUpgThresholdTs = SqlUtility.padDateToTimestampWith9s(lastCatalogSyncDate);
			Timestamp seqTimeTs = SqlUtility.padDateToTimestampWith9s(new Date(seqTime));
			
			SqlUtility.setGmtTimestamp(ps_e, 2, lastUpgThresholdTs);

			trace.jdebug("exportCatalogOnFile",
				"TMR time = {0}, seq time = {1}", new Object [] {
					SqlUtility.printGmtDate(lastUpgThresholdTs),
					SqlUtility.printGmtDate(seqTimeTs)
				});

			//exportSignature
			if (fullCatalog){

				ps_c = tx.getConnection().prepareStatement(SQL_GET_FULL_CATALOG_22);
				// The image type and the sequence time go through printHeader, so on 2.2 catalogs
				// they stay outside the checksum.
				printHeaderAllCatalogs(LineAssembler.addEndLine(FULL_CATALOG));
			}
			else{
				ps_c = tx.getConnection().prepareStatement(SQL_GET_DELTA_CATALOG_22);

				// Placeholders 1 and 3 take the lower bound and 2 and 4 the upper bound, matching
				// the signature and component ranges of the delta WHERE clause.
				SqlUtility.setGmtTimestamp(ps_c, 1, lastUpgThresholdTs);
				SqlUtility.setGmtTimestamp(ps_c, 2, seqTimeTs);
				SqlUtility.setGmtTimestamp(ps_c, 3, lastUpgThresholdTs);
				SqlUtility.setGmtTimestamp(ps_c, 4, seqTimeTs);

				printHeaderAllCatalogs(LineAssembler.addEndLine(DELTA_CATALOG));
			}

			//print seq time
			printHeaderAllCatalogs(LineAssembler.addEndLine(Long.toString(seqTime)));

			//print <components>
			printAllCatalogs(LineAssembler.addEndLine("<components>"));

			rs_e = exportEntitlement(ps_e);
			printEntitlement(rs_e);

			//print </components> and <files>
			printAllCatalogs(LineAssembler.addEndLine("</components>"));
			printAllCatalogs(LineAssembler.addEndLine("<files>"));

			rs_c = exportCatalog(ps_c);
			printCatalog(rs_c, fullCatalog);

			//print </files>
			printAllCatalogs(LineAssembler.addEndLine("</files>"));
		} catch (SQLException se) {
			trace.jlog("exportCatalogOnFile",
				"Error when composing file catalog");
			throw SqlUtility.sqlToSlmException(se);
		} finally {
			SqlUtility.closeResultSet(rs_c);
			SqlUtility.closeResultSet(rs_e);
			SqlUtility.closeStatement(ps_c);
			SqlUtility.closeStatement(ps_e);
		}
	}

	private void printHeaderAllCatalogs(String s) throws IOException {

		for(int i = 0; i < this.FILE_CATALOG_ARRAY.length ; i++){

			this.FILE_CATALOG_ARRAY[i].printHeader(s);
		}
	}

	private void printAllCatalogs(String s) throws IOException {

		for(int i = 0; i < this.FILE_CATALOG_ARRAY.length ; i++){

			this.FILE_CATALOG_ARRAY[i].print(s);
		}
	}

	private ResultSet exportEntitlement(PreparedStatement ps_e)
	throws SQLException {

		return ps_e.executeQuery();
	}

	private ResultSet exportCatalog(PreparedStatement ps_c)
	throws SQLException {

		//export Catalog from db
		return ps_c.executeQuery();
	}

	private void printEntitlement(ResultSet rs_e)
	throws IOException, SQLException {

		while (rs_e.next()){

			long component_id = rs_e.getLong(1);
			String platform = rs_e.getString(2);
			int active = rs_e.getInt(3);
			int ms_status = rs_e.getInt(4);
			int deleted = rs_e.getInt(5);
			
			// Deleted components get no entitlement line, and the "deleted" value passed on is
			// always 0.
			if(deleted == 0){
				for(FileCatalog fileCatalog: (List<FileCatalog>) getValidFileCatalog(platform)){
	
					fileCatalog.print(
						LineAssembler.getEntitlementCatalogLine(component_id,
							active, ms_status, deleted, "2.2"));
				}
			}
		}
	}

	private void printCatalog(ResultSet rs_c, boolean fullCatalog)
	throws IOException, SQLException {

		// Each row of the result set holds a signature together with
		// one of its components.
		//
		// A full catalog prints one line per row; a delta catalog merges
		// the rows of the same signature id into one line listing all
		// of its components.

	    if (fullCatalog) {

			printFullCatalog(rs_c);
	    }
	    else {

			printDeltaCatalog(rs_c);
	    }
	}

	/**
	 * Prints the result of a delta catalog query.
	 *
	 * <p>The result of the delta query result set comes as a set of
	 * rows ordered by the Signature Id so that it is possible to 
	 * determine if some rows of a set refer to the same signature id.</p>
	 *
	 * <p>The format of the delta catalog will be
	 *
	 * <pre>
	 * 		line1
	 *		line2
	 *		...
	 *		lineN
	 *			sig_id comp_id1 .... comp_idM rest...
	 *
	 *			12312 		2 	<- the signature 12312 is related to
	 *							   components 2 	
	 *			...
	 *
	 *			14023		3	<- the signature 14023 is related to
	 *							   components 3,6,11,14
	 *					6		   		
	 *					11				
	 *					14
	 *			...
	 *
	 * </pre>
	 */
	private void printDeltaCatalog(ResultSet rs)
		throws SQLException, IOException {

		ArrayList compInfos = new ArrayList();

		if (!rs.next()) {

			// empty result set: nothing to print

			return;
		}
		
		// We build two RsSignature objects, one holding the
		// last resulset data read, and another containing the
		// data for the signature that we are building for
		// listing into the catalog.

		RsSignature lastRs = new RsSignature(rs);
		// listedS starts as a copy of the first row; lastRs is overwritten on every later row.
		RsSignature listedS = new RsSignature(rs);

		long listedSigId = lastRs.getSigId();

		// Each group of rows with the same signature id collects one CompBasicInfo per row; with
		// ids 14023 on four rows for components 3, 6, 11 and 14, one line lists all four.
		compInfos.add(
			new CompBasicInfo(lastRs.getComponentID(), 
				lastRs.getPlatformComponent()));

		while (rs.next()) {

			lastRs.update(rs);
			long lastSigId = lastRs.getSigId();

			if (lastSigId == listedSigId) {

				// the last signature in the result set is the
				// same one of the last signature listed. We
				// just add the component id to the list of
				// components for the distributed filter.

				compInfos.add(
					new CompBasicInfo(lastRs.getComponentID(), 
						lastRs.getPlatformComponent()));

				// Rows of one signature are adjacent only because the delta query orders by
				// signature id; without that order a signature would be split over several lines.
				continue;
			}

			// the listed signature can now be written to output;
			// the filtering starts here.

			printSignatureWithComponents(listedS, compInfos);

			// The listed signature now becomes the one of the
			// current row.

			compInfos.clear();
			listedSigId = lastSigId;
			// listedS is refreshed from the current row only when the signature id changes, so it
			// holds the first row of each group.
			listedS.update(rs);			

			compInfos.add(
				new CompBasicInfo(lastRs.getComponentID(), 
					lastRs.getPlatformComponent()));
		}

		// flushing the last signature description to catalog.

		printSignatureWithComponents(lastRs, compInfos);
	}

	/**
	 * Prints the result of a full catalog query.
	 *
	 * <p>The result of the full catalog result set comes as a set of
	 * rows ordered by the Signature Id.</p>
	 * 
	 * <p>The format of the full catalog will be </p>
	 *
	 * <pre>
	 * 		line1
	 *		line2
	 * 		...
	 * 		lineN
	 *			sig_id comp_id rest...
	 *			...
	 * </pre>
	 *
	 * <p>Where sig_id is the signature id and comp_id the single
	 * component id to which the signature is related.</p>
	 */
	private void printFullCatalog(ResultSet rs)
	throws SQLException, IOException {

		while (rs.next()) {
			
			RsSignature rss = new RsSignature(rs);

			// in case of a full catalog there is only one
			// component per line.

			printSignatureWithComponents(rss, null);
		}
	}
	
	/**
	 * Prints a signature on every valid platform catalog that accepts it.
	 *
	 * @param rss the signature to be printed, if printable.
	 * @param comps the components to which the signature is referred, for
	 *        filtering; null when the signature has only its own component
	 */
	private void printSignatureWithComponents(RsSignature rss,
		ArrayList comps) throws IOException {

		// ids of the components accepted by the current file catalog

		ArrayList goodComps = null;
		int idx;		
		boolean onlyOneComp = false;

		if (comps == null) {

			onlyOneComp = true;
		}

		// Deleted signatures are written to no catalog.
		if (rss.getDeleted() == 0) {
			// No output if signature is deleted

	   		Iterator itFileCat =
				getValidFileCatalog(rss.getPlatform()).iterator();

	   		while (itFileCat.hasNext()){
			
				FileCatalog fc = (FileCatalog)itFileCat.next();
				Long [] finalComps = null;

				if (onlyOneComp) {

					if (needToSkip(rss, fc)) {

						continue;
					}
				}
				else {

					goodComps = new ArrayList();

					Iterator allComps = comps.iterator();

					while (allComps.hasNext()) {

						CompBasicInfo cbi = (CompBasicInfo)allComps.next();

						if (needToSkip(rss, cbi, fc)) {

							continue;
						}

						goodComps.add(cbi.getId());						
					}
				}

				// assertion: each fileCatalog has its own goodComps
				// list that we have to translate into the final list
				// of ids
				//
				// we have to have components to output

				if (onlyOneComp) {

					// In a full catalog each row carries a single component, so the line holds
					// exactly that id.
					finalComps = new Long[1];

					finalComps[0] = rss.getComponentID();
				}
				else {
										
					idx = goodComps.size();

					// A catalog where every component was filtered out gets no line for this
					// signature, since a line needs at least one component.
					if (idx == 0) {

						continue;
					}

					finalComps = new Long[idx];
					goodComps.toArray(finalComps);
				}

				fc.print(LineAssembler.getSignatureCatalogLine(rss.getSigId(),
					 rss.getName(), rss.getSize(), rss.getType(), 
					 rss.getValue(), rss.getEs(), rss.getScope(),
					 finalComps, "2.2"));
			}
	    }
	}
   
	private List getValidFileCatalog(String platform){

		// "JVM" signatures and entitlements go to every platform catalog; other platforms go only
		// to catalogs related to them in either superset direction.
		if(platform.equals("JVM")){
			
			return this.FILE_CATALOG_LIST;
		}
		else{
			
			List listTemp = new ArrayList(1);
			
			for(int i = 0; i<this.FILE_CATALOG_ARRAY.length ; i++){
				
				if(this.FILE_CATALOG_ARRAY[i].isSupported(platform)){
					
					listTemp.add(this.FILE_CATALOG_ARRAY[i]);
				}
			}
			
			return listTemp;
		}
	}

    private void renamingCatalogFiles() throws SlmException{

        for(int i = 0 ; i < this.FILE_CATALOG_ARRAY.length ; i++){
            
            File tmpFile = this.FILE_CATALOG_ARRAY[i].tempCatalogFile;
            File originalFile = this.FILE_CATALOG_ARRAY[i].catalogFile;
    
			// The old final file is deleted first, because renameTo may fail when the target
			// exists.
			originalFile.delete();
    
            if (!tmpFile.renameTo(originalFile)) {
    
                trace.jlog("renamingCatalogFiles()", "Error renaming files: "
                    + tmpFile + " into " + originalFile);
    
                // A single failed rename aborts the export, and exportCatalog then deletes all
                // files.
                throw new SlmException("CODDB2001E");
            }
       }
    }

	private void updateCatalog(long seqTime, Transaction tx, boolean fullCatalog) throws IOException, SlmException{

		for(int i = 0; i < this.FILE_CATALOG_ARRAY.length ; i++){

			FileCatalog fileC = FILE_CATALOG_ARRAY[i];
			long hashValue = 0;

			if (fileC.isVersion22()) {

				// A full catalog stores its freshly computed checksum; a delta catalog repeats the
				// hash stored at the last full export.
				if(fullCatalog){
					fileC.flushStream();
					Checksum temp = ((FileCatalog22)fileC).chksum;
					hashValue = temp.getValue();
				}else{
					hashValue = getCatHash(tx, fileC.getPlatform());
				}

				fileC.print(Long.toString(hashValue));
				
				if(fullCatalog){
					updateCatalogHash(fileC.getPlatform(), hashValue, tx);
					// The sequence time is written once per 2.2 catalog, and each write stores the
					// same value.
					updateSeqTime(seqTime, tx);
				}
			}
		}
	}

	private void flushAndCloseOutputStream() throws IOException {

		for(int i = 0; i< this.FILE_CATALOG_ARRAY.length ; i++){

			this.FILE_CATALOG_ARRAY[i].flushStream();
			this.FILE_CATALOG_ARRAY[i].closeStream();
		}
	}

	private void deleteAllFiles(){

		if (this.FILE_CATALOG_ARRAY == null) {
			return;
		}

		for(int i = 0 ; i< this.FILE_CATALOG_ARRAY.length ; i++){

			File tmpFile = FILE_CATALOG_ARRAY[i].tempCatalogFile;
			File originalFile = FILE_CATALOG_ARRAY[i].catalogFile;

			FILE_CATALOG_ARRAY[i].closeStream();

			originalFile.delete();
			tmpFile.delete();
		}
	}

	/**
	 * Updates the catalog hash into adm.catalog
	 *
	 * <p>This method updates the catalog hash into adm.catalog table.</p>
	 *
	 * @param platform the platform related to the current hash
	 * @param hash the hash value to store into adm.catalog table
	 * @param tx the active transaction
	 */
	private void updateCatalogHash(
		String platform,
		long hash,
		Transaction tx
	) throws SlmException {

		PreparedStatement ps = null;

		try {

			ps = tx.getConnection().prepareStatement(SQL_UPDATE_CATALOG_HASH);
			ps.setLong(1, hash);
			ps.setString(2, platform);
			ps.executeUpdate();

			trace.jtrace("updateCatalogHash()", "update catalog for: "
				+platform+" with hash: "+hash);

		} catch (SQLException se) {
			trace.jlog("updateCatalogHash",
				"Error while updating the catalog hash in DB.");
			throw SqlUtility.sqlToSlmException(se);
		} finally {
			SqlUtility.closeStatement(ps);
		}
	}

	/**
	 * Updates the catalog sequence time into swcat.control table.
	 *
	 * @param seqTime the sequence time to store
	 * @param tx the active transaction
	 */
	private void updateSeqTime(long seqTime, Transaction tx) throws SlmException {

		PreparedStatement ps_1 = null;
		PreparedStatement ps_2 = null;

		String sTime = new Long(seqTime).toString();

		// the string form is one second past the sequence time
		String sTime_str = SqlUtility.formatDateTime(new Date(
			seqTime + 1000L));

		try {
			ps_1 = tx.getConnection().prepareStatement(SQL_UPDATE_CATALOG_SEQ_TIME);
			ps_1.setString(1, sTime);
			ps_1.executeUpdate();

			trace.jtrace("updateSeqTime",
				"update catalog for sequence time: "+sTime);

			ps_2 = tx.getConnection().prepareStatement(SQL_UPDATE_CATALOG_SEQ_TIME_STR);
			ps_2.setString(1, sTime_str);
			ps_2.executeUpdate();

			trace.jtrace("updateSeqTime",
				"update catalog for sequence time (as string): "+sTime_str);

		} catch (SQLException se) {
			trace.jlog("updateCatalogHash",
				"Error while updating the sequence time in DB.");
			throw SqlUtility.sqlToSlmException(se);
		} finally {
			SqlUtility.closeStatement(ps_1);
			SqlUtility.closeStatement(ps_2);
		}
	}

	public boolean catalogFileReady() {
        return catalogFileReady.equals("true");
    }

	public Date getLastCatalogModified() {

		Date result = new Date(0);

		try {
			result = SqlUtility.parseTimestamp(
				ch.getValue("CATALOG_LAST_MODIFIED"));
		} catch (SlmException e) {
			trace.jerror("getLastCatalogModified not available", e);
		}

		return result;
	}

    public String getCatalogFileURI(long delta) {
        
		return new StringBuffer()
			.append(SlmSystem.getInstance().getProperty("catalogImageURL"))
			.append(delta)
			.append("/")
			.append(CATALOG_IMAGE_NAME)
			.append(zipExt)
			.toString();
	}

	public String getFullCatalogFileURI() {
		return new StringBuffer()
			.append(SlmSystem.getInstance().getProperty("catalogImageURL"))
			.append(CATALOG_IMAGE_NAME)
			.append(zipExt)
			.toString();
	}

	/**
	 * Gets the most recent entitlement update time.
	 * 
	 * @return the time in millisecs in the form given by getTime() methods of
	 *         java classes
	 */
	private long getMaxEntilUpdate(Transaction tx) throws SlmException {

		PreparedStatement ps = null;
		ResultSet rs = null;
		long result = 0;

		try {
			ps = tx.getConnection().prepareStatement(SQL_GET_MAX_ENTIL_UPDATE);
			rs = ps.executeQuery();

			if (rs != null) {
				if (rs.next()) {
					Timestamp ts = SqlUtility.getGmtTimestamp(rs, 1);

					if (ts != null) {
						result = ts.getTime();
					}
				}
			}

		} catch (SQLException se) {
			trace.jlog("getMaxEntilUpdate",
				"Error fetching timestamp on entitlement table");
			throw SqlUtility.sqlToSlmException(se);
		} finally {
			SqlUtility.closeStatement(ps);
			SqlUtility.closeResultSet(rs);
		}

		return result;
	}

	/**
	 * Gets the catalog sequence time from swcat.control table.
	 * 
	 * @return the catalog sequence time in millisecs in the form given by getTime() methods of
	 *         java classes
	 */
	public long getCatSeqTime(Transaction tx) throws SlmException {

		PreparedStatement ps = null;
		ResultSet rs = null;
		long result = 0;

		try {
			ps = tx.getConnection().prepareStatement(SQL_GET_CATALOG_SEQ_TIME);
			rs = ps.executeQuery();

			if (rs != null) {
				if (rs.next()) {
					// A missing control row leaves the result at 0.
					result = Long.parseLong(SqlUtility.getString(rs, 1));
				}
			}

		} catch (SQLException se) {
			trace.jlog("getCatSeqTime",
				"Error fetching catalog sequence time from SWCAT.CONTROL");
			throw SqlUtility.sqlToSlmException(se);
		} finally {
			SqlUtility.closeStatement(ps);
			SqlUtility.closeResultSet(rs);
		}

		return result;
	}
	
	/**
	 * Gets the catalog hash from ADM.CATALOG table.
	 * 
	 * @return the catalog hash
	 */
	private long getCatHash(Transaction tx, String platform) throws SlmException {

		PreparedStatement ps = null;
		ResultSet rs = null;
		long result = 0;

		try {
			ps = tx.getConnection().prepareStatement(SQL_GET_CATALOG_HASH);
			SqlUtility.setString(ps, 1, platform);
			rs = ps.executeQuery();

			if (rs != null) {
				if (rs.next()) {
					// A platform with no stored hash gives 0.
					result = SqlUtility.getLong(rs, 1);
				}
			}

		} catch (SQLException se) {
			trace.jlog("getCatHash",
				"Error fetching catalog hash from ADM.CATALOG");
			throw SqlUtility.sqlToSlmException(se);
		} finally {
			SqlUtility.closeStatement(ps);
			SqlUtility.closeResultSet(rs);
		}

		return result;
	}

	private static void lockTablesCatBuilder(Connection con) throws SQLException {

		SqlUtility.lockTableShared(con, "adm.signature");
		SqlUtility.lockTableShared(con, "adm.component");
		SqlUtility.lockTableShared(con, "adm.inventory_sig");
		SqlUtility.lockTableShared(con, "adm.comp_sig_rel");
	}

	public static long timeFromCatmanLastWorking() throws SlmException {

		// Elapsed milliseconds from the last catalog modification to the current GMT time.
		return SqlUtility.getCurrentGmtTimestamp().getTime()
			- retrieveCatalogLastModified().getTime();
	}
	
	private static Timestamp retrieveCatalogLastModified() {
		
		Timestamp catalogLastModified = null;
		Transaction tx = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			tx = new Transaction();
			
			ps = tx.getConnection().prepareStatement(SQL_CATALOG_LAST_MODIFIED);
			rs = ps.executeQuery();
			// This assumes the control row exists; if the query fails, the error is traced and
			// null is returned.
			rs.next();
        	catalogLastModified = SqlUtility.getGmtTimestamp(rs,1);
			
			tx.commit();
		} catch(Exception e) {
			
			trace.jerror("retrieveCatalogLastModified", e);
			Transaction.rollbackTransaction(tx);
		}finally {
			
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(ps);
			Transaction.endTransaction(tx);
		}
		
		return catalogLastModified;
	}

	/**
	 * This method determines if the current line must be skipped on a
	 * given catalog.
	 *
	 * <p>A check is performed only when the platform of the signature
	 * has got the 'Unix' value. In this case the row is skipped when the
	 * component platform matches neither the catalog platform nor the
	 * 'Unix' value; otherwise it is printed on the catalog.</p>
	 */
	private boolean needToSkip(RsSignature rss, FileCatalog fc) {

		return needToSkip(rss, fc, rss.getPlatformComponent());
	}

	/**
	 * This variant is for components retrieved in lists, such as
	 * resulting from the delta catalog.
	 */
	private boolean needToSkip(RsSignature rss, CompBasicInfo cbi, 
		FileCatalog fc) {

		return needToSkip(rss, fc, cbi.getPlat());
	}	

	private boolean needToSkip(RsSignature rss, FileCatalog fc,
		String platComp) {

		// Filtering applies only to signatures whose platform is exactly "Unix"; every other
		// signature platform prints all its components on every catalog returned by
		// getValidFileCatalog.
		if (rss.getPlatform().compareTo("Unix") == 0) {

			// A component is kept when its platform equals this catalog's platform or is itself
			// "Unix"; for example a "Unix" signature with an "AIX" component is skipped on the
			// Linux catalog.
			if (fc.platform.compareTo(platComp) != 0 &&
				platComp.compareTo("Unix") != 0) {

				return true;
			}
		}

		return false;
	}

    private abstract class FileCatalog{
    
        final File catalogFile;
        final File tempCatalogFile;
 		final String agentVersion;

		OutputStreamWriter writer;
		final String platform;

        FileCatalog(String platform, String agentVersion){

			this.platform = platform;
			// A slash in the platform name would create a sub-directory, so "i5/OS" becomes
			// "i5-OS" in the file name.
			String thisPlatform = platform.replace('/','-');
			this.agentVersion = agentVersion;

			// This compares references, not contents, so only the same "2.1" string instance adds
			// the suffix; 2.2 catalogs get none.
			String v22 = (agentVersion == "2.1") ? "2.1" : "";
            
            //format: <work dir><image name><platform>[2.1]<image extension>
            
            String fileName = new StringBuffer()
				.append(WORK_DIR)
				.append(CATALOG_IMAGE_NAME)
				.append(thisPlatform)
				.append(v22)
				.append(CATALOG_IMAGE_EXTENSION)
				.toString();
            
			String fileTmpName =
				new StringBuffer().append(fileName).append(".tmp").toString();

            catalogFile = new File(fileName);
            tempCatalogFile = new File(fileTmpName);
        }

		abstract protected void createWriter() throws IOException;
    
		public String getPlatform() {
			return platform;
		}
		
		public File getFile(){
			
			return catalogFile;
		}
		
		public boolean isVersion22(){
			
			return (this.agentVersion.compareTo("2.2")==0 ? true : false);
		}
		
		public boolean isSupported(String userSupportedPlatform){
			
			// Both directions are checked, so a catalog matches a platform that contains it or
			// that it contains.
			return OsName.isASupersetOf(userSupportedPlatform, this.platform) 
				|| OsName.isASupersetOf(this.platform,userSupportedPlatform);
		}
    
		public void createTempStream() throws IOException {
    
			// A second open without closeStream first is refused, so one file never has two
			// writers.
			if (writer != null) {
    
				throw new IllegalStateException(
					"Can't open the same stream twice"
				);
			}

			// Any leftover temporary file from an earlier run is removed before a new one is
			// created.
			tempCatalogFile.delete();

			tempCatalogFile.createNewFile();
			createWriter();
		}
		
		public void flushStream() throws IOException {
    
			writer.flush();
		}
		
		public void closeStream() {
    
			FileUtils.closeStream(writer);

			// Resetting the writer allows createTempStream to run again on the same object.
			writer = null;
		}

		public void print(String s) throws IOException {

			writer.write(s);
		}

		public void printHeader(String s) throws IOException {
			print(s);
		}
	}
    
    private class FileCatalog22 extends FileCatalog{
    
        Checksum chksum;
		OutputStreamWriter headerWriter;
        
		FileCatalog22(String platform) {
			super(platform, "2.2");
		}

		protected void createWriter() throws IOException {

			chksum = new Adler32();
			FileOutputStream fos = new FileOutputStream(tempCatalogFile);
			headerWriter = new OutputStreamWriter(fos, "UTF8");
			
			// The checksum wraps the same file stream as headerWriter, so only bytes written
			// through this writer count toward the Adler32 value; header lines bypass it.
			writer = new OutputStreamWriter(
				new CheckedOutputStream(fos, chksum),
				"UTF8"
			);
		}

		/**
		 * Prints a line of the catalog 2.2 header that is
		 * supposed to be not covered by the end-to-end
		 * integrity check.
		 */

		public void printHeader(String s) throws IOException {

			// Flushing right away pushes each header line into the file before any checksummed
			// body bytes, keeping the header first on disk.
			headerWriter.write(s);
			headerWriter.flush();
		}

		/**
		 * The header writer shares the file stream with the body writer and is closed first.
		 */
		public void closeStream() {
    
			FileUtils.closeStream(headerWriter);
			headerWriter = null;

			super.closeStream();
		}
	}

	/**
	 * Helper class to hold output signature data coming from the SQL
	 * recordset.
	 */
	private class RsSignature {

		private long id;
		private Long componentID;
		private String name;
		private long size;
		private String platform;
		private String value;
		private int scope;
		private int type;
		private String es;
		private int deleted;
		private String platformComponent;

		protected RsSignature(ResultSet rs) throws SQLException {

			setAll(rs);
		}

		protected void update(ResultSet rs) throws SQLException {

			setAll(rs);
		}

		private void setAll(ResultSet rs) throws SQLException {

			this.id = rs.getLong(1);
	        this.componentID= SqlUtility.getOptLong(rs, 2);
	        this.name = rs.getString(3);
	        this.size = rs.getLong(4);
	        this.platform = rs.getString(5);
	        this.value = rs.getString(6);
	        this.scope = rs.getInt(7);
	        this.type = rs.getInt(8);
	        this.es = rs.getString(9);
	        this.deleted = rs.getInt(10);
	        this.platformComponent = rs.getString(11);
		}

		protected long getSigId() {

			return id;
		}

		protected Long getComponentID() {

			return componentID;
		}

		protected int getDeleted() {

			return deleted;
		}

		protected String getEs() {

			return es;
		}

		protected String getName() {

			return name;
		}

		protected String getPlatform() {

			return platform;
		}

		protected String getPlatformComponent() {

			return platformComponent;
		}

		protected int getScope() {

			return scope;
		}

		protected long getSize() {

			return size;
		}

		protected int getType() {

			return type;
		}

		protected String getValue() {

			return value;
		}
	}

	/**
	 * Simple class used to contain basic component information
	 * such as the ones needed to filter out non-matching components
	 * in delta catalogs.
	 */
	private class CompBasicInfo {

		private Long id;
		private String plat;

		protected CompBasicInfo(Long id, String plat) {

			// The id is unboxed here, so a row whose component id is null would throw here.
			this.id = new Long(id.longValue());
			this.plat = plat;
		}

		protected Long getId() {

			return id;
		}

		protected String getPlat() {

			return plat;
		}
	}
}
