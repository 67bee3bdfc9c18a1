package com.ibm.it.rome.common.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The cycling log files the server's event and trace logs are written to: a write that would
 * pass the size limit goes to the next file, and after the last file the first one is reused.
 */
class CyclingFileOutputStreamTest {

    @TempDir
    Path logDir;

    @Test
    void logWritesCycleOverTheConfiguredFiles() throws Exception {
        byte[] a = new byte[600];
        byte[] b = new byte[600];
        byte[] c = new byte[600];
        byte[] d = new byte[600];
        Arrays.fill(a, (byte) 'a');
        Arrays.fill(b, (byte) 'b');
        Arrays.fill(c, (byte) 'c');
        Arrays.fill(d, (byte) 'd');

        // 1 KB a file, 2 files
        CyclingFileOutputStream log = new CyclingFileOutputStream(logDir.toString(), "event", ".log", 1, 2, false, "-");
        // 600 bytes fit in the empty first file.
        log.write(a);
        log.write(b); // 1200 bytes would pass 1 KB: goes to the second file
        log.write(c);
        log.write(d); // the second file is full: wraps to the first one, emptied
        log.close();

        File first = logDir.resolve("event-0.log").toFile();
        File second = logDir.resolve("event-1.log").toFile();
        // The first file holds d alone, so wrapping emptied it before the write.
        assertArrayEquals(d, Files.readAllBytes(first.toPath()));
        // Only the first 600 bytes are compared, because the second file holds more after b.
        assertArrayEquals(b, Arrays.copyOf(Files.readAllBytes(second.toPath()), b.length));
        assertFalse(logDir.resolve("event-2.log").toFile().exists());
        // Only the two configured file names exist.
        assertEquals(2, logDir.toFile().list().length);
    }

    @Test
    void timeStampedFilesAreStillOnlyAsManyAsConfigured() throws Exception {
        // files of an earlier run, stamped with another minute
        Files.write(logDir.resolve("trace-01-01-00.00-0.log"), new byte[600]);
        // Two files already on disk under a different time stamp.
        Files.write(logDir.resolve("trace-01-01-00.00-1.log"), new byte[600]);
        CyclingFileOutputStream log = new CyclingFileOutputStream(logDir.toString(), "trace", ".log", 1, 2, true, "-");
        for (int i = 0; i < 4; i++)
            log.write(new byte[600]); // wraps over both numbers
        log.close();
        // The directory may hold only two files, so the earlier run's files can't stay beside the
        // new ones.
        assertEquals(2, logDir.toFile().list().length, Arrays.toString(logDir.toFile().list()));
    }
}
