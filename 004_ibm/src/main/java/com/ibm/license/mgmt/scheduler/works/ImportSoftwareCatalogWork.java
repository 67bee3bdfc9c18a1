package com.ibm.license.mgmt.scheduler.works;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.itam.utils.zip.ZipUtility;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.CompareCatalogVersionAction;
import com.ibm.tlcm.actions.ImportCatalogDataAction;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Instances are to be processed by one thread at a time.
 */
@SingleThreadModel
public class ImportSoftwareCatalogWork extends AbstractWork {
    
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    // The content of the software catalog in compressed format.
    private byte[] compressedFile = null;
    
    // The URL of the software catalog.
    private URL url;
    
    // The path of the software catalog.
    private String path;
    
    /**
     * Constructor
     */
    public ImportSoftwareCatalogWork() {
        super(AsyncWorkNames.IMPORT_SOFTWARE_CATALOG_WORK);
        setStatus(0, "CODIC0001I");
    }
    
    /**
     * Set compressed software catalog file contents.
     * @param compressedFile contents of file
     */
    public void setCompressedFile(byte[] compressedFile) {
        this.compressedFile = compressedFile;
    }
    
    /**
     * Set the path to the software catalog file.
     * @param path path to file
     */
    public void setPath(String path) {
        this.path = path;
    }
    
    /**
     * Set the url to the software catalog file.
     * @param url to file
     */
    public void setUrl(URL url) {
        this.url =  url;
    }
    
    public void doWork() throws SlmException {
        trace.entry("doWork");
        
        // Returns null when no source is set; the next step then throws NullPointerException.
        File filePath = getFileOnLocal();
        
        // Only temporary copies, made from bytes or a URL, are deleted; a caller's path is left in
        // place.
        if (path == null) { // Delete the temporary file on exit of the JVM.
            filePath.deleteOnExit();
        }
        
        ImportCatalogDataAction importAction = new ImportCatalogDataAction(this);
        importAction.setSoftwareCatalog(filePath);
        importAction.validate();
        
        //Don't allow the import of an older or the same version catalog into the database
        compareVersions(filePath);
        // Resets the status the validation and comparison may have changed.
        setStatus(0,"CODIC0001I");
        
        //Import the catalog (the expensive part of the import process) 
        long startTime = System.currentTimeMillis();
        
        if(!isWorkCanceled()) {
            importAction.executeNoTransaction();
        }
        
        long endTime = System.currentTimeMillis();
        trace.jlog("doWork", String.format("Software catalog import has taken %f seconds", 
                        ((endTime - startTime)/1000.0)));
        // Skipped when maxProgress is -1, the unknown-length default.
        if(maxProgress >= 0) { // jumps to end of work
            setStatus(maxProgress, "CODIC0002I");
        }
        trace.exit("doWork");
    }
    
    /**
     * Attempt to cancel work execution.
     * {@inheritDoc}
     */
    public synchronized void cancelWork() {
        super.cancelWork();
        setStatus(progress, "CODIC0003I");
    }
    
    /**
     * Compare versions between the catalog being imported and the catalog
     * already in the database; fail unless the imported catalog is newer.
     * @param filePath path to file
     * @throws SlmException if unable to parse the version or access file
     */
    private void compareVersions(File filePath) throws SlmException {
        FileInputStream stream = null;
        BufferedInputStream bufStream = null;
        try {
            stream = new FileInputStream(filePath);
            bufStream = new BufferedInputStream(stream);
            CompareCatalogVersionAction compCatVerAction = new CompareCatalogVersionAction();
            // The raw stream is passed, not bufStream; closing bufStream in the finally also
            // closes it.
            compCatVerAction.setCatalogStream(stream);
            compCatVerAction.execute();
            if (!compCatVerAction.isNewer()) {
                throw new SlmException("CODDB2138E");
            }
        } catch (IOException e) {
            trace.jerror("doWork", e);
            throw new SlmException("CODIF1501E");
        } finally {
            try {
                if (bufStream != null) {
                    bufStream.close();
                }
            } catch (IOException e) {
                trace.jerror("doWork", e);
            }
        }
    }
    
    /**
     * @return a path on the local system to the software catalog file.
     * @throws SlmException if error or all the inputs to this work are null.
     */
    private File getFileOnLocal()
        throws SlmException {
        trace.entry("getFilePathOnLocal");
        
        File xmlFile = null;
        InputStream in = null;
        try {
            // Sources are tried in the order bytes, URL, path; only the first that is set is used.
            if (compressedFile != null) {
                // Uncompress the file and set it in the action.
                byte[] uncompressedFile = ZipUtility.decompress(compressedFile);
                in = new ByteArrayInputStream(uncompressedFile);
                try {
                    xmlFile = retrieveTempFile(in);
                } catch (IOException e) {
                    throw new SlmException("CODDB2141E");
                }
            } else if (url != null) {
                // A url is provided.
                try {
                    in = url.openStream();
                    xmlFile = retrieveTempFile(in);
                } catch (IOException e) {
                    throw new SlmException("CODDB2140E");
                }
            } else if (path != null) {
                // A path is provided.
                xmlFile = new File(path);
            }
        } finally {
            FileUtils.closeStream(in);
        }
        trace.exit("getFilePathOnLocal");
        return xmlFile;
    }
    
    
    /**
     * Save the input stream to a temporary file
     * @param in input stream
     * @return temporary file
     * @throws IOException if access error occurs
     */
    private File retrieveTempFile(InputStream in)
        throws IOException {
        trace.entry("retrieveTempFile");
        
        BufferedInputStream from = null;
        BufferedOutputStream to = null;
        File badTempFile = null;
        try {
            from = new BufferedInputStream(in);
            String homeDir = (SlmRoot.getInstance()).getTempDirectory();
            // Empty suffix, so the name is "cat" plus a generated part, in the configured temp
            // directory.
            badTempFile = File.createTempFile("cat", "", new File(homeDir));
            FileOutputStream fout = new FileOutputStream(badTempFile);
            to = new BufferedOutputStream(fout);
            final int MAX_BUFFER = 2000;
            final int EOF = -1;
            byte[] buf = new byte[MAX_BUFFER];
            // After each read count holds the bytes just read, and it becomes the next read
            // length; reads stay within the buffer because a short read only shrinks it.
            int count = buf.length;
            while ((count = from.read(buf, 0, count)) != EOF) {
                to.write(buf, 0, count);
            }
        } finally {
            // Closing from also closes the caller's stream; if the temp file cannot be created,
            // the output stream stays null.
            from.close();
            if (to != null) {
                to.close();
            }
        }
        trace.exit("retrieveTempFile");
        return badTempFile;
    }
}
