/*
 * Runs TimeZonesBundleGenerator.main with an output path and checks the properties file it writes:
 * at least one entry, a last comment line giving the entry count, and no empty values. Entries are
 * counted as lines that are neither blank nor comments and compared with what Properties.load
 * reads. So each entry must sit on one line and have its own key.
 */
package com.ibm.it.rome.slm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TimeZonesBundleGeneratorTest {

    @TempDir
    File dir;

    @Test
    void theBundleOfTheJvmTimeZonesIsWrittenToTheGivenFile() throws Exception {
        File out = new File(dir, "tz.properties");

        TimeZonesBundleGenerator.main(new String[] {out.getPath()});

        List<String> lines = Files.readAllLines(out.toPath());
        long entries = lines.stream().filter(l -> !l.isEmpty() && !l.startsWith("#")).count();
        assertTrue(entries > 0);
        // The last line carries the count. For example, 600 entries give "# Nr of time zones in
        // this bundle: 600".
        assertEquals("# Nr of time zones in this bundle: " + entries, lines.get(lines.size() - 1));
        Properties bundle = new Properties();
        try (FileInputStream in = new FileInputStream(out)) {
            bundle.load(in);
        }
        assertEquals(entries, bundle.size());
        for (String key : bundle.stringPropertyNames()) {
            assertFalse(bundle.getProperty(key).isEmpty(), key);
        }
    }
}
