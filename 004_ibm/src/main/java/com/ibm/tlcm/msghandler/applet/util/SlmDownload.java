/*
 * Downloads one remote file to localFile, optionally reporting progress to a GUI controller. The
 * constructor picks an SlmConnection with an explicit port or a protocol default. download
 * connects, wraps the input stream, copies it in 1 KB chunks and closes every stream in finally.
 * With graphic support the stream is an SlmFileDownloadInputStream handed to the controller before
 * the start notice, so the progress update after each chunk can read its counters. I/O failures
 * record message code CODIN0901E with the file name and are rethrown as SlmAppletException.
 */
package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.tlcm.msghandler.applet.util.messages.SlmAppletMsgFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class manage the download phase
 */
class SlmDownload extends SlmDownloadSkeleton {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private SlmConnection connection;

	/**
	 * SlmDownload constructor.
	 * 
	 * @param protocol
	 * @param host
	 * @param port
	 * @param uri
	 * @param localFile
	 * @param localPath
	 */
	public SlmDownload(String protocol, String host, int port, String uri,
			String localFile, String localPath) {
		super(protocol, host, port, uri, localFile, localPath);
		// The logger is a static field of SlmDownloadSkeleton, so this assignment replaces it for
		// every instance of the skeleton's subclasses.
		logger = new SlmLoggerImpl(SlmDownload.class.getName());
		
		// A port of -1 means none was given; the three-argument SlmConnection then uses 443 for
		// https and 80 otherwise.
		if (port != -1)
			connection = new SlmConnection(protocol, host, port, uri);
		else
			connection = new SlmConnection(protocol, host, uri);
	}

	/**
	 * Download the file.
	 */
	void download() throws SlmAppletException {
		// Runs the same copy with no GUI notifications.
		download(false);
	}

	/**
	 * Download the file.
	 */
	void download(boolean graphicSupport) throws SlmAppletException {
		logger.debug("[ENTRY]: download method");
		BufferedInputStream bis = null;
		BufferedOutputStream buff = null;
		InputStream inputStream = null;
		
		try {
			
			connection.connect();
			
			if (graphicSupport) {
				inputStream = new SlmFileDownloadInputStream(connection.getConnection());
				// Stored in the controller first, because each updateDownloadStatus call reads
				// this stream's counters.
				setInPutStream((SlmFileDownloadInputStream)inputStream);
				notifyDownloadStart();
			}
			else {
				inputStream = connection.getInputStream();
			}
			
			bis = new BufferedInputStream(inputStream);
			
			logger.debug("Opening input/output streams...");
			logger.debug("local file : " + localFile);
			File file = new File(localFile);
			if (file.exists())
				logger.debug("[WARNING]: the file: " + localFile
						+ " exists. It will be removed");
			// FileOutputStream truncates an existing file, which is why the warning above says it
			// will be removed.
			FileOutputStream outStream = new FileOutputStream(localFile);
			buff = new BufferedOutputStream(outStream);
			logger.debug("Opened the input/output streams...");
			// Only logged: available() gives the bytes readable without blocking, not the file
			// size.
			int lenght = bis.available();
			logger.debug("Byte available during the transfert: " + lenght);
			int byteReads = 0;
			byte[] buffer = new byte[1024];
			while ((byteReads = bis.read(buffer, 0, buffer.length)) != -1) {
				buff.write(buffer, 0, byteReads);
				// Writes each chunk through to the file before the progress update for it.
				buff.flush();
				if (graphicSupport) 
					updateDownloadStatus();
			}
			if (graphicSupport) 
				notifyDownloadEnd();
			logger.debug("Closeed input/output streams... File downloaded");
			
		} catch (IOException e) {
			logger.debug("I/O exception while coping the file" + e.getMessage(), e);
			SlmAppletMsgFactory.setMsgCode("CODIN0901E", new Object[] {localFile});
			throw new SlmAppletException(e.getMessage());
		} finally {
			// Each close has its own try, so a failure on one stream does not skip the others;
			// closing bis also closes the stream it wraps, so the third close may repeat it.
			try {
				if (bis != null)
					bis.close();
			} catch (IOException e) {
				logger.debug("I/O exception while closing BufferedInputStream in finally");
			}
			try {
				if (buff != null)
					buff.close();
			} catch (IOException e) {
				logger.debug("I/O exception while closing BufferedOutputStream in finally");
			}
			try {				
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {				
				logger.debug("I/O exception while closing InputStream in finally");
			}				
		}
		logger.debug("[EXIT]: download method");
	}
	
	/**
	 * These helpers skip the GUI calls when no controller was set, so graphic mode without a
	 * controller still downloads.
	 */
	private void updateDownloadStatus() {
		if (controller != null)
			controller.updateDownloadStatus();
	}
	
	private void setInPutStream(SlmFileDownloadInputStream inPutStream) {
		if (controller != null)
			controller.setInPutStream(inPutStream);
	}	
	
	private void notifyDownloadStart() {
		if (controller != null)
			controller.notifyDownloadStart(localFile);
		
	}

	private void notifyDownloadEnd() {
		if (controller != null)
			controller.notifyDownloadEnd();
		
	}

}
