/*
 * Re-encodes a text file as UTF-8. execute passes the configured input and output file properties
 * to convertFromLocal, which resolves both as wizard expressions, reads the whole input through an
 * EncodedInputStream using the platform's default charset, and writes it out as UTF-8. Failures
 * are logged and not rethrown, so the wizard continues after a failed conversion.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.common.util.EncodedInputStream;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Native2AsciiConverter extends WizardAction implements MessagesInterface {

    private String inputFile;
    private String outputFile;

    public void execute(WizardBeanEvent evt) {

        logEvent(this, "msg2", "Start execute()");
        super.execute(evt);
        
        convertFromLocal( getInputFile(), getOutputFile() );
        
        logEvent(this, "msg2", "Stop execute()");
        
    }
    
    /*  Load a text file in the default system encoding and write it back in UTF-8 to the specified output file.
     *  If input and output filenames are identical, the process performs an in-place conversion overwriting the original file. 
     */
    
    public void convertFromLocal( String inputFileName, String outputFileName ) {
        String inputFileNameR = inputFileName;
        String outputFileNameR;
        try {
            inputFileNameR = resolveString( inputFileName );
            outputFileNameR = resolveString( outputFileName );
            logEvent(this, "msg1", "convertFromLocal(), Input file= " + inputFileNameR + "; Output file= " + outputFileNameR);
            
            FileInputStream fis = new FileInputStream( inputFileNameR );
            EncodedInputStream eis = new EncodedInputStream( fis );
            InputStreamReader isr = new InputStreamReader( eis );

            int character;
            
            StringBuffer readString = new StringBuffer();
            // The file is read one char at a time into memory, so its whole content is held before
            // any output is written.
            while ( ( character = isr.read() ) != -1 ) {
                readString.append( (char)character );
            }
            // Closing the input before opening the output is what lets one path serve as both,
            // since FileOutputStream truncates the file when it opens it.
            isr.close();
            
            FileOutputStream outputFile = new FileOutputStream( outputFileNameR );
            // The writer encodes as UTF-8 regardless of the platform charset; closing it flushes
            // the buffered text to the file.
            OutputStreamWriter osw = new OutputStreamWriter( outputFile, "UTF-8" );
            osw.write(readString.toString());
            osw.close();
            
        } catch (FileNotFoundException fnfe) {
            // FileNotFoundException must be caught before IOException, which it extends; the later
            // handlers cover other I/O errors, denied file access and anything else.
            logEvent(this, "err", "The file " + inputFileNameR + " was not found. " + fnfe);
        } catch (IOException ioe) {
            logEvent(this, "err", "IOException: " + ioe);
        } catch (SecurityException se) {
            logEvent(this, "err", "SecurityException: " + se);
        } catch (Exception e) {
            logEvent(this, "err", "Exception: " + e);
        }
    }
    
    /**
     * @return Input filename
     */
    public String getInputFile() {
        return inputFile;
    }
    
    /**
     * @param filename
     */
    public void setInputFile(String filename) {
        inputFile = filename;
    }
    
    /**
     * @return Output filename
     */
    public String getOutputFile() {
        return outputFile;
    }
    
    /**
     * @param filename
     */
    public void setOutputFile(String filename) {
        outputFile = filename;
    }
        
}
