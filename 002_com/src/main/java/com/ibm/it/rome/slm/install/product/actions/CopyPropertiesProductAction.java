/*
 * Overwrites selected values in an existing properties file with those from a source properties
 * file, keeping the target's line order and comments. executeCmd loads the source into the
 * toBeChangedParameters map. updateConfiguration then reads the target line by line, passes each
 * non-comment line through checkAndChangeProperty, and writes the result back over the same file.
 * Keys absent from the source leave their lines as they are, and minimumPasswordLength is copied
 * only when it parses to 8 or more. install propagates failures as ProductException, while exec
 * returns 8.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Copies the values of the properties in a source file into an existing
 * properties file.
 */
public class CopyPropertiesProductAction extends CommonProductAction
        implements Executable {

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved."; //$NON-NLS-1$

    private StringBuffer stdOut = new StringBuffer();

    private StringBuffer stdErr = new StringBuffer();

    /**
     * executeCmd fills this map from the source file and never clears it, so a second run on the
     * same instance adds to or replaces the keys left from the first.
     */
    private Properties toBeChangedParameters = new Properties();

    /**
     * Both paths default to empty. The source path is only trimmed, while the target path is also
     * resolved with resolveString.
     */
    private String sourceFile = ""; //$NON-NLS-1$

    private String propertiesFile = ""; //$NON-NLS-1$

    /*
     * (non-Javadoc)
     * 
     * @see com.installshield.product.ProductBeanSupport#build(com.installshield.product.ProductBuilderSupport)
     */
    public void build(ProductBuilderSupport support) {
        super.build(support);
        Class exceptionHelperClass;
        try {
            exceptionHelperClass = ExceptionHelper.class;
            // Passes ExceptionHelper's class name to the builder, since the catch block in
            // executeCmd depends on it; a failure is only logged.
            support.putClass(exceptionHelperClass.getName());
        } catch (Exception e) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.installshield.product.ProductAction#install(com.installshield.product.ProductActionSupport)
     */
    public void install(ProductActionSupport installSupport)
            throws ProductException {

        logEvent(this, "dbg", "Enter install"); //$NON-NLS-1$
        executeCmd();
        logEvent(this, "dbg", "Exit install"); //$NON-NLS-1$

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.installshield.product.ProductAction#uninstall(com.installshield.product.ProductActionSupport)
     */
    public void uninstall(ProductActionSupport uninstallSupport)
            throws ProductException {
    }

    /**
     * Return code from execution
     * 
     * @return int
     */
    public int exec() {
        // The return code is 0 on success and 8 when executeCmd throws.
        final int MSG_EXIT_CMD = 8;

        logEvent(this, "dbg", "Entering exec");

        int rc = 0;

        try {
            executeCmd();
            stdOut.append("\n" + getString("MESSAGE_command_complete")); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (Exception e) {
            rc = MSG_EXIT_CMD;
            stdOut.append("\n" + getString("ERROR_command_failed")); //$NON-NLS-1$ //$NON-NLS-2$
        } finally {
            logEvent(this, "dbg", "Exit exec");
        }

        return rc;
    }

    /**
     * Loads the source properties and writes their values into the
     * properties file.
     */
    private void executeCmd() throws ProductException {
        logEvent(this, "msg2", "Start executeCmd()"); //$NON-NLS-1$

        stdErr = new StringBuffer();
        stdOut = new StringBuffer();

        try {

            // Example: a sourceFile of " /tmp/new.properties " is opened as "/tmp/new.properties"
            // without resolveString, so any placeholder in it is taken literally.
            String filePath = sourceFile.trim();
            logEvent(this, "msg2", "file path " + filePath); //$NON-NLS-1$
            logEvent(this, "msg2", "property path " + propertiesFile.trim()); //$NON-NLS-1$

            FileInputStream fis = new FileInputStream(filePath);
            // Properties.load decodes escapes and continuation lines, so the values written out
            // later are the decoded strings.
            toBeChangedParameters.load(fis);

            updateConfiguration(resolveString(propertiesFile.trim()));

            logEvent(this, "msg2", "Stop execute()"); //$NON-NLS-1$
        } catch (Throwable fe) {
            // Any Throwable lands here, including a missing source or target file. Each is
            // reported in stdErr with its stack trace and rethrown as ProductException 601.
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(fe));

            stdErr.append(getResourceBundleString(
                    "com.installshield.wizardx.i18n.InstallMessageEWI",
                    "unexpectedException"));
            stdErr.append("\n" + ExceptionHelper.convertStackTraceToString(fe)); //$NON-NLS-1$

            ProductException e = new ProductException(601,
                    "CopyProperties executor threw an Exception");
            throw e;
        }
        logEvent(this, "msg2", "Stop executeCmd()"); //$NON-NLS-1$
    }

    public void updateConfiguration(String filename)
            throws FileNotFoundException, IOException {
        // The whole file is read into fileData before the FileWriter opens, because opening it
        // truncates the same file; reading and writing in one pass would lose the rest of the
        // lines.
        BufferedReader br = new BufferedReader(new FileReader(filename));
        ArrayList fileData = new ArrayList();

        logEvent(this, "msg1", "Updating configuration for " + filename); //$NON-NLS-1$

        String line = br.readLine();

        while (line != null) {
            // Only lines whose first character is "#" are kept verbatim; indented "#" lines and
            // lines starting with "!" go through checkAndChangeProperty.
            if (line.startsWith("#"))
                fileData.add(line);//Add comment to file
            else
                fileData.add(checkAndChangeProperty(line));
            line = br.readLine();
        }

        logEvent(this, "msg1", "Configuration ready to be written"); //$NON-NLS-1$

        logEvent(this, "msg1", "Going to store into file " + filename); //$NON-NLS-1$

        BufferedWriter bw = new BufferedWriter(new FileWriter(filename));

        for (int i = 0; i < fileData.size(); i++) {
            // Every line is written with "\n", so CRLF endings become LF, and a file without a
            // final newline gains one.
            bw.write(((String) fileData.get(i)) + "\n"); //$NON-NLS-1$
        }

        logEvent(this, "msg1", "Stored into file " + filename); //$NON-NLS-1$

        br.close();
        bw.close();
    }

    private String checkAndChangeProperty(String line) {
        // The key is the first token between "=" characters, trimmed, so "port = 80" gives "port".
        // An empty line, or one made only of "=", has no token and is returned unchanged.
        StringTokenizer st = new StringTokenizer(line, "="); //$NON-NLS-1$
        String wholeLine = line;

        String key;
        try {
            key = st.nextToken().trim();
        } catch (NoSuchElementException e) {
            // No key on this line
            return line;
        }

        // The lookup uses the exact, case-sensitive key. A miss keeps the line untouched, spacing
        // included.
        String value = (String) toBeChangedParameters.get(key);

        if (value == null) {
            // Property not to be changed
            return wholeLine;
        }

        // Example: a source value of 12 gives "minimumPasswordLength=12", while 6 or "abc" keep
        // the existing line. The target's value is therefore never replaced by one below 8 or by a
        // non-number.
        if (key.equals("minimumPasswordLength")) {
            int intPass = 0;
            try {
                intPass = Integer.parseInt(value);
            } catch (NumberFormatException nfe) {
                return line;
            }

            if (intPass < 8) {
                logEvent(this, "msg1", "Property " + key
                        + " has the value (" + intPass
                        + ") not compliant, setting new compliant value"); //$NON-NLS-1$
                return line;
            } else {
                logEvent(this, "msg1", "Property " + key
                        + " will have the following value " + value);
                return (key + "=" + value);
            }

        }

        logEvent(this, "msg1", "Property " + key
                + " will have the following value " + value);
        // A rewritten line loses its original spacing and any text after a second "="; for
        // example, "port = 80" with a source value of 9090 becomes "port=9090".
        return (key + "=" + value);

    }

    public String getPropertiesFile() {
        return propertiesFile;
    }

    /**
     * @return Returns the sourceFile.
     */
    public String getSourceFile() {
        return sourceFile;
    }

    /**
     * @param newSourceFile
     *            The sourceFile to set.
     */
    public void setSourceFile(String newSourceFile) {
        sourceFile = newSourceFile;
    }

    public void setPropertiesFile(String newPropertiesFile) {
        propertiesFile = newPropertiesFile;
    }

}
