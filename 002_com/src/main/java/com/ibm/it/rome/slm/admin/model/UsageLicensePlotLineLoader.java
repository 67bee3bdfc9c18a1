/*
 * Builds one license usage chart image and adds it to a data model as a single entry. The plot
 * data comes only from the result's first child, and the range bounds are not used. The procured
 * license is looked up at the query's end time to get its capacity type and software name for the
 * chart. The session, time zone and chart style are set through the setters, default to null, GMT
 * and LINE, and are read when the chart is built, so they must be set before loading. Chart
 * generation errors are traced, and the entry is then left without an image.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicenseHome;
import com.ibm.it.rome.slm.admin.report.PlotData;
import com.ibm.it.rome.slm.graphics.TlmChart;
import com.ibm.it.rome.slm.graphics.TlmChartDataModel;
import com.ibm.it.rome.slm.graphics.TlmChartImageFactory;
import com.ibm.it.rome.slm.graphics.UsageTrendChartFactory;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Takes a  PlotData Report Element and adds the license chart image 
 * to the DataModel.
 */
public class UsageLicensePlotLineLoader extends AbstractPageLoader 
                                        implements ChartPageLoader {

    static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2006. All rights reserved.";

    /**
     * Passed to the image factory when the chart image entry is created; it stays null unless
     * setUserSession is called.
     */
    protected UserSession userSession = null;

    protected TimeZone timeZone = TimeZone.getTimeZone("GMT");

    protected String chartStyle = "LINE";

    /**
     * Set the user session used to create the chart image.
     *
     * @param userSession UserSession
     */
    public final void setUserSession(UserSession userSession) {
        this.userSession = userSession;
    }

    /**
     * Set the timezone used for the chart axis.
     *
     * @param timeZone TimeZone
     */
    public final void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Set the style for the chart (default "LINE").
     *
     * @param style String
     */
    public final void setStyle(String style) {
        this.chartStyle = style;
    }

    /**
     * Load method.
     *
     * @param model DataModel
     * @param result Result
     * @param loNumber int
     * @param hiNumber int
     * @param locale Locale
     */
    protected void loadImpl(DataModel model, 
                            Result result, 
                            int loNumber, 
                            int hiNumber,
                            Locale locale) {
        tracer.entry("loadImpl");
        PlotData plotData;
        plotData = (PlotData) result.getChildAt(0).getEntityData();
		try {
			// A failed load is only logged, and the entry and chart are still built from this plot
			// data.
			plotData.load();
		} catch (SlmException e) {
			tracer.log("Error occurred while loading PlotData: error code " + e.getErrorCode());
		}
				
        model.newEntry();
        TlmChartDataModel tlmChartDataModel = new TlmChartDataModel(plotData);

        try {
            long licenseOid = plotData.getId();

            UsageTrendChartFactory chartFactory = 
                new UsageTrendChartFactory(locale, timeZone);
            chartFactory.setChartStyle(chartStyle);

            // defaults passed to the chart factory when the license cannot be loaded
            int capacityType = 0;
            String softwareName = "-";
            try {
                // The query's END_TIME parameter sets the time at which the license's first valid
                // time is looked up, and that first valid time selects which license record is
                // loaded.
                Date endTime = (Date) result.getRoot().getQuery().getQueryParameter()
                    .get(QueryParameterType.END_TIME);
                Date firstValidTime = new ProcuredLicenseHome().getFirstValidTime(licenseOid, endTime);
                com.ibm.it.rome.slm.admin.bl.ProcuredLicense license =
                    new com.ibm.it.rome.slm.admin.bl.ProcuredLicense();
                license.load(licenseOid, firstValidTime);
                capacityType = license.getLicType().getCapacityType();
                softwareName = license.getSoftwareName();
            } catch (SlmException e) {
                // If any step of the lookup fails, capacity type stays 0 and the software name
                // stays "-", so a chart is still produced.
                tracer.debug("Error while loading license (error code [{0}]). Default unit type set to chart factory.",
                        e.getErrorCode());
            }

            TlmChart incChart 
                = chartFactory.createLicenseChart(tlmChartDataModel, softwareName, capacityType);

            TlmChartImageFactory tlmChartImageFactory = 
                new TlmChartImageFactory();
            // The chart is stored as an object under usageChart, not as a string value.
            model.addObject("usageChart", tlmChartImageFactory
                .createImageEntry(incChart, userSession));
        } catch (CmnException e) {
        	tracer.debug("Error while generating chart (error code [{0}]).",
        			e.getErrorCode());
        }            
        tracer.exit("loadImpl");
    }
}
