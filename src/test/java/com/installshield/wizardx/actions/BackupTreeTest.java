package com.installshield.wizardx.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.product.Product;
import com.installshield.product.ProductTree;
import com.installshield.wizard.WizardBeanEvent;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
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

    private static String jar(Path file, String... entries) throws Exception {
        try (OutputStream out = Files.newOutputStream(file); JarOutputStream jar = new JarOutputStream(out)) {
            for (String e : entries) {
                jar.putNextEntry(new ZipEntry(e));
                if (!e.endsWith("/"))
                    jar.write(e.getBytes());
                jar.closeEntry();
            }
        }
        return file.toString();
    }

    @Test
    void theOldAdminWebModuleIsRemovedOnceTheNewOneIsUnpacked(@TempDir Path root) throws Exception {
        AdminUnJar action = new AdminUnJar();
        action.setInstallLocation(root.toString());
        action.setFirstJarFile(jar(root.resolve("ear.jar"), "slm_admin.war/", "slm_admin.war/old.jsp"));
        action.setSecondJarFile(jar(root.resolve("war.jar"), "new.jsp"));

        action.execute(new WizardBeanEvent(action, null));

        assertTrue(Files.exists(root.resolve("installedApp.ear/slm_admin.war/new.jsp")));
        assertFalse(Files.exists(root.resolve("installedApp.ear/temp.war")));
    }

    @Test
    void theOldRuntimeWebModuleIsKeptWhenTheNewOneCannotBeUnpacked(@TempDir Path root) throws Exception {
        RuntimeUnJar action = new RuntimeUnJar();
        action.setInstallLocation(root.toString());
        action.setFirstJarFile(jar(root.resolve("ear.jar"), "slm_runtime.war/", "slm_runtime.war/old.jsp"));
        action.setSecondJarFile(root.resolve("missing.jar").toString());

        action.execute(new WizardBeanEvent(action, null));

        assertTrue(Files.exists(root.resolve("installedApp.ear/temp.war/old.jsp")));
    }
}
