package com.ibm.it.rome.slm.runtime.model;

/**
 * Factory for AdminReportEntry instances, one pair of methods for each entry type constant.
 */
final public class AdminResultFactory extends AbstractResultFactory {

	/**
	 * Package-private, so only classes in this package can create a factory.
	 */
	AdminResultFactory() {
		//no possibilities to instantiate objects of this class from outside
	}

	/**
	 * Returns a new instance of <code>ResultPageEntry</code>
	 * as an AdminReportEntry of capacity entry type.
	 */
	public ResultPageEntry createCapacityEntry(){
		return new AdminReportEntry(AdminReportEntry.CAPACITY_ENTRY_TYPE);
	}
	/**
	 * The int is passed unchanged to the ResultPageEntry constructor.
	 */
	public ResultPageEntry createCapacityEntry(int revoked){
		return new AdminReportEntry(AdminReportEntry.CAPACITY_ENTRY_TYPE, revoked);
	}

	/**
	 * Returns a new instance of <code>ResultPageEntry</code>
	 * as an AdminReportEntry of license entry type.
	 */
	public ResultPageEntry createLicenseEntry() {
		return new AdminReportEntry(AdminReportEntry.LICENSE_ENTRY_TYPE);
	}
	public ResultPageEntry createLicenseEntry(int revoked){
		return new AdminReportEntry(AdminReportEntry.LICENSE_ENTRY_TYPE, revoked);
	}

	/**
	 * Returns a new instance of <code>ResultPageEntry</code>
	 * as an AdminReportEntry of product entry type.
	 */
	public ResultPageEntry createProductEntry(){
		return new AdminReportEntry(AdminReportEntry.PRODUCT_ENTRY_TYPE);
	}
	public ResultPageEntry createProductEntry(int revoked){
		return new AdminReportEntry(AdminReportEntry.PRODUCT_ENTRY_TYPE, revoked);
	}

	/**
	 * Returns a new instance of <code>ResultPageEntry</code>
	 * as an AdminReportEntry of root entry type.
	 */
	public ResultPageEntry createRootEntry(){
		// The root entry is the top of the report hierarchy, per the capacity-based license type.
		return new AdminReportEntry(AdminReportEntry.ROOT_ENTRY_TYPE);
	}
	public ResultPageEntry createRootEntry(int revoked){
		return new AdminReportEntry(AdminReportEntry.ROOT_ENTRY_TYPE, revoked);
	}
	/**
	 * Returns a new instance of <code>ResultPageEntry</code>
	 * as an AdminReportEntry of session entry type.
	 */
	public ResultPageEntry createSessionEntry(){
		return new AdminReportEntry(AdminReportEntry.SESSION_ENTRY_TYPE);
	}
	public ResultPageEntry createSessionEntry(int revoked){
		return new AdminReportEntry(AdminReportEntry.SESSION_ENTRY_TYPE, revoked);
	}

}
