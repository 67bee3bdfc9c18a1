/*
 * Bridges the download thread and the applet's Swing UI. Each notification runs its GUI work on
 * the event dispatch thread with invokeAndWait, so the download thread blocks until the UI has
 * been built, updated or removed. The stream stored by setInPutStream supplies the figures passed
 * on every status update. Interruption and exceptions thrown by the UI code are only logged, so
 * the download carries on.
 */
package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.tlcm.msghandler.applet.SlmInstallAgent;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * This class manage the SLM Deploy applet's GUI 
 */
public class SlmDownloadController {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private SlmFileDownloadInputStream inStream;
	
	private SlmInstallAgent deployApplet;
	
	private SlmLogger logger = new SlmLoggerImpl(SlmDownloadController.class.getName());

	/**
	 * Constructor
	 */											
	public SlmDownloadController(SlmInstallAgent deployApplet) {
		super();
		
		this.deployApplet = deployApplet;
	}
	
	/**
	 * @return FileDownloadInputStream
	 */
	public SlmFileDownloadInputStream getInputStream() {
		return inStream;
	}

	/**
	 * Notifies the GUI that the download is started
	 */
	public void notifyDownloadStart(final String fileName) {
		try {
			// invokeAndWait throws an Error when called on the event dispatch thread itself, so
			// these methods must be called from a worker thread.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					deployApplet.buildUI(fileName);							
				}
			});
		} catch (InterruptedException e) {
			logger.debug(e.getMessage(), e);
		} catch (InvocationTargetException e) {
			logger.debug(e.getMessage(), e);
		}
	}
	
	/**
	 * Notifies the GUI that the download is finished
	 */
	public void notifyDownloadEnd() {
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					deployApplet.removeUI();							
				}
			});
		} catch (InterruptedException e) {
			logger.debug(e.getMessage(), e);
		} catch (InvocationTargetException e) {
			logger.debug(e.getMessage(), e);
		}
	}
	
	/**
	 * @param inStream
	 */
	public void setInPutStream(SlmFileDownloadInputStream inStream) {
		this.inStream = inStream;
	}	
	
	/**
	 * Update the download status on GUI
	 */
	public void updateDownloadStatus() {
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// inStream is read when the Runnable runs, so setInPutStream must come first;
					// a null stream ends as an InvocationTargetException that is only logged.
					deployApplet.updateDownloadStatus(inStream.getBytesRead(), 
							inStream.getBytesTotal(), 
							inStream.getDownloadRate(), 
							inStream.getDownloadTime(),
							inStream.getDownloadedPercent());
				}
			});
		} catch (InterruptedException e) {
			logger.debug(e.getMessage(), e);
		} catch (InvocationTargetException e) {
			logger.debug(e.getMessage(), e);
		}
	}
	
}
