package com.ibm.it.rome.testing;

import static com.ibm.it.rome.testing.Forms.formAction;
import static com.ibm.it.rome.testing.Forms.hiddenFields;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.eclipse.jetty.server.Server;

/** A browser's session (its cookies) on a web application of the project: the pages it asks and the forms it posts. */
public final class Browser {

    /**
     * Each Browser has its own cookie manager, so the session cookie that signIn gets carries to
     * later requests, and two Browsers are two sessions.
     */
    public final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    private final String app;

    /** app: the web application's address, e.g. http://localhost:8080/slmadmin. */
    public Browser(String app) {
        this.app = app;
    }

    /** The page at the path of the web application. */
    public HttpResponse<String> get(String path) throws Exception {
        return client.send(HttpRequest.newBuilder(URI.create(app + path)).build(), HttpResponse.BodyHandlers.ofString());
    }

    /** Posts the fields as a browser posts a form; a value of several lines is one field of that name a line. */
    public HttpResponse<String> post(String url, Map<String, String> fields) throws Exception {
        // split with -1 keeps empty lines. {"x": "1\n2"} posts "x=1&x=2", "1\n" posts "x=1&x=",
        // and "" posts "x=".
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet())
            for (String v : f.getValue().split("\n", -1))
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(f.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(v, StandardCharsets.UTF_8));
        return client.send(HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
    }

    /** The page at the path or, with fields (name, value, ...; a name again adds a value), the page that posting them there answers. */
    public String send(String path, String... fields) throws Exception {
        if (fields.length == 0) return get(path).body();
        Map<String, String> form = new LinkedHashMap<>();
        // A repeated name is joined with "\n", which post splits back. send(p, "a", "1", "a", "2")
        // posts "a=1&a=2". An odd count of fields throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) form.merge(fields[i], fields[i + 1], (a, b) -> a + "\n" + b);
        return post(app + path, form).body();
    }

    /** Posts the form to the front end with the given button pressed and the given fields set. */
    public String press(Map<String, String> form, String button, String... fields) throws Exception {
        // The caller's map is changed: these fields and the button stay in it for a later press.
        for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
        form.put(button, "x");
        return post(app + "/FrontEnd", form).body();
    }

    /** The page after the user signs in on the sign-in page. */
    public String signIn(String user, String password) throws Exception {
        String page = get("/login").body();
        // The sign-in page's hidden fields go back with the credentials to its form's action.
        Map<String, String> form = hiddenFields(page);
        form.put("userID", user);
        form.put("password", password);
        form.put("HtmlLogin", "ok");
        return post(formAction(page), form).body();
    }

    /** The first administrator's session, signed in, on the administration server that the server runs. */
    public static Browser administrator(Server server) throws Exception {
        Browser browser = new Browser(WebServer.base(server) + "/slmadmin");
        browser.signIn("tlmroot", "tlmroot#1");
        return browser;
    }

    /** The first screen after the first administrator's sign-in. */
    public String firstScreen() throws Exception {
        // The page right after sign-in is itself a form, and posting its hidden fields back to its
        // action yields the first screen.
        String kiosk = signIn("tlmroot", "tlmroot#1");
        return post(formAction(kiosk), hiddenFields(kiosk)).body();
    }
}
