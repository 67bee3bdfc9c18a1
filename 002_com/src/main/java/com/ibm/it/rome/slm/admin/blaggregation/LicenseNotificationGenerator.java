package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.event.EnrollmentExceeding;
import com.ibm.it.rome.slm.admin.event.LicenseEnrollmentExceeded;
import com.ibm.it.rome.slm.admin.event.LicenseThresholdExceeded;
import com.ibm.it.rome.slm.admin.event.LogHandler;
import com.ibm.it.rome.slm.admin.event.ThresholdExceeding;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

class LicenseNotificationGenerator
{
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

	/**
	 * Trace handler.
	 */
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			LicenseNotificationGenerator.class);

	/**
	 * This method search for hwm exceeding events and generate notifications.
	 * @param all_licenses
	 * @throws SlmException
	 */
	static void sendThresholdEvents( List all_licenses, DateValue aggregationDate) throws SlmException
	{
		trace.entry( "sendThresholdEvents");

		Date aggregationGMTLastDate = aggregationDate.getGmtLastMidNightDate();
		LogHandler.LogFeeder logFeeder = new LogHandler.LogFeeder(); 
		Iterator hwmIterator = all_licenses.iterator();
		
		// The license objects are reused and reloaded for every record instead of being created
		// per record.
		License currentLicense = new License();
		com.ibm.it.rome.slm.admin.bl.ProcuredLicense currentProcuredLicense = new com.ibm.it.rome.slm.admin.bl.ProcuredLicense();
		com.ibm.it.rome.slm.admin.bl.Customer customerOfLicenses = null;

		List enrollmentExceedingList = new ArrayList();
		List thresholdExceedingList = new ArrayList();

		
		while ( hwmIterator.hasNext())
		{
			LicenseRecord licRecord = (LicenseRecord)hwmIterator.next();
			long licenseId = licRecord.getLicenseId();
			
			currentLicense.load( licenseId, aggregationDate.getGmtNextMidNightDate());
			currentProcuredLicense.load( currentLicense.getProcuredLicenseOid(), aggregationDate.getGmtNextMidNightDate());
			if ( customerOfLicenses == null)
			{
				customerOfLicenses = new com.ibm.it.rome.slm.admin.bl.Customer();
				customerOfLicenses.load( currentProcuredLicense.getCustomerOid());
			}
			else if ( customerOfLicenses.getOid() != currentProcuredLicense.getCustomerOid())
			{					
				// Flushes the previous customer's pending events before the customer object is
				// reloaded with the new customer.
				if ( enrollmentExceedingList.size() > 0)
				{
					trace.jtrace( "sendThresholdEvents()", "Event enrollment exceeding generated for customer "+ customerOfLicenses.getName());
					EnrollmentExceeding ee = new com.ibm.it.rome.slm.admin.event.EnrollmentExceeding( customerOfLicenses.getName());
					ee.setAggregationDate( aggregationGMTLastDate);
					ee.setLicenseEnrollmentList( enrollmentExceedingList);
					logFeeder.log( ee);
				}
				if ( thresholdExceedingList.size() > 0)
				{
					trace.jtrace( "sendThresholdEvents()", "Event threshold exceeding generated for customer "+ customerOfLicenses.getName());
					ThresholdExceeding te = new com.ibm.it.rome.slm.admin.event.ThresholdExceeding( customerOfLicenses.getName());
					te.setAggregationDate( aggregationGMTLastDate);
					te.setLicenseThresholdList( thresholdExceedingList);
					logFeeder.log( te);
				}
				
				enrollmentExceedingList = new ArrayList();
				thresholdExceedingList = new ArrayList();
								
				customerOfLicenses.load( currentProcuredLicense.getCustomerOid());
			}
			
			int capacityType = currentProcuredLicense.getLicType().getCapacityType();
			int factorRatioToShow = CapacityType.getFactorRatioToShow( capacityType);
			
			// Quantity and peak are compared as stored; the events show them divided by the
			// display factor of the capacity type.
			int quantity = currentLicense.getQuantity();
			int maximumQuantity = quantity / factorRatioToShow;
			int currenThreshold = currentProcuredLicense.getThreshold();
			
			// The threshold is a percentage of the quantity; with quantity 10 and threshold 80
			// the warning level is 8.0. A peak of 9 then gives only a threshold event, and a
			// peak of 11 gives both events.
			float quantityAlreadyWarned = ( quantity * currenThreshold) / 100F;
			
			int hwm = licRecord.getHwm();
			int licApeak = hwm / factorRatioToShow;

			//If the employed quantity is between quantityAlreadyWarned and
			//maximumQuantity it has been generated a notification for threshold exceeding. 
			//If it is greater than maximumQuantity, it has been generated a enrollment exceeding
			//too.
			
			if ( ( hwm > quantity) || ( hwm > quantityAlreadyWarned))
			{
				//Extracts the informations from the proper tables.
				String productName = currentProcuredLicense.getSoftwareName(); 
				Date dateOfLicApeak = licRecord.getHwmDate();
				if ( dateOfLicApeak == null)
					dateOfLicApeak = aggregationGMTLastDate;
				
				//When the software has been employed more of the maximum quantity of 
				//the procured license, generate an enrollment exceeding event.
				if ( hwm > quantity)
				{
					trace.jtrace( "sendThresholdEvents()", "Enrollment Exceeding generated for license "+ licenseId);
					trace.jdata( "sendThresholdEvents()", "exceeding with "+ licApeak +" at "+ dateOfLicApeak);
					LicenseEnrollmentExceeded le = new LicenseEnrollmentExceeded();
					le.setDescription( currentProcuredLicense.getRefCode() +"."+ currentLicense.getSerialId()); 
					le.setQuantity( maximumQuantity);
					le.setPeak( licApeak);
					le.setPeakTime( dateOfLicApeak);
					le.setComponent( productName);				
					enrollmentExceedingList.add( le);
				}

				//When the software has been employed more of the threshold of 
				//the procured license, generate a threshold exceeding event.
				if ( hwm > quantityAlreadyWarned)
				{
					trace.jtrace( "sendThresholdEvents()", "Threshold Exceeding generated for license "+ licenseId);
					trace.jdata( "sendThresholdEvents()", "exceeding with "+ licApeak +" at "+ dateOfLicApeak);
					LicenseThresholdExceeded lt = new LicenseThresholdExceeded();
					lt.setDescription( currentProcuredLicense.getRefCode() +"."+ currentLicense.getSerialId());
					lt.setQuantity( maximumQuantity);
					lt.setThreshold( currenThreshold);//it is expressed in percentage
					lt.setPeak( licApeak);
					lt.setPeakTime( dateOfLicApeak);
					lt.setComponent( productName);
					thresholdExceedingList.add( lt);
				}
				
			}
		}
		
		// Final flush for the last customer; when the list was empty the customer stays null, and
		// both lists are then empty too.
		if ( enrollmentExceedingList.size() > 0)
		{
			trace.jtrace( "sendThresholdEvents()", "Event enrollment exceeding generated for customer "+ customerOfLicenses.getName());
			EnrollmentExceeding ee = new com.ibm.it.rome.slm.admin.event.EnrollmentExceeding( customerOfLicenses.getName());
			ee.setAggregationDate( aggregationGMTLastDate);
			ee.setLicenseEnrollmentList( enrollmentExceedingList);
			logFeeder.log( ee);
		}
		if ( thresholdExceedingList.size() > 0)
		{
			trace.jtrace( "sendThresholdEvents()", "Event threshold exceeding generated for customer "+ customerOfLicenses.getName());
			ThresholdExceeding te = new com.ibm.it.rome.slm.admin.event.ThresholdExceeding( customerOfLicenses.getName());
			te.setAggregationDate( aggregationGMTLastDate);
			te.setLicenseThresholdList( thresholdExceedingList);
			logFeeder.log( te);
		}
		
		currentProcuredLicense = null;
		currentLicense = null;
		
		trace.exit( "sendThresholdEvents");
	}
	
}
