package com.ibm.it.rome.slm.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * XmlTransformerTool's main takes the input folder, the output folder, the stylesheet and the
 * extension of the files it writes, in that order.
 */
class XmlTransformerToolTest {

    @Test
    void everyXmlFileOfTheInputFolderIsTransformedIntoTheOutputFolder(@TempDir Path in, @TempDir Path out) throws Exception {
        Path xsl = in.resolve("names.xsl");
        // A text stylesheet that writes "name=" and the root element's name attribute, so each
        // output is one line to compare.
        Files.writeString(xsl, "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
                + "<xsl:output method='text'/><xsl:template match='/'>name=<xsl:value-of select='*/@name'/></xsl:template>"
                + "</xsl:stylesheet>");
        Files.writeString(in.resolve("server.xml"), "<component name='server'/>");
        Files.writeString(in.resolve("agent.xml"), "<component name='agent'/>");

        XmlTransformerTool.main(new String[] { in.toString(), out.toString(), xsl.toString(), "properties" });

        // trim drops any line end the text output adds.
        assertEquals("name=server", Files.readString(out.resolve("server.properties")).trim());
        assertEquals("name=agent", Files.readString(out.resolve("agent.properties")).trim());
    }

    @Test
    void aFolderNamedLikeAnXmlFileIsNotTakenForAnInputFile(@TempDir Path in, @TempDir Path out) throws Exception {
        // An empty stylesheet is enough, since the test checks only which files are taken.
        // names.xsl sits in the input folder too, but it is not an .xml file.
        Path xsl = Files.writeString(in.resolve("names.xsl"), "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'/>");
        Files.createDirectory(in.resolve("old.xml"));

        XmlTransformerTool.main(new String[] { in.toString(), out.toString(), xsl.toString(), "properties" });

        // Neither the folder old.xml nor the stylesheet yields an output file.
        assertEquals(0, out.toFile().list().length);
    }

    @Test
    void anInputNameWithSpacesKeepsThemInTheOutputName(@TempDir Path in, @TempDir Path out) throws Exception {
        Path xsl = Files.writeString(in.resolve("names.xsl"), "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'/>");
        Files.writeString(in.resolve("my server.xml"), "<component name='server'/>");

        XmlTransformerTool.main(new String[] { in.toString(), out.toString(), xsl.toString(), "properties" });

        // Only the extension changes: "my server.xml" becomes "my server.properties", with its
        // space.
        assertEquals("[my server.properties]", java.util.Arrays.toString(out.toFile().list()));
    }
}
