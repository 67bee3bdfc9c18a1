/*
 * Builds a text description of the usage trend chart shown in the previous dialog. The chart
 * description comes from the image handler in the first cell of its ChartTable. FirstTable gets
 * one row of axis labels, ranges, average and peak values. SecondTable gets one row per time
 * point, pairing the usage value with its time.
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

public class UsageTrendReportDescriptionAction extends DialogAction {

    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_u_t_r_d";

    public UsageTrendReportDescriptionAction() {
        super(ACTION_ID, null, true);
    }

    protected void execute() throws CmnException {

        Dialog chartDescriptionDlg = new Dialog(ACTION_ID);

        // The previous dialog must be the chart dialog built by the report action, holding a
        // widget named ChartTable.
        ChartTable trendTable = (ChartTable) ((Dialog) getPreviousDialog())
                .getWidget("ChartTable");
        // Row 0, column 0 holds the chart image handler; the report action sets the page size to
        // 1.
        ChartImageHandler handler = (ChartImageHandler) trendTable.getRowAt(0)[0];
        TlmChartDescription description = handler.getDescription();
        Table generalTable = new Table(new String[] { "horizontalAxisLabel", "horizontalAxisRange",
                "verticalAxisLabel", "verticalAxisRange", "averageValue", "maximumPeakValue",
                "maximumPeakTime", "minimumPeakValue", "minimumPeakTime" });
        generalTable.setId("FirstTable");
        // newEntry opens the single row that the following addValue calls fill, one value per
        // column name.
        generalTable.newEntry();

        generalTable.addValue("horizontalAxisLabel", description.getXLabel());
        // Ranges are shown as text, so limits 0 and 50 become [0, 50].
        generalTable.addValue("horizontalAxisRange", fmtRange(description.getXLeftLimit(),
                description.getXRightLimit()));
        generalTable.addValue("verticalAxisLabel", description.getYLabel());
        generalTable.addValue("verticalAxisRange", fmtRange(description.getYBottomLimit(),
                description.getYUpperLimit()));
        generalTable.addValue("averageValue", description.getAvgValue());
        generalTable.addValue("maximumPeakValue", description.getMaxPeakValue());
        generalTable.addValue("maximumPeakTime", description.getMaxPeakTime());
        generalTable.addValue("minimumPeakValue", description.getMinPeakValue());
        generalTable.addValue("minimumPeakTime", description.getMinPeakTime());

        chartDescriptionDlg.addWidget(generalTable);

        Table timeVsUsageTable = new Table(new String[] { "usageValue", "time" });

        // The total entry count is set to the number of time points before any row is added.
        timeVsUsageTable.setTotalEntriesNumber(description.getTimeList().length);
        timeVsUsageTable.setId("SecondTable");

        // The loop runs over the time list's length, so the value list must have at least as many
        // entries; value i is paired with time i.
        for (int i = 0; i < description.getTimeList().length; i++) {
            timeVsUsageTable.newEntry();
            timeVsUsageTable.addValue("usageValue", description.getValueList()[i]);
            timeVsUsageTable.addValue("time", description.getTimeList()[i]);
        }

        chartDescriptionDlg.addWidget(timeVsUsageTable);

        // A close button with a null reply is the dialog's only button.
        chartDescriptionDlg.addWidget(new Button("close", null));

        modelObject = chartDescriptionDlg;

    }

    /**
     * Joins the two limit strings unchanged inside brackets; a null limit is appended as the text
     * null.
     */
    private String fmtRange(String minValue, String maxValue) {
        return new StringBuffer("[").append(minValue).append(", ").append(maxValue).append("]")
                .toString();
    }
}
