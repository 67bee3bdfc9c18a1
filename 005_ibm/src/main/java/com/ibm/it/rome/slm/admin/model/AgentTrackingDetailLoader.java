/*
 * Builds one page of the software component event table from a Result. Each child's ComponentData
 * is loaded, then a row is written with product name, vendor, platform, the install event's date
 * formatted for the locale, the component name and a localized install or uninstall label. A child
 * whose data fail to load becomes a failed entry and is skipped.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Agent Loader.
 * <p/>
 * Purpose: Implementation page loader for software component status.
 *
 */

public class AgentTrackingDetailLoader extends AbstractPageLoader {

    public void loadImpl(DataModel dm,
                         Result result,
                         int offset,
                         int length,
                         Locale locale) {

        tracer.entry("loadImpl");

        // Result
        ComponentData inData;

        // Inclusive bound: offset 0 with length 4 reads children 0 to 4, five rows.
        for (int i = offset; i <= length; i++) {
            inData = (ComponentData) result.getChildAt(i).getEntityData();

            // Load component data
            try {
                inData.load();
            } catch (SlmException ec) {
                // A failed load records a failed entry and skips every field below for this child.
                dm.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                continue; // next entry
            }

            // addValue -given the ref field- at the right point into the data model
            dm.newEntry();

            dm.addValue("productName", getValue(inData.getTreeLevelName()));
            dm.addValue("productVendor", getValue(inData.getVendor()));
            dm.addValue("productPlatform", getValue(inData.getOs()));
            // The scan time is the date of the component's install event, formatted with the
            // caller's locale.
            dm.addValue("scanTime", getValue(inData.getInstallEvent().getEventDate(), locale));

            dm.addValue("componentName", getValue(inData.getName()));

            // 1 = install event, 2 = uninstall event
            switch (inData.getInstallEvent().getEventType()) {
                // An event type other than 1 or 2 matches no case, so that row gets no "event"
                // value at all.
                case 1 :
                    dm.addValue(
                        "event",
                        getValue(DisplayNamesBundle.getStringFromBundle(locale, "install_event")));
                    break;
                case 2 :
                    dm.addValue(
                        "event",
                        getValue(DisplayNamesBundle.getStringFromBundle(locale, "uninstall_event")));
                    break;
            }

        }

        tracer.exit("loadImpl");

    }

}
