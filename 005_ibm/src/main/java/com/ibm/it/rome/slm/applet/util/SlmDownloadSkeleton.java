package com.ibm.it.rome.slm.applet.util;

/**
 * The SlmDownloadSkeleton class is used as skeleton for the download classes to be used
 * during the download operation in order to retrieve the remote files to be used locally.
 * <br>All the methods of this classes, return errors directly to the invoker.
 */
public abstract class SlmDownloadSkeleton {
    
    /**
     * The instance of the downloader logger, used to get traces
     */
    protected SlmLogger logger;
    
    /**
     * The protocol used to make the download (http/https)
     */
    protected String protocol;
    
    /**
     * The host contacted (without protocol, port and uri)
     */
    protected String host;
    
    /**
     * The port to be used for the connection. If not set, the default access point is used (80/443)
     */
    protected int port = -1;
    
    /**
     * The uri for contacting the server side component (without protocol, host and port)
     */
    protected String uri;
    
    /**
     * The name of the file to be downloaded
     */
    protected String localFile;
    
    /**
     * The path used to download the file
     */
    protected String localPath;
    
    /**
     * The constructor. Build a new instance of the SlmDownloadSkeleton class
     * @param protocol The protocol to be used (http/https)
     * @param host The host to be contacted
     * @param port The port to be used
     * @param uri The uri of the resource to be downloaded (without host, port and protocol)
     * @param localFile The name of the file to be downloaded
     * @param localPath The path of the local filesystem where the file downloaded is to be copied
     */
    public SlmDownloadSkeleton(
            String protocol, 
            String host, 
            int port, 
            String uri, 
            String localFile, 
            String localPath) {
        // Values are stored as given, and port -1 means the protocol default. The logger field
        // stays null here, so each subclass must assign it before logging. download() is
        // package-private, so only classes in this package can implement it.
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.uri = uri;
        this.localFile = localFile;
        this.localPath = localPath;
    }
    
    /**
     * Downloads the file to the local filesystem.
     * @throws Exception
     */
    abstract void download() throws Exception;
}
