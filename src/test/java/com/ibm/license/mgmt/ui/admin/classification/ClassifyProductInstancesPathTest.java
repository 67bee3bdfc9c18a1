package com.ibm.license.mgmt.ui.admin.classification;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Browser;
import com.ibm.it.rome.testing.WebServer;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.Test;

/** The classification wizard of part 004 through the console: choosing its server path. */
class ClassifyProductInstancesPathTest {

    private static final String ACTION = "PanelClassifyProductInstancesSelectAction.";

    @Test
    void choosingTheServerPathShowsTheServerPanelAndDisablesTheLaterOnes() throws Exception {
        WebAppContext app = WebServer.app("src/main/slmadmin", "/slmadmin");
        app.setParentLoaderPriority(true);
        Server server = WebServer.start(app);
        try {
            Browser browser = new Browser(WebServer.base(server) + "/slmadmin");
            browser.signIn("tlmroot", "tlmroot#1");
            HttpClient client = browser.client;
            URI uri = URI.create(WebServer.base(server) + "/slmadmin/console?app=com.ibm.license.mgmt.ui.admin.classification.ClassifyProductInstancesApp");
            client.send(HttpRequest.newBuilder(uri).build(), HttpResponse.BodyHandlers.ofString());
            String server1 = URLEncoder.encode(ACTION + "RadioButtonSearchForServer", StandardCharsets.UTF_8);
            String page = client.send(HttpRequest.newBuilder(uri).header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString("SelectActionSelection=" + server1 + "&" + ACTION + "ButtonGroupActions=" + server1)).build(),
                    HttpResponse.BodyHandlers.ofString()).body();
            assertTrue(page.contains("<p>PanelClassifyProductInstancesSelectServer {enabled=false, shown=true}</p>")
                    && page.contains("<p>PanelClassifyProductInstancesSelectProduct {enabled=false, shown=false}</p>"), page);
        } finally {
            server.stop();
        }
    }
}
