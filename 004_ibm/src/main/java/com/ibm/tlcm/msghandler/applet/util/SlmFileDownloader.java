package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.tlcm.msghandler.applet.util.messages.SlmAppletMsgFactory;

import java.io.IOException;

/**
 * Class responsible to perform the files download.
 *
 */
public class SlmFileDownloader {
	
    /**the copyright*/
    final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**the protocol used for the downloading*/
	private static String protocol;
	
	/** the hostname */
	private static String hostName;
	
	/** the port*/
	private static int port;
	
    /** the environment of slm*/
	private static SlmEnvironment environment;
	
	/** the download observer*/
	private static SlmDownloadController controller;
	
	/**
	 * Construct the SlmFileDownloder, to allow the modification of settings used for the downloading
	 * @param protocol to use
     * @param hostName the host name
     * @param port the port
     * @param environment the environment of slm
     * @param controller the download controller pointer
	 */
	public SlmFileDownloader(String protocol, String hostName, int port,
            SlmEnvironment environment, SlmDownloadController controller) {
	    
	    // The constructor only stores into static fields, so the static download method always
	    // uses the settings of the most recently constructed instance. An instance must exist
	    // before download is called.
	    SlmFileDownloader.protocol = protocol;
	    SlmFileDownloader.hostName = hostName;
	    SlmFileDownloader.port = port;
	    SlmFileDownloader.environment = environment;
	    SlmFileDownloader.controller = controller;
	}
	
	/**
     * Create a SlmDownload instance according to the given parameters.
     * 
     * @param uri the uri file to download
     * @param fileName the fileName of  uri file
     * @param signed whether the file is signed
     * 
     * @return the created instance (signed or not)
     */
    private static SlmDownloadSkeleton createDownloadInstance(String uri,String fileName,boolean signed) {
        
        SlmDownloadSkeleton instance = null;
      
        // Signed entries go through SlmSecureDownload, unsigned ones through SlmDownload, and both
        // target the user home directory.
        if (signed) {
            instance = new SlmSecureDownload(protocol,hostName, port, uri, fileName,environment.getUserHome());
        } else {
            instance = new SlmDownload(protocol,hostName, port, uri, fileName,environment.getUserHome());
        }
        
        
        // The controller is optional. Without it, no observer is attached to the download.
        if (controller != null) {
            // pass the observer
            instance.setController(controller);
        }
        
        return instance;
    }

	/**
	 * Download the entry.
	 * @param entry The SlmEntry referring the file to download
	 * @param deleteZip flag passed on to the download instance
	 */
	public static final void download(SlmEntry entry, boolean deleteZip) 
	throws SlmAppletException {
		
		SlmDownloadSkeleton d = createDownloadInstance(entry.getUri(), entry.getFileName(),entry.isSigned());
		d.download(deleteZip);
		
		// Only executable entries on Unix get chmod +x, and only after the download has returned.
		if(entry.isExec() && environment.isUnix()) {
			try {
				// The chmod process is not waited for, and its exit status is not checked. Only a
				// failure to launch it reaches the catch.
				Runtime.getRuntime().exec(new String[] {"/bin/chmod", "+x", entry.getFileName()});
			} catch (IOException e) {
				// An error occurred, this must be processed in the most expressive manner
				String errMsg = "A problem occurred when changing the file permissions : " + e.getMessage();
				// A failure to start chmod is reported with message code CODIN0905E.
				SlmAppletMsgFactory.setMsgCode ("CODIN0905E"); 
				
				throw new SlmAppletException(errMsg);
			}
		}
	}

}
