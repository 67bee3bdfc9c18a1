/*
 * Checks that RetrieveTagValue reads a keyword's value from an old properties file and writes it
 * as TAG=value into master.tag. That file lives in the component folder under the SLMRoot install
 * location. The helper builds that product tree and the action. Each test then runs execute and
 * compares getTagValue with the lines of master.tag.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.product.Product;
import com.installshield.product.ProductTree;
import com.installshield.wizard.WizardBeanEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RetrieveTagValueTest {

    /**
     * Every action built here targets component admin, so master.tag is looked for at root/admin.
     * When the keyword is absent, the value falls back to 50000.
     */
    private static RetrieveTagValue action(Path root, File source, String keyword, String tag) {
        ProductTree tree = new ProductTree();
        Product slmRoot = new Product();
        slmRoot.setBeanId("SLMRoot");
        slmRoot.setInstallLocation(root.toString());
        tree.add(null, slmRoot);
        RetrieveTagValue action = new RetrieveTagValue();
        action.setNeededTag(tag);
        action.setSearchKeyword(keyword);
        action.setSourceFile(source.getPath());
        action.setComponent("admin");
        action.setDefaultValue("50000");
        return action;
    }

    @Test
    void oldValueIsStoredUnderItsTagInTheComponentMasterTag(@TempDir Path root) throws Exception {
        File admin = root.resolve("admin").toFile();
        admin.mkdirs();
        File master = new File(admin, "master.tag");
        Files.write(master.toPath(), Arrays.asList("DB_NAME=tlma", "DB_PORT=0"));
        File old = root.resolve("old.properties").toFile();
        Files.write(old.toPath(), Arrays.asList("# old configuration", "db.port=50001"));

        RetrieveTagValue action = action(root, old, "db.port", "DB_PORT");
        action.execute(new WizardBeanEvent(action, null));

        assertEquals("50001", action.getTagValue());
        // The comment line is skipped and db.port=50001 supplies the value. The existing DB_PORT=0
        // line is rewritten in place, so DB_NAME stays first.
        assertEquals(Arrays.asList("DB_NAME=tlma", "DB_PORT=50001"), Files.readAllLines(master.toPath()));
    }

    @Test
    void missingKeywordStoresTheDefaultAndAnUnreadableSourceChangesNothing(@TempDir Path root) throws Exception {
        File admin = root.resolve("admin").toFile();
        admin.mkdirs();
        File master = new File(admin, "master.tag");
        Files.write(master.toPath(), Arrays.asList("DB_NAME=tlma"));
        File old = root.resolve("old.properties").toFile();
        Files.write(old.toPath(), Arrays.asList("db.name=tlma"));

        RetrieveTagValue action = action(root, old, "db.port", "DB_PORT");
        action.execute(new WizardBeanEvent(action, null));
        // The source lacks db.port, so the default is both returned and added to master.tag as
        // DB_PORT=50000.
        assertEquals("50000", action.getTagValue());
        assertTrue(Files.readAllLines(master.toPath()).contains("DB_PORT=50000"));

        // none.properties does not exist, so the value comes back empty. As the last check shows,
        // master.tag gains no DB_USER line and keeps its earlier lines.
        RetrieveTagValue missing = action(root, new File(root.toFile(), "none.properties"), "db.port", "DB_USER");
        missing.execute(new WizardBeanEvent(missing, null));
        assertEquals("", missing.getTagValue());
        assertEquals(Arrays.asList("DB_NAME=tlma", "DB_PORT=50000"), Files.readAllLines(master.toPath()));
    }
}
