/*
 * Fills one row per result child in the inclusive start-to-stop range with a license session's
 * component, host, logon and group names, grant and release dates and requested quantity, after
 * loading the child's data; failed loads get a placeholder row. A confidence level on the result
 * is shown as a percentage toolbar label.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.UsageSessionData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.Format;
import java.text.NumberFormat;
import java.util.Locale;

public class UsageSnapshotLicenseSessionLoader extends AbstractPageLoader {

    public void loadImpl(DataModel model, Result result, int start, int stop, Locale userLocale) {
        tracer.entry("loadImpl");
        UsageSessionData sdata;
        Object value = null;
        Double confidenceLevel = result.getRoot().getConfidenceLevel();
        if (confidenceLevel != null) {
            Format fmt = NumberFormat.getPercentInstance(userLocale);
            ((AbstractDataModel) model).setToolbarLabel("confidenceLevelLabel", new Object[] { fmt.format(confidenceLevel) });
        }

        NumberFormat formatter = createNumberFormat(userLocale);

        for (int i = start; i <= stop; i++) {

            sdata = (UsageSessionData) result.getChildAt(i).getEntityData();
            try {
                sdata.load();
            } catch (SlmException ce) {
                model.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                continue;
            }
            value = null;
            model.newEntry();
            model.addValue("componentName", getValue(sdata.getComponentName()));
            model.addValue("hostname", getValue(sdata.getAgentHostname()));
            model.addValue("logonName", getValue(sdata.getLogonName()));
            model.addValue("groupName", getValue(sdata.getGroupName()));
            // Both dates use the locale-aware getValue overload.
            model.addValue("grantDate", getValue(sdata.getLicenseGrantTime(), userLocale));
            model.addValue("releaseDate", getValue(sdata.getLicenseReleaseTime(), userLocale));
            // Unlike the other columns, the quantity is formatted and stored directly without
            // going through getValue.
            model.addValue("requestedQuantity", formatter.format(sdata.getQuantityToShow()));
        }
        tracer.exit("loadImpl");
    }

    public Object clone() {
        return new UsageSnapshotLicenseSessionLoader();
    }
}
