/*
 * Fills one row per result child in the inclusive start-to-stop range with the high-water mark,
 * its date and the average use, each number formatted for the user's locale. Children whose data
 * fails to load get a placeholder row.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.icu.text.NumberFormat;
import com.ibm.it.rome.slm.admin.report.HwmData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class UsageSnapshotHwmSessionLoader extends AbstractPageLoader {
    protected void loadImpl(DataModel model, Result result, int start, int stop, Locale userLocale) {
        tracer.entry("loadImpl");

        HwmData sdata;

        NumberFormat formatter = createNumberFormat(userLocale);

        for (int i = start; i <= stop; i++) {
            // FIXME performance improvement: group entites into a single load
            sdata = (HwmData) result.getChildAt(i).getEntityData();

            try {
                sdata.load();
            } catch (SlmException ce) {
                model.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                continue;
            }

            model.newEntry();

            String value = null;

            Float hwmToShow = sdata.getHwmToShow();
            // A missing figure is handed to getValue as null instead of being formatted.
            value = (hwmToShow != null) ? formatter.format(hwmToShow) : null;
            model.addValue("highWaterMark", getValue(value));

            value = null;
            // The date goes through the locale-aware getValue overload.
            model.addValue("hwmDate", getValue(sdata.getHwmDate(), userLocale));

            value = null;
            Float averageToShow = sdata.getAverageToShow();
            value = (averageToShow != null) ? formatter.format(averageToShow) : null;
            model.addValue("averageUse", getValue(value));
        }
        tracer.exit("loadImpl");
    }

    public Object clone() {
        return new UsageSnapshotHwmSessionLoader();
    }
}
