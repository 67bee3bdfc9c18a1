package com.ibm.it.rome.slm.runtime.event;

/**
 * Event thrown by the server when a catalog download process
 * fails.
 * 
 * @see Event
 */
public class CatalogDownloadFailure extends Event {

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved.";

	/**
	 * Constructs a new instance of CatalogDownloadFailure.
	 */
	public  CatalogDownloadFailure() 
	{
		// The name key is shared with any other catalog download event, so the failure is told
		// apart by its message key.
		this.name = LogHandler.getResource(EventNames.CATALOG_DOWNLOAD); 
		this.category = LogHandler.getResource(EventCategories.SYSTEM);
		this.message = LogHandler.getResource(EventMessages.CATALOG_DOWNLOAD_FAILURE);
		// Logged only, with no mail notification.
		this.actions[EventActions.LOG_ACTION] = true;
		this.actions[EventActions.MAIL_ACTION] = false;
	}
}
