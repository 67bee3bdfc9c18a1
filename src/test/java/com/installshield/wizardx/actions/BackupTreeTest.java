package com.installshield.wizardx.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.product.Product;
import com.installshield.product.ProductTree;
import com.installshield.wizard.WizardBeanEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackupTreeTest {

    private static Product bean(ProductTree tree, String id, boolean active) {
        Product p = new Product();
        p.setBeanId(id);
        p.setActive(active);
        tree.add(tree.getRoot(), p);
        return p;
    }

    @Test
    void theFilesOfTheActiveComponentsAreMovedIntoTheBackupFolder(@TempDir Path root) throws Exception {
        ProductTree tree = new ProductTree();
        Product slmRoot = new Product();
        slmRoot.setBeanId("SLMRoot");
        slmRoot.setInstallLocation(root.toString());
        tree.add(null, slmRoot);
        bean(tree, "admin", true);
        bean(tree, "runtime", false);
        Files.createDirectories(root.resolve("conf"));
        Files.writeString(root.resolve("conf/admin.properties"), "a=1\n");
        Files.writeString(root.resolve("conf/runtime.properties"), "r=1\n");
        BackupTree action = new BackupTree();
        action.setBackupLocation(root.resolve("backup").toString());
        action.setAdminServerFiles("conf/admin.properties,conf/gone.properties");
        action.setRuntimeServerFiles("conf/runtime.properties");

        action.execute(new WizardBeanEvent(action, null));

        assertEquals("a=1\n", Files.readString(root.resolve("backup/conf/admin.properties~")));
        assertFalse(Files.exists(root.resolve("conf/admin.properties")));
        assertTrue(Files.exists(root.resolve("conf/runtime.properties")));
        assertFalse(Files.exists(root.resolve("backup/conf/runtime.properties~")));
    }
}
