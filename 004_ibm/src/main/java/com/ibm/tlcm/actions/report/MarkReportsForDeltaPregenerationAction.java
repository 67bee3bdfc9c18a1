package com.ibm.tlcm.actions.report;

import com.ibm.it.rome.itam.utils.exceptions.TransactionException;
import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Action that sets the regeneration flag on IBM reports, either for the given ids or for every
 * report in a date interval that is eligible for delta.
 */
public class MarkReportsForDeltaPregenerationAction extends AbstractAction {

    @SuppressWarnings("unused")
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    /**
     * Start date for interval reports.
     */
    private Date startDate;

    /**
     * End date for interval reports.
     */
    private Date endDate;

    /**
     *  Customer Id for report.
     */
    private long customerId;

    /**
     * List of report IDs to be marked for Delta pre-generation.
     */
    private long[] reportIds;

    /**
     * Set the start date.
     * @param startDate IBMReport's periodStart.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Set the end date.
     * @param endDate IBMReport's periodEnd.
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Set IBMReport ids.
     * @param reportIds Array of IBMReport ids.
     */
    public void setReportIds(long... reportIds) {
        this.reportIds = reportIds;
    }

    /**
     * Set customer id.
     * @param customerId IBMReport's customerId.
     */
    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }


    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");

        // Set when restoring the isolation level fails, so the error is thrown after the finally
        // block instead of masking an earlier exception.
        boolean toReturnBack = false;


        // Save original isolation level
        int originalIsolationLevel = -1;

        try {
            originalIsolationLevel = getTransactionIsolation();
            // REPEATABLE_READ keeps the set of eligible reports stable while their flags are
            // raised within this transaction.
            setTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ);

            // Explicit ids take priority; the date interval and customer are used only when no ids
            // were set.
            if (reportIds == null) {

                // Set date parameters.
                if (startDate == null) {
                    // A missing start becomes the epoch and a missing end becomes year 3000 today,
                    // which makes the interval open-ended on that side.
                    startDate = new Date(0);
                }
                if (endDate == null) {
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, 3000);
                    endDate = c.getTime();
                }

                // Retrieve reports in the interval that are eligible for delta.
                List<IBMReportBO> listIds =
                    IBMReportBO.findReportsInIntervalEligibleForDelta(startDate, endDate, customerId);

                // Replaces the null field, so a second run on the same instance reuses these ids
                // instead of querying again.
                reportIds = new long[listIds.size()];
                for (int i = 0; i < listIds.size(); i++) {
                    reportIds[i] = listIds.get(i).getReportId();
                }

            }

            // An empty id array raises no flags and is not an error.
            for (long reportId : reportIds) {
                IBMReportBO.raiseRegenerationFlag(reportId);
            }

        } catch (TransactionException e) {
            trace.jerror("doAction", e);
            // Any transaction failure is reported to the caller as CODDB2005E.
            throw new SlmException("CODDB2005E");
        } finally {
            try {
                // Restore original isolation level
                if (originalIsolationLevel != -1) {
                    setTransactionIsolation(originalIsolationLevel);
                }
            } catch (TransactionException e) {
                trace.jerror("doAction", e);
                trace.jlog("doAction", "Unable to set back original transaction isolation");
                toReturnBack = true;
            }
        }

        if (toReturnBack) {
            throw new SlmException("CODDB2005E");
        }

        trace.exit("doAction");
    }

}
