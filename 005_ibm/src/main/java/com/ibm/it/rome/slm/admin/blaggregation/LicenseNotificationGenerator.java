/*
 * Turns one day's license high-water-mark records into per-customer exceeding events written to
 * the log. For each record it loads the license and its procured license as of the next GMT
 * midnight. It compares the peak with the licensed quantity and with the procured license's
 * threshold percentage of that quantity. Per-license events go into an enrollment list and a
 * threshold list, which are flushed as one customer event each whenever the customer oid changes
 * and once more after the loop. Customers are grouped only over consecutive records, so records
 * must arrive ordered by customer for one event pair per customer.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.event.EnrollmentExceeding;
import com.ibm.it.rome.slm.admin.event.LicenseEnrollmentExceeded;
import com.ibm.it.rome.slm.admin.event.LicenseThresholdExceeded;
import com.ibm.it.rome.slm.admin.event.LogHandler;
import com.ibm.it.rome.slm.admin.event.ThresholdExceeding;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * This class generate a series of event to be notified about the aggregation information.
 * 
 */
class LicenseNotificationGenerator {
    private static final TraceHandler.TraceFeeder trace = getTraceFeeder();

    /**
     * In this method all the key issues about all the problems that could be verified filling the aggregation are
     * dispatched to the log.
     * 
     * @param licenseRecords
     * @param dateValue
     * @throws SlmException
     */
    static void sendThresholdEvents(List licenseRecords, DateValue dateValue) throws SlmException {
trace.entry("sendThresholdEvents"); 
        // Day the events are stamped with; it also replaces a missing peak date further down.
        Date gmtAggregationDate = dateValue.getGmtLastMidNightDate();
        LogHandler.LogFeeder logFeeder = new LogHandler.LogFeeder();

        Iterator iter = licenseRecords.iterator();

        // These two objects are reused for every record, and each load call overwrites the
        // previous record's data.
        License license = new License();
        ProcuredLicense procuredLicense = new ProcuredLicense();
        // Stays null until the first record, so an empty list produces no events and never
        // dereferences it.
        Customer customer = null;

        List requestParamListExceeding = new ArrayList();
        List requestParamListWarning = new ArrayList();

        while (iter.hasNext()) {
            LicenseRecord licenseRecord = (LicenseRecord) iter.next();
            long licenseId = licenseRecord.getLicenseId();

            // Both loads use the next midnight, the same instant the aggregators use to select
            // valid rows for the day.
            license.load(licenseId, dateValue.getGmtNextMidNightDate());
            procuredLicense.load(license.getProcuredLicenseOid(), dateValue.getGmtNextMidNightDate());

            if (customer == null) {
                customer = new Customer();
                customer.load(license.getCustomerOid());
            } else if (customer.getOid() != license.getCustomerOid()) {

                // The lists still hold only the previous customer's events, so they are flushed
                // under that customer before it is reloaded.
                if (requestParamListExceeding.size() > 0) {
trace.trace("Event enrollment exceeding generated for customer " + customer.getName()); 
                    EnrollmentExceeding customerEvent = new EnrollmentExceeding();
                    customerEvent.setCustomerOid(customer.getOid());
                    customerEvent.setCustomerName(customer.getName());
                    customerEvent.setAggregationDate(gmtAggregationDate);
                    customerEvent.setLicenseEnrollmentList(requestParamListExceeding);
                    logFeeder.log(customerEvent);
                }

                if (requestParamListWarning.size() > 0) {
trace.trace("Event threshold exceeding generated for customer " + customer.getName()); 
                    ThresholdExceeding customerEvent = new ThresholdExceeding();
                    customerEvent.setCustomerOid(customer.getOid());
                    customerEvent.setCustomerName(customer.getName());
                    customerEvent.setAggregationDate(gmtAggregationDate);
                    customerEvent.setLicenseThresholdList(requestParamListWarning);
                    logFeeder.log(customerEvent);
                }
                // New lists are created instead of cleared, because the logged events keep
                // references to the old ones.
                requestParamListExceeding = new ArrayList();
                requestParamListWarning = new ArrayList();
                // Reloads the same Customer instance with the new oid, which becomes the
                // comparison key for the next records.
                customer.load(license.getCustomerOid());
            }

            final int quantity = license.getQuantity();
            final int thresholdPerc = procuredLicense.getThreshold();
            // The threshold is a percentage of the quantity, computed in float so fractions are
            // kept. For example, a quantity of 200 with a threshold of 80 gives 160.0.
            final float threshold = (quantity * thresholdPerc) / 100f;
            final int peak = licenseRecord.getHwm();

            // Either limit qualifies a record. With quantity 200 and threshold 160.0, a peak of
            // 170 triggers only the threshold event, and a peak of 210 triggers both.
            if (peak > quantity || peak > threshold) {
                String component = procuredLicense.getSoftwareName();
                Date peakDate = licenseRecord.getHwmDate();
                // Records without a tracked peak time, such as install inventory records, are
                // reported at the aggregation date instead.
                if (peakDate == null) { // peakDate == null for install
                    peakDate = gmtAggregationDate;
                }
                // The enrollment event needs the peak to exceed the licensed quantity itself, not
                // just the threshold.
                if (peak > quantity) {
trace.trace("Enrollment Exceeding generated for license ".concat(String.valueOf(licenseId))); 
trace.data("exceeding with " + peak + " at " + peakDate);
                    LicenseEnrollmentExceeded licenseEvent = new LicenseEnrollmentExceeded();
                    licenseEvent.setDescription(license.getRefCode());
                    licenseEvent.setQuantity(quantity);
                    licenseEvent.setPeak(peak);
                    licenseEvent.setPeakTime(peakDate);
                    licenseEvent.setComponent(component);
                    requestParamListExceeding.add(licenseEvent);
                }
                // Checked independently of the quantity test, so one license can appear in both
                // lists.
                if (peak > threshold) {
trace.trace("Threshold Exceeding generated for license ".concat(String.valueOf(licenseId))); 
trace.data("exceeding with " + peak + " at " + peakDate); 
                    LicenseThresholdExceeded licenseEvent = new LicenseThresholdExceeded();
                    licenseEvent.setDescription(license.getRefCode());
                    licenseEvent.setQuantity(quantity);
                    licenseEvent.setThreshold(thresholdPerc);
                    licenseEvent.setPeak(peak);
                    licenseEvent.setPeakTime(peakDate);
                    licenseEvent.setComponent(component);
                    requestParamListWarning.add(licenseEvent);
                }
            }
        }

        // Final flush for the last customer, which no change of oid inside the loop ever triggers.
        // Because the list is non-empty, at least one record was read and the customer is loaded.
        if (requestParamListExceeding.size() > 0) {
trace.trace("Event enrollment exceeding generated for customer " + customer.getName()); 
            EnrollmentExceeding customerEvent = new EnrollmentExceeding();
            customerEvent.setCustomerOid(customer.getOid());
            customerEvent.setCustomerName(customer.getName());
            customerEvent.setAggregationDate(gmtAggregationDate);
            customerEvent.setLicenseEnrollmentList(requestParamListExceeding);
            logFeeder.log(customerEvent);
        }
        if (requestParamListWarning.size() > 0) {
trace.trace("Event threshold exceeding generated for customer " + customer.getName()); 
            ThresholdExceeding customerEvent = new ThresholdExceeding();
            customerEvent.setCustomerOid(customer.getOid());
            customerEvent.setCustomerName(customer.getName());
            customerEvent.setAggregationDate(gmtAggregationDate);
            customerEvent.setLicenseThresholdList(requestParamListWarning);
            logFeeder.log(customerEvent);
        }

        requestParamListExceeding = null;
        requestParamListWarning = null;
trace.exit("sendThresholdEvents");
    }

/**
 * Builds the class-wide trace feeder used for entry, exit and data tracing.
 */
private static TraceHandler.TraceFeeder getTraceFeeder() {
 
        return new TraceHandler.TraceFeeder(LicenseNotificationGenerator.class);
    }

}
