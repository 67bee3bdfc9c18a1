/*
 * Turns each result child in a page range into a usage chart image stored in the row's
 * "usageChart" slot. The plot type query parameter chooses between a session chart and a license
 * chart; the license chart is labelled with the license's reference code and capacity unit, loaded
 * as valid for the report start time. The user session, time zone and style are set beforehand and
 * read while loading; the time zone defaults to GMT and the style to "LINE".
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.LicenseHome;
import com.ibm.it.rome.slm.admin.report.PlotData;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.graphics.TlmChart;
import com.ibm.it.rome.slm.graphics.TlmChartDataModel;
import com.ibm.it.rome.slm.graphics.UsageTrendChartFactory;
import com.ibm.it.rome.slm.graphics.monarch.TlmChartImageFactory;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Loads facts related to session plots.
 */
public class UsagePlotLineLoader extends AbstractPageLoader implements ChartPageLoader {

    /**
     * The current user session.
     */
    protected UserSession userSession = null;

    /**
     * The current time zone used to convert dates.
     */
    protected TimeZone timeZone = TimeZone.getTimeZone("GMT");

    /**
     * The style of the plot.
     */
    protected String chartStyle = "LINE";

    /**
     * Method setUserSession.
     * @param userSession The userSession to set
     */
    public final void setUserSession(UserSession userSession) {
        this.userSession = userSession;
    }

    /**
     * Set the current time zone used to convert dates.
     * @param timeZone the time zone to set.
     */
    public final void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Set the style of the plot.
     * @param style the style to set. 
     */
    public final void setStyle(String style) {
        this.chartStyle = style;
    }

    /**
     * @see AbstractPageLoader#loadImpl
     */
    protected void loadImpl(DataModel model, Result result, int start, int stop, Locale userLocale) {
        tracer.entry("loadImpl");

        Double confidenceLevel = result.getRoot().getConfidenceLevel();
        if (confidenceLevel != null) {
            NumberFormat pctFmt = NumberFormat.getPercentInstance(userLocale);
            ((AbstractDataModel) model).setToolbarLabel("confidenceLevelLabel", new Object[] { pctFmt.format(confidenceLevel) });
        }

        // Bounds are inclusive as in the other loaders, but a child whose plot data fails to load
        // is only logged and gets no row, so the model can hold fewer rows than children.
        for (int i = start; i <= stop; i++) {
            PlotData plotData = (PlotData) result.getChildAt(i).getEntityData();

            try {
                plotData.load();
            } catch (SlmException ce) {
                tracer.log("Error occurred while loading PlotData: error code " + ce.getErrorCode());
                continue;
            }

            // The row is opened before chart creation, so if building the chart throws a
            // CmnException the row stays without a chart object.
            model.newEntry();

            TlmChartDataModel dataModel = new TlmChartDataModel(plotData);

            try {
                long licId = plotData.getId();

                UsageTrendChartFactory factory = new UsageTrendChartFactory(userLocale, timeZone);
                factory.setChartStyle(chartStyle);
                TlmChart chart = null;
                // A plot type other than the two checked leaves chart null when it reaches
                // createImageEntry.
                Short plotType = getPlotType(result);
                if (plotType.equals(ReportConstants.PLOT_BY_SESSION)) {
                    chart = factory.createSessionChart(dataModel);
                }
                if (plotType.equals(ReportConstants.PLOT_BY_LICENSE)) {
                    License license = new License();
                    // Defaults kept when the license lookup fails: unit 0 and reference code "-".
                    int unit = 0;
                    String refCode = "-";
                    try {
                        // Retrieve the report start time.
                        Date startDateAndTime = (Date) result.getRoot().getQuery().getQueryParameter().get(QueryParameterType.START_TIME);

                        // The license is loaded as of the time LicenseHome returns for this id and
                        // the report start, and the same time is used for the procured license,
                        // whose capacity type becomes the chart unit.
                        Date firstValidTime = (new LicenseHome()).getFirstValidTime(licId, startDateAndTime);
                        license.load(licId, firstValidTime);
                        com.ibm.it.rome.slm.admin.bl.ProcuredLicense procuredLicense = new com.ibm.it.rome.slm.admin.bl.ProcuredLicense();
                        procuredLicense.load(license.getProcuredLicenseOid(), firstValidTime);
                        unit = procuredLicense.getCapacityType();
                        refCode = license.getRefCode();
                    } catch (SlmException ce) {
                        // it doesn't matter
                        this.tracer.debug("Error while loading license (error code [{0}]). Default unit type set to chart factory.", ce.getErrorCode());
                    }

                    // Runs even when the lookup failed, so the license chart is still drawn with
                    // the default unit and "-" code.
                    chart = factory.createLicenseChart(dataModel, refCode, unit);
                }
                model.addObject("usageChart", new TlmChartImageFactory().createImageEntry(chart, userSession));
            } catch (CmnException ce) {
                this.tracer.debug("Error while generating chart (error code [{0}]).", ce.getErrorCode());
            }
        }
        tracer.exit("loadImpl");
    }

    /**
     * Method getPlotType.
     * @param result
     * @return Short
     */
    private Short getPlotType(Result result) {
        // Reads the plot type straight from the root query's parameters; the cast expects it
        // stored as a Short.
        return (Short) result.getRoot().getQuery().getQueryParameter().get(QueryParameterType.PLOT_TYPE);
    }
}
