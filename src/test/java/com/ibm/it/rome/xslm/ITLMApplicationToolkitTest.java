package com.ibm.it.rome.xslm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.it.rome.xslm.Exceptions.ITLMInvalidParameterException;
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
        assertThrows(ITLMInvalidParameterException.class,
            () -> toolkit().requestBasicLicense(new byte[15], new byte[8], new byte[8], new byte[8], null));
    }

    @Test
    void withoutAConfiguredAgentTheLicenseCarriesTheAgentNotAvailableStatus() throws Exception {
        ITLMApplicationLicense license = toolkit().requestBasicLicense("tlm-test-app", null);
        assertEquals(65538, license.getStatus());
        assertEquals("tlm-test-app", license.getAppName());
        license.release();
    }
}
