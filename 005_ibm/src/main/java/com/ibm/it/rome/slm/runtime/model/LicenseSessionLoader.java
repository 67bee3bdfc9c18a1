/*
 * Fills one page of a data model with license usage sessions. loadImpl walks the result children
 * from min_index to max_index inclusive. Each UsageSessionData accepted by handleRtEntityLoad
 * becomes an entry holding component, host, logon and group names, the grant date, and the in-use
 * quantity, both formatted for the caller's locale.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.admin.model.AbstractPageLoader;
import com.ibm.it.rome.slm.admin.model.DataModel;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.runtime.report.UsageSessionData;
import com.ibm.it.rome.slm.system.SlmException;

import com.ibm.icu.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Model loader
 */
public class LicenseSessionLoader extends AbstractPageLoader {

    public void loadImpl(DataModel model, Result result, int min_index, int max_index, Locale locale) throws SlmException {
        // One formatter is built per call for the requested locale and reused for every row's
        // quantity.
        NumberFormat nf = super.createNumberFormat(locale);
        for (int i = min_index; i <= max_index; i++) {
            UsageSessionData usageSessionData = (UsageSessionData) result.getChildAt(i).getEntityData();
            if (handleRtEntityLoad(usageSessionData, model)) {
                model.newEntry();
                model.addValue("componentName", getValue(usageSessionData.getComponentName()));
                model.addValue("hostname", getValue(usageSessionData.getHostname()));
                model.addValue("logonName", getValue(usageSessionData.getLogonName()));
                model.addValue("groupName", getValue(usageSessionData.getGroupName()));
                // The grant date is read as milliseconds since the epoch, as java.util.Date
                // expects, before it is formatted for the locale.
                Date date = new Date(usageSessionData.getGrantDate());
                model.addValue("grantDate", getValue(date, locale));
                model.addValue("requestedQuantity", nf.format(usageSessionData.getInUseToShow()));
            }
        }

    }

}
