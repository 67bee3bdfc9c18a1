package com.ibm.it.rome.slm.admin.report.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * The stylesheet reference written into each exported batch report: the client opens the XML
 * with the XSL found in the resources folder shipped next to it.
 */
class DataTransformResourceProviderTest {

    @Test
    void exportedReportsReferTheirStylesheetInTheClientResourceFolder() {
        // The hrefs are relative, so the client finds the stylesheet in the folder shipped beside
        // the exported file.
        assertEquals("lcm_resources/use_level.xsl", DataTransformResourceProvider.getXSLHref("use_level"));
        // summary and full-detail reports share a stylesheet
        assertEquals("lcm_resources/installs_by_agent.xsl", DataTransformResourceProvider.getXSLHref("installs_by_agent_full"));
        // the use report of the maker names its stylesheet alone
        assertEquals("ibm_use.xsl", DataTransformResourceProvider.getXSLHref("ipla_licenses"));
        // An unknown report gets an exception, not a default href.
        assertThrows(IllegalArgumentException.class, () -> DataTransformResourceProvider.getXSLHref("no_such_report"));
    }
}
