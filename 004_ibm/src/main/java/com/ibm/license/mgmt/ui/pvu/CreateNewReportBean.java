package com.ibm.license.mgmt.ui.pvu;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IReportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.Calendar;
import java.util.Date;

/**
 * This is a data bean (DataBean implementation) for Create New Report Panel.
 */
public class CreateNewReportBean implements DataBean {

    /**
     * copyright statement
     */
    final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private Calendar dateStart;

    private Calendar dateEnd;

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(CreateNewReportBean.class);

    public void setDateStart(Calendar start) throws IllegalUserDataException {
        dateStart = start;
    }

    public Calendar getDateStart() {
        return dateStart;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
        return;
    }

    public void setDateEnd(Calendar end) throws IllegalUserDataException {
        dateEnd = end;
    }

    public Calendar getDateEnd() {
        return dateEnd;
    }

    /**
     * Sets initial values for start date and end date in a form of calendar
     * object. (for create new report panel) Gets last signed audit report date
     * and sets it as start date of the gathering period. If last report date
     * could not be obtained, system date values are taken.
     */
    public void setInitialDates() {

        // The default period ends yesterday, so the current, incomplete day is never included.
        dateEnd = Calendar.getInstance();
        dateEnd.add(Calendar.DAY_OF_MONTH, -1);

        IReportService reportSvc = ServiceFactory.getReportService();
        Date lastReportDate = null;

        // Without a last signed report date, the start also falls on yesterday, giving a one-day
        // period.
        dateStart = Calendar.getInstance();
        dateStart.add(Calendar.DAY_OF_MONTH, -1);

        // get latest report
        try {
            // Asks the report service for the last signed audit report date, passing the fixed
            // argument 1L.
            lastReportDate = reportSvc.getLastSignedAuditReportDate(1L);

            if (lastReportDate != null) {
                // The new period starts the day after the last signed report, so consecutive
                // periods do not overlap; a report dated 10 March gives a start of 11 March.
                dateStart.setTime(lastReportDate);
                // set the start date to next day
                dateStart.add(Calendar.DAY_OF_MONTH, 1);
                trace.jtrace("load()",
                        "last signed audit report date is: "
                                + lastReportDate.getTime());
            }
        } catch (ServiceException e) {
            // A service failure is only logged; the start date keeps its default of yesterday and
            // the caller sees no exception.
            trace.jlog(
                    "load()",
                    "ERROR. Cannot get last signed audit report date. "
                            + e.getMessageCode());
            trace.jerror("load()", e);
        }

    } // end setInitialDates

    /**
     * Loads the data for the beans.
     */
    public void load() {
        trace.entry("load");
        // Loading only recomputes the default dates, so every load discards any dates the user has
        // entered.
        setInitialDates();
        trace.exit("load");
    } // end load

    /**
     * Saves the data of the beans.
     */
    public void save() {
        // do nothing
    } // end save

} // end class
