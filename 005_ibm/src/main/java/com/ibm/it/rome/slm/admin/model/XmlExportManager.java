package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.admin.report.IPLAXmlEntityExporter;
import com.ibm.it.rome.slm.admin.report.QueryIBMReportNodeUsage;
import com.ibm.it.rome.slm.admin.report.QueryIBMReportPLicense;
import com.ibm.it.rome.slm.admin.report.XmlEntityExporter;
import com.ibm.it.rome.slm.admin.report.XmlExportMap;
import com.ibm.it.rome.slm.language.WebResourcesLocator;
import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.File;

import org.w3c.dom.Document;

/**
 * The XmlExportManager allows to choose what to export via
 * the selection of a specific targetIndex parameter.
 * The manageable export targets must be inserted in the internal XmlExportTargetSet.
 * @see XmlExportTargetSet
 */
public class XmlExportManager {

    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /**
     * Starts at -1, which matches no target, so setTarget must be called first or getTarget,
     * getFilter and createXMLModel throw IllegalArgumentException.
     */
    private int targetIndex=-1;
    private XmlExportTargetSet targetSet=new XmlExportTargetSet();

    /*
    * the following two targetIndex identify the two xml-export currently available:
    * the first target runs both the license and the node usage queries, the second one
    * runs the license query only.
    */
    public static final int IPLA_EXPORT_ALL_TARGET_ID = 1;
    public static final int IPLA_EXPORT_LICS_TARGET_ID = 2;

    /*
     * this id points out the context of the web view, used to look up
     * the stylesheet to be linked in the exported document.
     */
    public static final String IPLA_EXPORT_CONTEXT_ID = "iplaExport";

    /*
     * the name of the xsl dictionary
     */
    public static final String IPLA_EXPORT_XSL_DICTIONARY_NAME = "itlm_dict.xsl";

    /*
     * String reference used as identifier for a XmlExportManager instance in the UserSession.
     */
    protected static final String EXPORT_MANAGER_ID = "export.manager";

    /**
     * This method builds the model of the selected export target:
     * it runs all queries of the target through its exporter
     * then it returns the resulting Document.
     */
    public Document createXMLModel(XmlExportMap exportMap, QueryParameterMap parameters)
    throws CmnException {

        // Fails with IllegalArgumentException when targetIndex matches no target id.
        Target target=targetSet.getTarget(targetIndex);
        // The exporter is shared by every export of this target in the same manager, so it is
        // reset before a new document is built.
        target.exporter.initialize();
        target.exporter.setExportMap(exportMap);

        // The header is created before any query is visited so it comes first in the document.
        if (target.hasHeader) target.exporter.createHeader();

        // Queries run in array order, so the license data is visited before the node usage data in
        // the combined export.
        for (int i=0; i<target.querySet.length; i++) {

            // The same parameter map is handed to every query of the target.
            target.querySet[i].setQueryParameter(parameters);
            target.exporter.doVisit(target.querySet[i].execute());
        }

        Document xmlDocument=target.exporter.getXMLDocument();

        // attach the appropriated stylesheet if required
        if (target.context!=null) {
            // Only the file name of the stylesheet path is written into the href, so the
            // stylesheet is expected next to the exported document.
            File xslFile=new File(WebResourcesLocator.getInstance().getStylesheetPath(target.context));

            // Inserting before the first child puts the processing instruction ahead of the root
            // element, where a browser looks for it.
            xmlDocument.insertBefore(
                                        xmlDocument.createProcessingInstruction(
                                        "xml-stylesheet",
                                        new StringBuffer()
                                        .append("type=\"text/xsl\" href=\"")
                                        .append(xslFile.getName())
                                        .append("\"")
                                        .toString()
                                        ),
                                        xmlDocument.getFirstChild()
                                        );

        }

        return xmlDocument;
    }

    /**
     * the mean to be instantiated: an instance is created and attached to the passed session,
     * or the existing one contained in the user session is returned.
     * @param session the UserSession to attach the instantiated XmlExportManager as attribute
     * @return a XmlExportManager instance attached as attribute to the given UserSession
     */
    public static final XmlExportManager getXmlExportManager(UserSession session)
    throws SlmException {

        // verify that a XmlExportManager instance already exists. In that case, returns it
        XmlExportManager manager=(XmlExportManager)session.getAttribute(EXPORT_MANAGER_ID);
        // Reusing the session instance keeps the last target selection for later requests from the
        // same user.
        if (manager!=null) return manager;

        // Two concurrent requests on a new session can each create a manager; whichever is set
        // last is kept.
        manager=new XmlExportManager();
        session.setAttribute(EXPORT_MANAGER_ID, manager);

        return manager;
    }

    /**
     * return the appropriate filter correspondent to the requested target index
     * @return the concrete XmlExportFilter instance
     */
    public XmlExportFilter getFilter() {
        // Null for a target built without a filter; throws if no target is selected.
        return getTarget().filter;
    }

    /**
     * this method allows access to getTarget(targetIndex) method from external,
     * in order to provide what the exporter needs to elaborate its data
     */
	public Target getTarget() {
		// Resolved on every call, so it reflects the latest setTarget.
		return targetSet.getTarget(targetIndex);
	}

    /**
     * is to be used before the invocation of the getTarget method to retrieve the correct target
     * @param targetIndex the xml-export index to be used to obtain the proper target
     */
	public void setTarget(int targetIndex) {
		// The value is not checked here; an unknown id only fails at the next lookup.
		this.targetIndex = targetIndex;
	}

    /**
     * This class contains the set of parameters affecting the XML export:
     * the queries, the header flag, the context, the exporter and the filter.
     * These must be created for every available XML export operations.
     */
    public final class Target {

        /**
         * Despite the name this is the numeric id matched against targetIndex, e.g. 1 or 2.
         */
        private final int targetName;

        // the set of queries to be executed for this export
        private final Query[] querySet;

        // true if the exported document requires a header
        private final boolean hasHeader;

        // when present, a stylesheet is attached to the exported document
        private final String context;

        // the concrete extension of the XmlEntityExporter
        private final XmlEntityExporter exporter;

        // the filter associated with this export
        private final XmlExportFilter filter;

        private Target(int targetName, Query[] querySet, boolean hasHeader,
                       XmlEntityExporter exporter, String context,
                       XmlExportFilter filter) {
            this.targetName=targetName;
            this.querySet=querySet;
            this.hasHeader=hasHeader;
            this.context=context;
            this.exporter=exporter;
            this.filter=filter;
        }

        /**
         * Builds a target with a stylesheet context and no filter.
         */
        private Target(int targetName, Query[] querySet, boolean hasHeader,
                       XmlEntityExporter exporter, String context) {
            this(targetName, querySet, hasHeader, exporter, context, null);
        }

        /**
         * Builds a target with a filter and no stylesheet, so createXMLModel attaches no
         * processing instruction.
         */
        private Target(int targetName, Query[] querySet, boolean hasHeader,
                       XmlEntityExporter exporter, XmlExportFilter filter) {
            this(targetName, querySet, hasHeader, exporter, null, filter);
        }

        /**
         * Returns the internal array itself, so changes made by callers affect later exports.
         */
        public Query[] getQuerySet() {
            return querySet;
        }
    }

    /**
     * Contains the set of targets ready to be elaborated by the exporter
     * A target is identified with a unique integer to be used to easily retrieve the
     * designated set of parameters necessary for the correct execution.
     */
    private class XmlExportTargetSet {

        /**
         * Each entry has its own exporter and query instances, so the two targets hold no state in
         * common; ids must stay unique since lookup returns the first match.
         */
        private final Target[] targetSet= new Target[] {
            new Target(IPLA_EXPORT_ALL_TARGET_ID,
                       new Query[] {new QueryIBMReportPLicense(),
                                    new QueryIBMReportNodeUsage()},
                       true,
                       new IPLAXmlEntityExporter(),
                       IPLA_EXPORT_CONTEXT_ID,
                       new IPLAXmlExportFilter()),

            new Target(IPLA_EXPORT_LICS_TARGET_ID,
                       new Query[] {new QueryIBMReportPLicense()},
                       true,
                       new IPLAXmlEntityExporter(),
                       IPLA_EXPORT_CONTEXT_ID,
                       new IPLAXmlExportFilter())
            };

        /**
         * Linear search, suited to the handful of targets defined here.
         */
        public Target getTarget(int targetIndex) {
            for (int i=0; i<targetSet.length; i++) {
                if (targetSet[i].targetName==targetIndex) return targetSet[i];
            }

            throw new IllegalArgumentException(new StringBuffer()
                                               .append("Target not found in XmlExportManager for targetIndex ")
                                               .append(targetIndex)
                                               .toString());

        }
    }
}
