/*
 * Fills one page of the server list. For each result child from start through end, inclusive, it
 * loads its ServerData and writes one entry: name, address, localized active or inactive status,
 * last service time, connected agents, security level, catalog version and server version. A load
 * failure adds a failed entry and skips that child. Security levels 0, 1 and 2 are looked up in
 * the "controlValues" bundle for the user's locale. An unknown level, a missing bundle or a
 * missing key yields "-" plus an error trace, and a null level yields the localized unknown label.
 * Missing or unparsable versions fall back to the "unknownVersion" label.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.ServerData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

//=============================================================================
// ServerLoader.java - PageLoader for Server List.
//=============================================================================

public class ServerLoader extends AbstractPageLoader {
	
	static final String COPYRIGHT="(C) Copyright Example Vendor 2010. " +
		"All rights reserved.";
	
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
	
	/**
	 * The base name passed to ResourceBundle.getBundle, resolved again for the user's locale on
	 * each row that has a security level.
	 */
	private final String BUNDLE_NAME = "controlValues";

	ServerData serverData=null;
	
	//	-------------------------------------------------------------------------
    //	LoadImpl strategy
	//	-------------------------------------------------------------------------
	public void  loadImpl(DataModel model, Result result, int start, 
			  int end, Locale uLocale) {
		
		tracer.entry("loadImpl");
		
		// The end index is inclusive, as in the other page loaders.
		for (int i=start;i<=end;i++) {
			
			serverData=(ServerData) result.getChildAt(i).getEntityData();
			
			try	{

				serverData.load();

			} catch(SlmException e) {
			    // Each index still adds one entry; continue skips the values, so no field of a
			    // failed server is read.
			    model.newFailedEntry();
			    tracer.debug("Fail to load the Entity Data");
			    
			    continue;
			}
		
			model.newEntry();
			
			model.addValue("serverName",serverData.getName());
			model.addValue("serverAddress",serverData.getAddress());
					
			model.addValue("serverStatus",(serverData.isActive()) 
			                                   ? DisplayNamesBundle.getStringFromBundle(uLocale,"serverActiveStatus")
											   : DisplayNamesBundle.getStringFromBundle(uLocale,"serverInactiveStatus"));
			
			// A null last service date is shown as "-" instead of being formatted.
			model.addValue("serverLastServiceTime", (serverData.getLastServiceDate()!=null) 
			                                   ? DateUtil.formatToGMT(serverData.getLastServiceDate(), uLocale, true)
											   : "-");				
			
			// The connected agent count is written as a decimal string, for example 12 becomes
			// "12".
			model.addValue("serverAgents", Integer.toString(serverData.getConnectedAgent()));

			//controlling if agtSecurityLevel is null...
			if (serverData.getAgtSecurityLevel() == null) {
				model.addValue("securityLevel", DisplayNamesBundle.getStringFromBundle(uLocale,"unknownSecurityLevel"));
			} else {
				try {
					// getBundle throws MissingResourceException when no bundle is found, and
					// getString throws it when a key is absent; the catch below handles both.
					ResourceBundle resources = ResourceBundle.getBundle(BUNDLE_NAME, uLocale);
				// The level is matched by its short value: 2 maps to securityLevelMax, while 7
				// goes to the default branch, which writes "-".
				switch (serverData.getAgtSecurityLevel().shortValue()) {
					case 0:
						model.addValue("securityLevel", resources.getString("securityLevelMin"));
					break;
					case 1:
						model.addValue("securityLevel", resources.getString("securityLevelMed"));
					break;
					case 2:
						model.addValue("securityLevel", resources.getString("securityLevelMax"));
					break;
					default:
						tracer.jtraceError(
							"loadImpl",
							"Unknown security level '" + serverData.getAgtSecurityLevel().shortValue() +
								"'",	
							false);
						model.addValue("securityLevel", "-");
					break;
				} 
				} catch (MissingResourceException me) {
					tracer.jtraceError(
						"loadImpl",
						"Missing resources 'controlValues.properties' or unknown security level '" +
							 serverData.getAgtSecurityLevel().shortValue() + "'",
						false);
					model.addValue("securityLevel", "-");
				}
			}

			if(null != serverData.getSoftwareCatalogVersion()) {
				// A new formatter is built for each row, and the stored text must start with a
				// yyyy-MM-dd date for the parse to succeed.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String  softwareCatalogVersion = null;
				try {
					Date date = sdf.parse(serverData.getSoftwareCatalogVersion());
					// The parsed date is written again in the locale's SHORT date style.
					softwareCatalogVersion = DateFormat.getDateInstance(DateFormat.SHORT, uLocale).format(date);
				}
				catch (ParseException pe) {
					tracer.error(pe);
					tracer.debug("Setting software catalog version to unknown due to parsing error");
					// When the text does not parse, the row shows the unknown-version label
					// instead of failing.
					softwareCatalogVersion = DisplayNamesBundle.getStringFromBundle(uLocale,"unknownVersion");
				}
				model.addValue("serverCatalogVersion", softwareCatalogVersion);
			}
			else {
				model.addValue("serverCatalogVersion",DisplayNamesBundle.getStringFromBundle(uLocale,"unknownVersion"));
			}
			
			String actualServerVersion =  serverData.getVersion();
			// A null server version is replaced by the same unknown-version label as the catalog.
			if(actualServerVersion == null) {
				actualServerVersion = DisplayNamesBundle.getStringFromBundle(uLocale,"unknownVersion");
			}
			
			model.addValue("serverVersion", actualServerVersion);
			
		}
		
		tracer.exit("loadImpl");

	}

	public Object clone() {
		// Returns a fresh loader rather than a field copy, so serverData starts out null in the
		// clone.
		return new ServerLoader();
	}
}
