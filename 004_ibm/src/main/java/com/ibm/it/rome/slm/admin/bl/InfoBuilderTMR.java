/*
 * Exports the rows of a subclass-supplied query to a UTF-8 text file under the web doc path's
 * agent directory, then archives it next to that file under a ".z" name. exportInfo drives the
 * sequence: createFileResource sets WORK_DIR, infoFile and writer, then inside a transaction the
 * query runs, a four-line agent header and the subclass's printInfo output are written, and the
 * stream is flushed, closed and zipped. Subclasses must set INFO_NAME, INFO_QUERY and the static
 * trace before exportInfo runs, since every step reads them.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.license.mgmt.admin.dal.DbAccess;
import com.ibm.license.mgmt.system.SlmException;

import java.io.File;
import java.io.IOException;
import java.sql.Statement;

public abstract class InfoBuilderTMR {
    public static final String COPYRIGHT = com.ibm.it.rome.itam.copyright.Copyright.COPYRIGHT_2005;

    /**
     * Receives the already-executed INFO_QUERY result set and writes it through print;
     * exportInfoOnFile closes the result set and statement as soon as this returns, so nothing may
     * keep them.
     */
    protected abstract void printInfo(java.sql.ResultSet rs) throws IOException, java.sql.SQLException;

    protected static com.ibm.license.mgmt.common.trace.TraceHandler.TraceFeeder trace;

    // tag identificativo del file
    protected String INFO_NAME;

    protected String INFO_QUERY;

    protected File infoFile;
    protected String WORK_DIR;
    /**
     * Reset to false at the start of each export and set true only after the zip and commit
     * succeed, so callers can tell a failed export apart.
     */
    protected boolean fileReady; // lo setto a true quando il file e' stato zippato
    protected java.io.OutputStreamWriter writer;

    public boolean fileReady() {
        return fileReady;
    }

    public String getFileURI(long p_serviceId)  {
        // Builds catalogImageURL + id + "/" + INFO_NAME + ".z", for example id 42 gives
        // ...42/NAME.z; no separator is added before the id, and the name matches the one
        // createZip writes.
        return com.ibm.it.rome.slm.system.SlmSystem.getInstance().getProperty("catalogImageURL") + p_serviceId + "/" + INFO_NAME + ".z";
    }

    // The service id
    protected String serviceId;
    protected static final String zipExt = ".z";
    protected static final String AGENT_DIRECTORY = "agent";

    // Il path della root directory dove si trovano le info
     protected static final String WEB_DOC_PATH = com.ibm.it.rome.slm.system.SlmRoot.getInstance().getWebDocFileLocation();
     protected static final String INFO_EXTENSION =  com.ibm.it.rome.slm.system.SlmSystem.getInstance().getProperty("catalogImageExtention");

    // Metodo pubblico per eseguire esportare le info su File
    public void exportInfo(long p_serviceId) {

        com.ibm.it.rome.itam.utils.integration.dao.ITransactionManager tm = com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory.getTransactionManager();
        trace.jstart("exportInfo()", "Starting admin-cm info files export");
        fileReady = false;
        try {

            createFileResource(p_serviceId);

            tm.begin();
            exportInfoOnFile();
            flushStream();
            closeStream();
            // Flush and close come before the archive step so createArchive reads the complete
            // file.
            createZip();
            tm.commit();
            fileReady = true;
            trace.jstop("exportInfo()", "Ending admin-cm info files export");

        } catch (Exception e) {
            trace.jlog("exportInfo()", "An exception occurred while executing info files export");
            trace.jlog("exportInfo()", e.getMessage());
            trace.jerror("exportCatalog()", e);
            // Any exception, including IO errors, is logged and rolled back but not rethrown;
            // fileReady() is the only failure signal.
            tm.rollback();
        } finally {
            tm.end();
        }
    }

    // Common Task method
    private void exportInfoOnFile() throws IOException, SlmException {
        Statement stmt = null;
        java.sql.ResultSet rs = null;
        try {
            stmt = DbAccess.getConnection().createStatement();
            rs = stmt.executeQuery(INFO_QUERY);

            // Stampo l'header dell'agente
            printAgentHeader();

            // Stampo le informazioni
            printInfo(rs);

        } catch (java.sql.SQLException sqlex) {
            trace.jlog("exportInfoOnFile()", "Error when composing file info");
            throw com.ibm.license.mgmt.system.SqlUtilityForExceptions.sqlToSlmException(sqlex);
        } finally {
            com.ibm.it.rome.slm.system.SqlUtility.closeResultSet(rs);
            com.ibm.it.rome.slm.system.SqlUtility.closeStatement(stmt);
        }
    }

    protected void createFileResource(long p_serviceId) throws IOException {

          // For service 42 this yields WEB_DOC_PATH/agent/42/, and the file becomes that directory
          // + INFO_NAME + INFO_EXTENSION.
          WORK_DIR = WEB_DOC_PATH + java.io.File.separator + AGENT_DIRECTORY + java.io.File.separator + p_serviceId + java.io.File.separator;
        String fileName = WORK_DIR + INFO_NAME + INFO_EXTENSION;
        infoFile = new File(fileName);

        // Estraggo il path della dir
        File infoFileDir = infoFile.getParentFile();

            // creo la dir
            infoFileDir.mkdirs();

        infoFile.createNewFile();

        // cancello il file preesistente... Senza controllare se esiste
        infoFile.delete();
        // The file was just deleted, so the FileOutputStream in createWriter creates it again
        // empty and drops any earlier content.
        createWriter();

    }

    protected void createWriter() throws IOException {
        java.io.FileOutputStream fos = new java.io.FileOutputStream(infoFile);
        writer = new java.io.OutputStreamWriter(fos, "UTF8");
    }

    protected void flushStream() throws IOException {
        writer.flush();
    }

    protected void closeStream() {
        com.ibm.it.rome.common.io.FileUtils.closeStream(writer);
        // Nulling the writer makes any later print fail until createWriter runs again.
        writer = null;
    }

    protected void print(String line) throws IOException {
        writer.write(line);
    }

    /**
     * Writes four lines, each ended by addEndLine: the "SLMAdmin" tag, the local host name, a
     * fixed version and the serviceId field, which exportInfo never sets from its argument.
     */
    protected void printAgentHeader() throws IOException {

        // comando del file
        print(com.ibm.it.rome.slm.scp.util.old.LineAssembler.addEndLine("SLMAdmin"));

        // hostname
        print(com.ibm.it.rome.slm.scp.util.old.LineAssembler.addEndLine(java.net.InetAddress.getLocalHost().getHostName()));

        // versione
        print(com.ibm.it.rome.slm.scp.util.old.LineAssembler.addEndLine("2.2"));

        // La service oid
        print(com.ibm.it.rome.slm.scp.util.old.LineAssembler.addEndLine(serviceId));

    }

    protected void createZip() throws IOException {
        File infoZipFile = new File(WORK_DIR + INFO_NAME + ".z");
        com.ibm.it.rome.common.io.FileUtils.createArchive(infoZipFile, new File[] {infoFile});
    }



}
