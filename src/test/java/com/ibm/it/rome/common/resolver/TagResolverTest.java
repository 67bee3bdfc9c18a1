/*
 * Runs TagResolver.main on a properties file that names a directory tree, the file extensions to
 * include and the tag values. It then reads the files back to see which angle-bracket tags were
 * replaced in place. Each test builds its tree and configuration under the JUnit temporary
 * directory.
 */
package com.ibm.it.rome.common.resolver;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TagResolverTest {

    @TempDir
    File dir;

    /**
     * Missing parent folders are created first, so nested paths such as sub/c.txt can be written.
     * The file is returned for later reads.
     */
    private File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        return file;
    }

    @Test
    void tagsInIncludedFilesOfTheTreeAreReplacedByTheirValues() throws Exception {
        File tree = new File(dir, "tree");
        File text = write(new File(tree, "a.txt"), "Version <version> of <name> <unknown>\nline <name><name>\n");
        File nested = write(new File(tree, "sub/c.txt"), "<version>\n");
        File noExtension = write(new File(tree, "README"), "<name>\n");
        File other = write(new File(tree, "b.log"), "<version>\n");
        // Backslashes become slashes because a properties file treats a backslash as an escape,
        // which would garble a Windows path.
        File config = write(new File(dir, "tags.properties"),
            "dir.1=" + tree.getPath().replace('\\', '/') + "\n"
            + "include.1=txt\ninclude.noext=yes\nversion=7.1\nname=Tool\n");

        TagResolver.main(new String[] {config.getPath()});

        // A tag with no configured value stays as written, and two adjacent tags are both
        // replaced.
        assertEquals("Version 7.1 of Tool <unknown>\nline ToolTool\n", Files.readString(text.toPath()));
        assertEquals("7.1\n", Files.readString(nested.toPath()));
        assertEquals("Tool\n", Files.readString(noExtension.toPath()));
        // Only txt and extensionless files are included, so the log file keeps its tag.
        assertEquals("<version>\n", Files.readString(other.toPath()));
    }

    @Test
    void aTagInsideAnXmlElementIsReplaced() throws Exception {
        File tree = new File(dir, "tree");
        File xml = write(new File(tree, "conf.xml"), "<property name=\"version\" value=\"<version>\"/>\n");
        File config = write(new File(dir, "tags.properties"),
            "dir.1=" + tree.getPath().replace('\\', '/') + "\ninclude.1=xml\nversion=7.1\n");

        TagResolver.main(new String[] {config.getPath()});

        assertEquals("<property name=\"version\" value=\"7.1\"/>\n", Files.readString(xml.toPath()));
    }
}
