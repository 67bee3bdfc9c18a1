/*
 * Maps a report type name to the query classes and the XML streamer class that produce a batch
 * report of that type. getBatchReportTarget searches a fixed table of templates that hold only
 * classes, and makeCopy turns the matching template into a target holding newly created query and
 * visitor objects. Each query is switched to batch mode before the target is returned. Callers
 * then read the queries and the visitor through the target's getters.
 */
package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.export.AbstractXmlEntityVisitor;
import com.ibm.it.rome.slm.admin.report.QueryFullInventoryByAgent;
import com.ibm.it.rome.slm.admin.report.QueryFullInventoryByProduct;
import com.ibm.it.rome.slm.admin.report.QueryFullLicenseCompliance;
import com.ibm.it.rome.slm.admin.report.QueryFullUnlicensedEvents;
import com.ibm.it.rome.slm.admin.report.QueryIBMReportPLicense;
import com.ibm.it.rome.slm.admin.report.QueryInventoryByAgent;
import com.ibm.it.rome.slm.admin.report.QueryInventoryByProduct;
import com.ibm.it.rome.slm.admin.report.QueryLicensePlotLine;
import com.ibm.it.rome.slm.admin.report.QuerySummaryUnlicensedEvents;
import com.ibm.it.rome.slm.admin.report.QueryUsageLevelAnalysis;
import com.ibm.it.rome.slm.admin.report.QueryUsagePlotLine;

public class BatchReportManager {


	final static String COPYRIGHT =
	"(C) Copyright IBM Corporation 2005. All rights reserved.";


    private static BatchReportManager instance = null;
    private TraceHandler.TraceFeeder tracer = null;

    /**
     * Searched in order by getBatchReportTarget, so type keys must differ ignoring case or later
     * duplicates are never reached. Every class named here needs an accessible no-argument
     * constructor, because makeCopy builds them with Class.newInstance.
     */
    private final BatchReportTarget[] batchReportTargetSet = {

    		new BatchReportTarget("installs_by_product",
    				new Class[] {
	    				QueryInventoryByProduct.class,
    				},
    				InstallsSnapshotByComponentXmlEntityStreamer.class),

    		new BatchReportTarget("installs_by_agent",
    				new Class[] {
						QueryInventoryByAgent.class
    				},
    				InstallsSnapshotByAgentXmlEntityStreamer.class),

    		new BatchReportTarget("installs_by_product_full",
    				new Class[] {
	    				QueryFullInventoryByProduct.class
    				},
    				InstallsSnapshotByComponentFullXmlEntityStreamer.class),

    		new BatchReportTarget("installs_by_agent_full",
    				new Class[] {
	    				QueryFullInventoryByAgent.class,
    				},
    				InstallsSnapshotByAgentFullXmlEntityStreamer.class),

    		new BatchReportTarget("license_compliance",
    				new Class[] {
	    				QueryFullLicenseCompliance.class,
    				},
    				LicenseComplianceXmlEntityStreamer.class),

    		new BatchReportTarget("unlicensed_sessions",
    				new Class[] {
	    				QuerySummaryUnlicensedEvents.class,
    				},
    				UnlicensedSessionsXmlEntityStreamer.class),

    		new BatchReportTarget("unlicensed_sessions_full",
    				new Class[] {
	    				QueryFullUnlicensedEvents.class,
    				},
    				UnlicensedSessionsFullXmlEntityStreamer.class),

    		new BatchReportTarget("use_level",
    				new Class[] {
	    				QueryUsageLevelAnalysis.class
    				},
    				UsageLevelXmlEntityStreamer.class),

    		new BatchReportTarget("license_use_trend",
    				new Class[] {
	    				QueryLicensePlotLine.class
    				},
    				LicenseUsageTrendXmlEntityStreamer.class),

    		new BatchReportTarget("product_use_trend",
    				new Class[] {
	    				QueryUsagePlotLine.class
    				},
    				ProductUsageTrendXmlEntityStreamer.class),

    		new BatchReportTarget("ipla_licenses",
    				new Class[] {
	    				QueryIBMReportPLicense.class
    				},
    				IPLAXmlEntityStreamer.class),

    };

    private BatchReportManager() {

        this.tracer = new TraceHandler.TraceFeeder(getClass());

    }

	/**
	 * Returns the stored instance when one is set; otherwise it builds a new manager, whose
	 * constructor sets up the tracer.
	 */
	public static final BatchReportManager getInstance() {

		return
			instance == null
				? new BatchReportManager()
				: instance;
	}

	/**
	 * Compares the type to each table key ignoring case and returns a copy of the first match, so
	 * "USE_LEVEL" selects the use_level entry. Exceptions thrown while creating the query or
	 * visitor objects reach the caller unchanged.
	 */
	public final BatchReportTarget getBatchReportTarget(String type) throws IllegalAccessException, InstantiationException {

		for (int i = 0; i<this.batchReportTargetSet.length; i++) {

			if (this.batchReportTargetSet[i].type.equalsIgnoreCase(type)) {

				this.tracer.debug("Selected batch report target is {0}.", this.batchReportTargetSet[i]);
				return this.batchReportTargetSet[i].makeCopy();

			}

		}

		// Reached for an unknown type and also for null, since equalsIgnoreCase(null) is false;
		// callers must check for a null result.
		this.tracer.debug("Warning! Returning a null batch report target!");
		return null;

	}

	/**
	 * Table entries set only the class fields; targets built by makeCopy also carry the created
	 * queries and visitor.
	 */
	public final class BatchReportTarget {

		String type = null;
		com.ibm.it.rome.slm.report.Query[] querySet = null;
		AbstractXmlEntityVisitor xmlVisitor = null;
		java.lang.Class[] queryClassSet = null;
		java.lang.Class xmlVisitorClass = null;

		/**
		 * Template constructor: copies the class array so later changes to the caller's array
		 * leave the entry unchanged; querySet and xmlVisitor stay null.
		 */
		private BatchReportTarget(
				String type,
				java.lang.Class[] queryClassSet,
				java.lang.Class xmlVisitorClass) {

			this.type = type;
			this.queryClassSet = new java.lang.Class[queryClassSet.length];

			System.arraycopy(queryClassSet, 0, this.queryClassSet, 0, queryClassSet.length);
			this.xmlVisitorClass = xmlVisitorClass;

		}

		/**
		 * Used by makeCopy: copies the query array and rebuilds both class fields from the
		 * objects' runtime classes, so toString works on the result. A null visitor or query
		 * element throws NullPointerException at getClass.
		 */
		private BatchReportTarget(
				String type,
				com.ibm.it.rome.slm.report.Query[] querySet,
				AbstractXmlEntityVisitor xmlVisitor) {

			this.type = type;
			this.querySet = new com.ibm.it.rome.slm.report.Query[querySet.length];

			System.arraycopy(querySet, 0, this.querySet, 0, querySet.length);
			this.xmlVisitor = xmlVisitor;

			this.queryClassSet = new java.lang.Class[querySet.length];

			for (int i=0; i<querySet.length; i++) {

				this.queryClassSet[i] = querySet[i].getClass();

			}

			this.xmlVisitorClass = xmlVisitor.getClass();
		}

		/**
		 * Creates one new object per query class, marks it as batch, creates the visitor, then
		 * wraps them in a new target. The objects are stored in this template's own querySet and
		 * xmlVisitor fields before the copy is made.
		 */
		private final BatchReportTarget makeCopy()
				throws IllegalAccessException, InstantiationException {

			this.querySet = new com.ibm.it.rome.slm.report.Query[this.queryClassSet.length];

			for (int i=0; i<this.queryClassSet.length; i++) {

				this.querySet[i] = (com.ibm.it.rome.slm.report.Query)this.queryClassSet[i].newInstance();
				this.querySet[i].setBatch(true);

			}

			this.xmlVisitor = (AbstractXmlEntityVisitor)this.xmlVisitorClass.newInstance();

			// The returned querySet is a new array holding the same query objects as this
			// template's array.
			return new BatchReportTarget(this.type, this.querySet, this.xmlVisitor);
		}

		public final String getType() {

			return this.type;

		}

		public final com.ibm.it.rome.slm.report.Query[] getQuerySet() {

			return this.querySet;

		}

		public final AbstractXmlEntityVisitor getXmlVisitor() {

			return this.xmlVisitor;

		}

		/**
		 * For the use_level entry this gives "Type: [use_level]; Queries:
		 * [com.ibm.it.rome.slm.admin.report.QueryUsageLevelAnalysis]; Visitor:
		 * [com.ibm.it.rome.slm.admin.report.export.UsageLevelXmlEntityStreamer].".
		 */
		public final String toString() {

			StringBuffer buffer = new StringBuffer();
			buffer.append("Type: [" + this.type + "]; Queries: [");
			for (int i=0; i<this.queryClassSet.length; i++) {

				// The last class closes the list and the others are followed by ", ", so classes A
				// and B give "[A, B]; ".
				buffer.append(this.queryClassSet[i].getName() + (i == this.queryClassSet.length - 1 ? "]; " : ", "));

			}
			buffer.append("Visitor: [" + this.xmlVisitorClass.getName() + "].");
			return buffer.toString();
		}

	}

}
