package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blreport.Report;
import com.ibm.it.rome.slm.admin.blreport.ReportBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

/**
 * Lazily created single instance that runs usage-threshold report queries through ReportBuilder.
 */
public class UsageThresholdProductHome
{
private TraceHandler.TraceFeeder tracer = null;
private static UsageThresholdProductHome instance = null;
private static Object semaphore = new Object();


private UsageThresholdProductHome() 
 {
tracer = new TraceHandler.TraceFeeder(getClass());
 }

/**
 * @param componentOid
 * @param oids
 * @param values
 * @param schedulePeriodOids
 * @param zoomCommand
 * @param sortOptions
 * @param vendorOids
 * @param sort
 * @param platformOids
 * @param date
 * @param otherDate
 * @param firstFlag
 * @param secondFlag
 * @param firstCode
 * @param secondCode
 * @param thirdFlag
 * @return com.ibm.it.rome.slm.admin.blreport.Report
 * @throws com.ibm.it.rome.slm.system.SlmException
 */
public Report find(long componentOid, long[] oids, String[] values, long[] schedulePeriodOids, String zoomCommand, short sortOptions, long[] vendorOids, String sort, long[] platformOids, Date date, Date otherDate, boolean firstFlag, boolean secondFlag, int firstCode, int secondCode, boolean thirdFlag) throws SlmException 
 {
 	tracer.trace("Entering <find>");
	tracer.trace("Instanciating ReportBuilder");
	ReportBuilder reportBuilder = new ReportBuilder();
	Report r;
	tracer.trace("Making query to data base");
	// The builder takes the arguments in a different order than find receives them: dates, flags
	// and codes are swapped, so keep this mapping when changing either signature.
	r = reportBuilder.reportAdminUsageThreshold(new Long(componentOid), platformOids, vendorOids, sort, schedulePeriodOids, oids, values, zoomCommand, sortOptions, secondCode, otherDate, date, secondFlag, firstFlag, firstCode, thirdFlag); 
	tracer.trace("Leaving <find>");
	return r;
 }
/**
 * @return com.ibm.it.rome.slm.admin.model.UsageThresholdProductHome
 */
public static UsageThresholdProductHome getInstance() 
 {
// The instance is created on first use. The second check inside the lock stops two threads that
// both saw null from creating two instances.
if (instance == null)
	{
	synchronized (semaphore)
		{
		if (instance == null)
			instance = new UsageThresholdProductHome();
		}
	}
return instance;
 }
}
