package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.slm.applet.util.messages.SlmAppletMsgFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The SlmDownload class is used during the download operation to retrieve the remote files to be used locally.
 * <br>All the methods of this classes, return errors directly to the invoker.
 */
class SlmDownload extends SlmDownloadSkeleton {
    
    /**
     * The instance of the input stream
     */
    private InputStream inputStream;
    
    /**
     * The class used as wrapper for making the connection
     */
    private SlmConnection connection;
    
    /**
     * The constructor. Build a new instance of the SlmDownload class
     * @param protocol The protocol to be used (http/https)
     * @param host The host to be contacted
     * @param port The port to be used
     * @param uri The uri of the resource to be downloaded (without host, port and protocol)
     * @param localFile The name of the file to be downloaded
     * @param localPath The path of the local filesystem where the file downloaded is to be copied
     */
    public SlmDownload(
            String protocol, 
            String host, 
            int port, 
            String uri, 
            String localFile, 
            String localPath) {
        super(protocol, host, port, uri, localFile, localPath);
        // The logger is created here because the superclass constructor leaves it null.
        logger = new SlmLoggerImpl((slmDownloadClass == null ? (slmDownloadClass = loadClass("com.ibm.it.rome.slm.applet.util.SlmDownload")) : slmDownloadClass).getName());
        // -1 selects the protocol default port: 443 for https, 80 otherwise.
        if (port != -1) {
            connection = new SlmConnection(protocol, host, port, uri);
        } else {
            connection = new SlmConnection(protocol, host, uri);
        }
    }
    
    /**
     * Downloads the file to the local filesystem, using the {@link SlmConnection} class to retrieve 
     * the file content.
     * @throws Exception
     */
    void download() throws Exception {
        logger.debug("[ENTRY]: download method");
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        InputStream is = null;
        try {
            // connect() only opens the URLConnection. The request is actually sent by
            // getInputStream on the next line.
            connection.connect();
            is = connection.getInputStream();
            bis = new BufferedInputStream(is);
            logger.debug("Opening input/output streams...");
            // FileOutputStream truncates an existing file, so its old content is lost as soon as
            // the output stream opens.
            if (new File(localFile).exists()) {
                logger.debug("[WARNING]: the file: " + localFile + " exists. It will be removed");
            }
            bos = new BufferedOutputStream(new FileOutputStream(localFile));
            logger.debug("Opened the input/output streams...");
            int available = bis.available();
            logger.debug("Byte available during the transfert: " + available);
            // available() between 1025 and 4095 is used as the buffer size; anything else gives
            // 1024. So 2000 gives a 2000-byte buffer, while 0 or 10000 give 1024. available() is
            // only a hint, and the loop still reads until -1.
            byte[] byteArray = new byte[available > 1024 && available < 4096 ? available : 1024];
            int length = 0;
            while ( (length = bis.read(byteArray,0,byteArray.length)) != -1) {
                bos.write(byteArray,0,length);
                // Flushing each chunk writes data to the file as it arrives, not only at close.
                bos.flush();
            }
            logger.debug("Closeed input/output streams... File downloaded");
        } catch (SecurityException se) {
            logger.debug("Got a securityException while downloading a file" + se.getMessage(), se);
            // The message code is set before rethrowing so the caller can show a user message; the
            // exception itself still propagates.
            SlmAppletMsgFactory.setMsgCode("CODIN0905E");
            throw se;
        } catch (IOException ioe) {
            logger.debug("I/O exception while coping the file" + ioe.getMessage(), ioe);
            Object[] objArray = { localFile, localPath };
            SlmAppletMsgFactory.setMsgCode("CODIN0901E", objArray);
            throw ioe;
        } finally {
            // Each close has its own try, so one failure does not skip the others. Closing bis
            // also closes is, so the third close repeats it.
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException ioe) {
                logger.debug("I/O exception while closing BufferedInputStream in finally");
            }
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ioe) {
                logger.debug("I/O exception while closing BufferedOutputStream in finally");
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ioe) {
                logger.debug("I/O exception while closing InputStream in finally");
            }
        }
        logger.debug("[EXIT]: download method");
    }
    
    /**
     * Returns the Class for the specified class name
     * @param className The class to be loaded
     * @return the Class of the specified class name
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
    
    /**
     * The side effect Class instance
     */
    static Class slmDownloadClass;
}
