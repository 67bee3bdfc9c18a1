package com.ibm.it.rome.testing;

import java.io.File;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;

/** A web application of the project in an embedded Jetty on a free port, as mvn jetty:run serves it. */
public final class WebServer {

    private WebServer() {
    }

    /** The web application in folder webapp at path, with the administration server's JAAS and common directory settings. */
    public static WebAppContext app(String webapp, String path) {
        // These are JVM-wide: every call sets them, so all apps in the JVM share them. They are
        // absolute, so they do not depend on the working directory.
        System.setProperty("java.security.auth.login.config", new File("src/main/slmadmin/WEB-INF/conf/jaas.config").getAbsolutePath());
        System.setProperty("tivoli.common.cfg", new File("src/main/slmadmin/WEB-INF/conf/commondir.properties").getAbsolutePath());
        WebAppContext app = new WebAppContext(webapp, path);
        // The Env and Plus configurations bind WEB-INF/jetty-env.xml's resources in JNDI.
        app.setConfigurationClasses(new String[] {
            "org.eclipse.jetty.webapp.WebInfConfiguration", "org.eclipse.jetty.webapp.WebXmlConfiguration",
            "org.eclipse.jetty.webapp.MetaInfConfiguration", "org.eclipse.jetty.webapp.FragmentConfiguration",
            "org.eclipse.jetty.plus.webapp.EnvConfiguration", "org.eclipse.jetty.plus.webapp.PlusConfiguration",
            "org.eclipse.jetty.webapp.JettyWebXmlConfiguration" });
        return app;
    }

    /** The administration server (src/main/slmadmin at /slmadmin) on the test's class path; a servlet that fails to start fails the start. */
    public static WebAppContext admin() {
        WebAppContext app = app("src/main/slmadmin", "/slmadmin");
        // Classes on the test class path win over WEB-INF/lib, so the server shares classes and
        // their statics with the test.
        app.setParentLoaderPriority(true);
        app.setThrowUnavailableOnStartupException(true);
        return app;
    }

    /** app with the message page's JSP as a servlet that writes its code and text: the embedded server has no JSP engine. */
    public static WebAppContext messagePage(WebAppContext app) {
        // Missing attributes print as "null: null".
        app.addServlet(new ServletHolder(new HttpServlet() {
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws java.io.IOException {
                resp.getWriter().print(req.getAttribute("msgCode") + ": " + req.getAttribute("msgText"));
            }
        }), "/jsp/MessagePage.jsp");
        return app;
    }

    /** The runtime server (src/main/slmruntime at /slmruntime) in its own class loader over target/classes, so that its settings singletons are its own. */
    public static WebAppContext runtime() {
        WebAppContext app = app("src/main/slmruntime", "/slmruntime");
        // Without parent priority, these classes load apart from the test's copies.
        app.setExtraClasspath("target/classes/;target/runtime-lib/*");
        app.setThrowUnavailableOnStartupException(true);
        return app;
    }

    /** Starts app on a free port. */
    public static Server start(WebAppContext app) throws Exception {
        // Port 0 makes the system pick a free port; base reads it after the start.
        Server server = new Server(0);
        server.setHandler(app);
        server.start();
        return server;
    }

    /** http://localhost:port of the started server. */
    public static String base(Server server) {
        // Only the first connector is read, and its port is known only once the server has
        // started.
        return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }
}
