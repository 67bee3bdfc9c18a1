/*
 * Fills the inherited objectsResult container with one entry per runtime server, keyed by the
 * server ID boxed as a Long and valued with its display text, for use as a selectable list.
 * doSearch creates a new container on each call, so no entry from an earlier call remains.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.report.Selection;
import com.ibm.it.rome.slm.runtime.report.SelectionBuilder;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

/**
 * <p>
 * Loads the runtime servers as selectable list entries.
 * </p>
 */
public final class RuntimeServerSearchOperation extends UnbufferedSearchOperation {

    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(RuntimeServerSearchOperation.class);



    public RuntimeServerSearchOperation() {
        super();
    }





    /**
     * Creates a RuntimeServerSearchOperation object and initializes it.
     */
    public RuntimeServerSearchOperation(String[] tokenizedAttrs) {
        super(tokenizedAttrs);
    }






    public void doSearch() throws SlmException {

        objectsResult = new KeyValueContainer();
        Object objLongKey = null;

        tracer.trace("Entering <doSearch> method.");

        /**
         * Load all Server entries
         */
        List listServersResult;
        SelectionBuilder selectBuilder = new SelectionBuilder();

        try {
            listServersResult = selectBuilder.selectAllServers();
            // The ALL_ID entry with the value "allListed" is added only when there are at least
            // two servers, so an empty or one-server list holds only the servers themselves.
            if (listServersResult.size() > 1)
                objectsResult.put(SlmRuntimeKeywords.ALL_ID, "allListed");

            for (int i = 0; i < listServersResult.size(); ++i) {
                Selection temp = (Selection) listServersResult.get(i);
                objLongKey = new Long(temp.getID());
                objectsResult.put(objLongKey, temp.getText());
            }
        }
        catch (SlmException se) {
            // The error is traced and rethrown unchanged, so the caller gets the original
            // SlmException and the leaving trace is skipped.
            tracer.debug("An error occurred while retrieving servers.");
            //Throwing the SlmException
            throw se;
        }

        tracer.trace("Leaving the <doSearch> method.");
    }




}
