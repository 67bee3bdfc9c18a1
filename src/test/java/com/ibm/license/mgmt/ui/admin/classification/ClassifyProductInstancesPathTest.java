/*
 * Opens the classification wizard and picks the server search choice without posting any action.
 * It then checks the panel states the page prints: the server panel shown but not enabled, and the
 * product panel hidden.
 */
package com.ibm.license.mgmt.ui.admin.classification;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Browser;
import com.ibm.it.rome.testing.WebServer;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;

/** The classification wizard of part 004 through the console: choosing its server path. */
class ClassifyProductInstancesPathTest {

    private static final String APP = "/console?app=" + ClassifyProductInstancesApp.class.getName();
    private static final String ACTION = "PanelClassifyProductInstancesSelectAction.";

    @Test
    void choosingTheServerPathShowsTheServerPanelAndDisablesTheLaterOnes() throws Exception {
        Server server = WebServer.start(WebServer.admin());
        try {
            Browser browser = Browser.administrator(server);
            browser.send(APP);
            // Named server1 because server already holds the Jetty server.
            String server1 = ACTION + "RadioButtonSearchForServer";
            // No action parameter is sent, so the panel states come from the choice alone.
            String page = browser.send(APP, "SelectActionSelection", server1, ACTION + "ButtonGroupActions", server1);
            assertTrue(page.contains("<p>PanelClassifyProductInstancesSelectServer {enabled=false, shown=true}</p>")
                    && page.contains("<p>PanelClassifyProductInstancesSelectProduct {enabled=false, shown=false}</p>"), page);
        } finally {
            server.stop();
        }
    }
}
