/*
 * Fills a page of a data model from a Result. For each child in the inclusive row range it loads
 * the batch report request and adds one entry of six display values, turning the type and status
 * codes into names in the given locale.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.BatchReportRequestStatusEnumeration;
import com.ibm.it.rome.common.model.BatchReportTypeEnumeration;
import com.ibm.it.rome.slm.admin.report.BatchReportRequestData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * <p>Title: BatchReportRequestLoader</p>
 * <p>Description: loader of the batch report requests, with their type and status
 * localized</p>
 */
public class BatchReportRequestLoader extends AbstractPageLoader {


    public void loadImpl(DataModel dm, Result rs, int firstRow, int lastRow, Locale locale) {
        tracer.entry("loadImpl");

        // These are built once per call rather than per row, since they depend only on the locale.
        BatchReportTypeEnumeration types = new BatchReportTypeEnumeration(locale);
        BatchReportRequestStatusEnumeration statuses = new BatchReportRequestStatusEnumeration(locale);

        // lastRow is inclusive, so firstRow 0 and lastRow 9 give ten rows.
        for (int i = firstRow; i <= lastRow; i++) {
            BatchReportRequestData data = (BatchReportRequestData) rs.getChildAt(i).getEntityData();
            try {
                data.load();
            } catch (SlmException e) {
                // A row that fails to load still takes a slot as a failed entry, and the loop
                // moves on without adding its values.
                dm.newFailedEntry();
                tracer.debug("Fail to load the Entity Data ");
                continue;
            }

            dm.newEntry();
            dm.addValue("batchReportRequestId", String.valueOf(data.getId()));
            dm.addValue("batchReportRequestType", getValue(types.getName(data.getType())));
            dm.addValue("batchReportRequestStatus", getValue(statuses.getName(data.getStatus())));
            dm.addValue("batchReportRequestTime", getValue(data.getRequestTime(), locale));
            dm.addValue("batchReportRequestOwner", getValue(data.getUser()));
            dm.addValue("batchReportGenerationTime", getValue(data.getReportGenerationTime(), locale));
        }

        tracer.exit("loadImpl");
    }

    public Object clone() {
        return new BatchReportRequestLoader();
    }
}
