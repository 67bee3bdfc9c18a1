package com.ibm.wizard.platform.as400;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class as400PrePackagedProductTest {

    @Test
    void theLicensedProgramIsSavedRestoredAndDeletedThroughTheSaveFile() {
        as400PrePackagedProduct product = new as400PrePackagedProduct();
        product.setProductID("5761ss1");

        assertEquals("SAVLICPGM LICPGM(5761SS1) OPTION(*BASE) RLS(*ONLY) LNG(*PRIMARY) OBJTYPE(*ALL) DEV(*SAVF) SAVF("
            + as400ProductActionAbstract01.TEMPFILENAMEQSYSFORMAT + ") TGTRLS(*CURRENT)", product.generateSaveCommand()[0]);
        assertEquals("RSTLICPGM  LICPGM(5761SS1) OPTION(*BASE) RSTOBJ(*ALL) LNG(*PRIMARY) DEV(*SAVF) SAVF("
            + as400ProductActionAbstract01.TEMPFILENAMEQSYSFORMAT + ")", product.generateRestoreCommand()[0]);
        // the base option removes every option of the program
        assertEquals("DLTLICPGM LICPGM(5761SS1) RLS(*ONLY) OPTION(*ALL)", product.generateDeleteCommand()[0]);
        product.setOption("1");
        assertEquals("DLTLICPGM LICPGM(5761SS1) RLS(*ONLY) OPTION(1)", product.generateDeleteCommand()[0]);
    }
}
