/*
 * Builds an XML export of license usage data and packages it for download as a zip file. It
 * extends a generic XML export action and supplies the export-specific pieces that flow expects: a
 * header map of metadata (tool and catalog version, customer, report period, user, server
 * registration code), a file container describing the zip entries, the download path, a filtering
 * step on the generated document, and a choice of export target. Both file names come from the
 * same prefix: the server registration code, an underscore, and the current UTC time, so the
 * registration code must be set before an export can succeed.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.XmlExportFilter;
import com.ibm.it.rome.slm.admin.model.XmlExportManager;
import com.ibm.it.rome.slm.admin.report.XmlExportMap;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.w3c.dom.Document;

/* ------------------------------------------------------------------ */
/**
 * Admin XML Export Action.
 *
 */
public class IPLAExportAction extends XmlExportAction implements StorableAction {

	/**
	 * Copyright
	 */
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	/**
	 * ACTION_ID
	 */
	public static final String ACTION_ID = "ad_ipla_r_e";

	/**
	 * Suffixes added to the shared file-name prefix: the zip extension for the download path, and
	 * the xml extension for the entry inside the zip.
	 */
	private static final String ZIP_EXTENSION = ".zip";
	private static final String XML_EXTENSION = ".xml";

/* ------------------------------------------------------------------ */
	/**
	 * Constructor for IPLAExportAction.
	 */
	public IPLAExportAction() {
		// The parameter names passed here are request fields this action accepts: the month
		// selection, time range and end year of the report period, plus the selection table.
		super(ACTION_ID,
	 		new String[] {
			"months",
			"monthsTimeRange",
			"endYear",
			"SelectionTable" });
	}
/*------------------------------------------------------------------*/
    /**
     * @see com.ibm.it.rome.slm.admin.action.XmlExportAction#createExportMap()
     */
    protected XmlExportMap createExportMap() throws SlmException {
		XmlExportMap result = new XmlExportMap();
		// The report start and end dates are read from the session's query parameter map, so an
		// earlier step in the dialog flow must have stored them.
		HashMap queryParameterMap = DialogAction.getQueryParameterMap(userSession);
	
		SlmSystem slmSystem = SlmSystem.getInstance();

		result.put(
			XmlExportMap.IBM_EXPORT_TOOL_VERSION_KEY,
			slmSystem.getProperty("tlmVersion"));
			
        // The catalog update value from the control table may hold several whitespace-separated
        // tokens, and only the first is exported. For example, "A B" gives "A". A blank value
        // makes nextToken throw NoSuchElementException.
        String catalogVersion = new ControlHandler().getValue("CATALOG_UPDATE");
        StringTokenizer st = new StringTokenizer(catalogVersion);
        String majorCatalogVersion = st.nextToken();
		result.put(
			XmlExportMap.IBM_EXPORT_CATALOG_VERSION_KEY,
			majorCatalogVersion);

		
		UserProfile profile = UserProfile.getInstance(userSession);	
		result.put(
			XmlExportMap.IBM_EXPORT_CUSTOMER_NAME_KEY,
			profile.getCustomerName());

		result.put(
			XmlExportMap.IBM_EXPORT_REPORT_START_DATE_KEY,
			queryParameterMap.get(QueryParameterType.START_TIME));

        result.put(
			XmlExportMap.IBM_EXPORT_REPORT_END_DATE_KEY,
			queryParameterMap.get(QueryParameterType.END_TIME));

		result.put(
			XmlExportMap.IBM_EXPORT_REPORT_GENERATION_TIME_KEY,
			new Date());

		result.put(
			XmlExportMap.IBM_EXPORT_USER_NAME_KEY,
			userSession.getUserId());
		
		// The server registration code is required because it identifies the exporting server and
		// also starts the export file names. A null or empty code aborts the export with an
		// SlmException before the map is returned.
		String adminId = profile.getServerRegistrationCode();
		if(adminId==null || adminId.length()==0) {
			throw new SlmException("CODWI7962E");
		}
		result.put(
			XmlExportMap.IBM_EXPORT_ADMIN_SERVER_ID_KEY,
			adminId);

		return result;
	}
//-----------------------------------------------------------------------------------------
	private StringBuffer getFileNamePrefix() {
		// The registration code becomes the start of the name, and a null code makes the
		// StringBuffer constructor throw NullPointerException. The time is formatted in UTC as
		// year-month-day-hour-minute-second joined by hyphens, so the name does not depend on the
		// server's time zone and sorts in chronological order.
		StringBuffer prefix = new StringBuffer(UserProfile.getInstance(userSession).getServerRegistrationCode());
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		String dateAsString = formatter.format(new Date());
		prefix.append("_" + dateAsString);
		
		return prefix;
	}

	protected FileContainer getFileContainer() {
		FileContainer result;

   		String fileContainerName = "IPLAXmlExport";
   		String displayName = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),"xmlExportZipFile");

   		result = new FileContainer(fileContainerName, displayName);
   		// The container is registered in the user session under its name, so a later request in
   		// the same session can find it and stream the zip.
   		FileContainer.setFileContainer(result.getFileContainerName(), result, userSession);

		StringBuffer fileNamePrefix = getFileNamePrefix();

		// The prefix plus ".xml" names the data entry inside the zip, so the entry and the zip
		// file share the same base name.
		StringBuffer sb = new StringBuffer(fileNamePrefix.toString());
   		sb.append(XML_EXTENSION);
   		result.setAttribute(FileContainer.ZIP_ENTRY_FILE_NAME ,
    						sb.toString());

   		// Besides the XML data, the zip carries a stylesheet entry and a dictionary stylesheet,
   		// named here by attribute.
   		result.setAttribute(FileContainer.ZIP_XSL_ENTRY_FILE_NAME ,
   							"iplaExport");

   		String dictionaryName = "itlm_dict.xsl";
   		result.setAttribute(FileContainer.ZIP_XSL_DICTIONARY_ENTRY_FILE_NAME ,
			dictionaryName);

   		return result;
	}

	/* ------------------------------------------------------------------ */
	protected String getRelativeUrlPath() {
		// The prefix is rebuilt here from a fresh timestamp and given the ".zip" extension to form
		// the relative download URL.
		StringBuffer path = getFileNamePrefix();
   		path.append(ZIP_EXTENSION);
		return path.toString();
	}

	/* ------------------------------------------------------------------ */
	protected Document postProcessing(Document doc) throws SlmException {
		
		// The base post-processing runs first, and the export filter then works on the document it
		// produces.
		super.postProcessing(doc);

		XmlExportManager manager = XmlExportManager.getXmlExportManager(userSession);
		XmlExportFilter filter = manager.getFilter();
				
		if (filter != null) {
			// If the session's export manager has a filter, that filter is given the first entity
			// of the target's query set as its parameter, so the query set must hold at least one
			// entity. The filtered document replaces the original.
			EntityData entity = manager.getTarget().getQuerySet()[0];
			filter.setObjectParameter (entity);
			doc = filter.doFilter(doc);
		}

		return doc;
	}
/* ------------------------------------------------------------------ */
	protected int getExportTarget() throws SlmException {
		// The target is chosen in this order: coming from dialog "ad_e_i_u_1" always gives target
		// 2; otherwise a non-empty entity selection in the session's model manager gives target 1;
		// a null or empty selection falls back to 2.
		if(getPreviousDialog().getId().equals("ad_e_i_u_1")) {
			tracer.debug("Using target XmlExportManager.IPLA_EXPORT_LICS_TARGET_ID");
			return 2;
		}

		EntityData[] entities = AbstractModelManager.getManager(userSession).getSelectedEntities();
		if(entities!=null && entities.length!=0) {
			tracer.debug("Using target XmlExportManager.IPLA_EXPORT_ALL_TARGET_ID");
			return 1;
		}

		tracer.debug("Using target XmlExportManager.IPLA_EXPORT_LICS_TARGET_ID");
		return 2;

	}

}
