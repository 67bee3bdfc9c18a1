/*
 * Downloads SlmEntry files through a secure or plain download class, chosen by the entry's
 * isSigned flag, into the environment's user home. On Unix it then marks entries flagged as
 * executable with chmod +x. The constructor copies its arguments into static fields that the
 * static download method reads, so an instance must be created before download is called, and each
 * new instance replaces those settings for every caller.
 */
package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.slm.applet.util.messages.SlmAppletMsgFactory;

import java.io.IOException;

public class SlmFileDownloader {

	private static String COPYRIGHT_2005 = "(C) Copyright Example Vendor 2005. All rights reserved.";
	
	private static String protocol = null;
	private static String hostName = null;
	private static int port;
	private static SlmEnvironment environment = null;
	private static SlmDownloadController controller = null;
	
	public SlmFileDownloader(String protocol, String hostName, int port, SlmEnvironment environment, SlmDownloadController controller) {
		super();
		SlmFileDownloader.protocol = protocol;
		SlmFileDownloader.hostName = hostName;
		SlmFileDownloader.port = port;
		SlmFileDownloader.environment = environment;
		SlmFileDownloader.controller = controller;
	}
	
	/**
	 * true selects SlmSecureDownload, false selects SlmDownload; both get the shared connection
	 * settings and the user home as the local path.
	 */
	private static SlmDownloadSkeleton createDownloadInstance(String uri, String fileName, boolean isSecure) {
		SlmDownloadSkeleton downloadClass = null;
		if(isSecure) {
			downloadClass = new SlmSecureDownload(protocol, hostName, port, uri, fileName, environment.getUserHome());
		} else {
			downloadClass = new SlmDownload(protocol, hostName, port, uri, fileName, environment.getUserHome());
		}
		// The controller is attached only when one was supplied, so without one the download
		// object keeps a null controller.
		if(controller != null)
			downloadClass.setController(controller);
		return downloadClass;
	}
	
    /** Downloads an single entry and makes executable if needed
     * */
                
    final public static void download(SlmEntry entry, boolean deleteFileOnExit) throws SlmAppletException {
        createDownloadInstance(entry.getUri(), entry.getFileName(), entry.isSigned()).download(deleteFileOnExit);
                           
        if (entry.isExec() && environment.isUnix()) {
            try {
                // Runtime.exec splits this string on whitespace and returns without waiting for
                // chmod, so only a failure to start the command raises CODIN0905E.
                Runtime.getRuntime().exec("/bin/chmod +x " + entry.getFileName());
            } catch (IOException e) {
                SlmAppletMsgFactory.setMsgCode("CODIN0905E");
                throw new SlmAppletException(
		                        "A problem occurred when changing the file permissions : " + e.getMessage()
                        );
            }
        }
    }
	
	
}
