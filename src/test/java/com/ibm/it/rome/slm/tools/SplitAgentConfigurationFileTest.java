/*
 * Runs the splitter's main on an input folder holding linux_agent_config.txt and an output folder,
 * then reads what was written under out/linux. As these cases show, "*****" delimiter lines end a
 * section. Within a section, undoSequence lines go to the master file itcm_agent.txt and the other
 * lines go to a package file named after the installUris value with .spb turned into .txt. The
 * master file ends with a package_list line naming those files in order. The input file is removed
 * afterwards.
 */
package com.ibm.it.rome.slm.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SplitAgentConfigurationFileTest {

    @Test
    void eachSectionBecomesAPackageFileListedInThePlatformsMasterFile(@TempDir Path in, @TempDir Path out) throws Exception {
        Path result = in.resolve("linux_agent_config.txt");
        // Two delimited sections become agent_base.txt and agent_fix.txt. The master file gets
        // both undo lines in order, then "package_list = agent_base.txt,agent_fix.txt".
        Files.write(result, List.of("undoSequence = 1", "installUris = agent_base.spb", "source = cd1",
                "***** next file configuration ******", "undoSequence = 2", "installUris = agent_fix.spb",
                "***** next file configuration ******"));

        SplitAgentConfigurationFile.main(new String[] { in.toString(), out.toString() });

        // The folder name "linux" matches the prefix of the input file's name.
        Path linux = out.resolve("linux");
        assertEquals(List.of("undoSequence = 1", "undoSequence = 2", "package_list = agent_base.txt,agent_fix.txt"),
                Files.readAllLines(linux.resolve("itcm_agent.txt")));
        assertEquals(List.of("installUris = agent_base.spb", "source = cd1"), Files.readAllLines(linux.resolve("agent_base.txt")));
        // The input file must be gone once it has been split.
        assertFalse(Files.exists(result));
    }

    @Test
    void aLastSectionWithoutADelimiterIsWrittenAndListed(@TempDir Path in, @TempDir Path out) throws Exception {
        // There is no closing delimiter, so the end of the file has to close the last section for
        // it to be written and listed.
        Files.write(in.resolve("linux_agent_config.txt"), List.of("undoSequence = 1", "installUris = agent_base.spb", "source = cd1"));

        SplitAgentConfigurationFile.main(new String[] { in.toString(), out.toString() });

        assertEquals(List.of("undoSequence = 1", "package_list = agent_base.txt"), Files.readAllLines(out.resolve("linux/itcm_agent.txt")));
        assertEquals(List.of("installUris = agent_base.spb", "source = cd1"), Files.readAllLines(out.resolve("linux/agent_base.txt")));
    }

    @Test
    void contentBeforeAnyDelimiterOrUndoLineOpensTheFirstPackageFile(@TempDir Path in, @TempDir Path out) throws Exception {
        // With no undo line, the master file holds only the package_list line.
        Files.write(in.resolve("linux_agent_config.txt"), List.of("installUris = agent_base.spb", "***** next file configuration ******"));

        SplitAgentConfigurationFile.main(new String[] { in.toString(), out.toString() });

        assertEquals(List.of("package_list = agent_base.txt"), Files.readAllLines(out.resolve("linux/itcm_agent.txt")));
        assertEquals(List.of("installUris = agent_base.spb"), Files.readAllLines(out.resolve("linux/agent_base.txt")));
    }

    @Test
    void aDelimiterBeforeAnyInstallLineClosesNoPackageFile(@TempDir Path in, @TempDir Path out) throws Exception {
        // A leading delimiter closes an empty section, which must produce neither a file nor a
        // package_list entry; only agent_base.txt appears.
        Files.write(in.resolve("linux_agent_config.txt"), List.of("***** next file configuration ******", "undoSequence = 1",
                "installUris = agent_base.spb"));

        SplitAgentConfigurationFile.main(new String[] { in.toString(), out.toString() });

        assertEquals(List.of("undoSequence = 1", "package_list = agent_base.txt"), Files.readAllLines(out.resolve("linux/itcm_agent.txt")));
        assertEquals(List.of("installUris = agent_base.spb"), Files.readAllLines(out.resolve("linux/agent_base.txt")));
    }
}
