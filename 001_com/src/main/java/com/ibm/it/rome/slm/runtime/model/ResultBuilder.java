package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blreport.Report;

/**
 * Lays a report out as a document of containers of pages of product entries, descending into
 * sub-reports only as deep as the detail level allows.
 */
public class ResultBuilder {

    protected AbstractResultFactory factory = null;

    public final static int DEFAULT_PRODUCTS_PER_PAGE = 10;
    /**
     * Neither size is checked; a zero value makes the page and container arithmetic below divide
     * by zero.
     */
    protected int noppp = DEFAULT_PRODUCTS_PER_PAGE; // number of products per page
    protected int noppc = DEFAULT_PRODUCTS_PER_PAGE; // number of pages per container

    protected TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());

    /**
     * Defines the level of detail to include in the result document
     */
    public final static int PRODUCT_LEVEL  = 0;
    public final static int CAPACITY_LEVEL = 1;
    public final static int LICENSE_LEVEL  = 2;
    public final static int SESSION_LEVEL  = 3;

    /**
     * Levels are ordered, and each build step descends only while the level is strictly above its
     * own, so SESSION_LEVEL builds the full tree.
     */
    private int level = SESSION_LEVEL; // default

    public ResultBuilder() {
    	factory = new ResultFactory();
    }

    /**
     * Builds the capacity entries related to a product entry
     */
    ResultPageEntry buildCapacityEntry(Report r) {
        // The cast assumes the factory installed by createFactory for an admin report, which
        // yields AdminReportEntry instances.
        AdminReportEntry e = (AdminReportEntry) factory.createCapacityEntry(r.size());
        e.setReport(r);
        if (level > CAPACITY_LEVEL) {
    	    for (int i = 0; i < r.size(); i++) {
            	e.addEntry(buildLicenseEntry(r.getSubReport(i)));
        	}
        }
	    return e;
    }

    ResultPageEntry buildCapacityEntry(com.ibm.it.rome.slm.runtime.report.Report r) {
        // The cast assumes the factory for runtime reports, which yields ReportEntry instances.
        ReportEntry e = (ReportEntry) factory.createCapacityEntry(r.size());
        e.setReport(r);
        if (level > CAPACITY_LEVEL) {
    	    for (int i = 0; i < r.size(); i++) {
            	e.addEntry(buildLicenseEntry(r.getSubReport(i)));
        	}
        }
	    return e;
    }

    /**
     * Builds an entry of a given type
     * @param r the entry report
     * @param type the entry type
     * @return a <code>ResultPageEntry</code>
     */
    private final ResultPageEntry buildEntry(com.ibm.it.rome.slm.runtime.report.Report r, String type) {
    	// Built directly rather than through the factory, so the entry keeps the view class set by
    	// the superclass constructor.
    	ReportEntry e = new ReportEntry(type);
    	e.setReport(r);
    	return e;
    }

    /**
     * Builds all the sub entries related to a license entry
     */
    ResultPageEntry buildLicenseEntry(Report r) {
        AdminReportEntry e = (AdminReportEntry) factory.createLicenseEntry(r.size());
        e.setReport(r);
        if (level > LICENSE_LEVEL) {
    	    for (int i = 0; i < r.size(); i++) {
            	e.addEntry(buildSessionEntry(r.getSubReport(i)));
        	}
        }
	    return e;
    }

    ResultPageEntry buildLicenseEntry(com.ibm.it.rome.slm.runtime.report.Report r) {
        ReportEntry e = (ReportEntry) factory.createLicenseEntry(r.size());
        e.setReport(r);
        if (level > LICENSE_LEVEL) {
    	    for (int i = 0; i < r.size(); i++) {
            	e.addEntry(buildSessionEntry(r.getSubReport(i)));
        	}
        }
	    return e;
    }

    /**
     * Builds all the capacities for a product
     */
    final ResultPageEntry buildProductEntry(Report r) {
        // Unlike the runtime overload, no size hint is passed to the factory here.
        AdminReportEntry e = (AdminReportEntry) factory.createProductEntry();
        e.setReport(r);
        if (level > PRODUCT_LEVEL) {
    	    for (int i = 0; i < r.size(); i++) {
            	e.addEntry(buildCapacityEntry(r.getSubReport(i)));
        	}
        }
	    return e;
    }

    final ResultPageEntry buildProductEntry(com.ibm.it.rome.slm.runtime.report.Report r) {
        ReportEntry e = (ReportEntry) factory.createProductEntry(r.size());
        e.setReport(r);
        if (level > PRODUCT_LEVEL) {
    	    for (int i = 0; i < r.size(); i++) {
            	e.addEntry(buildCapacityEntry(r.getSubReport(i)));
        	}
        }
	    return e;
    }

    /**
     * Builds the result document out of a report
     *
     * @param r
     */
    public ResultDocument buildResultDocument(Report r) {
	    return buildResultDocument(r, null);
    }

    /**
     * Builds the result document appending the passed view class to each root entry.
     *
     * @param r Report
     * @param viewClass Class
     * @return ResultDocument
     */
    public ResultDocument buildResultDocument(Report r, Class viewClass) {
    	tracer.trace("Entering the <buildResultDocument> method.");

        // The factory is replaced on every call and cleared at the end, so the package-level build
        // methods only work during a document build and one builder must not serve two builds at
        // once.
        factory = createFactory(r);
    	int npeo = r.size(); // Number Of Product Entries to print Out

        tracer.trace("Number of products: {0}", Integer.toString(npeo));

    	// An empty report yields a document with no containers, so no current container is ever
    	// set.
    	if (npeo == 0) {
	        return factory.createResultDocument();
    	}

        // Example: 23 products at 10 per page give 3 pages; with 10 pages per container, 1
        // container.
        int nop = ResultPage.computeRequiredNumber(npeo, this.noppp); // Number Of Pages to print out
        tracer.trace("Number of pages required: {0}", Integer.toString(nop));

        int noc = ResultPageContainer.computeRequiredNumber(nop, this.noppc); // Number Of Containers to print out
        tracer.trace("Number of containers required: {0}", Integer.toString(noc));

        ResultDocument rd = factory.createResultDocument(noc);
        rd.setMaxNumOfPagesPerContainer(noppc);          // keeps track of the configuration number of pages per container
        rd.setNumberOfResultPages(nop);
        rd.setNumberOfEntries(npeo);

    	ResultPageContainer rc = null;
    	ResultPage rp = null;
    	ResultPageEntry re = null;
        int toc = 0, top = 0, toe = 0;
    	for (toc = 0; toc < noc; toc++) {
    	    top = this.noppc;
    	    // Only the last container may be partial: 23 pages at 10 per container give a last
    	    // container of 3 pages.
    	    if ( (toc == noc - 1) && (nop % this.noppc != 0) ) { // limit case detected
    		    top = (nop % this.noppc);
    	    }

    	    rc = factory.createResultContainer(top);
    	    rd.addPageContainer(rc);
        	for (int sitt = 0; sitt < top; sitt++) {
                rp = factory.createResultPage();
                // Page numbers are 1-based and run on across containers: the second page of the
                // third container with 10 per container is 22.
                rp.setPageNumber(toc * this.noppc + sitt + 1);
        		rc.addPage(rp);
        	    toe = this.noppp;
	    	    // Only the very last page may hold fewer entries: 23 products at 10 per page leave
	    	    // 3 on page 3.
	    	    if ( (toc == noc - 1) && (sitt == top - 1) && (npeo % this.noppp != 0) ) { // limit case detected
		    	    toe = (npeo % this.noppp);
    		    }

        	    re = rp.getRootEntry();
                re.setViewClass(viewClass);
        	    for (int sitp = 0; sitp < toe; sitp++) {
            	    // Flat index of the product: container offset, then page offset, then position
            	    // on the page; with 10 and 10, container 1, page 2, slot 4 reads sub-report
            	    // 124.
            	    re.addEntry(buildProductEntry(
                                r.getSubReport(toc * this.noppc * this.noppp + sitt * this.noppp + sitp)
                                )
                    );
		    }
	    }
        }

    	// Make the first page of the first container the current one
       	if (!rd.isEmpty()) {
       	    rc = rd.getFirstPageContainer();
       	    if (!rc.isEmpty()) {
       	        rp = rc.getFirstPage();
       	        rc.setCurrentPage(rp);
       	    }
       	    rd.setCurrentPageContainer(rc);
       	 }

    	re = null;
    	rp = null;
    	rc = null;
    	// Dropping the factory leaves later standalone calls to the package build methods failing
    	// until the next document build.
    	factory = null;

    	tracer.trace("Leaving the <buildResultDocument> method.");
    	return rd;
    }

    /**
     * Builds the result document out of a report
     *
     * @param r
     */
    public ResultDocument buildResultDocument(com.ibm.it.rome.slm.runtime.report.Report r) {
	    return buildResultDocument(r, null);
    }

    /**
     * Builds the result document appending the passed view class to each root entry.
     *
     * @param r Report
     * @param viewClass Class
     * @return ResultDocument
     */
    public ResultDocument buildResultDocument(com.ibm.it.rome.slm.runtime.report.Report r, Class viewClass) {
    	tracer.trace("Entering the <buildResultDocument>.");

        // Same layout as the admin overload but over runtime reports and their factory.
        factory = createFactory(r);
    	int npeo = r.size(); // Number Of Product Entries to print Out

        tracer.trace("Number of products: {0}", Integer.toString(npeo));

    	if (npeo == 0) {
	        return factory.createResultDocument();
    	}

        int nop = ResultPage.computeRequiredNumber(npeo, this.noppp); // Number Of Pages to print out
        tracer.trace("Number of pages required: {0}", Integer.toString(nop));

        int noc = ResultPageContainer.computeRequiredNumber(nop, this.noppc); // Number Of Containers to print out
        tracer.trace("Number of containers required: {0}", Integer.toString(noc));

        ResultDocument rd = factory.createResultDocument(noc);
        rd.setMaxNumOfPagesPerContainer(noppc);          // keeps track of the configuration number of pages per container
        rd.setNumberOfResultPages(nop);
        rd.setNumberOfEntries(npeo);

    	ResultPageContainer rc = null;
    	ResultPage rp = null;
    	ResultPageEntry re = null;
        int toc = 0, top = 0, toe = 0;
    	for (toc = 0; toc < noc; toc++) {
    	    top = this.noppc;
    	    if ( (toc == noc - 1) && (nop % this.noppc != 0) ) { // limit case detected
    		    top = (nop % this.noppc);
    	    }

    	    rc = factory.createResultContainer(top);
    	    rd.addPageContainer(rc);
        	for (int sitt = 0; sitt < top; sitt++) {
                rp = factory.createResultPage();
                rp.setPageNumber(toc * this.noppc + sitt + 1);
        		rc.addPage(rp);
        	    toe = this.noppp;
	    	    if ( (toc == noc - 1) && (sitt == top - 1) && (npeo % this.noppp != 0) ) { // limit case detected
		    	    toe = (npeo % this.noppp);
    		    }

        	    re = rp.getRootEntry();
                re.setViewClass(viewClass);
        	    for (int sitp = 0; sitp < toe; sitp++) {
            	    re.addEntry(buildProductEntry(
                                r.getSubReport(toc * this.noppc * this.noppp + sitt * this.noppp + sitp)
                                )
                    );
		    }
	    }
        }

    	// Make the first page of the first container the current one
       	if (!rd.isEmpty()) {
       	    rc = rd.getFirstPageContainer();
       	    if (!rc.isEmpty()) {
       	        rp = rc.getFirstPage();
       	        rc.setCurrentPage(rp);
       	    }
       	    rd.setCurrentPageContainer(rc);
       	 }

    	re = null;
    	rp = null;
    	rc = null;
    	factory = null;

    	tracer.trace("Leaving the <buildResultDocument>.");
    	return rd;
    }

    /**
     * Builds a ResultDocument out of an array of entries.
     *
     * @param entries an array of ResultPageEntry objects
     * @param viewClass the view class of each root entry
     * @return a <code>ResultDocument</code>
     */
    public final ResultDocument buildResultDocument(ResultPageEntry[] entries, Class viewClass) {

        tracer.trace("Entering the <buildResultDocument>.");
        // The entries are already built, so the adapter factory only supplies the document,
        // containers and pages.
        factory = new ResultFactoryAdapter(); // this flavor of ResultBuilder cannot manage levels of information
        int numentries = entries.length;
    	tracer.trace("Number of entries: {0}", Integer.toString(numentries));
    	if (numentries == 0)
    	    return factory.createResultDocument();
    	int nop = ResultPage.computeRequiredNumber(numentries, this.noppp); // Number Of Pages to print out
        tracer.trace("Number of pages required: {0}", Integer.toString(nop));
    	int noc = ResultPageContainer.computeRequiredNumber(nop, this.noppc); // Number Of Containers to print out
        tracer.trace("Number of containers required: {0}", Integer.toString(noc));
    	ResultDocument rd = factory.createResultDocument(noc);
        // Unlike the report-based builds, the entry total and per-container maximum are not
        // recorded on the document.
        rd.setNumberOfResultPages(nop);
    	ResultPageContainer rc = null;
    	ResultPage rp = null;
    	ResultPageEntry re = null;
        int toc = 0, top = 0, toe = 0;
        int num = 0;
    	for (toc = 0; toc < noc; toc++) {
    	    top = this.noppc;
    	    if ( (toc == noc - 1) && (nop % this.noppc != 0) ) { // limit case detected
    		    top = (nop % this.noppc);
    	    }

    	    rc = factory.createResultContainer(top);
    	    rd.addPageContainer(rc);
        	for (int sitt = 0; sitt < top; sitt++) {
                rp = factory.createResultPage();
                rp.setPageNumber(toc * this.noppc + sitt + 1);
        		rc.addPage(rp);
        	    toe = this.noppp;
	    	    if ( (toc == noc - 1) && (sitt == top - 1) && (numentries % this.noppp != 0) ) { // limit case detected
		    	    toe = (numentries % this.noppp);
    		    }

        	    re = rp.getRootEntry();
                re.setViewClass(viewClass);
        	    for (int sitp = 0; sitp < toe; sitp++) {
            	    // Entries are taken in array order; the page split consumes exactly
            	    // entries.length of them.
            	    re.addEntry(entries[num++]);
		    }
	    }
        }
    	// Make the first page of the first container the current one
       	if (!rd.isEmpty()) {
       	    rc = rd.getFirstPageContainer();
       	    if (!rc.isEmpty()) {
       	        rp = rc.getFirstPage();
       	        rc.setCurrentPage(rp);
       	    }
       	    rd.setCurrentPageContainer(rc);
       	 }

    	re = null;
    	rp = null;
    	rc = null;
    	factory = null;

        tracer.trace("Leaving the <buildResultDocument>.");
        return rd;
    }

    /**
     * Builds a ResultDocument out of an array of reports.
     *
     * @param reports an array of Report objects
     * @param entryType the entry type
     * @param viewClass the view class of each root entry
     * @return a <code>ResultDocument</code>
     */
    public final ResultDocument buildResultDocument(com.ibm.it.rome.slm.runtime.report.Report[] reports, String entryType, Class viewClass) {

        tracer.trace("Entering the <buildResultDocument>.");

        // The factory is chosen by the static parameter type, so the first report is passed only
        // to pick the overload; an empty array still gets a factory.
        factory = createFactory(reports.length > 0 ? reports[0] : null);
        int numentries = reports.length;
    	tracer.trace("Number of entries: {0}", Integer.toString(numentries));

    	if (numentries == 0) {
	        return factory.createResultDocument();
    	}

        int nop = ResultPage.computeRequiredNumber(numentries, this.noppp); // Number Of Pages to print out
        tracer.trace("Number of pages required: {0}", Integer.toString(nop));

    	int noc = ResultPageContainer.computeRequiredNumber(nop, this.noppc); // Number Of Containers to print out
        tracer.trace("Number of containers required: {0}", Integer.toString(noc));

        ResultDocument rd = factory.createResultDocument(noc);
        rd.setMaxNumOfPagesPerContainer(noppc);          // keeps track of the configuration number of pages per container
        rd.setNumberOfResultPages(nop);
        rd.setNumberOfEntries(numentries);

    	ResultPageContainer rc = null;
    	ResultPage rp = null;
    	ResultPageEntry re = null;
        int toc = 0, top = 0, toe = 0;
        int num = 0;
    	for (toc = 0; toc < noc; toc++) {
    	    top = this.noppc;

    	    if ( (toc == noc - 1) && (nop % this.noppc != 0) ) { // limit case detected
    		    top = (nop % this.noppc);
    	    }

    	    rc = factory.createResultContainer(top);
    	    rd.addPageContainer(rc);
        	for (int sitt = 0; sitt < top; sitt++) {
                rp = factory.createResultPage();
                rp.setPageNumber(toc * this.noppc + sitt + 1);
        		rc.addPage(rp);
        	    toe = this.noppp;

	    	    if ( (toc == noc - 1) && (sitt == top - 1) && (numentries % this.noppp != 0) ) { // limit case detected
		    	    toe = (numentries % this.noppp);
    		    }

        	    re = rp.getRootEntry();
                re.setViewClass(viewClass);

        	    for (int sitp = 0; sitp < toe; sitp++) {
            	    // Each report becomes a single flat entry of the given type, whatever the
            	    // detail level.
            	    re.addEntry(buildEntry(reports[num++], entryType));
		        }
	        }
        }

       	if (!rd.isEmpty()) {
       	    rc = rd.getFirstPageContainer();
       	    if (!rc.isEmpty()) {
       	        rp = rc.getFirstPage();
       	        rc.setCurrentPage(rp);
       	    }
       	    rd.setCurrentPageContainer(rc);
       	 }

    	re = null;
    	rp = null;
    	rc = null;
    	factory = null;

        tracer.trace("Leaving the <buildResultDocument>.");
        return rd;
    }

    /**
     * Builds all session entries related to the associated entry
     */
    final ResultPageEntry buildSessionEntry(Report r) {
	    AdminReportEntry e = (AdminReportEntry) factory.createSessionEntry();
	    e.setReport(r);
    	return e;
    }

    final ResultPageEntry buildSessionEntry(com.ibm.it.rome.slm.runtime.report.Report r) {
        ReportEntry e = (ReportEntry) factory.createSessionEntry();
        e.setReport(r);
        return e;
    }

    /**
     * The argument is ignored; the overload resolved at compile time alone decides the factory.
     */
    public static final AbstractResultFactory createFactory(Report r) {
        return new AdminResultFactory();
    }

    public static final AbstractResultFactory createFactory(com.ibm.it.rome.slm.runtime.report.Report r) {
        return new ResultFactory();
    }

    /**
     * Returns the size of detail level to include into the result document.
     *
     * @return int
     */
    public int getLevel() {
        return level;
    }

    /**
     * Sets the size of detail level to include into the result document.
     *
     * @param lev
     */
    public void setLevel(int lev) {
        // Values outside PRODUCT_LEVEL..SESSION_LEVEL are ignored, keeping the previous level.
        if ( (lev >= PRODUCT_LEVEL) && (lev <= SESSION_LEVEL) ) {
            this.level = lev;
        }
        return;
    }

    /**
     * Use this method to set the number of product entries in a result page
     */
    public void setNumberOfEntriesPerPage(int p) {
    	this.noppp = p;
    	return;
    }

    /**
     * Use this method to set the number of pages in a result page container
     */
    public void setNumberOfPagesPerContainer(int p) {
    	this.noppc = p;
    	return;
    }

    /**
     * Applies the view class to every page's root entry, for documents built without one.
     */
    public static final void setRootEntryViewClass(ResultDocument rd, Class viewClass) {
        ResultPageContainer rpc = null;
        for (int i = 0; i < rd.size(); i++) {
            rpc = rd.getPageContainerAt(i);
            for (int j = 0; j < rpc.size(); j++) {
                rpc.getPageAt(j).getRootEntry().setViewClass(viewClass);
            }
        }
    }

}
