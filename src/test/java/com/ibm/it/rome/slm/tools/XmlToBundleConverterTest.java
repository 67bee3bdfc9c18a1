package com.ibm.it.rome.slm.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlToBundleConverterTest {

    @TempDir
    File dir;

    @Test
    void messageFilesOfTheDirectoryBecomeLocalePropertyFiles() throws Exception {
        // errorMessages.xml names messages.dtd as its SYSTEM DTD, which resolves relative to this
        // directory.
        Files.writeString(new File(dir, "messages.dtd").toPath(),
            "<!ELEMENT messages (message*)>\n"
            + "<!ELEMENT message (messageCode, messageText, explanation?, action?)>\n"
            + "<!ELEMENT messageCode (#PCDATA)>\n<!ELEMENT messageText (#PCDATA)>\n"
            + "<!ELEMENT explanation (#PCDATA)>\n<!ELEMENT action (#PCDATA)>\n");
        Files.writeString(new File(dir, "errorMessages.xml").toPath(),
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!DOCTYPE messages SYSTEM \"messages.dtd\">\n<messages>\n"
            + "<message><messageCode>ABC001E</messageCode><messageText>Disk full</messageText>"
            + "<explanation>No space left</explanation><action>Free some space</action></message>\n"
            + "<message><messageCode>ABC002E</messageCode><messageText>Caf\u00e9 closed</messageText></message>\n"
            + "</messages>\n", StandardCharsets.UTF_8);
        // other.xml has no messages, and no bundle is expected for it.
        Files.writeString(new File(dir, "other.xml").toPath(), "<messages/>");

        XmlToBundleConverter.main(new String[] {dir.getPath(), "it"});

        Properties bundle = new Properties();
        try (InputStreamReader in = new InputStreamReader(
                new FileInputStream(new File(dir, "errorMessages_it.properties")), StandardCharsets.UTF_8)) {
            bundle.load(in);
        }
        assertEquals("Disk full", bundle.getProperty("ABC001E.txt"));
        assertEquals("No space left", bundle.getProperty("ABC001E.exp"));
        assertEquals("Free some space", bundle.getProperty("ABC001E.act"));
        assertEquals("Caf\u00e9 closed", bundle.getProperty("ABC002E.txt"));
        // Three keys come from the first message and only .txt from the second, since it has no
        // explanation or action.
        assertEquals(4, bundle.size());
        assertFalse(new File(dir, "other_it.properties").exists());
    }

    @Test
    void aPropertiesFileThatCannotBeCreatedSkipsItsInputWithoutFailing() throws Exception {
        Files.writeString(new File(dir, "errorMessages.xml").toPath(), "<messages><message><messageCode>A1</messageCode>"
            + "<messageText>x</messageText></message></messages>");
        // A directory at the output path makes the properties file impossible to create.
        assertTrue(new File(dir, "errorMessages_it.properties").mkdir());

        XmlToBundleConverter.main(new String[] {dir.getPath(), "it"});

        // main returns without throwing and leaves the directory in place.
        assertTrue(new File(dir, "errorMessages_it.properties").isDirectory());
    }
}
