/*
 * Base class for the download implementations. It holds the server target (protocol, host, port,
 * uri), the local file name and path to write to, and an optional controller that is attached
 * after construction through setController.
 */
package com.ibm.it.rome.slm.applet.util;

abstract public class SlmDownloadSkeleton {
	
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
	
	protected static SlmLogger logger;
	protected String protocol = null;
	protected String host = null;
	protected int port = -1;
	protected String uri = null;
	protected String localFile = null;
	protected String localPath = null;
	protected SlmDownloadController controller = null;
	
	public SlmDownloadSkeleton(String protocol, String host, int port, String uri, String localFile, String localPath) {
		this.protocol = protocol;
		this.host = host;
		this.port = port;
		this.uri = uri;
		this.localFile = localFile;
		this.localPath = localPath;
	}
	
	/**
	 * Package-private, so only classes in this package can implement or call it; SlmFileDownloader
	 * passes its deleteFileOnExit flag straight through.
	 */
	abstract void download(boolean deleteFileOnExit) throws SlmAppletException;

	public SlmDownloadController getController() {
		return controller;
	}

	/**
	 * @param controller The controller to set.
	 */
	public void setController(SlmDownloadController controller) {
		this.controller = controller;
	}

}
