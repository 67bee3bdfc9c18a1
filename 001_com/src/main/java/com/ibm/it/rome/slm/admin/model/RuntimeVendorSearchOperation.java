/*
 * Fills the inherited objectsResult container with the runtime vendors, keyed by Long ID and
 * valued with their display text, for a selectable list. doSearch creates a new container on each
 * call and fails when no vendor exists. The vendor whose text is "-" is put in after the loop,
 * under the label "unknown".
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

public final class RuntimeVendorSearchOperation extends UnbufferedSearchOperation {

    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(RuntimeVendorSearchOperation.class);



    public RuntimeVendorSearchOperation() {
        super();
    }



    /**
     * Creates a RuntimeVendorSearchOperation object and initializes it.
     */
    public RuntimeVendorSearchOperation(String[] tokenizedAttrs) {
        super(tokenizedAttrs);
    }





    public void doSearch() throws SlmException {

        objectsResult = new KeyValueContainer();
        Object objLongKey = null;

        tracer.trace("Entering <doSearch> method of {0}.", this.getClass().getName());

        // Load all Vendor entries
        List listVendorsResult;
        SelectionBuilder selectBuilder = new SelectionBuilder();

        try {
            listVendorsResult = selectBuilder.selectAllVendors();

            // An empty vendor list is an error here, not an empty result; the exception is thrown
            // inside the try and passes through the catch below, which traces and rethrows it.
            if (listVendorsResult.isEmpty()) {
                tracer.debug("The list of vendors is EMPTY! Throwing exception ...");
                throw new SlmException("CODWI9000W",null,null);

            }

            if (listVendorsResult.size() > 1)
                objectsResult.put(SlmRuntimeKeywords.ALL_ID, "allListed");

            Selection unknownVendor = null;

            // For example, vendors "A" (ID 1), "-" (ID 2) and "B" (ID 3) give ALL_ID, then 1 ->
            // "A" and 3 -> "B", and after the loop 2 -> "unknown".
            for (int i = 0; i < listVendorsResult.size(); ++i) {
                Selection temp = (Selection) listVendorsResult.get(i);

                //Solving problem with name for unknown vendor
                if (temp.getText().equals("-")) {
                    // If several vendors have the text "-", only the last one seen is kept and
                    // added.
                    unknownVendor = temp;
                } else {
                    objLongKey = new Long(temp.getID());
                    objectsResult.put(objLongKey, temp.getText());
                }

            } //End for cycle

            if (unknownVendor != null) {
                objLongKey = new Long(unknownVendor.getID());
                objectsResult.put(objLongKey, "unknown" );
            }

        } catch (SlmException se) {
            tracer.debug("An error occurred while retrieving the vendors.");
            //Throwing the SlmException
            throw se;
        }
        tracer.trace("Leaving the <doSearch> method of {0}", this.getClass().getName() );
    }




}
