/*
 * Builds the software vendor choice list. doSearch reads the vendors through SelectionBuilder and
 * puts each one into the inherited objectsResult, keyed by its Long oid with its text as value.
 * The inherited isEmptyResultAllowed, isAllAllowed and maxResultLength decide whether an empty
 * result throws, whether an all entry is added and whether isResultTruncated is set. The vendor
 * with text "-" is relabelled "unknown" and added after the others. When nothing was added, the
 * container gets a single EMPTY_LIST_KEY entry, so it is never left empty.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

/**
 * SWVendorSearchOperation is used to fetch all software vendors.
 */
public class SWVendorSearchOperation extends UnbufferedSearchOperation {

    /**
     * Vendor text that marks a vendor with no known name; such entries are relabelled with
     * UNKNOWN_SW_VENDOR_STRING.
     */
    public static final String UNKNOWN_SW_VENDOR_SYMBOL = "-";

    public static final String UNKNOWN_SW_VENDOR_STRING = "unknown";

    /**
     * <p>
     * Creates a SWVendorSearchOperation object.
     * </p>
     */
    public SWVendorSearchOperation() {
        super();
    }

    /**
     * <p>
     * Creates a SWVendorSearchOperation object and initializes it.
     * </p>
     */
    public SWVendorSearchOperation(String[] tokenizedAttrs) {
        super(tokenizedAttrs);
    }

    public void doSearch() throws SlmException {
        tracer.trace("Entering <doSearch>");
        List result = null;
        Selection unknownVendor = null;

        // creates result data structure
        objectsResult = new KeyValueContainer(maxResultLength, false);

        //creates a SelectionBuilder
        SelectionBuilder selectBuilder = new SelectionBuilder();

        tracer.trace("Fetching data from database");
        result = selectBuilder.getVendors();

        // The error message names the kind of item, in the user's locale, so userSession must be
        // set before doSearch runs.
        if (result.isEmpty() && !isEmptyResultAllowed) {
            tracer.trace("No entries found...leaving <doSearch>");
            Object[] messageArguments = new Object[1];
            messageArguments[0] = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "softwareVendor");
            throw new SlmException("CODWI8700E", messageArguments, messageArguments);
        }

        // Only the flag is set here; the loop below still offers every entry to the container.
        if (result.size() > maxResultLength) {
            isResultTruncated = true;
            tracer.trace("List of entries will be truncated for workload limitation");
        }

        if ((result.size() > 1) && isAllAllowed)
            objectsResult.put(SearchOperationConstants.ALL_KEY, "allListed");

        String lstrStatusText = null;
        Long objLongKey = null;

        for (int i = 0; i < result.size(); ++i) {
            Selection temp = (Selection) result.get(i);
            lstrStatusText = temp.getText();
            // Null, empty and "-" texts are kept out of the main loop. For example, texts "A", ""
            // and "-" give only "A" here, and "-" is added after the loop.
            if ((lstrStatusText != null) && !lstrStatusText.equals("") && !lstrStatusText.equals(UNKNOWN_SW_VENDOR_SYMBOL)) {
                objLongKey = new Long(temp.getOid());
                objectsResult.put(objLongKey, lstrStatusText);
            }
            //Solving problem with name for unknown vendor
            if (UNKNOWN_SW_VENDOR_SYMBOL.equals(lstrStatusText)) {
                // The Selection itself is changed, so its text reads "unknown" from here on; with
                // several "-" vendors, only the last one is added.
                temp.setText(UNKNOWN_SW_VENDOR_STRING);
                unknownVendor = temp;
            }
        } //End for cycle
        if (unknownVendor != null) {
            objLongKey = new Long(unknownVendor.getOid());
            objectsResult.put(objLongKey, unknownVendor.getText());
        }

        tracer.trace("{0} list entries loaded", objectsResult.size());

        if (objectsResult.isEmpty()) {
            // A lone EMPTY_LIST_KEY entry with an empty value stands for an empty list. It is
            // reached when empty results are allowed, or when every vendor text was null or empty.
            objectsResult.put(SearchOperationConstants.EMPTY_LIST_KEY,"");
        }

        tracer.trace("Leaving <doSearch>");
    }
}
