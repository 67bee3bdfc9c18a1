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

/**
 * Wizard action that rereads a file through EncodedInputStream and rewrites it as UTF-8.
 */
public class Native2AsciiConverter extends WizardAction implements MessagesInterface {

    private String inputFile; // Input File

    private String outputFile; // Output File

    /**
     * Executes the Action
     * 
     * @param wizEvent
     *            The WizardBeanEvent
     * @return void
     */
    public void execute(WizardBeanEvent wizEvent) {
        // Both paths may hold wizard variables and are resolved when the conversion runs, not when
        // set.
        logEvent(this, "msg2", "Start execute()"); //$NON-NLS-1$
        super.execute(wizEvent);

        convertFromLocal(getInputFile(), getOutputFile());
        logEvent(this, "msg2", "Stop execute()"); //$NON-NLS-1$
    }

    /**
     * Convert a file enconded in Local mode to UTF-8.
     * 
     * @param inputFile -
     *            The InputFile Local encoded
     * @param outputFile -
     *            The Local to UTF-8 converted file
     * @return void
     */
    public void convertFromLocal(String inputFile, String outputFile) {
        try {
            inputFile = resolveString(inputFile);
            outputFile = resolveString(outputFile);
            
            logEvent(this, "msg1", "convertFromLocal(), Input file= " + inputFile + "; Output file= " + outputFile); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            // Read the input file

            FileInputStream is = new FileInputStream(inputFile);
            EncodedInputStream eis = new EncodedInputStream(is);
            // No charset is given, so the reader uses the platform default on whatever
            // EncodedInputStream yields.
            InputStreamReader isr = new InputStreamReader(eis);

            StringBuffer outputBuffer = new StringBuffer();

            int c;

            // The whole file is held in memory before the output is opened, so input and output
            // may be the same path.
            while ((c = isr.read()) != -1) {
                outputBuffer.append((char) c);
            }

            // Streams are closed only on success; on an exception they are left to the garbage
            // collector.
            isr.close();

            // Write the output file
            FileOutputStream os = new FileOutputStream(outputFile);
            OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8"); //$NON-NLS-1$

            osw.write(outputBuffer.toString());

            osw.close();

        } catch (FileNotFoundException e) {
            // inputFile here is already the resolved path; this case also covers an output file
            // that cannot be created.
            logEvent(this, "err", "The file " + inputFile + " was not found. " + e); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (IOException e) {
            logEvent(this, "err", "IOException: " + e); //$NON-NLS-1$
        } catch (SecurityException es) {
            logEvent(this, "err", "SecurityException: " + es); //$NON-NLS-1$
        } catch (Exception ex) {
            logEvent(this, "err", "Exception: " + ex); //$NON-NLS-1$
        }
    }

    /**
     * Getter method.
     * 
     * @return the String
     */
    public String getInputFile() {
        return inputFile;
    }

    /**
     * @param inputFile
     *            inputFile to set
     */
    public void setInputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * @return outputFile
     */
    public String getOutputFile() {
        return outputFile;
    }

    /**
     * @param outputFile
     *            outputFile to set
     */
    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }
}
