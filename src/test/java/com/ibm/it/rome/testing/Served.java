package com.ibm.it.rome.testing;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.extension.AfterAllCallback;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/** A web application served to the tests of a class (@RegisterExtension on a static field): started before them, stopped after. */
public final class Served implements BeforeAllCallback, AfterAllCallback {

    private final WebAppContext app;
    /** The server while the tests run. */
    public Server server;

    public Served(WebAppContext app) {
        this.app = app;
    }

    @Override
    public void beforeAll(ExtensionContext context) throws Exception {
        // server stays null until here, so base() before the class's tests throws
        // NullPointerException.
        server = WebServer.start(app);
    }

    @Override
    public void afterAll(ExtensionContext context) throws Exception {
        server.stop();
    }

    /** http://localhost:port of the server. */
    public String base() {
        return WebServer.base(server);
    }
}
