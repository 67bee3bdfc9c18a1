package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.actions.ExecAction;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Install action that rewrites one file, named by the inherited command setting, into a UTF-8 copy
 * beside it.
 */
public class Native2UTF8Converter extends ExecAction implements MessagesInterface {

    /**
     * Constructor for Native2UTF8Converter.
     */
    public Native2UTF8Converter() {
        super();
    }

    public void install(ProductActionSupport pas)
        {
            // Convert file
            convert(getCommand());

        }

    /**
     * Replace does the same conversion as install, so an upgrade regenerates the copy from the
     * current file.
     */
    public void replace(ProductAction oldAction,
                           ProductActionSupport pas) {

    // Convert file
    convert(getCommand());

}

    /**
     * Converts the given file from the platform encoding to a UTF-8 copy
     * named after it with a ".txt" suffix.
     *
     * @param fileName String  This is the file to be converted
     */

    public void convert(String fileName) {
        String inputFileName=fileName;

        try {
            // Resolves install variables in the name first; if this throws, the catch blocks log
            // the unresolved name.
            inputFileName=resolveString(fileName);

            logEvent(this, "msg1", "convert(), Input file= " + inputFileName);

            FileInputStream fis = new FileInputStream(inputFileName);

            //Get a Reader for the input file, which will allow us to determine the file encoding.
            InputStreamReader isr = new InputStreamReader(fis);

            // The reader uses the platform default charset, so the source is assumed to be in the
            // machine's native encoding.
            logEvent(this, "msg1", inputFileName + " encoding is: " + isr.getEncoding());

            //  Read the file data and store it in a String.
            int data;
            StringBuffer fileData = new StringBuffer();
            // Reads one char at a time and keeps the whole file in memory before writing anything.
            while ((data = isr.read()) != -1) {
                fileData.append((char) data);
            }

            isr.close();

            //Write the data to the UTF-8 file
            String outputFileName = inputFileName + ".txt";

            // The output is the input name plus ".txt", e.g. "notes.cfg" becomes "notes.cfg.txt";
            // an existing file of that name is overwritten.
            FileOutputStream fos = new FileOutputStream(outputFileName);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            osw.write(fileData.toString());

            logEvent(this, "msg1", "File " + inputFileName + " converted to " + outputFileName);

            // On an exception before this close, neither stream is closed.
            osw.close();

            logEvent(this, "dbg", "Stream Closed");
        } catch (FileNotFoundException e) {
            logEvent(this, "err", "The file " + inputFileName + " was not found. " + e);
        } catch (IOException e) {
            logEvent(this, "err", "IOException: " + e);
        } catch (java.lang.SecurityException e) {
            logEvent(this, "err", "SecurityException: " + e);
        } catch (Exception e) {
            // Every failure is only logged, so the installer never sees this action fail.
            logEvent(this, "err", "Exception: " + e);
        }
    }
}
