package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.export.AbstractXmlEntityVisitor;

public class BatchReportManager {


	final static String COPYRIGHT =
	"(C) Copyright IBM Corporation 2005. All rights reserved.";


    private static BatchReportManager instance = null;
    private TraceHandler.TraceFeeder tracer = null;

    /**
     * Template table in which each entry pairs a type name with query classes and one visitor
     * class. Only classes are stored here, and getBatchReportTarget builds fresh instances from
     * them. Types are matched case-insensitively, and the first match wins, so a duplicate name
     * later in the table is never reached.
     */
    private final BatchReportTarget[] batchReportTargetSet = {

    		new BatchReportTarget("installs_by_product",
    				new Class[] {
	    				queryInventoryByProductClass == null
	    					? (queryInventoryByProductClass = classForName("com.ibm.it.rome.slm.admin.report.QueryInventoryByProduct"))
	    					: queryInventoryByProductClass,
    				},
    				installsSnapshotByComponentXmlEntityStreamerClass == null
    					? (installsSnapshotByComponentXmlEntityStreamerClass = classForName("com.ibm.it.rome.slm.admin.report.export.InstallsSnapshotByComponentXmlEntityStreamer"))
    					: installsSnapshotByComponentXmlEntityStreamerClass),

    		new BatchReportTarget("installs_by_agent",
    				new Class[] {
						queryInventoryByAgentClass == null
							? (queryInventoryByAgentClass = classForName("com.ibm.it.rome.slm.admin.report.QueryInventoryByAgent"))
							: queryInventoryByAgentClass
    				},
    				(installsSnapshotByAgentXmlEntityStreamerClass == null
						? (installsSnapshotByAgentXmlEntityStreamerClass = classForName("com.ibm.it.rome.slm.admin.report.export.InstallsSnapshotByAgentXmlEntityStreamer"))
						: installsSnapshotByAgentXmlEntityStreamerClass)),

    		new BatchReportTarget("installs_by_product_full",
    				new Class[] {
	    				queryFullInventoryByProductClass == null
	    					? (queryFullInventoryByProductClass = classForName("com.ibm.it.rome.slm.admin.report.QueryFullInventoryByProduct"))
	    					: queryFullInventoryByProductClass
    				},
    				installsSnapshotByComponentFullXmlEntityStreamerClass == null
    					? (installsSnapshotByComponentFullXmlEntityStreamerClass = classForName("com.ibm.it.rome.slm.admin.report.export.InstallsSnapshotByComponentFullXmlEntityStreamer"))
    					: installsSnapshotByComponentFullXmlEntityStreamerClass),

    		new BatchReportTarget("installs_by_agent_full",
    				new Class[] {
	    				queryFullInventoryByAgentClass == null
							? (queryFullInventoryByAgentClass = classForName("com.ibm.it.rome.slm.admin.report.QueryFullInventoryByAgent"))
							: queryFullInventoryByAgentClass,
    				},
    				installsSnapshotByAgentFullXmlEntityStreamerClass == null
						? (installsSnapshotByAgentFullXmlEntityStreamerClass = classForName("com.ibm.it.rome.slm.admin.report.export.InstallsSnapshotByAgentFullXmlEntityStreamer"))
						: installsSnapshotByAgentFullXmlEntityStreamerClass),

    		new BatchReportTarget("license_compliance",
    				new Class[] {
	    				queryFullLicenseComplianceClass == null
	    					? (queryFullLicenseComplianceClass = classForName("com.ibm.it.rome.slm.admin.report.QueryFullLicenseCompliance"))
	    					: queryFullLicenseComplianceClass,
    				},
    				licenseComplianceXmlEntityStreamerClass == null
    					? (licenseComplianceXmlEntityStreamerClass = classForName("com.ibm.it.rome.slm.admin.report.export.LicenseComplianceXmlEntityStreamer"))
    					: licenseComplianceXmlEntityStreamerClass),

    		new BatchReportTarget("unlicensed_sessions",
    				new Class[] {
	    				querySummaryUnlicensedEventsClass == null
							? (querySummaryUnlicensedEventsClass = classForName("com.ibm.it.rome.slm.admin.report.QuerySummaryUnlicensedEvents"))
							: querySummaryUnlicensedEventsClass,
    				},
    				unlicensedSessionsXmlEntityStreamerClass == null
						? (unlicensedSessionsXmlEntityStreamerClass = classForName("com.ibm.it.rome.slm.admin.report.export.UnlicensedSessionsXmlEntityStreamer"))
						: unlicensedSessionsXmlEntityStreamerClass),

    		new BatchReportTarget("unlicensed_sessions_full",
    				new Class[] {
	    				queryFullUnlicensedEventsClass == null
							? (queryFullUnlicensedEventsClass = classForName("com.ibm.it.rome.slm.admin.report.QueryFullUnlicensedEvents"))
							: queryFullUnlicensedEventsClass,
    				},
    				unlicensedSessionsFullXmlEntityStreamerClass == null
						? (unlicensedSessionsFullXmlEntityStreamerClass = classForName("com.ibm.it.rome.slm.admin.report.export.UnlicensedSessionsFullXmlEntityStreamer"))
						: unlicensedSessionsFullXmlEntityStreamerClass),

    		new BatchReportTarget("use_level",
    				new Class[] {
	    				queryUsageLevelAnalysisClass == null
							? (queryUsageLevelAnalysisClass = classForName("com.ibm.it.rome.slm.admin.report.QueryUsageLevelAnalysis"))
							: queryUsageLevelAnalysisClass
    				},
    				usageLevelXmlEntityStreamerClass == null
						? (usageLevelXmlEntityStreamerClass = classForName("com.ibm.it.rome.slm.admin.report.export.UsageLevelXmlEntityStreamer"))
						: usageLevelXmlEntityStreamerClass),

    		new BatchReportTarget("license_use_trend",
    				new Class[] {
	    				queryLicensePlotLineClass == null
							? (queryLicensePlotLineClass = classForName("com.ibm.it.rome.slm.admin.report.QueryLicensePlotLine"))
							: queryLicensePlotLineClass
    				},
    				licenseUsageTrendXmlEntityStreamerClass == null
						? (licenseUsageTrendXmlEntityStreamerClass = classForName("com.ibm.it.rome.slm.admin.report.export.LicenseUsageTrendXmlEntityStreamer"))
						: licenseUsageTrendXmlEntityStreamerClass),

    		new BatchReportTarget("product_use_trend",
    				new Class[] {
	    				queryUsagePlotLineClass == null
							? (queryUsagePlotLineClass = classForName("com.ibm.it.rome.slm.admin.report.QueryUsagePlotLine"))
							: queryUsagePlotLineClass
    				},
    				productUsageTrendXmlEntityStreamerClass == null
						? (productUsageTrendXmlEntityStreamerClass = classForName("com.ibm.it.rome.slm.admin.report.export.ProductUsageTrendXmlEntityStreamer"))
						: productUsageTrendXmlEntityStreamerClass),

    		new BatchReportTarget("ipla_licenses",
    				new Class[] {
	    				queryIBMReportPLicenseClass == null
							? (queryIBMReportPLicenseClass=classForName("com.ibm.it.rome.slm.admin.report.QueryIBMReportPLicense"))
							: queryIBMReportPLicenseClass
    				},
    				iplaXmlEntityStreamerClass == null
						? (iplaXmlEntityStreamerClass=classForName("com.ibm.it.rome.slm.admin.report.export.IPLAXmlEntityStreamer"))
						: iplaXmlEntityStreamerClass),

    };

    /**
     * These fields are static, so they already exist (as null) when the instance table above is
     * built in the constructor. Each one is filled on the first lookup of its class.
     */
    static Class queryInventoryByProductClass = null;
    static Class installsSnapshotByComponentXmlEntityStreamerClass = null;
    static Class queryInventoryByAgentClass = null;
    static Class installsSnapshotByAgentXmlEntityStreamerClass = null;
    static Class queryFullInventoryByProductClass = null;
    static Class installsSnapshotByComponentFullXmlEntityStreamerClass = null;
    static Class queryFullInventoryByAgentClass = null;
    static Class installsSnapshotByAgentFullXmlEntityStreamerClass = null;
    static Class queryFullLicenseComplianceClass = null;
    static Class licenseComplianceXmlEntityStreamerClass = null;
    static Class querySummaryUnlicensedEventsClass = null;
    static Class unlicensedSessionsXmlEntityStreamerClass = null;
    static Class queryFullUnlicensedEventsClass = null;
    static Class unlicensedSessionsFullXmlEntityStreamerClass = null;
    static Class queryUsageLevelAnalysisClass = null;
    static Class usageLevelXmlEntityStreamerClass = null;
    static Class queryLicensePlotLineClass = null;
    static Class licenseUsageTrendXmlEntityStreamerClass = null;
    static Class queryUsagePlotLineClass = null;
    static Class productUsageTrendXmlEntityStreamerClass = null;
    static Class queryIBMReportPLicenseClass = null;
    static Class iplaXmlEntityStreamerClass = null;

    /**
     * The tracer is keyed on the runtime class, which is always BatchReportManager because the
     * constructor is private.
     */
    private BatchReportManager() {

        this.tracer = new TraceHandler.TraceFeeder(getClass());

    }

	/**
	 * Nothing here assigns instance, so as written each call builds a new manager along with its
	 * whole target table.
	 */
	public static final BatchReportManager getInstance() {

		return
			instance == null
				? new BatchReportManager()
				: instance;
	}

	/**
	 * Returns a target with newly created query and visitor instances. An unknown type returns
	 * null, and so does a null type, because equalsIgnoreCase(null) is false.
	 */
	public final BatchReportTarget getBatchReportTarget(String type) throws IllegalAccessException, InstantiationException {

		for (int i = 0; i<this.batchReportTargetSet.length; i++) {

			if (this.batchReportTargetSet[i].type.equalsIgnoreCase(type)) {

				this.tracer.debug("Selected batch report target is {0}.", this.batchReportTargetSet[i]);
				// A copy is handed out so that callers never share the template entry itself.
				return this.batchReportTargetSet[i].makeCopy();

			}

		}

		this.tracer.debug("Warning! Returning a null batch report target!");
		return null;

	}

    static Class classForName(String name) {

    	try {
    		return Class.forName(name);
    	} catch (ClassNotFoundException cnfe) {
    		throw new NoClassDefFoundError(cnfe.getMessage());
    	}

    }

	public final class BatchReportTarget {

		String type = null;
		com.ibm.it.rome.slm.report.Query[] querySet = null;
		AbstractXmlEntityVisitor xmlVisitor = null;
		java.lang.Class[] queryClassSet = null;
		java.lang.Class xmlVisitorClass = null;

		/**
		 * The class array is copied, so later changes to the caller's array do not alter the
		 * template.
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
		 * Derives the class arrays from the given objects. A null querySet, a null query in it, or
		 * a null xmlVisitor throws NullPointerException.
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
		 * Creates each query through its no-argument constructor and marks it as a batch query.
		 * The new instances are also kept on this object before a separate target is built from
		 * them.
		 */
		private final BatchReportTarget makeCopy()
				throws IllegalAccessException, InstantiationException {

			this.querySet = new com.ibm.it.rome.slm.report.Query[this.queryClassSet.length];

			for (int i=0; i<this.queryClassSet.length; i++) {

				this.querySet[i] = (com.ibm.it.rome.slm.report.Query)this.queryClassSet[i].newInstance();
				// Every query handed out by the manager runs in batch mode.
				this.querySet[i].setBatch(true);

			}

			this.xmlVisitor = (AbstractXmlEntityVisitor)this.xmlVisitorClass.newInstance();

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
		 * Example: type "x", queries A and B, and visitor V give "Type: [x]; Queries: [A, B];
		 * Visitor: [V].". With no queries, the closing "]" after Queries is never written.
		 */
		public final String toString() {

			StringBuffer buffer = new StringBuffer();
			buffer.append("Type: [" + this.type + "]; Queries: [");
			for (int i=0; i<this.queryClassSet.length; i++) {

				buffer.append(this.queryClassSet[i].getName() + (i == this.queryClassSet.length - 1 ? "]; " : ", "));

			}
			buffer.append("Visitor: [" + this.xmlVisitorClass.getName() + "].");
			return buffer.toString();
		}

	}

}
