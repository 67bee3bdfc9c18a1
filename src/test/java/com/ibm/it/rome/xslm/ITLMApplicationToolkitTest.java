/*
 * Tests the toolkit's licence requests and its reading of the agent's replies. Each test takes a
 * toolkit from getInstance with trace and message logs in a temporary folder. The last test points
 * the toolkit's channel, by reflection, at a local socket that plays the agent and sends its reply
 * in two writes.
 */
package com.ibm.it.rome.xslm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.it.rome.xslm.Exceptions.ITLMInvalidParameterException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ITLMApplicationToolkitTest {

    @TempDir
    static Path tmp;

    private static ITLMApplicationToolkit toolkit() throws Exception {
        return ITLMApplicationToolkit.getInstance(tmp.resolve("trace.log").toString(), tmp.resolve("msg.log").toString(),
            ITLMApplicationToolkit.TRACE_CONF_FILE_LEVEL);
    }

    @Test
    void aLicenseIdOfTheWrongLengthIsRefusedBeforeTheAgentIsAsked() throws Exception {
        // A 15-byte first argument must raise the exception before any agent is contacted.
        assertThrows(ITLMInvalidParameterException.class,
            () -> toolkit().requestBasicLicense(new byte[15], new byte[8], new byte[8], new byte[8], null));
    }

    @Test
    void withoutAConfiguredAgentTheLicenseCarriesTheAgentNotAvailableStatus() throws Exception {
        ITLMApplicationLicense license = toolkit().requestBasicLicense("tlm-test-app", null);
        // With no agent configured, the licence still comes back, named as requested, with status
        // 65538.
        assertEquals(65538, license.getStatus());
        assertEquals("tlm-test-app", license.getAppName());
        license.release();
    }

    @Test
    void theWasInstancesComeWholeThoughTheAgentRepliesInTwoParts() throws Exception {
        ITLMApplicationToolkit toolkit = toolkit();
        Field channelField = ITLMApplicationToolkit.class.getDeclaredField("communicationChannel");
        channelField.setAccessible(true);
        Object channel = channelField.get(toolkit);
        // The agent's settings file is /etc/tlmagent.ini on Unix; the test points the channel at its own.
        Field iniField = channel.getClass().getDeclaredField("agentConfigFileName");
        iniField.setAccessible(true);
        Object ini = iniField.get(channel);
        try (ServerSocket agent = new ServerSocket(0)) {
            // The channel reads its port from this settings file, so the toolkit connects to the
            // listening socket.
            iniField.set(channel, Files.writeString(tmp.resolve("tlmagent.ini"), "tcpip_port=" + agent.getLocalPort() + "\n").toString());
            byte[] paths = "/opt/was1\0/opt/was2\0".getBytes(StandardCharsets.UTF_8);
            // 24 bytes precede the two null-terminated paths.
            byte[] reply = ByteBuffer.allocate(24 + paths.length).put(new byte[] {'I', 'T', 'L', 'M', 2, 1, 8, 0})
                .putInt(0).putInt(0).putInt(paths.length).putInt(2).put(paths).array();
            new Thread(() -> {
                try (Socket s = agent.accept()) {
                    // Only the first 8 bytes of the request are read before the reply is sent.
                    s.getInputStream().read(new byte[8]);
                    // The first write of 26 bytes stops two bytes into the paths, so
                    // getWasInstances must keep reading across the 300 ms gap to get both paths
                    // whole.
                    s.getOutputStream().write(reply, 0, 26);
                    Thread.sleep(300);
                    s.getOutputStream().write(reply, 26, reply.length - 26);
                } catch (Exception e) {
                }
            }).start();
            assertArrayEquals(new String[] {"/opt/was1", "/opt/was2"}, toolkit.getWasInstances().getPaths());
        } finally {
            // Restores the channel's original settings file name even if the assertion fails.
            iniField.set(channel, ini);
        }
    }
}
