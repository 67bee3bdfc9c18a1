/*
 * Converts a file to UTF-8 when the action installs or replaces. Both steps take the ExecAction
 * command string as the input path and pass it to convert. convert reads the resolved file with
 * the platform default charset and writes the text to a new file whose name adds .txt, so a.cfg
 * gives a.cfg.txt. Exceptions inside convert are logged and not rethrown, so a failed conversion
 * does not fail the action.
 */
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

public class Native2UTF8Converter extends ExecAction implements
        MessagesInterface {
    /*
     * (non-Javadoc)
     * 
     * @see com.installshield.product.ProductAction#install(com.installshield.product.ProductActionSupport)
     */
    public void install(ProductActionSupport productactionsupport) {
        convert(getCommand());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.installshield.product.ProductAction#replace(com.installshield.product.ProductAction,
     *      com.installshield.product.ProductActionSupport)
     */
    public void replace(ProductAction productaction,
            ProductActionSupport productactionsupport) {
        convert(getCommand());
    }
    
    public void convert(String input){
        try {
            // After this the catch blocks report the resolved path, unless resolveString itself
            // threw.
            input = resolveString(input);
            
            logEvent(this, "msg1", "convert(), Input file= " + input);
            
            FileInputStream fis = new FileInputStream(input);
            InputStreamReader isr = new InputStreamReader(fis);
            // The reported charset is the platform default, since none was given.
            logEvent(this, "msg1", input
                    + " encoding is: " + isr.getEncoding());
            
            // contains all chars
            StringBuffer sb = new StringBuffer();

            // read end extract
            int c;
            while ((c = isr.read()) != -1) {
                sb.append((char)c);
            }
            isr.close();

            // The input file is left in place; the UTF-8 copy sits beside it with .txt appended.
            String output = input + ".txt";
            FileOutputStream fos = new FileOutputStream(output);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");

            // load the buffer to the writer
            osw.write(sb.toString());
            logEvent(this, "msg1", "File " + input
                    + " converted to " + output);

            osw.close();
            logEvent(this, "dbg", "Stream Closed");//$NON-NLS-1$

        } catch (FileNotFoundException ff) {
            // FileNotFoundException must be caught before IOException, its superclass, for this to
            // compile; each failure is logged once with its kind.
            logEvent(this, "err", "The file " + input
                    + " was not found. " + ff);
        } catch (IOException ioe) {
            logEvent(this, "err", "IOException: " + ioe);
        } catch (SecurityException se) {
            logEvent(this, "err", "SecurityException: " + se);
        } catch (Exception e) {
            logEvent(this, "err", "Exception: " + e);
        }        
    }

}
