package com.ibm.log.mgr;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.log.util.LogException;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogManagerTest {

    @TempDir
    File dir;

    @AfterEach
    void deleteManager() {
        LogManager.deleteManager();
    }

    private File properties(String text) throws Exception {
        File file = new File(dir, "log.properties");
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
        return file;
    }

    @Test
    void loggerOfTheConfigurationWritesRotatingFilesAndFollowsConfigChanges() throws Exception {
        String logs = new File(dir, "logs").getPath().replace('\\', '/');
        File config = properties(
            "itlm.tracelogger.className=com.ibm.log.PDLogger\n"
            + "itlm.tracelogger.level=DEBUG_MID\n"
            + "itlm.tracelogger.listenerNames=itlm.tracefilehandler\n"
            + "itlm.tracefilehandler.className=com.ibm.log.FileHandler\n"
            + "itlm.tracefilehandler.fileName=trace.log\n"
            + "itlm.tracefilehandler.fileDir=" + logs + "\n"
            + "itlm.tracefilehandler.maxFileBytes=300\n"
            + "itlm.tracefilehandler.maxFiles=3\n"
            + "itlm.tracefilehandler.formatterName=itlm.formatter\n"
            + "itlm.formatter.className=com.ibm.log.PDXMLFormatter\n");

        LogManager manager = LogManager.getManagerWithMergedDataStore(new PropertyFileDataStore(config.getPath()), false);
        PDLogger logger = (PDLogger) manager.getLogger("itlm.tracelogger");
        assertFalse(logger.isLoggable(Level.DEBUG_MAX));
        for (int i = 0; i < 4; i++) {
            logger.text(Level.DEBUG_MIN, this, "test", "record {0}", "n" + i);
        }
        File current = new File(logs, "trace.log");
        assertTrue(new String(Files.readAllBytes(current.toPath())).contains("record n3"));
        assertTrue(new File(logs, "trace1.log").exists(), "the file is rotated past maxFileBytes");

        DataStoreConfig loggerConfig = manager.getDataStore().getConfig("itlm.tracelogger");
        loggerConfig.setProperty("level", "DEBUG_MAX");
        manager.getDataStore().updateConfig(loggerConfig);
        assertTrue(logger.isLoggable(Level.DEBUG_MAX));
    }

    @Test
    void keyWithoutObjectNameIsRejected() throws Exception {
        File config = properties("level=DEBUG_MIN\n");
        assertThrows(LogException.class, () -> new PropertyFileDataStore(config.getPath()));
    }
}
