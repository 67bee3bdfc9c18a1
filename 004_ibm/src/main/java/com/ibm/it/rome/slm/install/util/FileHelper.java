/*
 * Copies a text file by reading all of it into a buffer and then writing that buffer to a second
 * path. Progress and failures are logged through the inherited logEvent. copyFile chains the
 * private reader with writeStringBufferIntoFile. The write step stores any open failure in the
 * lastWriteError field instead of throwing. copyFile reads that field after the write to turn a
 * failed write into a FileNotFoundException, so the write must finish before the check.
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.service.WizardLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class FileHelper extends WizardLog implements MessagesInterface {
    /**
     * Holds the exception from the latest call to writeStringBufferIntoFile, or null when that
     * call opened its file.
     */
    private IOException lastWriteError = null;

    private StringBuffer getStringBufferFromBufferedReader(BufferedReader bufReader) {
        logEvent(this, "msg2", "Start getStringBufferFromBufferedReader()");
        String line = null;
        StringBuffer strBuf = null;
        // readLine strips line terminators, so each line is re-terminated with the platform
        // separator. For example, "a\r\nb" read on a Unix JVM becomes "a\nb\n": endings follow the
        // platform, and a final separator is always present.
        String lineSeparator = System.getProperty("line.separator");
        try {
            strBuf = new StringBuffer();
            while( (line = bufReader.readLine()) != null ) {
                strBuf.append( line );
                strBuf.append( lineSeparator ); 
            }
        } catch (IOException ex) {
    		// After a read error the lines read so far are still returned, not null.
    		logEvent(this, "err", "An I/O error occurred while reading from a buffered file.\n" + " Exception: " + ex);
        }
        logEvent(this, "msg2", "Stop getStringBufferFromBufferedReader()");
        return strBuf;
    }
    
    public void writeStringBufferIntoFile(StringBuffer strBuf, String fileName) {
        logEvent(this, "msg2", "Start writeStringBufferIntoFile()");
        // Cleared first so that a failure left by an earlier call is not mistaken for one from
        // this call.
        lastWriteError = null;
        FileWriter fileWriter = null;
        try {
            File outFile = new File(fileName);
            fileWriter = new FileWriter( outFile );
            PrintWriter out = new PrintWriter( fileWriter );
            // println adds one more separator after the buffer's own trailing one. PrintWriter
            // reports write errors only through checkError, so only a failure to open the file
            // reaches lastWriteError.
            out.println( strBuf );
        } catch (IOException ex) {
        	logEvent(this, "err", "Cannot open file " + fileName + ".\n" + " Exception: " + ex);
        	lastWriteError = ex;
        } finally {
            try {
                // Closing the FileWriter pushes out the text that the PrintWriter handed to it; a
                // failure here is logged only.
                if(fileWriter != null) fileWriter.close();
            } catch (IOException ex) {
            	logEvent(this, "err", "An I/O error occurred while closing file " + fileName + ".\n" + " Exception: " + ex);
            }
            logEvent(this, "msg2", "Stop writeStringBufferIntoFile()");
        }
    }

    /**
     * A missing input file or an output file that cannot be opened is reported to the caller;
     * every other I/O problem is logged and swallowed.
     */
    public void copyFile(String inFileName, String outFileName) throws FileNotFoundException {
        logEvent(this, "msg2", "Start copyFile()");
        logEvent(this, "msg1", "Input file: " + inFileName + ", Output file: " + outFileName);
        FileReader fr = null;
        FileWriter fw = null;
        try {
            File inFile = new File( inFileName );
            fr = new FileReader( inFile );
            BufferedReader br = new BufferedReader( fr );
            StringBuffer strBuf = getStringBufferFromBufferedReader(br);
            writeStringBufferIntoFile(strBuf, outFileName);

        } catch (FileNotFoundException ex) {
            logEvent(this, "wrn", "File " + inFileName + " not found.\n" + " Exception: " + ex);
            // Rethrown after logging so the caller learns that the input was missing; the finally
            // block still closes the reader.
            throw ex;
        } finally {
            try {
                if(fr != null) fr.close();
            } catch (IOException ex) {
                logEvent(this, "wrn", "An I/O error occurred while closing file " + inFileName + ".\n" + " Exception: " + ex);
            }
            logEvent(this, "msg2", "Stop copyFile()");
        }
        // The write step swallows its own exception, so its outcome is checked here, after the
        // reader is closed. It is reported with the same exception type as a missing input.
        if (lastWriteError != null)
            throw new FileNotFoundException("Cannot open file " + outFileName + ": " + lastWriteError.getMessage());
    }
}
