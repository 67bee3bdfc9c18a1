/*
 * Builds a dialog that describes the chart shown in the previous dialog as two tables. The first
 * cell of the ChartTable's first row is cast to ChartImageHandler to get its TlmChartDescription.
 * "FirstTable" is a one-row summary of axis labels and ranges, the average and the maximum and
 * minimum peaks with their times. "SecondTable" has one row per time point, pairing each usage
 * value with its time. A close button without a reply name ends the dialog.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.ChartTable;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.graphics.ChartImageHandler;
import com.ibm.it.rome.slm.graphics.TlmChartDescription;

/**
 * Display the tables which describe the chart.
 */
public class UsageTrendReportDescriptionAction extends DialogAction
{

  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  /** This guy's ID */
  public static final String ACTION_ID = "ad_u_t_r_d";

  public UsageTrendReportDescriptionAction()
  {
    super(ACTION_ID, null, true);
  }

  protected void execute() throws CmnException
  {
    // The dialog is built directly rather than through the dialog factory, so it has only the
    // widgets added here.
    Dialog aDialog = new Dialog(ACTION_ID);

    // get chart table
    Dialog prevDialog = getPreviousDialog();
    ChartTable chartTable = (ChartTable) prevDialog.getWidget("ChartTable");
    // The previous dialog must hold a non-empty "ChartTable" whose cell [0][0] is a
    // ChartImageHandler. UsageTrendReportAction adds the table only when it is not empty.
    TlmChartDescription description = ((ChartImageHandler) chartTable
        .getRowAt(0)[0]).getDescription();

    Table descr = new Table(new String[] { "horizontalAxisLabel",
        "horizontalAxisRange", "verticalAxisLabel", "verticalAxisRange",
        "averageValue", "maximumPeakValue", "maximumPeakTime",
        "minimumPeakValue", "minimumPeakTime" });
    descr.setId("FirstTable");
    // newEntry opens the single row that the following addValue calls fill.
    descr.newEntry();
    descr.addValue("horizontalAxisLabel", description.getXLabel());
    descr.addValue("horizontalAxisRange", fmtRange(description.getXLeftLimit(),
        description.getXRightLimit()));
    descr.addValue("verticalAxisLabel", description.getYLabel());
    descr.addValue("verticalAxisRange", fmtRange(description.getYBottomLimit(),
        description.getYUpperLimit()));
    descr.addValue("averageValue", description.getAvgValue());
    descr.addValue("maximumPeakValue", description.getMaxPeakValue());
    descr.addValue("maximumPeakTime", description.getMaxPeakTime());
    descr.addValue("minimumPeakValue", description.getMinPeakValue());
    descr.addValue("minimumPeakTime", description.getMinPeakTime());
    aDialog.addWidget(descr);

    Table data = new Table(new String[] { "usageValue", "time" });
    // The total and the loop both use the time list length. The value list is indexed with the
    // same i, so it must be at least as long.
    data.setTotalEntriesNumber(description.getTimeList().length);
    data.setId("SecondTable");
    for (int i = 0; i < description.getTimeList().length; i++)
    {
      data.newEntry();
      data.addValue("usageValue", description.getValueList()[i]);
      data.addValue("time", description.getTimeList()[i]);
    }
    aDialog.addWidget(data);

    aDialog.addWidget(new Button("close", null));

    modelObject = aDialog;
  }

  /**
   * Formats two limits as a bracketed pair. For example, "0" and "100" become "[0, 100]".
   */
  private String fmtRange(String lower, String upper)
  {
    return "[" + lower + ", " + upper + "]";
  }
}
