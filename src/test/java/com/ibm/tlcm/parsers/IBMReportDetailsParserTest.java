package com.ibm.tlcm.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Jvm;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsProductBean;
import org.junit.jupiter.api.Test;

/** The audit report's product details and summary, read from the report's XML. */
class IBMReportDetailsParserTest {

    /** The admin server's start, then the product name and processor brand of a report whose texts hold entity references. */
    public static void main(String[] args) throws Exception {
        AdminServer.start();
        String xml = "<report><PVU-Product-entryType id=\"7\"><ProductName>Tools &amp; Utilities</ProductName><Server-ListType><Server-entry>"
                + "<processor-brand>Intel &lt;Xeon&gt;</processor-brand></Server-entry></Server-ListType></PVU-Product-entryType></report>";
        AuditReportDetailsProductBean details = IBMReportDetailsParser.getAuditReportProductDetails(xml, 7, 1);
        System.out.println("details " + details.getName() + ", " + details.getServers()[0].getProcessorBrand());
        System.out.println("summary " + IBMReportSummaryProductParser.findAllProducts(xml, 1)[0].getProductName());
        System.exit(0);
    }

    @Test
    void textsWithEntityReferencesAreReadWhole() throws Exception {
        Jvm run = AdminServer.run(IBMReportDetailsParserTest.class);
        assertEquals(0, run.exit, run.toString());
        assertTrue(run.out.contains("details Tools & Utilities, Intel <Xeon>\nsummary Tools & Utilities\n"), run.toString());
    }
}
