/*
 * Checks that HWScanConfExport.toCSV quotes a division name that holds a comma, so the name stays
 * one column of the row.
 */
package com.ibm.it.rome.slm.admin.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.slm.admin.dto.HWScanConfProperties;
import org.junit.jupiter.api.Test;

/** The rows of the hardware scan configuration that hwscanshow writes. */
class HWScanConfExportTest {

    @Test
    void aDivisionNameWithACommaStaysOneColumnOfTheCsvRow() {
        HWScanConfProperties conf = new HWScanConfProperties();
        conf.setCustomerName("Org");
        conf.setDivisionId(5);
        conf.setDivisionName("Sales, EMEA");
        conf.setScanRateValue(1);
        // The columns of unset properties come out empty, "once" and "false"; only the name
        // holding the comma is quoted.
        assertEquals("Org,5,\"Sales, EMEA\",,once,1,false", new HWScanConfExport(conf).toCSV());
    }
}
