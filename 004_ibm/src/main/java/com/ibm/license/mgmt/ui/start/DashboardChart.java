/*
 * Draws a two-part horizontal percentage bar as HTML for a dashboard element. The caller sets two
 * values and two labels, and render() returns a reader over markup whose first cell is as wide as
 * the first value's share of the total. The colours for the two segments come from the
 * constructor, green and red by default. setValues, load and store do nothing, so the chart shows
 * only what was set directly.
 */
package com.ibm.license.mgmt.ui.start;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.WebElementManager;

import java.io.CharArrayReader;
import java.util.HashMap;

public class DashboardChart implements WebElementManager {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DashboardChart.class);

	private int firstValue;

	private int secondValue;

	private String colorFirst;

	private String colorSecond;

	public static final String COLOR_RED = "red";

	public static final String COLOR_GREEN = "green";

	public static final String COLOR_WHITE = "white";

	/**
	 * Used inside style attributes as the bar height and as the width of both tables.
	 */
	private final String TABLE_HEIGHT = "30";

	private final String TABLE_WIDTH = "185";

	private String firstLabel;

	private String secondLabel;

	public DashboardChart() {
		colorFirst = COLOR_GREEN;
		colorSecond = COLOR_RED;
	}

	/**
	 * The first colour fills the first value's segment and the second colour fills the remainder.
	 */
	public DashboardChart(String colorOk, String colorFailed) {
		colorFirst = colorOk;
		colorSecond = colorFailed;
	}

	public void setChartData(int firstVal, int secondVal) {
		firstValue = firstVal;
		secondValue = secondVal;
	}

	public void setLabels(String firstLabel, String secondLabel) {
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;
	}

	/**
	 * If either string fails to parse, both values become 0; for example ("5", "x") gives 0 and 0.
	 */
	public void setChartData(String firstVal, String secondVal) {
		try {
			firstValue = Integer.parseInt(firstVal);
			secondValue = Integer.parseInt(secondVal);
		} catch (NumberFormatException nfe) {
			trace.jerror("setChartData", nfe);
			firstValue = 0;
			secondValue = 0;
		}

	}

	public void setValues(String name, HashMap values)
			throws TaskManagerException, IllegalUserDataException {
	}

	public void load(String name) throws TaskManagerException {
	}

	public Object render(String name, UserTaskManager taskManager)
			throws TaskManagerException {

		trace.entry("render");

		// When neither value is positive, an empty bar with the 0%–100% scale is drawn, which also
		// avoids dividing by a zero total.
		if (firstValue <= 0 && secondValue <= 0) {
			trace.jlog("render", "both chart value are 0");
			StringBuilder sb = new StringBuilder();
			sb.append("<br>");
			sb.append("<html>");
			sb
					.append("<table border=\"1\" style=\"height:"
							+ TABLE_HEIGHT + "; width:" + TABLE_WIDTH
							+ "\"; cellspacing=\"0\"}>");
			sb.append("<" + "tr> ");
			sb.append("<td  colspan=\"2\" width=\"100%\" >");
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("</table>");
			sb.append("<table border=\"0\" style=\""
					+ " width:" + TABLE_WIDTH + "\"; cellspacing=\"0\"}>");
			sb.append("<tr><td align=\"left\">0%</td>");
			sb.append("<td align=\"right\">100%</td></tr>");
			sb.append("</table>");
			return new CharArrayReader(sb.toString().toCharArray());

		}

		int percentFirst = 0;

		// Integer division rounds down: 3 and 1 give 75, and 1 and 199 give 100/200 = 0.
		percentFirst = firstValue * 100 / (firstValue + secondValue);

		StringBuilder sb = new StringBuilder();
		sb.append("<br>");
		sb.append("<html>");

		sb.append("<table border=\"1\" rules=\"cols\" style=\"height:"
				+ TABLE_HEIGHT + "; width:" + TABLE_WIDTH
				+ "\"; cellspacing=\"0\"}>");

		sb.append("<" + "tr> ");
		// A share of 0 or 100 is drawn as one cell spanning both columns, with the colour and
		// title of the side that fills it.
		if (percentFirst == 100 || percentFirst == 0) {
			sb.append("<td  colspan=\"2\" width=\"100%\" bgcolor=\""
					+ (percentFirst == 100 ? colorFirst : colorSecond)
					+ "\" title=\""
					+ (percentFirst == 100 ? firstLabel : secondLabel) + "\"> ");

		} else {
			// Otherwise two cells are drawn, sized at the share and at the rest; for example 75%
			// and 25%.
			sb.append("<td width=\"" + percentFirst + "%\" " + "bgcolor=\""
					+ colorFirst + "\" title=\"" + firstLabel + "\"> </td> ");
			sb.append("<td width=\"" + (100 - percentFirst) + "%\" "
					+ "bgcolor=\"" + colorSecond + "\" title=\"" + secondLabel
					+ "\"> </td> ");
		}
		sb.append("</" + "tr></table> ");

		// Adds a scale row under the bar, with 0% on the left and 100% on the right.
		sb.append("<table border=\"0\" " + "style=\"" + " width:" + TABLE_WIDTH
				+ "\";" + " cellspacing=\"0\"}>");
		sb.append("<tr><td align=\"left\">0%</td>");
		sb.append("<td align=\"right\">100%</td></tr>");
		sb.append("</table>");

		sb.append("</html>");
		trace.exit("render");
		return new CharArrayReader(sb.toString().toCharArray());
	}

	public void store(String name) throws TaskManagerException,
			IllegalUserDataException {
	}

}
