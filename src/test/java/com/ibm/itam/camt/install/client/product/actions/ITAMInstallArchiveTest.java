/*
 * Builds a zip holding a bin/ folder entry and bin/run.sh, and places an ITAMInstallArchive under
 * a Product in a ProductTree. It then calls build() and installs and uninstalls through the
 * ProductService that WizardServices gives. The calls go in a set order: tree.add, then build,
 * then installProduct, then uninstallProduct. The first test checks that files are extracted into
 * the product's install location and that uninstall removes the folder. The second test checks
 * that uninstall leaves alone files the archive did not install.
 */
package com.ibm.itam.camt.install.client.product.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.product.Product;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.service.WizardServices;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ITAMInstallArchiveTest {

    @Test
    void installExtractsTheBuiltArchiveAndUninstallRemovesIt(@TempDir Path tmp) throws Exception {
        File zip = tmp.resolve("client.zip").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The trailing slash makes this a folder entry; together with the file it makes the
            // two entries build() must count.
            out.putNextEntry(new ZipEntry("bin/"));
            out.putNextEntry(new ZipEntry("bin/run.sh"));
            out.write("echo run".getBytes());
        }
        File target = tmp.resolve("camt").toFile();

        ProductTree tree = new ProductTree();
        Product product = new Product();
        product.setBeanId("camtClient");
        product.setInstallLocation(target.getPath());
        // A null parent makes the product the root of the tree, and its install location is where
        // the archive is extracted.
        tree.add(null, product);
        ITAMInstallArchive archive = new ITAMInstallArchive();
        archive.setBeanId("clientArchive");
        archive.setArchiveFile(zip.getPath());
        tree.add(product, archive);

        // build() reads the archive, giving 2 entries: one folder and one file.
        archive.build(new ProductBuilderSupport());
        assertEquals(2, archive.getTotalNumberOfFiles());

        ProductService ps = (ProductService) WizardServices.getDefault().getService(ProductService.NAME);
        ps.installProduct(ProductService.DEFAULT_PRODUCT_SOURCE);
        File script = new File(target, "bin/run.sh");
        assertEquals("echo run", new String(Files.readAllBytes(script.toPath())));
        // After install, the two entries are kept apart as one file and one directory.
        assertTrue(archive.getFiles().length == 1 && archive.getDirectories().length == 1);

        ps.uninstallProduct(ProductService.DEFAULT_PRODUCT_SOURCE);
        // Nothing else was in the target, so uninstall removes the whole folder.
        assertFalse(target.exists());
    }

    @Test
    void uninstallKeepsFilesThatTheArchiveDidNotInstall(@TempDir Path tmp) throws Exception {
        File zip = tmp.resolve("client.zip").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("bin/"));
            out.putNextEntry(new ZipEntry("bin/run.sh"));
            out.write("echo run".getBytes());
        }
        // Other files are placed beforehand both in the same bin folder the archive uses and at
        // the root of the target.
        File target = tmp.resolve("shared").toFile();
        File other = new File(target, "bin/other.sh");
        other.getParentFile().mkdirs();
        Files.write(other.toPath(), "echo other".getBytes());
        Files.write(new File(target, "notes.txt").toPath(), "kept".getBytes());

        ProductTree tree = new ProductTree();
        Product product = new Product();
        product.setBeanId("camtClient");
        product.setInstallLocation(target.getPath());
        tree.add(null, product);
        ITAMInstallArchive archive = new ITAMInstallArchive();
        archive.setBeanId("clientArchive");
        archive.setArchiveFile(zip.getPath());
        tree.add(product, archive);
        archive.build(new ProductBuilderSupport());

        ProductService ps = (ProductService) WizardServices.getDefault().getService(ProductService.NAME);
        ps.installProduct(ProductService.DEFAULT_PRODUCT_SOURCE);
        ps.uninstallProduct(ProductService.DEFAULT_PRODUCT_SOURCE);

        // Only run.sh, which the archive installed, is removed; other.sh and notes.txt stay.
        assertFalse(new File(target, "bin/run.sh").exists());
        assertTrue(other.exists());
        assertTrue(new File(target, "notes.txt").exists());
    }
}
