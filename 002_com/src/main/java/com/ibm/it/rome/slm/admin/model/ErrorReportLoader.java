/*
 * Fills an ErrorReportTable with one row per message in the Result range offset to over,
 * inclusive. For each MessageData it formats the message for the locale, logs it through a
 * MessageFeeder, then adds the error code, message text, reason and a type column. The table shows
 * localized text for the type while keeping the raw type value. Messages that fail to format add a
 * failed entry.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.message.CmnMessageTypes;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.admin.report.MessageData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.Result;

import java.util.Locale;

/**
 * Implementation of AbstractPageLoader for Error Report.
 */
public final class ErrorReportLoader extends AbstractPageLoader {
    /*
     * (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#loadImpl(com.ibm.it.rome.slm.admin.model.DataModel, 
     *      com.ibm.it.rome.slm.report.Result, int, int, java.util.Locale)
     */
    protected void loadImpl(DataModel model, Result results, int offset,
        int over, Locale locale) {
        // The model passed in must be an ErrorReportTable, or the cast throws ClassCastException.
        ErrorReportTable     erTable = (ErrorReportTable) model;
        MessageData          data    = null;
        SlmMessage           msg     = null;
        String               m       = null;
        String               r       = null;
        String               errtype = null;
        
        /*
         * Bundle strings are fetched before the loop because their
         * values are equal at any loop cycle.
         */
        String BUNDLE_ERR = DisplayNamesBundle.getStringFromBundle(
                locale, "error");
        
        String BUNDLE_WRN = DisplayNamesBundle.getStringFromBundle(
                locale, "warning");
        
        String BUNDLE_UND = DisplayNamesBundle.getStringFromBundle(
                locale, "undefined");
        
        // One feeder serves the whole loop, so every message is logged under this class.
        MessageGenerator.MessageFeeder feeder
            = new MessageGenerator.MessageFeeder(this.getClass());
        
        for (int i = offset; i <= over; i++) {
            // The entry is opened before the message is read, so the add calls below all go to it.
            erTable.newEntry();
            data = (MessageData)results.getChildAt(i).getEntityData();
            msg  = data.getMessage();
            
            tracer.trace("Adding to error report entity with id [{0}].",
                Long.toString(data.getId()));
            try {
                // Formatting must come first; the text and explanation read below are taken after
                // it.
                msg.format(locale);
            } catch (CmnException e1) {
                model.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                continue;
            }
            
            tracer.trace("Log message [{0}]", msg.getTMSID());
            feeder.log(msg);
            tracer.trace("Message logged.");

            m = msg.getText();
            r = msg.getExplanation();
            
            erTable.addErrorCode(msg.getTMSID());
            // Null, empty or blank text is shown as a dash, and the reason follows the same rule.
            erTable.addErrorMessage((m != null && m.trim().length() != 0) ? m
                    : "-");
            
            erTable.addErrorReason((r != null && r.trim().length() != 0) ? r
                    : "-");
            
            errtype = msg.getType();
            // The first known message type maps to error and the second to warning; any other
            // type, null included, becomes undefined.
            if (CmnMessageTypes.types[0].equals(errtype)) {
                erTable.addErrorType(ErrorReportTable.ERROR_TYPE, 
                        BUNDLE_ERR);
            } else 
                if (CmnMessageTypes.types[1].equals(errtype)) {
                    erTable.addErrorType(ErrorReportTable.WARNING_TYPE, 
                            BUNDLE_WRN);
            } else {
                erTable.addErrorType(ErrorReportTable.UNDEFINED_TYPE,
                        BUNDLE_UND);
            }
            
        }
        return;
    }
}
