/*
 * Runs ItlmAgentConfFileUpdate.main with an install tree and a patch properties file whose keys
 * end in a platform suffix such as ".linux". For each platform, the listed prerequisites in
 * installer.xml get required="true" and the patched version. The named .spd files have
 * <SPD_VERSION> replaced, and an optional super package file has "<id>_VERSION" replaced. Every
 * one of these files is rewritten in place.
 */
package com.ibm.it.rome.slm.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItlmAgentConfFileUpdateTest {

    @Test
    void thePatchVersionsGoIntoTheInstallerDescriptorAndThePackageFiles(@TempDir Path install, @TempDir Path patch) throws Exception {
        Files.createDirectories(install.resolve("linux"));
        Files.writeString(install.resolve("linux/installer.xml"),
                "<installer><file file_id='agent' itcm_required='true'/><file file_id='other'/></installer>");
        Files.writeString(patch.resolve("agent.spd"), "name = agent\nversion = <SPD_VERSION>\n");
        Files.writeString(patch.resolve("super.txt"), "requires agent_VERSION\n");
        Path conf = patch.resolve("patch.properties");
        Files.writeString(conf, "patchedPrerequisites.linux=agent\npatchedSpdNames.linux=agent.spd\n"
                + "patchedVersions.linux=4.2.1\npatchedSuperSpbName.linux=super.txt\n");

        ItlmAgentConfFileUpdate.main(new String[] { install.toString(), conf.toString() });

        String xml = Files.readString(install.resolve("linux/installer.xml"));
        // The kept itcm_required is followed by the added required and version attributes, with
        // double quotes. (?s) lets .* run across line breaks.
        assertTrue(xml.matches("(?s).*<file file_id=\"agent\" itcm_required=\"true\" required=\"true\" version=\"4.2.1\"/>.*"), xml);
        assertEquals(List.of("name = agent", "version = 4.2.1"), Files.readAllLines(patch.resolve("agent.spd")));
        // The whole token "agent_VERSION" is replaced by the version, so the line reads "requires
        // 4.2.1".
        assertEquals(List.of("requires 4.2.1"), Files.readAllLines(patch.resolve("super.txt")));
    }

    @Test
    void aPlatformWithoutSuperPackagesStillGetsItsPackageFilesPatched(@TempDir Path install, @TempDir Path patch) throws Exception {
        Files.createDirectories(install.resolve("linux"));
        Files.writeString(install.resolve("linux/installer.xml"), "<installer><file file_id='agent'/></installer>");
        Files.writeString(patch.resolve("agent.spd"), "version = <SPD_VERSION>\n");
        Path conf = patch.resolve("patch.properties");
        // There is no patchedSuperSpbName key for linux. The run must still finish and patch the
        // .spd file.
        Files.writeString(conf, "patchedPrerequisites.linux=agent\npatchedSpdNames.linux=agent.spd\npatchedVersions.linux=4.2.1\n");

        ItlmAgentConfFileUpdate.main(new String[] { install.toString(), conf.toString() });

        assertEquals(List.of("version = 4.2.1"), Files.readAllLines(patch.resolve("agent.spd")));
    }
}
