package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.model.ChartStyle;
import com.ibm.it.rome.slm.language.DisplayNames;

/**
 * The EVENT chart type: a chart of events, each a level held from its start to its end.
 */
public final class EventChartType extends ChartType {

	public EventChartType() {
		// The style id and name key are the same for every instance.
		super(ChartStyle.EVENT, DisplayNames.Z_EVENT_CHART);
	}
}
