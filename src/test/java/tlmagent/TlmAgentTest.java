package tlmagent;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.WebServer;
import java.io.IOException;
import java.nio.file.Path;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The native agent plugging into the runtime server (its organization organization1, communication.properties). */
class TlmAgentTest {

    @Test
    void anAgentOfAnotherOrganizationStopsWithTheRuntimesMessage(@TempDir Path dir) throws Exception {
        Server runtime = WebServer.start(WebServer.runtime());
        try {
            IOException refused = assertThrows(IOException.class, () -> new TlmAgent(WebServer.base(runtime) + "/slmruntime/service",
                    "organization2", "4711", "division1", "Linux", dir.resolve("tlmagent.ini").toFile()));
            assertTrue(refused.getMessage().contains("<response:0,-604,") && refused.getMessage().contains("The organization name is wrong"),
                    refused.getMessage());
        } finally {
            runtime.stop();
        }
    }
}
