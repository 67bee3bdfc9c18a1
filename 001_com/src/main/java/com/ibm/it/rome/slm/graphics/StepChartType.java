package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.model.ChartStyle;
import com.ibm.it.rome.slm.language.DisplayNames;

/**
 * The STEP chart type: a chart with stairs.
 */
public final class StepChartType extends ChartType {

	public StepChartType() {
		// The style id and name key are the same for every instance.
		super(ChartStyle.STEP, DisplayNames.A_STEP_CHART);
	}
}
