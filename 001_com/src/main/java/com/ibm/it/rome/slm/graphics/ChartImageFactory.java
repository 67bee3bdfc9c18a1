package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.runtime.model.ChartImageEntry;

/**
 * Renders charts to images of a given size and type, one image entry per chart.
 */
public interface ChartImageFactory {

	/**
	 * Returns one entry per chart, rendered with the width, height and type set beforehand.
	 */
	ChartImageEntry[] createChartImageEntries(UserSession userSession) throws CmnException;

	void setImageWidth(int width);

	void setImageHeight(int height);

	void setImageType(int imageType);
}
