/*
 * Holds the fully qualified class names of the periodic task classes as string constants in one
 * place, so that code can refer to a task by a constant instead of a literal. Every value names a
 * class in the com.ibm.license.mgmt.scheduler.tasks package. Nothing here loads or checks those
 * classes, so renaming or moving a task class needs the matching string changed by hand.
 */
package com.ibm.license.mgmt.scheduler.tasks;

/**
 * Class names of the periodic tasks.
 */
public class PeriodicTaskNames {

	public static final String AGENT_CHECK_STATUS_TASK = "com.ibm.license.mgmt.scheduler.tasks.AgentCheckStatusTask"; //$NON-NLS-1$
	public static final String AGENT_CHECK_TASK = "com.ibm.license.mgmt.scheduler.tasks.AgentCheckTask"; //$NON-NLS-1$
	public static final String AGGREGATE_USAGE_TASK = "com.ibm.license.mgmt.scheduler.tasks.AggregateUsageTask"; //$NON-NLS-1$
	public static final String CATALOG_BUILDER_TASK = "com.ibm.license.mgmt.scheduler.tasks.CatalogBuilderTask"; //$NON-NLS-1$
	public static final String CLEAN_SERVICE_TASK = "com.ibm.license.mgmt.scheduler.tasks.CleanServiceTask"; //$NON-NLS-1$
	public static final String CLEAN_USAGE_TASK = "com.ibm.license.mgmt.scheduler.tasks.CleanUsageTask"; //$NON-NLS-1$
	public static final String INACTIVATE_DUPLICATED_AGENTS_TASK = "com.ibm.license.mgmt.scheduler.tasks.InactivateDuplicatedAgentsTask"; //$NON-NLS-1$
	public static final String INVENTORY_BUILDER_TASK = "com.ibm.license.mgmt.scheduler.tasks.InventoryBuilderTask"; //$NON-NLS-1$
	public static final String FIND_INACTIVE_AGENTS_TASK = "com.ibm.license.mgmt.scheduler.tasks.FindInactiveAgentsTask"; //$NON-NLS-1$
	public static final String NOTIFICATION_TASK = "com.ibm.license.mgmt.scheduler.tasks.NotificationTask"; //$NON-NLS-1$
	public static final String REPORT_GENERATION_TASK = "com.ibm.license.mgmt.scheduler.tasks.ReportGenerationTask"; //$NON-NLS-1$
	public static final String RELOAD_ROOT_ADDRESS_TASK = "com.ibm.license.mgmt.scheduler.tasks.ReloadRootAddressTask"; //$NON-NLS-1$
	public static final String RECALCULATION_TASK = "com.ibm.license.mgmt.scheduler.tasks.RecalculationTask"; //$NON-NLS-1$
	public static final String CLEAN_UNMOUNTED_SHARED_DISKS_TASK = "com.ibm.license.mgmt.scheduler.tasks.CleanUnmountedSharedDisksTask";
	/**
	 * The constant name reads DELTA_REPORT_GENERATION but the class it names is
	 * GenerateDeltaReportTask, so look up the class by this value, not by the constant name.
	 */
	public static final String DELTA_REPORT_GENERATION_TASK = "com.ibm.license.mgmt.scheduler.tasks.GenerateDeltaReportTask";
}
