package com.ibm.wizard.platform.as400;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.product.ProductBuilderSupport;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class as400ProductActionTest {

    @Test
    void aPackagedProductIsSavedAtBuildRestoredAtInstallAndDeleted(@TempDir Path system) throws Exception {
        System.setProperty("as400.root", system.toString());
        as400PrePackagedProduct product = new as400PrePackagedProduct();
        product.setBeanId("ss1");
        product.setProductID("5761SS1");
        product.setRelease("V6R1M0");
        product.setLanguage("2924");
        product.setResaveEachBuildBoolean(true);
        prodInfo info = new prodInfo("5761SS1", "*BASE");

        product.build(new ProductBuilderSupport());
        product.install(null);
        info.retrieveInfo();
        assertTrue(info.isInstalled());
        assertEquals("V6R1M0", info.getInstalledVRM());

        product.uninstall(null);
        info.retrieveInfo();
        assertFalse(info.isInstalled());
        String journal = Files.readString(system.resolve("commands.log"));
        assertTrue(journal.contains("SAVLICPGM LICPGM(5761SS1)") && journal.contains("RSTLICPGM  LICPGM(5761SS1)"), journal);
    }

    @Test
    void aProgramSavedAtItsOnlyReleaseMeetsItsMinimumReleaseOnAnotherSystem(@TempDir Path build, @TempDir Path target) throws Exception {
        // the build system has release V6R1M0 of the program
        System.setProperty("as400.root", build.toString());
        Files.writeString(build.resolve("commands.log"), "RSTLICPGM LICPGM(5761SS1) OPTION(*BASE) RLS(V6R1M0)\n");
        as400PrePackagedProduct product = new as400PrePackagedProduct();
        product.setBeanId("ss1only");
        product.setProductID("5761SS1");
        product.setResaveEachBuildBoolean(true);
        product.build(new ProductBuilderSupport());

        System.setProperty("as400.root", target.toString());
        product.install(null);
        as400PackagedProductInstalledProductCondition condition = new as400PackagedProductInstalledProductCondition();
        condition.setProductID("5761SS1");
        condition.setMinVRM("V5R4M0");
        assertTrue(condition.evaluateTrueCondition());
    }
}
