/*
 * Builds a flat selection list of processor vendor and brand labels: createQueryStatement sets the
 * SQL, and fetchQueryRecordSet turns each returned row into a SelectionData leaf under rootResult
 * and then appends one fixed extra entry.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.SelectionData;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Selection query over the processor types, labelled by vendor and brand.
 * The class is a specialization of 'QueryJDBC'.
 *
 */
public class QueryProcessorType extends QueryJDBC {

    // String with copyright content
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";

    /**
     * Placed between the vendor and brand display values, so vendor V and brand B give the label
     * "V B".
     */
    final String SEPARATOR = " ";

    private static final Class[] dataLevelTypes = new Class[] {
        SelectionData.class
    };

    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

    protected void createQueryStatement() {

    	// Rows whose internal values are all 'UNK' with type '0' come back with code -1; every
    	// other row is grouped per vendor and brand display pair with code 0, so each such pair
    	// appears once in that half.
    	queryStatement = "SELECT -1,vendor_disp_value,brand_disp_value FROM adm.processor_type WHERE " +
        				"(vendor_int_value = 'UNK' AND brand_int_value = 'UNK' " +
        				"AND model_int_value = 'UNK' AND type_int_value = '0') UNION ALL " +
        				"SELECT 0,vendor_disp_value,brand_disp_value FROM adm.processor_type WHERE NOT " + 
        				"(vendor_int_value = 'UNK' AND brand_int_value = 'UNK' " + 
        				"AND model_int_value = 'UNK' AND type_int_value = '0') " + 
        				"GROUP BY(vendor_disp_value,brand_disp_value)";
    }

    protected final void fetchQueryRecordSet(ResultSet recordSet) throws SQLException {
        String tempLabel;
        while (recordSet.next()) {
            tempLabel = recordSet.getString(2) + SEPARATOR + recordSet.getString(3);

            SelectionData data = new SelectionData(
                recordSet.getInt(1), //-- code
                tempLabel); //-- label
            LeafResult myLeaf = new LeafResult(data);
            rootResult.addChild(myLeaf);
        }
        // Appended after the loop, so the list always ends with code 1 and label NOT_CALCULATED,
        // even when the query returns no rows.
        SelectionData data = new SelectionData(
                1L, //-- code
                "NOT_CALCULATED"); //-- label
            LeafResult myLeaf = new LeafResult(data);
            rootResult.addChild(myLeaf);
    }

}
