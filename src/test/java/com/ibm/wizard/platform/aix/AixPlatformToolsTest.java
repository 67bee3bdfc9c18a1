package com.ibm.wizard.platform.aix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.GregorianCalendar;
import org.junit.jupiter.api.Test;

/** The forms of the AIX commands that the installer's AIX services build and read. */
class AixPlatformToolsTest {

    @Test
    void datesTakeTheShortAndTheFullAixForms() throws Exception {
        long time = new GregorianCalendar(2003, 6, 4, 9, 5, 7).getTimeInMillis();
        assertEquals("0704090503", AixPlatformTools.toAixDate(time, false));
        assertEquals("200307040905.07", AixPlatformTools.toAixDate(time, true));
        assertNull(AixPlatformTools.toAixDate(0, true));
    }

    @Test
    void fieldsAreCountedFromOneAndRunsOfSeparatorsCountOnce() {
        assertEquals("4096", AixPlatformTools.getFieldFromString("/usr:4096::free", ":", 2));
        assertEquals("free", AixPlatformTools.getFieldFromString("/usr:4096::free", ":", 3));
        assertEquals("b", AixPlatformTools.getFieldFromString("a   b c", 2));
        assertNull(AixPlatformTools.getFieldFromString("a b", 3));
    }
}
