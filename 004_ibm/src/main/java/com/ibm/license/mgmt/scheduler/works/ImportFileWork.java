package com.ibm.license.mgmt.scheduler.works;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Base class for works that import a file
 */
public abstract class ImportFileWork extends AbstractWork {
    
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    // The URL of the file.
    private String address;
    
    /**
     * Constructor
     * @param name work name
     */
    public ImportFileWork(String name) {
        super(name);
    }
    
    /**
     * Set address of file
     * 
     * @param address
     */
    public void setAddress(String address) {
        this.address = address;
    }
    
    /**
     * Get address of file
     * 
     * @return address String address of file
     */
    public String getAddress() {
        return address;
    }
    
    /**
     * Download file and keep track of download progress.
     * <code>setStatus(progress + 1)</code> is called between byte blocks of 
     * content read.
     * @return The file content as String.
     * @throws SlmException CODIF8122E if failed to read file.
     */
    protected String downloadFile() throws SlmException {
        trace.entry("downloadFile");
        
        StringBuilder content = new StringBuilder();
        BufferedInputStream in = null;
        try {
            // Open a URL stream
            URL url = new URL(address);
            URLConnection connection = url.openConnection();
            in = new BufferedInputStream(connection.getInputStream());
            // Read contents
            int len;
            byte[] buffer = new byte[1024];
            // -1 when the server sends no length; progress is then never advanced.
            int fileLength = connection.getContentLength();
            // Remaining progress range for this download; if it is 0, the division below throws
            // ArithmeticException once fileLength is known.
            int myMaxProgress = maxProgress - progress;
            int myProgress = progress;
            long count = 0;
            while(!isWorkCanceled() &&
                    (len = in.read(buffer)) != -1) {
                // Each block is decoded separately with the default charset, so a multi-byte
                // character split across blocks may be garbled.
                content.append(new String(buffer, 0, len));
                count += len;
                // Steps progress once each time the bytes read pass the next equal share of the
                // file; with length 1000 and 5 steps left, steps fall after 0, 200, 400... bytes.
                if(fileLength != -1 &&
                        count > (progress - myProgress) * fileLength / myMaxProgress) {
                    // Work progressed a long way since last setStatus call
                    setStatus(++progress);
                }
            }
            if(isWorkCanceled()) {
                // A canceled download returns null rather than partial content.
                content = null;
            }
        } catch (IOException e) {
            trace.jerror("downloadFile", e);
            throw new SlmException("CODIF8122E");
        } finally {
            // Tidy up
            FileUtils.closeStream(in);
        }
        trace.exit("downloadFile");
        return content == null ? null : content.toString();
    }
}
