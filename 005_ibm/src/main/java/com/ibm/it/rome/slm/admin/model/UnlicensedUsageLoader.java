/*
 * Fills one table row per result child in a page range with a product's name, vendor, platform and
 * unlicensed usage figures, loading each child's data first. When the result carries a confidence
 * level, it is shown as a percentage toolbar label.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.AvailableLicenseDetailData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.Format;
import java.text.NumberFormat;
import java.util.Locale;

public class UnlicensedUsageLoader extends AbstractPageLoader {
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    public UnlicensedUsageLoader() {
        super();
    }

    public void loadImpl(DataModel model, Result result, int start, int stop, Locale userLocale) {
        tracer.entry("loadImpl");

        AvailableLicenseDetailData adata;
        Object value = null;
        Double confidenceLevel = result.getRoot().getConfidenceLevel();
        if (confidenceLevel != null) {
            // With an English locale a level of 0.95 shows as "95%".
            Format fmt = NumberFormat.getPercentInstance(userLocale);
            ((AbstractDataModel) model).setToolbarLabel("confidenceLevelLabel", new Object[] { fmt.format(confidenceLevel) });
        }

        NumberFormat quotaFormatter = createNumberFormat(userLocale);

        // Bounds are inclusive: start 0 and stop 9 walk ten children. A child whose data fails to
        // load still gets a placeholder row through newFailedEntry, so later rows keep their
        // order.
        for (int i = start; i <= stop; i++) {
            // FIXME performance improvement: group entites into a single load
            adata = (AvailableLicenseDetailData) result.getChildAt(i).getEntityData();
            try {
                adata.load();
            } catch (SlmException ce) {
                model.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                continue;
            }

            model.newEntry();
            model.addValue("productName", getValue(adata.getName()));
            model.addValue("productVendor", getValue(adata.getVendor()));
            model.addValue("productPlatform", getValue(adata.getOs()));
            model.addValue("unlicensedHWM", getValue(new Integer(adata.getUnlicensedUsageHwm())));
            model.addValue("unlicensedInstalls", getValue(new Integer(adata.getUnlicensedInstalls())));
            model.addValue("unlicensedUsageQuota", getValue(quotaFormatter.format(adata.getUnlicensedRatioPercentage())));
        }
        tracer.exit("loadImpl");
    }

    /**
     * Returns a fresh loader rather than a copy of this one.
     */
    public Object clone() {
        return new UnlicensedUsageLoader();
    }
}
