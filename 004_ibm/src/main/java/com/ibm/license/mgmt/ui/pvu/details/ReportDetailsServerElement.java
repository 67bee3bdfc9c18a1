/*
 * Holds string constants for the report's server details panel: the bundle name, panel, link,
 * group, table and action ids, and resource keys built by appending the .TEXT suffix to a column
 * or link id.
 */
package com.ibm.license.mgmt.ui.pvu.details;

import com.ibm.license.mgmt.copyright.Copyright;

public interface ReportDetailsServerElement {
  public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
  

  /** Name of the resource bundle. */
  public static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.pvu.details.ReportDetailsServer";

  /** Path to the Name of the application. */
  public static final String APP_FULL_PATH = "com.ibm.license.mgmt.ui.pvu.details.ReportDetailsServer";
  
  /**
   * Interface fields are implicitly public, static and final, so the constants declared without
   * public are just as visible as the rest.
   */
  static final String MAIN_PANEL = "PanelMain";
  
  static final String TEXT = ".TEXT";
  
  // Columns
  static final String COLUMN_PRODUCT = "ColumnProduct";
  
  /**
   * Resolves to ColumnProduct.TEXT; every other *_TEXT column constant below follows the same
   * rule.
   */
  public static final String COLUMN_PRODUCT_TEXT = COLUMN_PRODUCT+TEXT;
  
  static final String ACTION_OPEN_COMPONENT_INSTANCES_SUBPAGE = "OpenInstancesOfTheComponentPanel";
  
  // panel general information 
  static final String LINK_OFFERING_INFORMATION = "LinkOfferingInformation";
  
  static final String GROUP_OFFERING_INFORMATION = "GroupOfferingInformation";
  
  static final String OFFERING_INFORMATION_ELEMENT = "OFFERING_INFORMATION";
  
  static final String LABEL_OFFERING_NAME = "LabelOfferingName";
  
  /**
   * Resolves to PanelMain.LinkOfferingInformation.TEXT; the hide key inserts Hide before the
   * suffix, giving PanelMain.LinkOfferingInformationHide.TEXT.
   */
  public static final String OFFERING_INFORMATION_LINK_SHOW = MAIN_PANEL + "." + LINK_OFFERING_INFORMATION + TEXT;
  
  public static final String OFFERING_INFORMATION_LINK_HIDE = MAIN_PANEL + "." + LINK_OFFERING_INFORMATION + "Hide" + TEXT;
  
  /**
   * Unlike the column keys, these offering keys use a dotted prefix, giving for example
   * OfferingInformation.pid.TEXT.
   */
  public static final String OFFERING_INFORMATION_PID_TEXT = "OfferingInformation.pid" + TEXT;
  
  public static final String OFFERING_INFORMATION_PART_NUMBER_TEXT = "OfferingInformation.partnumber" + TEXT;
  
  public static final String OFFERING_INFORMATION_COMMENT_TEXT = "OfferingInformation.comment" + TEXT;
  
  // page
  static final String TABLE_SERVERS = "TableServers";
  
  // columns
  static final String COLUMN_SERVER_ID = "ColumnServerID";
  
  public static final String COLUMN_SERVER_ID_TEXT = COLUMN_SERVER_ID+TEXT;
  
  static final String COLUMN_PROCESSOR = "ColumnProcessor";
  
  public static final String COLUMN_PROCESSOR_TEXT = COLUMN_PROCESSOR+TEXT;
  
  static final String COLUMN_CPU_CORE_FULL = "ColumnCPUFull";
  
  public static final String COLUMN_CPU_CORE_FULL_TEXT = COLUMN_CPU_CORE_FULL+TEXT;
  
  static final String COLUMN_CPU_CORE_SUB = "ColumnCPUSub";
  
  public static final String COLUMN_CPU_CORE_SUB_TEXT = COLUMN_CPU_CORE_SUB+TEXT;
  
  static final String COLUMN_PVU_FULL = "ColumnPVUFull";
  
  public static final String COLUMN_PVU_FULL_TEXT = COLUMN_PVU_FULL+TEXT;
  
  static final String COLUMN_PVU_SUB = "ColumnPVUSub";
  
  public static final String COLUMN_PVU_SUB_TEXT = COLUMN_PVU_SUB+TEXT;
      
  static final String COLUMN_COMMENTS = "ColumnComments";
      
  public static final String COLUMN_COMMENTS_TEXT = COLUMN_COMMENTS+TEXT;
  
  /**
   * Resolves to TableServers.comment.excludedInstance, with no .TEXT suffix.
   */
  public static final String EXCLUDED_INSTANCE = TABLE_SERVERS + ".comment.excludedInstance";

  /** Link to manage reports panel. */
  static final String LINK_MANAGE_REPORTS_PANEL = "LinkManageReportsPanel";
  
  static final String LINK_AUDIT_REPORT_SUMMARY_PANEL = "LinkAuditReportSummaryPanel";
  
}
