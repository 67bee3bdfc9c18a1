package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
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

/**
 * Estrae il catalogo sul FS
 */
public class CatalogBuilderTMR {
	static final String	COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved."; //$NON-NLS-1$
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder((CatalogBuilderTMR.catalogBuilderClass == null ? (catalogBuilderClass = loadClass("com.ibm.it.rome.slm.admin.bl.CatalogBuilderTMR")) : CatalogBuilderTMR.catalogBuilderClass)); //$NON-NLS-1$

	// SQL for extracting the component selected for entitlement
	private static final String SQL_GET_ENTITLEMENT_22 =
        "SELECT c.id," + //$NON-NLS-1$
        "c.platform, " + //$NON-NLS-1$
        "c.active, " + //$NON-NLS-1$
        "c.mi_status, " + //$NON-NLS-1$
        "c.deleted " + //$NON-NLS-1$
        "FROM ( " + //$NON-NLS-1$
        "SELECT c.id, " + //$NON-NLS-1$
        "max(c.platform) AS platform, " + //$NON-NLS-1$
        "max(e.active) AS active, " + //$NON-NLS-1$
        "max(e.mi_status) AS mi_status, " + //$NON-NLS-1$
        "max(CASE WHEN e.last_modified IS NOT NULL AND e.last_modified > c.last_modified THEN e.last_modified ELSE c.last_modified END) AS last_modified, " + //$NON-NLS-1$
        "max(c.deleted) AS deleted " + //$NON-NLS-1$
        "FROM adm.component c " + //$NON-NLS-1$
        "LEFT OUTER JOIN " + //$NON-NLS-1$
        "(SELECT * FROM adm.comp_entitl WHERE customer_id = ?) " + //$NON-NLS-1$
        "AS e " + //$NON-NLS-1$
        "ON c.id = e.id " + //$NON-NLS-1$
        "GROUP by c.id " + //$NON-NLS-1$
        ") " + //$NON-NLS-1$
        "AS c " + //$NON-NLS-1$
        "WHERE c.last_modified > ?"; //$NON-NLS-1$

	// SQL for extracting the catalog
	private static final String SQL_GET_CATALOG_22 =
        "SELECT adm.signature.id, " + //$NON-NLS-1$
        "adm_comp_sig_rel.component_id, " + //$NON-NLS-1$
        "adm.signature.name, " + //$NON-NLS-1$
        "adm.signature.file_size, " + //$NON-NLS-1$
        "adm.signature.platform, " + //$NON-NLS-1$
        "adm.signature.sig_value, " + //$NON-NLS-1$
        "adm.signature.sig_scope, " + //$NON-NLS-1$
        "adm.signature.sig_type, "   + //$NON-NLS-1$
        "adm.inventory_sig.body, " + //$NON-NLS-1$
        "adm.component.deleted, " + //$NON-NLS-1$
        "adm.component.platform " + //$NON-NLS-1$
        "FROM adm.component,adm.signature " + //$NON-NLS-1$
        "LEFT OUTER JOIN  " + //$NON-NLS-1$
        "(SELECT * FROM adm.comp_sig_rel WHERE adm.comp_sig_rel.status = 0) " + //$NON-NLS-1$
        "AS adm_comp_sig_rel " + //$NON-NLS-1$
        " ON adm.signature.id = adm_comp_sig_rel.signature_id " + //$NON-NLS-1$
        " LEFT OUTER JOIN adm.inventory_sig " + //$NON-NLS-1$
        " ON adm.inventory_sig.id = adm.signature.id " + //$NON-NLS-1$
        " WHERE adm.signature.last_modified > ? AND adm.component.id = adm_comp_sig_rel.component_id ORDER BY " + //$NON-NLS-1$
        "adm.signature.id"; //$NON-NLS-1$

	// SQL update for the catalog hash on the database
	private static final String SQL_UPDATE_CATALOG_HASH =
		"UPDATE adm.catalog SET hash = ? WHERE platform = ?"; //$NON-NLS-1$

    // Extract last entitlement update
    private static final String SQL_GET_MAX_ENTIL_UPDATE =
        "SELECT MAX(last_modified) FROM adm.comp_entitl"; //$NON-NLS-1$

    // Extension for the zipped catalog
    private static final String zipExt = ".z";  //$NON-NLS-1$

    private static final String FULL_CATALOG  = "2"; //$NON-NLS-1$
    private static final String DELTA_CATALOG = "1"; //$NON-NLS-1$

    // Default customer for the agent
	private static long customerId;

    // Control record for the catalog state
    private String catalogFileReady;

    // L'array contiene un elemento per ogni tipo di piattaforma supportata
    // dal catalogo (e quindi dall'agente).
    private FileCatalog FILE_CATALOG_ARRAY[];
    private List FILE_CATALOG_LIST;

    // Directory per l'agente (c:/WebApp/Slm/doc/agent/)
    private static final String AGENT_DIRECTORY = "agent"; //$NON-NLS-1$

    // Directory dei documenti web (es. c:/WebApp/Slm/doc/)
    private final String WEB_DOC_PATH;

    // Nome comune a tutti i files del catalogo
    private final String CATALOG_IMAGE_NAME;

    // Estensione comune a tutti i files del catalogo
    private final String CATALOG_IMAGE_EXTENSION;

    // Working directory (c:/WebApp/Slm/doc/agent/ oppure c:/WebApp/Slm/doc/agent/"imageID"/ )
    private String WORK_DIR;

    // Control Home to update/access the ctr_parm table
    private ControlHandler ch;

    // Costruttore
    public CatalogBuilderTMR()
    {
        /* Initialize private variable */
        ch = new ControlHandler();
        WEB_DOC_PATH    = SlmRoot.getInstance().getWebDocFileLocation();
        CATALOG_IMAGE_NAME = SlmSystem.getInstance().getProperty("catalogImageName"); //$NON-NLS-1$
        CATALOG_IMAGE_EXTENSION = SlmSystem.getInstance().getProperty("catalogImageExtention"); //$NON-NLS-1$
        try {
            this.catalogFileReady = ch.getValue("CATALOG_FILE_READY"); //$NON-NLS-1$
            // Failure to read these values is only traced, so the ready flag may stay null and
            // catalogFileReady() then returns false.
            customerId = new CustomerHome().findByName(ch.getValue("DEFAULT_CUSTOMER_NAME")); //$NON-NLS-1$
        } catch (SlmException e) {
            /* This error is non-blocking */
            trace.jerror("catalog status not available",e); //$NON-NLS-1$
        }
    }

    /**
     * Estraggo il catalogo sul FS
     * @param lastCatalogUpdate    Data di partenza dai tutti i files del catalogo
     * @param imageID    ID dell'update dell'agente
     */
    public void exportCatalog(Date lastCatalogUpdate, long imageID)
    {
        String methodName = "exportCatalog()"; //$NON-NLS-1$
        trace.jstart(methodName,"Starting admin-cm catalog files export");  //$NON-NLS-1$
        Transaction tx = null;

        try {
            createFilesResource(lastCatalogUpdate, imageID);
            prepareFilesTemporary();
            tx = new Transaction(methodName);

	        // Compose the catalog files
	        // The timestamp is the max of the entitlement update and the last catalog update
	        long maxTimeCatalog = SqlUtility.parseTimestamp(ch.getValue("CATALOG_LAST_MODIFIED",tx)).getTime(); //$NON-NLS-1$
            long maxTimeEnt = getMaxEntilUpdate(tx);

	    	// The file timestamp is the later of the catalog's last change and the latest
	    	// entitlement change, so an entitlement-only change still moves the catalog forward;
	    	// if the entitlement table is empty the entitlement side counts as 0.
	    	long timestamp = Math.max(maxTimeCatalog, maxTimeEnt);
	        exportCatalogOnFile( timestamp, tx, lastCatalogUpdate);
	        // The hash is taken after all body lines are written and before the streams are
	        // closed, because it is read from the running checksum and then appended as the last
	        // line of each file; that line itself is not part of the hash it carries.
	        updateCatalog( timestamp, tx );
            flushAndCloseOutputStream();
            // Temp files are renamed over the real ones only after every stream is flushed and
            // closed; a failed rename throws, which rolls back the transaction and deletes all
            // files, so agents never see a half-written catalog.
            renamingCatalogFiles();

	    	this.catalogFileReady = "true";  //$NON-NLS-1$
	        ch.setValue("CATALOG_FILE_READY",this.catalogFileReady, tx); //$NON-NLS-1$

            // Compose a zipped copy of the catalog for the agent
	        createZip();

            // Commit comes last, so the new hashes and the ready flag become visible only once
            // files and zip are in place; any earlier exception leaves the database unchanged.
            tx.commit();
	        trace.jstop(methodName,"Ending admin-cm catalog files export");   //$NON-NLS-1$

	    } catch (Exception e) {
	        trace.jlog(methodName,"An exception occurred while executing catalog export"); //$NON-NLS-1$
	        trace.jlog(methodName,e.getMessage());
	        trace.jerror(methodName,e);
	        Transaction.rollbackTransaction(tx);
	        // On failure the ready flag is set to "false" outside the rolled-back transaction so
	        // the reset is kept; a failure to store it is only traced.
	        this.catalogFileReady = "false";  //$NON-NLS-1$
	        try {
	            ch.setValue("CATALOG_FILE_READY",this.catalogFileReady); //$NON-NLS-1$
	        } catch (SlmException e1) {
	            /* Non-blocking error */
	            trace.jerror(methodName,e1);
	        }
	        // Both the temp and final files are removed, so after a failed export no catalog file
	        // is left, not even the previous one.
	        deleteAllFiles();
	    } finally {
	    	Transaction.endTransaction(tx);
	    }
    }

    // Creo per l'upgrade d'agente il catalogo zippato
    // Vanno (re-)inclusi cosi' come sono tutti i files del catalogo principale
    private void createZip() throws IOException
    {
        /* Name of the zipped catalog file */
        String catalogZipName = WORK_DIR + CATALOG_IMAGE_NAME + zipExt;
        File catalogZip = new File (catalogZipName);

        /* Build the File[] containing all the catalog to be zipped */
    	File[] catalogFile = new File[FILE_CATALOG_ARRAY.length];
    	// The zip holds the final catalog files, so it must be built after renaming.
    	for (int i=0; i<FILE_CATALOG_ARRAY.length; i++) {
    		catalogFile[i] = FILE_CATALOG_ARRAY[i].getFile();
    	}
    	FileUtils.createArchive(catalogZip, catalogFile);
    }

    /**
     * crea i files fisici per il catalogo.
     * Se la data e' minima allora il catalogo non e'
     * incrementale e la directory e' quella "standard". Altrimenti si crea
     * una nuova sottodirectory in base all'ID dell'updater.
     */
    private void createFilesResource(Date date, long imageID)
    {
        // Imposto la working directory per gli altri methodi
        WORK_DIR = WEB_DOC_PATH+File.separator+AGENT_DIRECTORY+File.separator;
        // A non-epoch date means a delta catalog, written under a subdirectory named by the image
        // ID; the epoch date (0) means a full catalog in the agent directory itself.
        if(date.compareTo(new Date(0))!=0) WORK_DIR += imageID+File.separator;

	    FILE_CATALOG_ARRAY = new FileCatalog[]{
                    new FileCatalog22("Windows"), //$NON-NLS-1$
                    new FileCatalog22("AIX"),  //$NON-NLS-1$
                    new FileCatalog22("Linux"), //$NON-NLS-1$
                    new FileCatalog22("Solaris"), //$NON-NLS-1$
                    new FileCatalog22("HPUX"), //$NON-NLS-1$
                    new FileCatalog22("i5/OS") //$NON-NLS-1$
	    		};

        /* Il catalogo incrementale deve essere messo in una sottodirectory */
        if(date.compareTo(new Date(0))!=0) {
            for (int i=0; i<FILE_CATALOG_ARRAY.length; i++) {
        	    // mkdirs is called on the catalog file path itself, so it creates a directory with
        	    // the file's name; the incremental branch depends on that path existing.
        	    FILE_CATALOG_ARRAY[i].getFile().mkdirs();
            }
        }

        // Define a List with all the Catalogs. This will be used to optimize
        // iteration on full and delta catalogs
        FILE_CATALOG_LIST = Arrays.asList(FILE_CATALOG_ARRAY);
    }

	private void prepareFilesTemporary() throws IOException
	{
    	// Open the temporary stream for every catalog file
		for (int i=0; i<FILE_CATALOG_ARRAY.length; i++) {
        	FILE_CATALOG_ARRAY[i].createTempStream();
 		}
    }

    /**
     * Scrive i files dei cataloghi iniziandodalla data specificata.
     * eseguo la query sul database e cicla sul resultset.
     *
     * @param timestamp
     * @param tx
     * @param lastCatalogUpdate
     * @throws IOException
     * @throws SlmException
     */
    private void exportCatalogOnFile(
            long               timestamp,
            Transaction        tx,
            Date               lastCatalogUpdate
    ) throws IOException, SlmException
    {
        String methodName = "exportCatalogforPlatform()"; //$NON-NLS-1$
        PreparedStatement psEnt = null;
        PreparedStatement psCat = null;
        ResultSet rsEnt = null;
        ResultSet rsCat = null;

        /* Prepare the SQL statements needed */
        try {
            psEnt = tx.getConnection().prepareStatement(SQL_GET_ENTITLEMENT_22);
            psCat = tx.getConnection().prepareStatement(SQL_GET_CATALOG_22);

            SqlUtility.setLong(psEnt, 1, customerId);
            SqlUtility.setDateTime(psEnt, 2, lastCatalogUpdate);
            SqlUtility.setDateTime(psCat, 1, lastCatalogUpdate);

            /* Write the catalog type line (full or delta) for all the files */
            if(lastCatalogUpdate.compareTo(new Date(0))==0) {
                printHeaderAllCatalogs(LineAssembler.addEndLine(FULL_CATALOG));
            } else {
                printHeaderAllCatalogs(LineAssembler.addEndLine(DELTA_CATALOG));
            }

            printHeaderAllCatalogs(LineAssembler.addEndLine(Long.toString(timestamp)));

            printAllCatalogs(LineAssembler.addEndLine("<components>")); //$NON-NLS-1$

            /* Print the entitlement */
            rsEnt = exportEntitlement(psEnt);
            printEntitlement(rsEnt);

            printAllCatalogs(LineAssembler.addEndLine("</components>")); //$NON-NLS-1$

            printAllCatalogs(LineAssembler.addEndLine("<files>")); //$NON-NLS-1$

            /* Print the catalog */
            rsCat = exportCatalog(psCat);
            printCatalog(rsCat);

            printAllCatalogs(LineAssembler.addEndLine("</files>")); //$NON-NLS-1$

        } catch (SQLException e) {
            trace.jlog(methodName,"Error when composing file catalog"); //$NON-NLS-1$
            throw SqlUtility.sqlToSlmException(e);
        } finally {
            /* Close everything opened */
            SqlUtility.closeResultSet(rsCat);
            SqlUtility.closeResultSet(rsEnt);
            SqlUtility.closeStatement(psCat);
            SqlUtility.closeStatement(psEnt);
        }
    }

	private void printHeaderAllCatalogs(String line) throws IOException
    {
        for (int i=0; i<FILE_CATALOG_ARRAY.length; i++) {
            FILE_CATALOG_ARRAY[i].printHeader(line);
        }
    }

	private void printAllCatalogs(String str) throws IOException
	{
        for (int i=0; i<FILE_CATALOG_ARRAY.length; i++) {
            FILE_CATALOG_ARRAY[i].print(str);
        }
    }

    private ResultSet exportEntitlement(PreparedStatement psEnt) throws SQLException
    {
        /* Extract entitlement rs */
    	return psEnt.executeQuery();
    }

    private ResultSet exportCatalog(PreparedStatement psCat) throws SQLException
    {
        /* Extract catalog rs */
    	return psCat.executeQuery();
    }

    private void printEntitlement(ResultSet rsEnt) throws IOException, SQLException
	{
        while(rsEnt.next()){
            // Read the entitlement fields
            // Id,platform,active,mi_status,deleted
            long  eid  = rsEnt.getLong(1);
            String platform = rsEnt.getString(2);
            int active = rsEnt.getInt(3);
            int miStatus = rsEnt.getInt(4);
            int deleted = rsEnt.getInt(5);

            // Rows flagged as deleted are skipped, so a delta catalog carries no line for a
            // deleted component or signature.
            if (deleted==0) {
                Iterator iter = getValidFileCatalog(platform).iterator();
                while(iter.hasNext()) {
                    FileCatalog fileCatalog = (FileCatalog)iter.next();
                    String entLine = LineAssembler.getEntitlementCatalogLine(
                            eid, active, miStatus, deleted, FileCatalog22.COMPONENT_VERSION );
                    fileCatalog.print(entLine);
                }
            }
        }
    }

    /**
     * stampa il file di catalogo ovviamente separato per
     * componente.
     *
     * @param rs
     * @throws IOException
     * @throws SQLException
     */
    private void printCatalog(ResultSet rs)
        throws IOException, SQLException
    {
        while(rs.next()){
            // Read the signature fields
            //      id,component_id,name,file_size,platform,sig_value,sig_scope,sig_type,body,deleted,component platform
            long  id  = rs.getLong(1);              // 1
            Long  comp_id = SqlUtility.getOptLong(rs, 2);            // 2
            String name   = rs.getString(3);        // 3
            long fileSize = rs.getLong(4);          // 4
            String platform = rs.getString(5);      // 5
            String sigValue = rs.getString(6);      // 6
            int sigScope = rs.getInt(7);            // 7
            int sigType = rs.getInt(8);             // 8
            String body = rs.getString(9);          // 9
            int deleted = rs.getInt(10);            // 10
            String catPlatform = rs.getString(11);  // 11

            FileCatalog fileCat = null;
            if (deleted==0) {
                Iterator iter = getValidFileCatalog(platform).iterator();
                while(iter.hasNext()) {
                    fileCat = (FileCatalog)iter.next();
                    /* Check if the signature need to be included in the xml catalog file
                     * Handling is needed for the UNIX platform. The signature for the components is
                     * kept for each of the proprietary UNIX platform supported but the catalog
                     * file include only one version.
                     * If a client has a specific UNIX only the matched one is included in the file.
                     * Generic UNIX client get all.
                     */
                    if(platform.compareTo("Unix")==0 &&  //$NON-NLS-1$
                            !(fileCat.platform.compareTo(catPlatform)==0 || catPlatform.compareTo("Unix")==0)) //$NON-NLS-1$
                    {
                        continue;
                    }

                    String entLine = LineAssembler.getSignatureCatalogLine(
                            id, name, fileSize, sigType, sigValue, body, sigScope, comp_id,
                            FileCatalog22.CATALOG_VERSION );

                    /* Write the string to the file */
                    fileCat.print(entLine);
                }
            }
        }
        return;
    }

    /*
     * Ritorna una List contenente i FileCatalog che potrebbero contenere file interessanti
     * per un sistema con la piattaforma passata come parametro.
     */
    private List getValidFileCatalog(String platform) {
        // "JVM" signatures and entitlements are written to every platform file; any other platform
        // goes to each file whose platform is a superset or subset of it, which may be none.
        if ( platform.equals("JVM") ) { //$NON-NLS-1$
            /* Special case for JVM, all files can contain this inventory*/
            return FILE_CATALOG_LIST;
        } else {
            /*
             * Sistema con platform specifico, ritorno una lista contenente solamente
             * il fileCatalog che si riferisce a questo sistema
             */
            List fileCatalogToUse = new ArrayList(1);
            for (int i=0; i<FILE_CATALOG_ARRAY.length; i++) {
                if (FILE_CATALOG_ARRAY[i].isSupported(platform)) {
                    fileCatalogToUse.add(FILE_CATALOG_ARRAY[i]);
                }
            }
            return fileCatalogToUse;
        }
    }

    private void renamingCatalogFiles() throws SlmException
    {
        for (int i=0; i<FILE_CATALOG_ARRAY.length; i++) {
            File tempCatalogFile = FILE_CATALOG_ARRAY[i].tempCatalogFile;
            File catalogFile = FILE_CATALOG_ARRAY[i].catalogFile;
            /* remove the previous catalog file before the rename */
            catalogFile.delete();
            if(!tempCatalogFile.renameTo(catalogFile)) {
                trace.jlog("renamingCatalogFiles()", "Error renaming files: " + tempCatalogFile + " into " + catalogFile);
                throw new SlmException("CODDB2001E");
            }
        }
    }

    private void updateCatalog(
            long               timestamp,
            Transaction        tx
    ) throws IOException, SlmException
    {
        for (int i=0; i<FILE_CATALOG_ARRAY.length; i++) {
            FileCatalog fileCatalog = FILE_CATALOG_ARRAY[i];
            long hash = 0;
            // Only version 2.2 catalogs have a checksum, so only they get a hash line and a
            // database hash update.
            if (fileCatalog.isVersion22()) {
                FileCatalog22 fileCatalog22 = (FileCatalog22)fileCatalog;
                fileCatalog22.flushStream();
                hash = fileCatalog22.chksum.getValue();
                fileCatalog.print(Long.toString(hash));
                updateCatalogHash(fileCatalog.getPlatform(), hash, tx);
            }
        }
    }

    private void flushAndCloseOutputStream()  throws IOException
    {
        for (int i=0; i<FILE_CATALOG_ARRAY.length; i++) {
           FILE_CATALOG_ARRAY[i].flushStream();
           FILE_CATALOG_ARRAY[i].closeStream();
        }
    }

    private void deleteAllFiles()
    {
        for (int i=0; i<FILE_CATALOG_ARRAY.length; i++) {
            File tempCatalogFile = FILE_CATALOG_ARRAY[i].tempCatalogFile;
            File catalogFile = FILE_CATALOG_ARRAY[i].catalogFile;
            FILE_CATALOG_ARRAY[i].closeStream();
            catalogFile.delete();
            tempCatalogFile.delete();
        }
    }

    /**
     * Aggiorno i dati per il catalogo degli agenti
     * @param platform Piattaforma
     * @param hash   hashed of the catalog
     * @throws SlmException
     */
    private void updateCatalogHash(String platform, long hash, Transaction tx) throws SlmException
    {
        String methodName = "updateCatalogHash()()"; //$NON-NLS-1$

        PreparedStatement ps = null;
        try
        {
            ps = tx.getConnection().prepareStatement(SQL_UPDATE_CATALOG_HASH);
            ps.setLong(1,hash);
            ps.setString(2,platform);
            ps.executeUpdate();
            trace.jtrace("updateCatalogHash()","update catalog for: "+platform+" with hash: "+hash); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        } catch (SQLException e) {
            trace.jlog(methodName,"Error to update the catalog hash on database");   //$NON-NLS-1$
            throw SqlUtility.sqlToSlmException(e);
        } finally {
            SqlUtility.closeStatement(ps);
        }
    }

    /**
     * this method report the status of the catalog files
     * @return true if the catalog is ready for the agent consumption
     */
    public boolean catalogFileReady() {
        return "true".equals(catalogFileReady); //$NON-NLS-1$
    }

    /**
     * @return the last update of the catalog
     */
    public Date getLastCatalogModified()
    {
        // Falls back to the epoch when the stored value cannot be read, which callers treat as a
        // full-catalog start.
        Date timestamp = new Date(0);
        try {
            timestamp = SqlUtility.parseTimestamp(ch.getValue("CATALOG_LAST_MODIFIED")); //$NON-NLS-1$
        } catch (SlmException e) {
            /* This is a non-blocking error */
            trace.jerror("getLastCatalogModified not available",e);  //$NON-NLS-1$
        }
        return timestamp;
    }

    /**
     * @param  imageID  agent image ID
     * @return the URI of the catalog image
     */
    public String getCatalogFileURI(long imageID)
    {
        return new StringBuffer()
            .append(SlmSystem.getInstance().getProperty("catalogImageURL")) //$NON-NLS-1$
            .append(imageID)
            .append("/")  //$NON-NLS-1$
            .append(CATALOG_IMAGE_NAME)
            .append(zipExt)
            .toString();
    }

    /**
     * @return the URI of the actual full catalog
     */
    public String getFullCatalogFileURI()
    {
        return new StringBuffer()
            .append(SlmSystem.getInstance().getProperty("catalogImageURL")) //$NON-NLS-1$
            .append(CATALOG_IMAGE_NAME)
            .append(zipExt)
            .toString();
    }

    /**
     * this method get the timestamp of the last
     * update on the entitlement table.
     */
    private long getMaxEntilUpdate(Transaction tx) throws SlmException
    {
        String methodName = "getMaxEntilUpdate()()"; //$NON-NLS-1$

        PreparedStatement ps = null;
        ResultSet         rs = null;
        long  timestamp = 0;
        try {
            ps = tx.getConnection().prepareStatement(SQL_GET_MAX_ENTIL_UPDATE);

            rs = ps.executeQuery();
            if (rs != null && rs.next())
            {
                Timestamp ts = SqlUtility.getGmtTimestamp(rs, 1);
                // MAX over an empty table yields NULL, which leaves the result at 0.
                if (ts != null) {
                    timestamp = ts.getTime();
                }
            }
        } catch (SQLException e) {
            trace.jlog(methodName,"Error fetching timestamp on entitlement table"); //$NON-NLS-1$
            throw SqlUtility.sqlToSlmException(e);
        } finally {
            SqlUtility.closeStatement(ps);
            SqlUtility.closeResultSet(rs);
        }
        return timestamp;
    }

    static Class catalogBuilderClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as NoClassDefFoundError, which stops class
            // initialisation.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }




    private abstract class FileCatalog {
        final File catalogFile;
    	final File tempCatalogFile;
        final String agentVersion;
        OutputStreamWriter writer;
        final String platform;

    	FileCatalog(String platform, String agentVersion) {
            this.platform      = platform;
            // A "/" in the platform name is replaced for the file name, e.g. "i5/OS" becomes
            // "i5-OS", so it does not form a path separator.
            String platformOnFile = platform.replace('/', '-');
            this.agentVersion = agentVersion;
            // The suffix is "2.1" only when the version string is that literal; for FileCatalog22
            // it is always empty, giving names like image name + "Windows" + extension.
            String agentVersionString = (agentVersion == "2.1" ? "2.1" : ""); //$NON-NLS-1$ //$NON-NLS-2$


            String fileCatalogName = new StringBuffer()
                .append(WORK_DIR)
                .append(CATALOG_IMAGE_NAME)
                .append(platformOnFile)
                .append(agentVersionString)
                .append(CATALOG_IMAGE_EXTENSION)
                .toString();
            String tempName = new StringBuffer().append(fileCatalogName).append(".tmp").toString(); //$NON-NLS-1$

            catalogFile = new File (fileCatalogName);
            tempCatalogFile = new File(tempName);
        }

    	public String getPlatform() {
    		return platform;
    	}

        public File getFile() {
    		return catalogFile;
    	}

		public boolean isVersion22() {
			return (agentVersion.compareTo(FileCatalog22.AGENT_VERSION)==0);
		}

        public boolean isSupported(String platformParameter) {
            // Il file e' utile se una delle due piattaforme include l'altra
            return (OsName.isASupersetOf(platformParameter, this.platform) ||
                    OsName.isASupersetOf(this.platform, platformParameter));
        }

        public void createTempStream() throws IOException {
            // Each catalog may open its stream only once per export; closeStream resets the writer
            // to null so a later export can reopen it.
            if (writer!=null) {
                throw new IllegalStateException("Can't open the same stream twice"); //$NON-NLS-1$
            }

            /* delete any old file with not needed */
            tempCatalogFile.delete();
            /* create the file on the file system*/
            tempCatalogFile.createNewFile();
            createWriter();
        }

        protected abstract void createWriter() throws IOException;

        public void flushStream()  throws IOException
        {
        	/* ensure the data are flushed all the file to be sure the
        	 * close is not source of corruption
        	 */
            writer.flush();
        }

        public void closeStream()
        {
            FileUtils.closeStream(writer);
            writer = null;
        }

        public void print(String line) throws IOException {
        	writer.write(line);
        }

        public void printHeader(String line) throws IOException {
        	print(line);
        }
	}

    
    private class FileCatalog22 extends FileCatalog {
        static final String AGENT_VERSION = "2.2"; //$NON-NLS-1$
        static final String COMPONENT_VERSION = "2.2"; //$NON-NLS-1$
        static final String CATALOG_VERSION = "2.2"; //$NON-NLS-1$

		Checksum chksum;
        OutputStreamWriter headerWriter;

        FileCatalog22(String platform) {
            super(platform, FileCatalog22.AGENT_VERSION);
        }

        protected void createWriter() throws IOException {
            chksum= new Adler32();
            FileOutputStream fos = new FileOutputStream(tempCatalogFile);
            // The header is written outside the checksum
            headerWriter = new OutputStreamWriter(fos, "UTF8"); //$NON-NLS-1$
            CheckedOutputStream cos = new CheckedOutputStream(fos, chksum);
            writer =  new OutputStreamWriter(cos, "UTF8"); //$NON-NLS-1$
        }

        /**
         * Header lines go straight to the file stream, bypassing the checksum, and are flushed at
         * once so they land in the file before any checksummed body bytes that share the same
         * underlying stream.
         */
        public void printHeader(String line) throws IOException {
        	headerWriter.write(line);
            headerWriter.flush();
        }

		public void closeStream() {
			// The header writer is closed before the body writer; both wrap the same file stream.
			FileUtils.closeStream(headerWriter);
			headerWriter = null;
			super.closeStream();
		}
	}
}
