/*
 * Runs the three masking tools, TextGVT, XMLGVT and XSLGVT, through their main methods on small
 * files in a temp folder, then reads back the copies they write next to the input. Each tool takes
 * the source path, a replacement character and a language code. The output name adds "_" and the
 * language before the extension. The checks show letters replaced one for one, while digits,
 * spaces, punctuation, placeholders such as {0} and non-text elements stay as they were.
 */
package com.ibm.it.rome.slm.test.nls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

class GvtTest {

    @Test
    void textGvtWritesTheBundleBesideItWithLettersReplacedAndPlaceholdersKept(@TempDir Path dir) throws Exception {
        Path bundle = dir.resolve("messages.properties");
        // Two entries: one with a placeholder and a comma, one that starts with a digit.
        Files.writeString(bundle, "greeting=Hello {0}, world\ncount=3 items\n");

        TextGVT.main(new String[] { bundle.toString(), "x", "de" });

        Properties out = new Properties();
        try (InputStream in = Files.newInputStream(dir.resolve("messages_de.properties"))) {
            out.load(in);
        }
        // "Hello" (5 letters) becomes "xxxxx", "{0}," is copied unchanged, and "world" becomes
        // "xxxxx".
        assertEquals("xxxxx {0}, xxxxx", out.getProperty("greeting"));
        assertEquals("3 xxxxx", out.getProperty("count"));
    }

    @Test
    void textGvtKeepsValuesLongerThanFortyCharactersWhole(@TempDir Path dir) throws Exception {
        Path bundle = dir.resolve("labels.properties");
        Files.writeString(bundle, "note=Select the licenses to distribute to {0} agents\n");

        TextGVT.main(new String[] { bundle.toString(), "x", "it" });

        Properties out = new Properties();
        try (InputStream in = Files.newInputStream(dir.resolve("labels_it.properties"))) {
            out.load(in);
        }
        // The 47-character value comes back at full length, each word masked letter for letter,
        // with no cut at forty characters. A size of 1 shows that no extra entries were written.
        assertEquals("xxxxxx xxx xxxxxxxx xx xxxxxxxxxx xx {0} xxxxxx", out.getProperty("note"));
        assertEquals(1, out.size());
    }

    @Test
    void xmlGvtReplacesOnlyTheTitlesOfADictionary(@TempDir Path dir) throws Exception {
        Path dictionary = dir.resolve("dictionary.xml");
        // A dictionary entry holds a Title, which is display text, and a Key, which is an
        // identifier.
        Files.writeString(dictionary, "<Dictionary><Entry><Title>Save file</Title><Key>save1</Key></Entry></Dictionary>");

        XMLGVT.main(new String[] { dictionary.toString(), "y", "fr" });

        Document out = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(dir.resolve("dictionary_fr.xml").toFile());
        // "Save file" becomes "yyyy yyyy", while the Key "save1" keeps its letters and its digit.
        assertEquals("yyyy yyyy", out.getElementsByTagName("Title").item(0).getTextContent());
        assertEquals("save1", out.getElementsByTagName("Key").item(0).getTextContent());
    }

    @Test
    void xslGvtReplacesTheVariablesAndSetsTheLanguageId(@TempDir Path dir) throws Exception {
        Path dictionary = dir.resolve("labels.xsl");
        // Two variables: an ordinary label, and LANGUAGE_ID, which holds the language of the file.
        Files.writeString(dictionary, "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>\n"
                + "<xsl:variable name='save'>Save file</xsl:variable><xsl:variable name='LANGUAGE_ID'>en</xsl:variable>"
                + "</xsl:stylesheet>");

        XSLGVT.main(new String[] { dictionary.toString(), "z", "fr" });

        Document out = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(dir.resolve("labels_fr.xsl").toFile());
        // The default factory is not namespace-aware, so the qualified name "xsl:variable" matches
        // the elements in document order.
        assertEquals("zzzz zzzz", out.getElementsByTagName("xsl:variable").item(0).getTextContent());
        // LANGUAGE_ID is not masked but set to the language argument, "fr".
        assertEquals("fr", out.getElementsByTagName("xsl:variable").item(1).getTextContent());
    }

    @Test
    void xslGvtReplacesAVariableThatOpensTheStylesheet(@TempDir Path dir) throws Exception {
        Path dictionary = dir.resolve("menu.xsl");
        // No newline follows the stylesheet start tag here, so the variable is the first child
        // node of the stylesheet.
        Files.writeString(dictionary, "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
                + "<xsl:variable name='open'>Open file</xsl:variable></xsl:stylesheet>");

        XSLGVT.main(new String[] { dictionary.toString(), "z", "fr" });

        Document out = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(dir.resolve("menu_fr.xsl").toFile());
        assertEquals("zzzz zzzz", out.getElementsByTagName("xsl:variable").item(0).getTextContent());
    }
}
