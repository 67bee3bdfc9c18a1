package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.model.ChartStyle;
import com.ibm.it.rome.slm.language.DisplayNames;

/**
 * The LINE chart type: a chart with curve lines.
 */
public final class LineChartType extends ChartType {

	public LineChartType() {
		// The style id and name key are the same for every instance.
		super(ChartStyle.LINE, DisplayNames.LINE_CHART);
	}
}
