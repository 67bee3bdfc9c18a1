/*
 * Connects a download running off the event dispatch thread to the applet's Swing UI. Each notify
 * or update method hands one call on the install agent to the event dispatch thread and blocks
 * until that call finishes. setInPutStream must supply the progress stream before
 * updateDownloadStatus runs, because the runnable reads its counters. Interruptions and exceptions
 * thrown by the UI call are only logged, so the downloading thread carries on.
 */
package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.slm.applet.SlmInstallAgent;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class SlmDownloadController {
	
	private SlmLogger logger = new SlmLoggerImpl(SlmDownloadController.class.getName());	
	private SlmInstallAgent deployApplet = null;
	/**
	 * Null until setInPutStream is called; if updateDownloadStatus runs first, the
	 * NullPointerException thrown inside the runnable reaches the caller wrapped in
	 * InvocationTargetException and is only logged.
	 */
	private SlmFileDownloadInputStream inStream = null;
	
	public SlmDownloadController(SlmInstallAgent deployApplet){
		this.deployApplet = deployApplet;
	}
	
	public SlmFileDownloadInputStream getInputStream() {
		return this.inStream;
	}
	
	/**
	 * Builds the download UI on the event dispatch thread.
	 * @param localFile
	 */
	public void notifyDownloadStart(final String localFile) {
		try {
			// SwingUtilities.invokeAndWait throws an Error when called on the event dispatch
			// thread itself, so these notify methods must be called from a worker thread.
			SwingUtilities.invokeAndWait(
							new Runnable() {
								public void run() {
									deployApplet.buildUI(localFile);
								}
							}
						);
		} catch (InterruptedException e) {
			logger.debug(e.getMessage(), e);
		} catch (InvocationTargetException e) {
			logger.debug(e.getMessage(), e);
		}
	}
	
	/**
	 * Removes the download UI on the event dispatch thread.
	 */
	public void notifyDownloadEnd() {
		try {
			SwingUtilities.invokeAndWait(
							new Runnable() {
								public void run() {
									deployApplet.removeUI();
								}
							}
			);
		} catch (InterruptedException e) {
			logger.debug(e.getMessage(), e);
		} catch (InvocationTargetException e) {
			logger.debug(e.getMessage(), e);
		}
	}
	
	/**
	 * Method setInPutStream.
	 * @param inStream
	 */
	public void setInPutStream(SlmFileDownloadInputStream inStream) {
		this.inStream = inStream;
	}
	
	public void updateDownloadStatus() {
		try {
			SwingUtilities.invokeAndWait(
							new Runnable() {
								public void run() {
									// All five values are read on the event thread when the
									// runnable runs, not at the moment updateDownloadStatus was
									// called.
									deployApplet.updateDownloadStatus(inStream.getBytesRead(), inStream.getBytesTotal(), inStream.getDownloadRate(), inStream.getDownloadTime(), inStream.getDownloadedPercent());
								}
							}
						);
		} catch (InterruptedException e) {
			logger.debug(e.getMessage(), e);
		} catch (InvocationTargetException e) {
			logger.debug(e.getMessage(), e);
		}
	}
	
}
