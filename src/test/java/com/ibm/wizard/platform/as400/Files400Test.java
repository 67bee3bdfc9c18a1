package com.ibm.wizard.platform.as400;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.wizard.service.MutableOperationState;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Files400Test {

    @Test
    void aFileIsCopiedToTheSystemAndItsAuthoritiesAndAuthorizationListAreSet(@TempDir Path system) throws Exception {
        System.setProperty("as400.root", system.toString());
        Files400 files = new Files400();
        files.setDataAuthorities(new String[] {"qpgmr(*RX)"});
        files.setAuthorizationList(" TLMAUTL ");

        assertEquals(5, files.copy(new ByteArrayInputStream("hello".getBytes()), "C:\\QIBM\\TLM\\a.txt", new MutableOperationState()));

        assertEquals("hello", Files.readString(system.resolve("QIBM/TLM/a.txt")));
        String journal = Files.readString(system.resolve("commands.log"));
        assertTrue(journal.contains("CHGAUT OBJ('/QIBM/TLM/a.txt') USER(QPGMR) DTAAUT(*RX)")
            && journal.contains("CHGAUT OBJ('/QIBM/TLM/a.txt') AUTL(TLMAUTL)"), journal);
    }

    @Test
    void aTextFileIsConvertedWholeWhereACharacterStraddlesTwoChunks(@TempDir Path system) throws Exception {
        System.setProperty("as400.root", system.toString());
        Files400 files = new Files400();
        files.setTextConversion(true);
        files.setSourceCCSID(1208);
        files.setTargetCCSID(37);
        String text = "a".repeat(10239) + "\u00e9t\u00e9";

        files.copy(new ByteArrayInputStream(text.getBytes("UTF-8")), "C:\\QIBM\\TLM\\b.txt", new MutableOperationState());

        assertEquals(text, new String(Files.readAllBytes(system.resolve("QIBM/TLM/b.txt")), "Cp037"));
    }
}
