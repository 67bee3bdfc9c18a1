package com.ibm.it.rome.slm.scp.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Jvm;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The Windows skip list that the unknown files upload checks each file's path against. */
class FilesPathsTest {

    /** The admin server's start, then whether each path given as an argument is skipped. */
    public static void main(String[] args) throws Exception {
        AdminServer.start();
        WindowsFilesPaths skip = new WindowsFilesPaths(List.of("C:\\TEMP\\*", "C:\\WINDOWS\\*"));
        for (String path : args)
            System.out.println(path + " skipped " + skip.search(path));
        System.exit(0);
    }

    @Test
    void windowsSkipPathsWithBackslashesMatchTheFilesUnderThem() throws Exception {
        Jvm run = AdminServer.run(FilesPathsTest.class, "c:\\temp\\setup.exe", "C:\\Windows\\notepad.exe", "D:\\Apps\\tool.exe");
        assertEquals(0, run.exit, run.toString());
        assertTrue(run.out.contains("c:\\temp\\setup.exe skipped true\nC:\\Windows\\notepad.exe skipped true\nD:\\Apps\\tool.exe skipped false"), run.toString());
    }
}
