/*
 * Runs AgentConfigurationFileTransformer.main with a stylesheet, an input tree and an output
 * folder. It checks that a platform subfolder's installer.xml is turned into
 * "<platform>_agent_config.txt" in the output folder. The stylesheet prints the installer name and
 * the osname and osarch parameters, so the expected lines show the values the tool passes for each
 * platform.
 */
package com.ibm.it.rome.slm.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AgentConfigurationFileTransformerTest {

    @Test
    void theInstallerDescriptorOfEachPlatformIsTransformedWithItsSystemValues(@TempDir Path in, @TempDir Path out) throws Exception {
        Path xsl = in.resolve("agent.xsl");
        Files.writeString(xsl, "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
                + "<xsl:output method='text'/><xsl:param name='osname'/><xsl:param name='osarch'/>"
                + "<xsl:template match='/'>agent=<xsl:value-of select='installer/@name'/>&#10;os=<xsl:value-of select='$osname'/>"
                + "/<xsl:value-of select='$osarch'/>&#10;</xsl:template></xsl:stylesheet>");
        Files.createDirectories(in.resolve("linux"));
        Files.writeString(in.resolve("linux/installer.xml"), "<installer name='tlmagent'/>");

        AgentConfigurationFileTransformer.main(new String[] { xsl.toString(), in.toString(), out.toString() });

        // For the "linux" folder the tool supplies osname "Linux" and osarch "i686". The &#10;
        // entities give the two lines read back here.
        assertEquals(List.of("agent=tlmagent", "os=Linux/i686"), Files.readAllLines(out.resolve("linux_agent_config.txt")));
    }
}
