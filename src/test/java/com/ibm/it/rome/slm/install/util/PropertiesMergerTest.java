/*
 * Checks that merging a previous properties file into a delivered one keeps the previous value of
 * a shared key, along with the delivered comment and the delivered keys. Values containing equals
 * signs or doubled spaces must be written unchanged.
 */
package com.ibm.it.rome.slm.install.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesMergerTest {

    @Test
    void deliveredValuesWithEqualsSignsOrSpacesAreWrittenAsDelivered(@TempDir Path dir) throws Exception {
        Path prev = Files.writeString(dir.resolve("prev.properties"), "port=9988\n");
        Path curr = Files.writeString(dir.resolve("curr.properties"), "# new\nport=80\nkey=YWJj==\ntext=a  b=c\n");
        Path merged = dir.resolve("merged.properties");

        new PropertiesMerger(prev.toString(), curr.toString()).writeMergedStringBuffer(merged.toString());

        // Each merged line is written as the key, an equals sign, a space, then the value.
        assertEquals(List.of("# new", "port= 9988", "key= YWJj==", "text= a  b=c"), Files.readString(merged).strip().lines().toList());
    }
}
