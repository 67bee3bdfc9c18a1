package com.ibm.it.rome.testing;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

/** Requests to a server's service address (SCP), as the runtime server's and the agents' clients send them. */
public final class Scp {

    private Scp() {
    }

    /** A request to the service address url: the lines, the end of request; the answer's lines. */
    public static List<String> call(String url, String subjectType, String subject, String scpVersion, String service,
            String... lines) throws Exception {
        // Lines are CRLF-separated, then "<request:ok>" closes the request. With no lines, the
        // body starts with an empty line.
        String body = String.join("\r\n", lines) + "\r\n<request:ok>\r\n";
        // A new client for each call, so no cookies carry between calls.
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url))
                .header("SubjectType", subjectType).header("SubjectID", subject).header("Service", service)
                .header("SCPVersion", scpVersion).header("content-type", "text/plain").header("RequestID", subject + "-" + System.nanoTime())
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body().lines().toList();
    }

    /**
     * The runtime server's request to the administration server at base in protocol 2.3.3 (ClientSkeleton): the common
     * parameters (time, organization, runtime server's name, an empty line), then the service's lines.
     */
    public static List<String> runtime(String base, String customer, String runtime, String service, String... lines) throws Exception {
        // The common parameters come first: time in milliseconds, organization, runtime server's
        // name, then an empty line.
        List<String> all = new ArrayList<>(List.of(System.currentTimeMillis() + "", customer, runtime, ""));
        all.addAll(List.of(lines));
        return call(base + "/slmadmin/service", "SLMRuntime", "rthost", "2.3.3", service, all.toArray(new String[0]));
    }

    /**
     * RuntimePluginClient's request: version, runtime id, recovery, agents' security level, then FIPS, base time, the
     * periods, the upload delta, the agents' maximum inactivity and the agents' default parameters.
     */
    public static List<String> plugIn(String base, String customer, String runtime) throws Exception {
        // The default parameters sit between their opening and closing tags, one name|value a
        // line.
        return runtime(base, customer, runtime, "RuntimePlugin", "2.3.0.70", "0", "false", "0", "false", "22", "60", "180", "1440",
                "0", "10080", "<agt_default_parameters>", "ping_period|60", "</agt_default_parameters>");
    }
}
