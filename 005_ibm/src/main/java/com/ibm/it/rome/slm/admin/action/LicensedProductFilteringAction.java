/*
 * Licensed-product variant of the multiple-selection product filter. It adds the licensed
 * component type to the session's query parameter map, runs the inherited filtering, then retitles
 * the result table.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class LicensedProductFilteringAction extends DefaultProductFilteringAction.MultipleSelection {

    protected void execute() throws CmnException {

        // add licensed type constraint to parameter map
        DialogAction.getQueryParameterMap(userSession).put(
            QueryParameterType.COMPONENT_LIC_TYPE, ReportConstants.COMPONENT_LIC_TYPE_LICENSED);

        // now filter the product list
        super.execute();
        
        // Set after super.execute, so this is the last title applied to componentSelectionTable.
        componentSelectionTable.setTitle("filteredLicensedProducts", null);
    }

}
