/*
 * Points the common configuration at a temporary directory through a system property. It then
 * writes one message record into the admin component's message log folder and runs Log2Xml with
 * -m. The test expects an XML file with that record in the en_US subfolder.
 */
package com.ibm.it.rome.common.serviceability;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Log2XmlTest {

    @Test
    void messageLogsOfTheComponentAreConvertedToXmlInTheLocaleSubdirectory(@TempDir File common) throws Exception {
        File cfg = new File(common, "log.properties");
        Properties p = new Properties();
        p.setProperty("tivoli_common_dir", common.getAbsolutePath());
        try (FileOutputStream out = new FileOutputStream(cfg)) {
            p.store(out, null);
        }
        // The earlier value is kept so the finally block can put this JVM-wide property back for
        // other tests.
        String old = System.getProperty("tivoli.common.cfg");
        System.setProperty("tivoli.common.cfg", cfg.getPath());
        try {
            CliConfig config = CliConfig.getInstance("admin");
            File messageDir = new File(config.getMessageLogDir());
            // The folder may not exist yet in the fresh temporary directory, and msg.log is
            // written into it.
            messageDir.mkdirs();
            Files.write(new File(messageDir, "msg.log").toPath(),
                    ("<Message Id=\"CODIF2805E\" Severity=\"ERROR\"><Time Millis=\"2\">t2</Time>"
                            + "<LogText>no connection</LogText></Message>\n").getBytes(StandardCharsets.UTF_8));

            // As Log2Xml.main runs "log2xml admin -m" once the component's configuration is loaded.
            Log2Xml l2x = new Log2Xml(config);
            l2x.parseParameters(new String[] {"-m"});
            l2x.execute();

            File xml = new File(new File(messageDir, "en_US"), "msg.xml");
            assertTrue(xml.isFile(), "no " + xml);
            String text = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
            assertTrue(text.contains("CODIF2805E"), text);
            assertTrue(text.contains("ERROR"), text);
        } finally {
            // System.setProperty rejects a null value with a NullPointerException, so an absent
            // earlier value is restored by clearing the property instead.
            if (old == null) System.clearProperty("tivoli.common.cfg"); else System.setProperty("tivoli.common.cfg", old);
        }
    }
}
