package com.ibm.it.rome.wasagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ibm.it.rome.wasagent.kb.SecurityCredential;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CredentialsRepositoryTest {

    @TempDir
    static Path tmp;

    @BeforeAll
    static void agentFolders() throws Exception {
        // read by the agent's classes when they load
        System.setProperty("itlm.agent.dir", tmp.toString());
        System.setProperty("itlm.config.dir", tmp.toString());
        System.setProperty("itlm.wasagent.tcd", tmp.resolve("tcd").toString());
        Files.createDirectories(tmp.resolve("wasagent"));
        Files.write(tmp.resolve("tlmagent.ini"), "agentid=4711\n".getBytes());
        new JavaToolkit();
    }

    @Test
    void credentialsAreStoredEncryptedAndReadBackAfterARestart() throws Exception {
        CredentialsRepository.initialize();
        CredentialsRepository.setCredential("cell01/node01/server1", new SecurityCredential("wasadmin", "s3cret!"));

        String stored = new String(Files.readAllBytes(new File(tmp.toFile(), "wasagent/credentials.properties").toPath()));
        assertFalse(stored.contains("s3cret!"));

        CredentialsRepository.initialize();
        SecurityCredential read = CredentialsRepository.getCredential("cell01/node01/server1");
        assertEquals("wasadmin", read.getUserName());
        assertEquals("s3cret!", read.getPwd());
    }
}
