/*
 * Tests LicenseManager against an archive stub that offers only English files, and TextUtil's line
 * breaking. An Italian license request must yield the English agreement followed by the English
 * information, each line ending in a newline. Breaking at width 40 must keep the text's last
 * words.
 */
package com.ibm.lex.lap.lapimport;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.lex.lap.archive.ArchiveHandler;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class LicenseManagerTest {

    /** An installer archive that holds only the English license agreement and information. */
    private static final class EnglishOnlyArchive implements ArchiveHandler {
        /**
         * Every file whose name doesn't end in _en, the Italian ones included, is reported as
         * missing.
         */
        public boolean isFileAvailable(String filename) {
            return filename.endsWith("_en");
        }

        public InputStream getInputStream(String filename) throws IOException {
            // Serves the same lines as getTextLines, joined with newlines and encoded in UTF-8, so
            // both ways of reading give one text.
            return new ByteArrayInputStream(String.join("\n", getTextLines(filename)).getBytes("UTF-8"));
        }

        public String[] getTextLines(String filename) throws IOException {
            // Only these two paths hold text, and any other name, even one ending in _en, throws
            // FileNotFoundException.
            if (filename.equals("lafiles/LA_en"))
                return new String[] {"License Agreement", "Read it."};
            if (filename.equals("lafiles/LI_en"))
                return new String[] {"License Information"};
            throw new FileNotFoundException(filename);
        }
    }

    @Test
    void aLocaleWithoutItsLicenseIsShownTheEnglishOne() throws Exception {
        LicenseManager manager = LicenseManager.createInstance(new EnglishOnlyArchive(), false);
        String text = manager.getLicense(new Locale("it")).toString();
        assertTrue(text.startsWith("License Agreement\nRead it.\n"), text);
        assertTrue(text.endsWith("License Information\n"), text);
    }

    @Test
    void aTextBrokenIntoLinesKeepsItsEnd() {
        String text = TextUtil.breakText("The licensee may use the program on one machine only. It ends here.", 40).toString();
        assertTrue(text.contains("machine only. It ends here."), text);
    }
}
