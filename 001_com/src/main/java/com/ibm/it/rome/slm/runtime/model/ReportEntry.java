package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.runtime.report.Report;

/**
 * A result entry bound to a runtime report; the type constants name the levels of the product,
 * capacity, license and session hierarchy.
 */
public class ReportEntry extends ResultPageEntry {

    public static final String ROOT_ENTRY_TYPE = "RootEntry";
    public static final String PRODUCT_ENTRY_TYPE = "ProductEntry";
    public static final String CAPACITY_ENTRY_TYPE = "CapacityEntry";
    public static final String LICENSE_ENTRY_TYPE = "LicenseEntry";
    public static final String SESSION_ENTRY_TYPE = "SessionEntry";

    Report report = null;

protected ReportEntry(String entryType) {
	super(entryType);
}

protected ReportEntry(String entryType, int estimatedNumOfEntries) {
	super(entryType, estimatedNumOfEntries);
}

/**
 * The view class is set after the superclass constructor, so it replaces any view class chosen
 * there.
 */
protected ReportEntry(String entryType, int estimatedNumOfEntries, Class viewClass) {
	super(entryType, estimatedNumOfEntries);
	this.viewClass = viewClass;
}

protected ReportEntry(String entryType, Class viewClass) {
	super(entryType);
	this.viewClass = viewClass;
}

/**
 * Returns the report associated to this entry.
 *
 */
public Report getReport() {
	return report;
}

/**
 * Binds a report to this entry.
 *
 * @param r a report to be associated to this entry.
 */
public void setReport(Report r) {
	// Replaces any report bound earlier; null is accepted and unbinds the entry.
	report = r;
}
}
