/*
 * Drives the IPLA report export for one user session. getXmlExportManager caches one manager per
 * session, setTarget chooses an export target by id, and createIPLAXMLModel runs that target's
 * query, filters the result, streams it to a temporary XML file and stores the file in
 * IPLAReportTable. The remaining methods fetch, comment on or delete stored reports, keyed by the
 * REPORT_ID in the parameter map. Every target-based method throws until setTarget has been given
 * an id that the target set contains.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.QueryIBMReportPLicense;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.admin.report.export.IPLAExportFilter;
import com.ibm.it.rome.slm.admin.report.export.IPLAReportTable;
import com.ibm.it.rome.slm.admin.report.export.IPLAXmlEntityStreamer;
import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.RootResult;
import com.ibm.it.rome.slm.report.export.XmlEntityStreamer;
import com.ibm.it.rome.slm.report.export.XmlExportMap;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.File;
import java.util.Date;

import org.w3c.dom.Document;

public class XmlExportManager {
	static final String COPYRIGHT = 
		"(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	protected TraceHandler.TraceFeeder tracer = null;
	/**
	 * Holds the target id that getTarget searches for; the initial -1 matches no target, so target
	 * lookups throw until setTarget is called.
	 */
	private int targetIndex = -1;
	/**
	 * Built per manager instance, so each session's manager has its own query, streamer and filter
	 * objects.
	 */
	private XmlExportTargetSet targetSet = new XmlExportTargetSet();
	
	public static final int IPLA_EXPORT_ALL_TARGET_ID = 1;
	public static final int IPLA_EXPORT_LICS_TARGET_ID = 2;

	public XmlExportManager() {
		tracer = new TraceHandler.TraceFeeder(this.getClass());
	}

    public Document getIPLAXmlDocument(QueryParameterMap queryParameterMap) throws CmnException {
        // fails if no valid target is selected
        targetSet.getTarget(targetIndex);
        IPLAReportTable iplaReportTable = IPLAReportTable.getInstance();
        Long reportIdLong = (Long)queryParameterMap.get(QueryParameterType.REPORT_ID);
        Document document = iplaReportTable.getXmlReportWithComment(reportIdLong);
        // Every successful fetch also marks the report as exported.
        iplaReportTable.markAsExported(reportIdLong);
        return document;
    }
	
	public void createIPLAXMLModel(XmlExportMap exportMap, QueryParameterMap queryParameterMap)
		throws CmnException {
		Target target = targetSet.getTarget(targetIndex);
		// Only the first query of the target is parameterized and executed.
		target.querySet[0].setQueryParameter(queryParameterMap);
		IPLAExportFilter iplaExportFilter = new IPLAExportFilter();
		RootResult root = target.querySet[0].execute();
		// Both filters act on the result tree before it is streamed; the boolean from
		// filterByLicType sets the streamer's 22 format flag.
		iplaExportFilter.filterByEmptyPeaks(root);
		boolean filtered22ByLicenseType = iplaExportFilter.filterByLicType(root);
		// The streamer calls run in a fixed order: initialize, export map, format flag, header,
		// visit of the tree, then shutDown, all before the file is handed to addNew.
		target.streamer.initialize();
		target.streamer.setExportMap(exportMap);
		((IPLAXmlEntityStreamer)target.streamer).set22_FORMAT(filtered22ByLicenseType);
		target.streamer.createHeader();
		target.streamer.doVisit(root);
		IPLAReportTable iplaReportTable = IPLAReportTable.getInstance();
		target.streamer.shutDown();
		// A PARTIAL_IPLA of true stores the report as a test report, and false as a production
		// report.
		Boolean partial = (Boolean)queryParameterMap.get(QueryParameterType.PARTIAL_IPLA);
		iplaReportTable.addNew(target.streamer.getXmlFile(),
			(Date)queryParameterMap.get(QueryParameterType.START_TIME),
			(Date)queryParameterMap.get(QueryParameterType.END_TIME),
			(Date)exportMap.get(XmlExportMap.REPORT_GENERATION_TIME_KEY),
			(Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID),
			partial.booleanValue() ? ReportConstants.IBM_REPORT_TEST : ReportConstants.IBM_REPORT_PRODUCTION 
			);
		// The temporary file is deleted only after addNew has received it; a failed delete is
		// logged and raised as SlmException CODIF1501E, even though the report has already been
		// added.
		File xmlFile = target.streamer.getXmlFile();
		tracer.data("Temporary file {0} is being deleted", xmlFile.getName());
		if (!xmlFile.delete()) {
			tracer.log(new StringBuffer()
				.append("Could not delete data file ").append(xmlFile.getName()).toString());
			throw new SlmException("CODIF1501E");
		}
	}

	public void deleteXMLReport(QueryParameterMap queryParameterMap) throws SlmException {
		Long reportId = (Long)queryParameterMap.get(QueryParameterType.REPORT_ID);
		IPLAReportTable iplaReportTable = IPLAReportTable.getInstance();
		iplaReportTable.remove(reportId);
	}
	
	public String getXmlReportComment(QueryParameterMap queryParameterMap) throws SlmException {
		Long reportId = (Long)queryParameterMap.get(QueryParameterType.REPORT_ID);
		IPLAReportTable iplaReportTable = IPLAReportTable.getInstance();
		return iplaReportTable.getCustomerComment(reportId);
	}

	public void setXmlReportComment(QueryParameterMap queryParameterMap) throws SlmException {
		String userComment = null;
		Long reportId = (Long)queryParameterMap.get(QueryParameterType.REPORT_ID);
		String customerComment = (String)queryParameterMap.get(QueryParameterType.CUSTOMER_COMMENT_ID);

		// An empty string is passed on as null.
		userComment = customerComment.equals("") ? null : customerComment;
		IPLAReportTable iplaReportTable = IPLAReportTable.getInstance();
		iplaReportTable.storeCustomerComment(reportId, userComment);
	}

	protected static final String EXPORT_MANAGER_ID = "export.manager";
	/**
	 * Returns the manager cached in the session under export.manager, creating and caching one on
	 * first use, so a session keeps one target choice and one set of streamer objects.
	 */
	public static final XmlExportManager getXmlExportManager(UserSession userSession) throws SlmException {
		XmlExportManager exportManager = 
			(XmlExportManager)userSession.getAttribute(EXPORT_MANAGER_ID);
		if (exportManager != null)
			return exportManager;
		exportManager = new XmlExportManager();
		userSession.setAttribute(EXPORT_MANAGER_ID, exportManager);
		return exportManager;
	}
	
	public XmlExportFilter getFilter() {
		return getTarget().filter;
	}

	public Target getTarget() {
		return targetSet.getTarget(targetIndex);
	}

	/**
	 * Any int is accepted here; an id with no target fails only later, when getTarget is called.
	 */
	public void setTarget(int targetId) {
		targetIndex = targetId;
	}

	/**
	 * One export configuration: the queries to run, the streamer that writes the XML and the
	 * filter returned by getFilter.
	 */
	public final class Target {
		private final int targetName;
		private final Query querySet[];
		private final boolean hasHeader;
		private final String context;
		private final XmlEntityStreamer streamer;
		private final XmlExportFilter filter;

		private Target(int targetName, Query[] querySet, boolean hasHeader,
			XmlEntityStreamer streamer, String context, XmlExportFilter filter) {
			this.targetName = targetName;
			this.querySet = querySet;
			this.hasHeader = hasHeader;
			this.context = context;
			this.streamer = streamer;
			this.filter = filter;
		}
	
		/**
		 * The two shorter constructors set the filter or the context to null.
		 */
		private Target(int targetName, Query[] querySet, boolean hasHeader,
			XmlEntityStreamer streamer, String context) {
			this(targetName, querySet, hasHeader, streamer, context, null);
		}
		
		private Target(int targetName, Query[] querySet, boolean hasHeader,
			XmlEntityStreamer streamer, XmlExportFilter filter) {
			this(targetName, querySet, hasHeader, streamer, null, filter);
		}

        public Query[] getQuerySet() {
            return querySet;
        }
	}	

	private class XmlExportTargetSet {
		/**
		 * Holds a single target, registered under IPLA_EXPORT_LICS_TARGET_ID;
		 * IPLA_EXPORT_ALL_TARGET_ID has no entry, so selecting it makes getTarget throw.
		 */
		private final Target targetSet[] = {
			new Target(IPLA_EXPORT_LICS_TARGET_ID,
				new Query[] {
					new QueryIBMReportPLicense(),		
				},
			true, new IPLAXmlEntityStreamer(), "IBMUseReport",
            new IPLAXmlExportFilter())
			};

		/**
		 * Linear search by target id; an unknown id raises an IllegalArgumentException whose
		 * message carries the id.
		 */
		public Target getTarget(int targetId) {
			for (int targetIndex = 0; targetIndex < targetSet.length; targetIndex++)
				if (targetSet[targetIndex].targetName == targetId)
					return targetSet[targetIndex];
			throw new IllegalArgumentException(new StringBuffer()
				.append("Target not found in XmlExportManager for targetIndex ")
				.append(targetId).toString());
		}			
	}
}
