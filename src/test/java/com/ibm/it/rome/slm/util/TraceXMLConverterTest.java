/*
 * Writes a trace.log with two records into a temp folder and converts it with TraceXMLConverter
 * for the admin server type. It calls parseDirectory, createNewXMLDocument and transform in that
 * order. The trace.xml written next to the log must be a PdLog document that names the
 * administration server and keeps each message, the stack-trace line and the continuation line.
 */
package com.ibm.it.rome.slm.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TraceXMLConverterTest {

    @TempDir
    File dir;

    @Test
    void traceLogOfTheDirectoryBecomesAPdLogDocument() throws Exception {
        FileWriter out = new FileWriter(new File(dir, "trace.log"));
        // A record starts with a timestamp, {thread}, the class and [level]. The tab-led stack
        // line and the bare "second part" line belong to the record above them.
        out.write("2005-03-01-10.15.00.123 {main} com.acme.Foo [ERROR] it failed\n"
            + "\tat com.acme.Foo.run(Foo.java:10)\n"
            + "2005-03-01-10.15.01.000 {worker} com.acme.Bar [TRACE] first part\n"
            + "second part\n");
        out.close();

        XmlLogConverter converter = new TraceXMLConverter(TraceXMLConverter.SERVER_TYPE_ADMIN);
        // parseDirectory returns the names of the log files it finds, here only trace.log.
        assertArrayEquals(new String[] {"trace.log"}, converter.parseDirectory(dir.getPath()));
        converter.createNewXMLDocument();
        converter.transform("trace.log", null);

        String xml = new String(Files.readAllBytes(new File(dir, "trace.xml").toPath()));
        assertTrue(xml.contains("<PdLog>"));
        assertTrue(xml.contains("Administration server"));
        assertTrue(xml.contains("it failed"));
        assertTrue(xml.contains("at com.acme.Foo.run(Foo.java:10)"), "the stack trace is kept");
        // The continuation line is joined with no separator, so "first part" and "second part" run
        // together.
        assertTrue(xml.contains("first partsecond part"), "a continuation line joins its record");
    }
}
