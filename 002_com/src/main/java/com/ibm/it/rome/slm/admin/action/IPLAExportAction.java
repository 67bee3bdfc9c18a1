/*
 * Exports the IBM report selected in the IbmReport model as an IPLA XML document and offers it for
 * download. execute takes the first selected report and records whether it is a test report in
 * isTestRep. It then queries XmlExportManager by customer and report id, serializes the result
 * into the JVM temporary directory, and adds a download link and the reloaded report table to the
 * dialog. getRelativeUrlPath builds the same file name from isTestRep, so it depends on execute
 * having run first. postProcessing applies the manager's filter, if any, after the parent's
 * processing.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.HyperLink;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.XmlExportFilter;
import com.ibm.it.rome.slm.admin.model.XmlExportManager;
import com.ibm.it.rome.slm.admin.report.IBMReportData;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.ReportUtils;
import com.ibm.it.rome.slm.report.export.XmlExportMap;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.export.WebDocSerializer;

import org.w3c.dom.Document;

public class IPLAExportAction extends XmlExportAction
{

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	public static final String ACTION_ID = "ad_ipla_r_e";
	/**
	 * Set in execute and read again by getRelativeUrlPath when it builds the file name.
	 */
	private boolean isTestRep;
	private static final String	ZIP_EXTENSION	= ".zip";

	public IPLAExportAction()
	{
		// Request argument names; hyperlinkId is read in execute to find links added by an earlier
		// export.
		super(ACTION_ID,new String[] {"months", "monthsTimeRange","endYear","SelectionTable","hyperlinkId"});
	}
	
	@Override
	protected void execute() throws CmnException
	{
		AdminDialogFactory admDialogfactory = AdminDialogFactory.getInstance();			
		String ibmReportUrl= null;
		SelectionTable selTable= null;
		
		AdminModelManager admModelManager =(AdminModelManager) AdminModelManager.getManager(userSession);
		admModelManager.selectModel("IbmReport");
		// Only the first selected entity is exported, so at least one report must be selected.
		IBMReportData reportData = (IBMReportData)admModelManager.getSelectedEntities()[0];
		isTestRep = reportData.getType() == ReportConstants.IBM_REPORT_TEST.shortValue();
		QueryParameterMap parameterMap = new QueryParameterMap();
		parameterMap.put(QueryParameterType.CUSTOMER_ID,new Long(UserProfile.getInstance(userSession).getCustomerId()));
		parameterMap.put(QueryParameterType.REPORT_ID,new Long(reportData.getId()));
				
		XmlExportManager manager = XmlExportManager.getXmlExportManager(userSession);
		manager.setTarget(getExportTarget());
		
		Dialog dialog = (Dialog)getModelObject();
		dialog.clearMessages();
		
		// Removing downloadable files hyperLinks from dialog
		int linkIndex = getIndexOfArgumentName("hyperlinkId");
	   	String[] linkIds = getArgumentValues(linkIndex);
	   	if(linkIds!=null)
	   	{
	   		for(int i=0;i<linkIds.length;i++)
	   		{
	   			dialog.removeWidget(linkIds[i]);  			
	   		}
	   	}
	   	
	   	Document document= null;
		try
		{
			document = manager.getIPLAXmlDocument(parameterMap);
		}
		catch (SlmException e)
		{
			// This error code is reported to the user as a dialog message and ends the request
			// normally; any other SlmException propagates.
			if(e.getErrorCode().equals("CODWI7962E"))
			{
				dialog.addMessage(new SlmMessage(e.getErrorCode(),null));
				modelObject = dialog;
				return;
			}
			throw e;
		}
		
		WebDocSerializer serializer = new WebDocSerializer(userSession,false);
		String temporaryDirPath  = System.getProperty("java.io.tmpdir");
		tracer.debug("java temp dir is : "+temporaryDirPath);
		// When the temporary-directory property is not set, execution skips this block and ends
		// with the CODIF1501E exception.
		if (temporaryDirPath != null && temporaryDirPath !="")
		{
			serializer.setOutputDirPath(temporaryDirPath);
			
	   		StringBuffer prefix= ReportUtils.getIPLANamePrefix(UserProfile.getInstance(userSession).getServerRegistrationCode(),isTestRep);
	   		serializer.setFilePrefix(prefix.toString());
			// The serializer returns the stored file's URL path, which the link passes as
			// resourceKey.
			ibmReportUrl = serializer.serialize(document).getUrl().getPath();
	   		// The extension is appended only after serialization, so the serializer receives the
	   		// bare prefix and the link label ends in .zip.
	   		prefix.append(ZIP_EXTENSION);
	   		HyperLink downloadLink = new HyperLink(prefix.toString(),prefix.toString(), true);
			downloadLink.addQueryStringParam("resourceKey", new String[]{ibmReportUrl});
			downloadLink.addQueryStringParam("IE_DOWNLOAD_2", new String[]{"replyId"});
			downloadLink.addQueryStringParam("userReference", new String[]{userSession.getUserRef()});
			downloadLink.setEnabled(true);
			
			dialog.addWidget(downloadLink);
			dialog.addMessage(new SlmMessage("CODWI9905I",null));
			selTable = (SelectionTable)admModelManager.reloadCurrentPage();
			dialog.addWidget(selTable);
			admDialogfactory.setButtonReply(dialog,"close", "HtmlExportIbmUsage");
			this.modelObject = dialog ;	
			return;
		}
		throw new SlmException("CODIF1501E"); 
	}
	
	protected String getRelativeUrlPath()
	{
		// Rebuilds the name used for the link label; it depends on isTestRep having been set by
		// execute.
		return ReportUtils.getIPLANamePrefix(UserProfile.getInstance(userSession).getServerRegistrationCode(),isTestRep).append(ZIP_EXTENSION).toString();
	}
	
	protected Document postProcessing(Document aDoc) throws SlmException
	{
		super.postProcessing(aDoc);
		
		XmlExportManager manager = XmlExportManager.getXmlExportManager(userSession);
		XmlExportFilter filter = manager.getFilter();
		if(filter!= null)
		{
			// The first query of the current export target's query set becomes the filter's
			// parameter.
			filter.setObjectParameter(manager.getTarget().getQuerySet()[0]);
			return filter.doFilter(aDoc);
		}
		return aDoc;
	}

	protected int getExportTarget() throws SlmException
	{
		tracer.debug("Using target XmlExportManager.IPLA_EXPORT_LICS_TARGET_ID");
		return XmlExportManager.IPLA_EXPORT_LICS_TARGET_ID;
	}

	protected XmlExportMap createExportMap() throws SlmException
	{
		return null;
	}
}
