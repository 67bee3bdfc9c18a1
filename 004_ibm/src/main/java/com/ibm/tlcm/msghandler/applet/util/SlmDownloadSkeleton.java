package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

/**
 * This abstract class models the download function 
 */
public abstract class SlmDownloadSkeleton {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Static: one logger for all downloads, and the last subclass constructed decides its name.
	 */
	protected static SlmLogger logger;

	protected String protocol;

	protected String host;

	protected int port = -1;

	protected String uri;

	protected String localFile;

	protected String localPath;
	
	/**
	 * Optional; left null, downloads run with no GUI notifications.
	 */
	protected SlmDownloadController controller;

	/**
	 * The SlmDownloadSkeleton constructor.
	 * 
	 * @param protocol the protocol.
	 * @param host the host address.
	 * @param port the port, or -1 for the protocol's default.
	 * @param uri the url address
	 * @param localFile the name of the local file
	 * @param localPath the name of the local path
	 */
	public SlmDownloadSkeleton(String protocol, String host, int port, 
			String uri, String localFile, String localPath) {

		this.protocol = protocol;
		this.host = host;
		this.port = port;
		this.uri = uri;
		this.localFile = localFile;
		this.localPath = localPath;
	}

	/**
	 * Download the file.
	 */
	abstract void download(boolean graphicSupport) throws SlmAppletException;
	
	/**
	 * @return the controller
	 */
	public SlmDownloadController getController() {
		return controller;
	}

	/**
	 * 
	 * @param controller the controller
	 */
	public void setController(SlmDownloadController controller) {
		this.controller = controller;
	}

}
