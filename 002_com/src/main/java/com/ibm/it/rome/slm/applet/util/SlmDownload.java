/*
 * Copies a remote resource into a local file through an SlmConnection, optionally reporting
 * progress to the controller inherited from SlmDownloadSkeleton. The constructor picks the
 * connection by port: -1 lets SlmConnection choose 443 for https and 80 for anything else.
 * download(true) wraps the opened connection in SlmFileDownloadInputStream, hands it to the
 * controller, and signals start, each chunk and end; download() skips all progress calls. An
 * IOException records message code CODIN0901E with the local file name and is rethrown as
 * SlmAppletException.
 */
package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.slm.applet.util.messages.SlmAppletMsgFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Class that downloads a resource using a particular protocol.
 * Allows also to download from https and other protocols. 
 * 
 */

class SlmDownload extends SlmDownloadSkeleton{

	private static final String  COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private SlmConnection connection;
	
	public SlmDownload(String protocol, String host, int port, String remoteFile, String localFile, String downloadFileName ){

		super(protocol, host, port, remoteFile, localFile, downloadFileName);
		// Replaces the logger set by the superclass so traces carry this class's name.
		logger = new SlmLoggerImpl(SlmDownload.class.getName());
		
		if(port != -1){
			connection = new SlmConnection(protocol, host, port, remoteFile);
		}else{
			connection = new SlmConnection(protocol, host, remoteFile);
		}
	}
	
	void download() throws SlmAppletException{
		download( false );
	}
	
	/**
	 * Download the file 
	 * @param status if true donloading status 
	 * @throws SlmAppletException
	 */
	void download(boolean status ) throws SlmAppletException{
		logger.debug("[ENTRY]: download method");
		
		BufferedInputStream bIS = null;
		BufferedOutputStream bOS = null;
		InputStream is = null;										   
	
		try{
			// Must run before any stream is requested; the connection's getInputStream throws
			// IOException while no connection is open.
			connection.connect();										   

			if (status){
				is = new SlmFileDownloadInputStream( connection.getConnection() );
				setInPutStream( (SlmFileDownloadInputStream)is );
				notifyDownloadStart();
			}
			else{
				is = connection.getInputStream();
			}
		
			bIS = new BufferedInputStream(is); 
			
			logger.debug("Opening input/output streams...");										   
	
			logger.debug("local file : " + localFile);
			
			File downloadFileObject = new File(localFile);
			// An existing file is only logged; FileOutputStream then truncates and overwrites it.
			if ( downloadFileObject.exists() ){
				logger.debug("[WARNING]: the file: " + localFile + " exists. It will be removed");
			}
			
			bOS = new BufferedOutputStream( new FileOutputStream(localFile) ); 
			
			logger.debug("Opened the input/output streams...");
	
			// Only logged; the copy loop does not depend on this count.
			int availableBytes = bIS.available();
			logger.debug("Byte available during the transfert: " + availableBytes);
	
			byte[] b = new byte[1024];
	
			// Reads up to 1024 bytes at a time until read returns -1; a 2500-byte file read in
			// full buffers gives writes of 1024, 1024 and 452 bytes, each flushed and followed by
			// a progress update when status is true.
			for( int readBytes = bIS.read(b,0,b.length) ; (readBytes != -1) ; readBytes = bIS.read(b,0,b.length) ){
				bOS.write(b, 0, readBytes);														   
				bOS.flush();
				
				if ( status ){
					updateDownloadStatus();
				}
			}
			
			if ( status ){
				notifyDownloadEnd();										   
			}
			logger.debug("Closeed input/output streams... File downloaded");
		}
		catch( IOException e){
			// The message code is set before throwing so the applet's message factory can report
			// which local file failed.
			logger.debug("I/O exception while coping the file" + e.getMessage(), e);
			SlmAppletMsgFactory.setMsgCode("CODIN0901E", new Object[]{localFile});
			throw new SlmAppletException(e.getMessage());												   
		}
		finally{
			// Each stream is closed in its own try so a failure closing one does not skip the
			// others.
			try{
				if ( bIS != null ){															   
					bIS.close();
				}
			}catch(IOException e){
				logger.debug("I/O exception while closing BufferedInputStream in finally");	
			}
			try{
				if (bOS != null){														   
					bOS.close();
				}
			}catch(IOException e){
				logger.debug("I/O exception while closing BufferedOutputStream in finally");
			}
			try{
				if (is != null){														   
					is.close();
				}
			}catch(IOException e){
				logger.debug("I/O exception while closing InputStream in finally");
			}
		}
		logger.debug("[EXIT]: download method");											   
	}
	
	/**
	 * These helpers do nothing when no controller is set, so a status download works without a
	 * listener.
	 */
	private void updateDownloadStatus(){
		if ( controller != null ){
			controller.updateDownloadStatus();
		}
	}
	
	private void setInPutStream( SlmFileDownloadInputStream isFinfo ){
		if ( controller != null ){
			controller.setInPutStream( isFinfo );
		}
	}
	
	private void notifyDownloadStart(){
		if ( controller != null ){
			controller.notifyDownloadStart( localFile );
		}
	}
	
	private void notifyDownloadEnd(){
		if ( controller != null ){
			controller.notifyDownloadEnd();
		}
	}		

}
