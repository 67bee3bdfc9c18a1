package com.ibm.license.mgmt.ui.capacity.server;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Constant elements for Servers with offering panel
 * 
 * 
 */
public interface ServersWithOfferingElement {
	/**
	 * Resource keys and element ids for the servers-with-offering panel; the keys are built as
	 * "PanelMain.<element>.TEXT".
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/** Bundle name */
	public static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.capacity.server.ServersWithOffering";

	/** Application full path */
	public static final String APP_FULL_PATH = "com.ibm.license.mgmt.ui.capacity.server.ServersWithOffering";

	public static final String ACTION_OPEN_COMPONENT_INSTANCES_SUBPAGE = "OpenInstancesOfTheComponentPanel";
	/** Name of the panel without prefix being the full name of the task */
	public static final String PANEL_NAME = "PanelMain";

	public static final String LABEL_UNCONFIRMED_PRODUCTS = "LabelHelpTextUnconfirmed";
	public static final String ACTION_NAVIGATE_TO_PARENT_TASK = "LinkParentPanel";

	/* Offering info */
	public static final String OFFERING_INFORMATION_ELEMENT = "OFFERING_INFORMATION";
	/* Link of offering info */
	public static final String LINK_OFFERING_INFORMATION = "LinkOfferingInformation";
	/* Group offering info */
	public static final String GROUP_OFFERING_INFORMATION = "GroupOfferingInformation";

	/**
	 * Evaluates to "PanelMain.LinkOfferingInformation.TEXT", and the hide variant to
	 * "PanelMain.LinkOfferingInformationHide.TEXT". TEXT is declared further down, but as a
	 * compile-time constant it still resolves correctly.
	 */
	public static final String OFFERING_INFORMATION_LINK_SHOW = PANEL_NAME
			+ "." + LINK_OFFERING_INFORMATION + ServersWithOfferingElement.TEXT;
	public static final String OFFERING_INFORMATION_LINK_HIDE = PANEL_NAME
			+ "." + LINK_OFFERING_INFORMATION + "Hide" + ServersWithOfferingElement.TEXT;

	/* The "Excluded" comment of the servers table */
	public static final String EXCLUDED_INSTANCES = ServersWithOfferingElement.TABLE_SERVERS
			+ ".comment.excludedInstances";

	/* Constant fields for some panel elements required for different logic */
	public static final String PROCESSOR = "processor";

	/** Table Servers */
	public static final String TABLE_SERVERS = "TableServers";

	/**
	 * Resolves to "PanelMain.LabelHelpTextUnconfirmed.VALUE".
	 */
	public static final String HINT_TEXT_UNCONFIRMED = PANEL_NAME + "."
			+ LABEL_UNCONFIRMED_PRODUCTS + ".VALUE";

	public static final String HELP_TEXT_UNCONFIRMED = LABEL_UNCONFIRMED_PRODUCTS;

	public static final String TEXT = ".TEXT";
	/** Column id for Server ID */
	public static final String COLUMN_SERVER_ID = "ColumnServerID";
	/**
	 * Each *_TEXT key is the column id plus ".TEXT", for example "ColumnServerID.TEXT", so
	 * renaming a column id also changes its bundle key.
	 */
	public static final String COLUMN_SERVER_ID_TEXT = COLUMN_SERVER_ID + TEXT;
	public static final String COLUMN_PROCESSOR = "ColumnProcessor";
	public static final String COLUMN_PROCESSOR_TEXT = COLUMN_PROCESSOR + TEXT;
	/** Column id for CPU Cores Full capacity */
	public static final String COLUMN_CPU_CORE_FULL = "ColumnCPUFull";
	public static final String COLUMN_CPU_CORE_FULL_TEXT = COLUMN_CPU_CORE_FULL
			+ TEXT;
	/** Column id for CPU Cores Sub capacity */
	public static final String COLUMN_CPU_CORE_SUB = "ColumnCPUSub";
	public static final String COLUMN_CPU_CORE_SUB_TEXT = COLUMN_CPU_CORE_SUB
			+ TEXT;
	/** Column id for Processor Value units Full capacity */
	public static final String COLUMN_PVU_FULL = "ColumnPVUFull";
	public static final String COLUMN_PVU_FULL_TEXT = COLUMN_PVU_FULL + TEXT;
	/** Column id for Processor Value units Sub capacity */
	public static final String COLUMN_PVU_SUB = "ColumnPVUSub";
	public static final String COLUMN_PVU_SUB_TEXT = COLUMN_PVU_SUB + TEXT;
	/** Column id for INSTANCES */
	public static final String COLUMN_INSTANCES = "ColumnInstances";
	public static final String COLUMN_INSTANCES_TEXT = COLUMN_INSTANCES + TEXT;
	/** Column id for Comments */
	public static final String COLUMN_COMMENTS = "ColumnComments";
	public static final String COLUMN_COMMENTS_TEXT = COLUMN_COMMENTS + TEXT;
}
