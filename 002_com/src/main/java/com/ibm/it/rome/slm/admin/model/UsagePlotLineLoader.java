package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.admin.report.PlotData;
import com.ibm.it.rome.slm.graphics.TlmChart;
import com.ibm.it.rome.slm.graphics.TlmChartDataModel;
import com.ibm.it.rome.slm.graphics.TlmChartImageFactory;
import com.ibm.it.rome.slm.graphics.UsageTrendChartFactory;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Takes a  PlotData Report Element and adds the chart image 
 * to the DataModel.
 */
public class UsagePlotLineLoader extends AbstractPageLoader implements ChartPageLoader {

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved.";

	protected UserSession userSession = null;

	protected TimeZone timeZone = TimeZone.getTimeZone("GMT");

	protected String chartStyle = "LINE";

	/**
	 * Set the user session used to create the chart image.
	 * @param userSession UserSession
	 */
	public final void setUserSession(UserSession userSession) {
		this.userSession = userSession;
	}

	/**
	 * Set the timezone used for the chart axis.
	 * @param timeZone TimeZone
	 */
	public final void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * Set the style for the chart (default "LINE").
	 * @param style String
	 */
	public final void setStyle(String style) {
		this.chartStyle = style;
	}

	/**
	 * Load method.
	 * @param model DataModel
	 * @param result Result
	 * @param loNumber int
	 * @param hiNumber int
	 * @param locale Locale
	 */
	protected void loadImpl(DataModel model, Result result, int loNumber, int hiNumber, Locale locale) {
		tracer.entry("loadImpl");
		PlotData plotData;
		for (int i = loNumber; i <= hiNumber; i++) {
			plotData = (PlotData) result.getChildAt(i).getEntityData();
			try {
				plotData.load();
			} catch (SlmException e) {
				tracer.log("Error occurred while loading PlotData: error code " + e.getErrorCode());
				continue;
			}
		
			// The entry is added before the chart is built, so a chart failure leaves an entry
			// without a "usageChart" object.
			model.newEntry();
			TlmChartDataModel tlmChartDataModel = new TlmChartDataModel(plotData);
			try {
				// A new factory is made for each chart, using the configured time zone and style.
				UsageTrendChartFactory plotFactory = new UsageTrendChartFactory(locale, timeZone);
				plotFactory.setChartStyle(chartStyle);
				TlmChart incChart = plotFactory.createSessionChart(tlmChartDataModel);
				TlmChartImageFactory tlmChartImageFactory = new TlmChartImageFactory();
				model.addObject("usageChart", tlmChartImageFactory.createImageEntry(incChart, userSession));
			} catch (CmnException e) {
				tracer.debug("Error while generating chart (error code [{0}]).", e.getErrorCode());
			}
		}
		tracer.exit("loadImpl");
	}
}
