/*
 * Formats numeric values for display with at most two fraction digits, using the default locale's
 * decimal format; parsing returns null.
 */
package com.ibm.license.mgmt.ui.processors;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.ui.framework.DataFormatter;
import com.ibm.ui.framework.IllegalUserDataException;

import java.text.DecimalFormat;

public class DoubleDataFormatter extends DataFormatter {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
			DoubleDataFormatter.class);

	public DoubleDataFormatter() {
		tracer.jtrace("DoubleDataFormatter", "Creating DoubleDataFormatter");

	}

	@Override
	public String format(Object obj) {
		tracer.jtrace("format", "Formatting object", obj);
		// A new DecimalFormat is created per call, so formatting holds no shared state. For
		// example, 1234.567 becomes "1,234.57" in an English locale, using the default HALF_EVEN
		// rounding.
		DecimalFormat decimalFormat = new DecimalFormat();
		decimalFormat.setMaximumFractionDigits(2);
		// Throws IllegalArgumentException if obj is not a Number.
		return decimalFormat.format(obj);
	}

	@Override
	public Object parse(String parseString) throws IllegalUserDataException {
		tracer.jtrace("parse", "Parsing string", parseString);
		// Not implemented
		return null;
	}

}
