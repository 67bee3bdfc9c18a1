/*
 * Posts a SOAP getServerConf request for the maxAgentInactivity setting of DEFAULT_CUSTOMER to the
 * CLIService endpoint of the server run by the Served extension, with HTTP Basic credentials. The
 * first test expects a 200 answer holding that name with a numeric value, and a 401 for a wrong
 * password. The second inserts an administrator bound to another profile and expects a service
 * exception in the body. It then deletes the inserted rows again.
 */
package com.ibm.license.mgmt.cli.service;

import static com.ibm.it.rome.testing.Db.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Served;
import com.ibm.it.rome.testing.WebServer;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/** CLIService at /slmadmin/services/CLIService, its callers signed in as the product's administrators, on the database of setup-postgresql.sh. */
class CLIServiceEndpointTest {

    private static final String GET_SERVER_CONF = "<?xml version=\"1.0\"?><e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\"><e:Body>"
            + "<c:getServerConf xmlns:c=\"urn:CLIService\"><keyPattern>maxAgentInactivity</keyPattern><customerId>DEFAULT_CUSTOMER</customerId>"
            + "</c:getServerConf></e:Body></e:Envelope>";
    /**
     * As a static field, the extension is registered at class level, and web.base() gives the URL
     * the requests go to.
     */
    @RegisterExtension
    static final Served web = new Served(WebServer.admin());

    /**
     * The Authorization header is Basic followed by the Base64 of user:password in UTF-8.
     * SOAPAction is sent as a quoted empty string, and the answer body is read as a String.
     */
    private static HttpResponse<String> call(String user, String password) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(web.base() + "/slmadmin/services/CLIService"))
                .header("Content-Type", "text/xml").header("SOAPAction", "\"\"")
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8")))
                .POST(HttpRequest.BodyPublishers.ofString(GET_SERVER_CONF)).build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void theRootAdministratorReadsAServerSettingAndAWrongPasswordIsRefused() throws Exception {
        HttpResponse<String> answer = call("tlmroot", "tlmroot#1");
        assertEquals(200, answer.statusCode(), answer.body());
        // (?s) lets .* span line breaks, so the name and a value of digits may sit anywhere in the
        // multi-line answer.
        assertTrue(answer.body().matches("(?s).*<name[^>]*>maxAgentInactivity</name>.*<value[^>]*>\\d+</value>.*"), answer.body());
        assertEquals(401, call("tlmroot", "tlmroot#2").statusCode());
    }

    @Test
    void anAdministratorWithAnotherProfileSignsInButHasNoRoleOfTheService() throws Exception {
        // Copies the password of administrator 1, so the new logon signs in with the same password
        // the first test uses.
        sql("INSERT INTO adm.administrator (id, logon_name, password, event_notification) SELECT 991603, 'cli-procurement', password, 0 FROM adm.administrator WHERE id = 1");
        sql("INSERT INTO adm.admin_cust_rel (administrator_id, customer_id, profile_id) VALUES (991603, 1, 3)");
        // The finally block removes the relation row before the administrator row it names, even
        // when the assertion fails.
        try {
            assertTrue(call("cli-procurement", "tlmroot#1").body().contains("ServiceException: CODCL7584E"));
        } finally {
            sql("DELETE FROM adm.admin_cust_rel WHERE administrator_id = 991603");
            sql("DELETE FROM adm.administrator WHERE id = 991603");
        }
    }
}
