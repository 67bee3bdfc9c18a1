/*
 * Names the pattern bundle and the keys of the MessageFormat patterns inside it. SlmFormatter's
 * one-argument constructor loads PATTERN_BUNDLE for a locale, and its format method takes one of
 * the other constants, looks up the pattern under that key and fills the pattern's {0}, {1}
 * placeholders.
 */
package com.ibm.it.rome.slm.language;

public interface SlmPatternNames
{

  /**
   * Base name passed to ResourceBundle.getBundle. When no matching patternBundle resource exists,
   * SlmFormatter throws CmnException 9910.
   */
  public static final String PATTERN_BUNDLE                                 = "patternBundle";

  public static final String DATE_FIELDS_FORMAT                             = "dateFieldsFormat";
  public static final String USAGE_TA_REPORT_LABEL                          = "usageTrendAnalysisReportLabel";
  public static final String USAGE_TA_REPORT_Y_AXIS_LABEL                   = "usageTrendAnalysisReportYAxisLabel";
  public static final String SELECTION_LIST_TRUNCATION_MESSAGE              = "selectionListTruncationMessage";
  public static final String USAGE_SNAPSHOT_TOTAL_INSTALLED_LIMIT_MESSAGE   = "usageSnapshotTotalInstalledLimitMessage";
  public static final String USAGE_SNAPSHOT_IN_USE_LIMIT_MESSAGE            = "usageSnapshotInUseLimitMessage";

  public static final String TOPOLOGY_AGENTS_TABLE_TITLE                    = "topologyAgentsTableTitle";
  public static final String TOPOLOGY_NODES_TABLE_TITLE                     = "topologyNodesTableTitle";
  public static final String TOPOLOGY_SERVERS_TABLE_TITLE                   = "topologyServersTableTitle";
  public static final String TOPOLOGY_DIVISIONS_TABLE_TITLE                 = "topologyDivisionsTableTitle";

  public static final String LICENSES_TABLE_TITLE                           = "licensesTableTitle";
  public static final String INVENTORY_TABLE_TITLE                          = "inventoryTableTitle";
  public static final String USAGE_LEVEL_ANALYSIS_TABLE_TITLE               = "usageLevelAnalysisTableTitle";

}
