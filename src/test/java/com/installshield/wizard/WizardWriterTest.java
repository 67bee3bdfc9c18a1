package com.installshield.wizard;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.Jvm;
import com.installshield.archive.ArchiveTypeInfo;
import java.beans.XMLEncoder;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WizardWriterTest {

    @Test
    void buildsTheArchiveOfAWizardAndItsTree(@TempDir Path dir) throws Exception {
        try (XMLEncoder e = new XMLEncoder(new FileOutputStream(dir.resolve("wizard.xml").toFile()))) {
            e.writeObject(new Wizard());
        }
        try (XMLEncoder e = new XMLEncoder(new FileOutputStream(dir.resolve("tree.xml").toFile()))) {
            e.writeObject(new WizardTree());
        }
        Files.writeString(dir.resolve("build.properties"), "archive.name=setup\narchive.output.dir=" + dir.resolve("out")
                + "\narchive.media.root.name=disk\narchive.type=dir\nwizard=" + dir.resolve("wizard.xml").toUri()
                + "\nwizard.tree=" + dir.resolve("tree.xml").toUri() + "\n");
        Jvm run = Jvm.run(dir.toFile(), List.of(), null, WizardWriter.class.getName(), "build.properties");
        assertTrue(run.out.contains("Finished build"), run.toString());
        Path archive = dir.resolve("out/disk1/setup");
        assertTrue(Files.readString(archive.resolve("run.inf")).contains("START_CLASS: com.installshield.wizard.Wizard"), run.toString());
        assertTrue(Files.exists(archive.resolve("run.class")) && Files.exists(archive.resolve("wizard.inf")), run.toString());
    }

    @Test
    void aCanceledBuildLeavesTheNextBuildOfTheSameWriterFree(@TempDir Path dir) throws Exception {
        WizardWriter writer = new WizardWriter();
        writer.setWizard(new Wizard());
        writer.setWizardTree(new WizardTree());
        writer.setArchiveName("setup");
        writer.setArchiveOutputDir(dir.toString());
        writer.setArchiveMediaRootName("disk");
        writer.setArchiveTypeInfo(new ArchiveTypeInfo(WizardWriter.DIR));
        writer.cancel();
        assertThrows(WizardException.class, writer::write);
        writer.write();
        assertTrue(Files.exists(dir.resolve("disk1/setup/run.inf")));
    }
}
