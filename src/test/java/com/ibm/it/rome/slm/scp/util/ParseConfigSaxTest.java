/*
 * Checks that the SAX config parser returns each client's serverRef text whole, even when the file
 * is big enough for its character data to arrive in pieces. The test writes a generated
 * scpServices.xml into a temp folder and runs ParseConfigSax.init on it. It then collects
 * getClassName from every ClientBeanConfig in getClients and compares those names, as sets, with
 * the generated ones.
 */
package com.ibm.it.rome.slm.scp.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.slm.scp.util.old.ClientBeanConfig;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ParseConfigSaxTest {

    @Test
    void classNamesOfALargeConfigComeBackWholeThoughTheParserSplitsTheirText(@TempDir File dir) throws Exception {
        // Over 30 KB of long names: the parser's buffer boundaries fall inside some of them.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<scp>\n<scpClients id=\"Runtime\">\n");
        TreeSet<String> expected = new TreeSet<>();
        for (int i = 0; i < 100; i++) {
            // Each name is "Update", then "Inventory" thirty times (270 characters), then the
            // index and "Server", about 283 characters in all. A hundred of them with their tags
            // pass 30 KB, and the index keeps every name distinct.
            String name = "Update" + "Inventory".repeat(30) + i + "Server";
            expected.add(name);
            xml.append("<client><serverRef>").append(name).append("</serverRef><stream-policy>streamPolicy1</stream-policy>")
               .append("<protocol>http</protocol><enabled>true</enabled></client>\n");
        }
        File conf = new File(dir, "scpServices.xml");
        Files.write(conf.toPath(), xml.append("</scpClients>\n</scp>\n").toString().getBytes(StandardCharsets.UTF_8));

        ParseConfigSax parser = new ParseConfigSax();
        parser.init(conf.getPath(), true, false);
        // Sorted sets make the check ignore the order the clients come back in. A name cut in two
        // would show up as wrong entries in place of the whole one.
        TreeSet<String> names = new TreeSet<>();
        for (Iterator<?> it = parser.getClients().getIterator(); it.hasNext();) {
            // The iterator gives plain objects, so each one is cast. getClassName is expected to
            // hold the serverRef text of that client.
            names.add(((ClientBeanConfig) it.next()).getClassName());
        }
        assertEquals(expected, names);
    }
}
