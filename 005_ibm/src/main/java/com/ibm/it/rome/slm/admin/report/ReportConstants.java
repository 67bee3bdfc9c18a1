/*
 * Groups the numeric codes used as report filters, value selectors, plot types and orderings; as
 * interface fields they are implicitly public, static and final. Each one is a boxed Short made
 * with new Short, so a code read from a query parameter map must be compared with equals, as
 * QueryUsagePlotLine does with plotType, because == compares object identity.
 */
package com.ibm.it.rome.slm.admin.report;

//------------------------------------------------------------------------------------
/**
 *  A set of constants
 *  
 */
//------------------------------------------------------------------------------------
public interface ReportConstants {

	// filters for session query
	public static final Short SESSION_LICENSED = new Short((short)1);
	public static final Short SESSION_UNLICENSED = new Short((short)2);
	public static final Short SESSION_ALL = new Short((short)3);

	// value selectors
	public static final Short AVERAGE = new Short((short)1);
	public static final Short HWM = new Short((short)2);

	// Component query filters
	public static final Short COMPONENT_ENTITLED = new Short((short)1);
	public static final Short COMPONENT_NOT_ENTITLED = new Short((short)2);
	public static final Short COMPONENT_ALL = new Short((short)3);

	// Component query license types filters
	public static final Short COMPONENT_LIC_TYPE_LICENSED_USAGE = new Short((short)1);
	public static final Short COMPONENT_LIC_TYPE_LICENSED_INSTALL = new Short((short)2);
	public static final Short COMPONENT_LIC_TYPE_LICENSED = new Short((short)3); // Logical OR between LICENSED_USAGE and LICENSED_INSTALL
	/**
	 * Codes 1, 2 and 4 are distinct binary bits, so the combined codes are their sums: 3 is 1 + 2
	 * and 7 is 1 + 2 + 4.
	 */
	public static final Short COMPONENT_LIC_TYPE_UNLICENSED = new Short((short)4);
	public static final Short COMPONENT_LIC_TYPE_ALL = new Short((short)7); // Logical OR between LICENSED_USAGE, LICENSED_INSTALL and UNLICENSED
	
	// topology filters
	public static final Short TOPOLOGY_TLM = new Short((short)1);
	public static final Short TOPOLOGY_TI = new Short((short)2);
	public static final Short TOPOLOGY_ALL = new Short((short)3);

	// Plot type
	public static final Short PLOT_BY_LICENSE = new Short((short)1);
	public static final Short PLOT_BY_CAPACITY = new Short((short)2);
	/**
	 * QueryUsagePlotLine picks the session plot query for this code and the license plot query for
	 * any other code.
	 */
	public static final Short PLOT_BY_SESSION = new Short((short)3);

	// Ordering
	public static final Short ORDER_BY_NAME = new Short((short)1);
	public static final Short ORDER_BY_QUANTITY = new Short((short)2);
	public static final Short ORDER_ASCENDING = new Short((short)3);
	public static final Short ORDER_DESCENDING = new Short((short)4);

}
