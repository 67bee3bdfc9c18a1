/*
 * Declares a metric target that supplies, per Metric, measures, change intervals and daily measure
 * dates, plus a type code, an overlying target and its supported metrics.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.system.Metric;

import java.util.Date;
import java.util.Set;

public interface TargetMetric {
	Long getId();
	Measure getMeasure(Metric metric, Date startTime,boolean isFloatingLicenseRef);
	Date[] getChangedMetricTimeIntervals(Metric metric, Date startTime, Date endTime);
	Set getAllDailyMeasureDates(Metric metric, Date toDate);
	int getType();	
	TargetMetric getOverlyingTargetMetric();
	Metric[] getSupportedMetrics();
}
