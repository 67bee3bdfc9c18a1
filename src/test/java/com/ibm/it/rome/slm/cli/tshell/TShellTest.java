/*
 * Starts the admin server's command shell in a fresh JVM over a temporary server tree, then checks
 * configuration backup, restore and the handling of an unknown command. server builds that tree
 * from the delivered configuration files and returns the system properties that point the shell at
 * it and load the ITLMAdminServer extension. Each test passes those properties to Jvm.run, either
 * with a command as an argument or with commands piped to standard input as a session.
 */
package com.ibm.it.rome.slm.cli.tshell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.cli.tshellextension.ITLMAdminServer;
import com.ibm.it.rome.testing.Jvm;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The admin server's command shell, started as its script starts it. */
class TShellTest {

    private static List<String> server(Path root) throws Exception {
        // Copies the three delivered configuration files into the WEB-INF/conf layout under the
        // root that the returned properties point to.
        Path conf = Files.createDirectories(root.resolve("WEB-INF/conf"));
        Files.createDirectories(root.resolve("cli"));
        for (String f : new String[] {"db.properties", "log.properties", "system.properties"})
            Files.copy(Path.of("src/main/slmadmin/WEB-INF/conf", f), conf.resolve(f));
        // Keeps tivoli_common_dir inside the temporary tree as well, so nothing the shell writes
        // there leaves it.
        Files.writeString(root.resolve("common.properties"), "tivoli_common_dir=" + root.resolve("tcd") + "\n");
        return List.of("-Ditlm.basepath=" + root, "-Ditlm.rootpath=" + root, "-Dtivoli.common.cfg=" + root.resolve("common.properties"),
                "-Dtshell.extensions.classes=" + ITLMAdminServer.class.getName());
    }

    @Test
    void backupconfKeepsTheSettingsAndRestoreconfInASessionPutsThemBack(@TempDir Path root) throws Exception {
        List<String> props = server(root);
        Path db = root.resolve("WEB-INF/conf/db.properties");
        // The original text is kept for comparison with both the backup copy and the restored
        // file.
        String settings = Files.readString(db);

        Jvm backup = Jvm.run(root.toFile(), props, null, TShell.class.getName(), "backupconf");
        assertEquals(0, backup.exit, backup.toString());
        assertEquals(settings, Files.readString(root.resolve("AdminBackupConf/db.properties")));

        // Overwrites the live file, so only a working restore can bring the original text back.
        Files.writeString(db, "dbName=other\n");
        // Runs as an interactive session, with restoreconf and then quit read from standard input
        // rather than passed as arguments.
        Jvm session = Jvm.run(root.toFile(), props, "restoreconf\nquit\n", TShell.class.getName());
        assertEquals(0, session.exit, session.toString());
        assertEquals(settings, Files.readString(db));
    }

    @Test
    void backupconfLeavesTheBackupFolderSearchableAndItsFilesReadAndWriteToOwnerAndGroup(@TempDir Path root) throws Exception {
        Jvm backup = Jvm.run(root.toFile(), server(root), null, TShell.class.getName(), "backupconf");
        assertEquals(0, backup.exit, backup.toString());
        // The folder is rwx for owner and group and closed to others, and the file is read-write
        // for owner and group; both checks need a POSIX file system.
        assertEquals("rwxrwx---", PosixFilePermissions.toString(Files.getPosixFilePermissions(root.resolve("AdminBackupConf"))));
        assertEquals("rw-rw----", PosixFilePermissions.toString(Files.getPosixFilePermissions(root.resolve("AdminBackupConf/db.properties"))));
    }

    @Test
    void anUnknownCommandIsRefusedWithExitCode1(@TempDir Path root) throws Exception {
        Jvm run = Jvm.run(root.toFile(), server(root), null, TShell.class.getName(), "nosuchcommand");
        // The shell refuses an unknown command with exit code 1, where the CLI client uses 255.
        assertEquals(1, run.exit, run.toString());
        assertTrue(run.out.contains("The command is not known."), run.toString());
    }
}
