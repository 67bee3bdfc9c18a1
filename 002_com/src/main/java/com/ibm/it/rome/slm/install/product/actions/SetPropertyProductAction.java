/*
 * Rewrites a properties file so that every non-comment line whose key equals the configured key
 * carries the configured value, leaving other lines as they were. install and exec both go through
 * executeCmd, which resolves the file, key and value settings and turns any failure into
 * ProductException 601. exec further maps that failure to return code 8 with a failure message.
 * updateConfiguration reads the whole file into memory before overwriting it, and
 * checkAndChangeProperty decides each line. A key that is absent is not added.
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
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Sets a new value for a property in a properties file by rewriting the file.
 * If the key exists, its value is replaced with the configured value.
 */

public class SetPropertyProductAction extends CommonProductAction implements Executable
{

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    /**
     * Completion or failure message of the last exec. executeCmd replaces both buffers at its
     * start, and exec appends after that.
     */
    private StringBuffer stdOut;
    private StringBuffer stdErr;
    private String sourceFile = "";
    private String key = "";
    private String propertiesFile = "";
    private String value = "";
    
    public SetPropertyProductAction()
    {
        stdOut = new StringBuffer();
        stdErr = new StringBuffer();
    }

    public void install(ProductActionSupport prdSupport) throws ProductException {

        logEvent(this, "dbg", "Enter install");     
        // Failures reach the caller as ProductException, unlike exec, which turns them into return
        // code 8.
        executeCmd();
        logEvent(this, "dbg", "Exit install");
        
    }

    /**
     * Uninstalling does nothing, so the rewritten file is left as it is.
     */
    public void uninstall(ProductActionSupport prdSupport) throws ProductException {
    }

    public void build(ProductBuilderSupport prdBuilderSupport) {
        super.build(prdBuilderSupport);

        try {
            // Registers the helper class used in the error paths with the builder. The static
            // field caches the loaded Class, so loadClass runs only while the field is null.
            prdBuilderSupport.putClass((class$com$tivoli$cmismp$util$ExceptionHelper == null ? (class$com$tivoli$cmismp$util$ExceptionHelper = loadClass("com.syrerio.cmismp.util.ExceptionHelper")) : class$com$tivoli$cmismp$util$ExceptionHelper).getName());
        } catch (Exception e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        } 
    }
    
    public int exec()
    {
        logEvent(this, "dbg", "Entering exec");
        int iRC = 0;
        try
        {
            // Success yields 0 and any exception yields 8. The value returned in finally is what
            // the caller sees.
            executeCmd();
            stdOut.append((new StringBuffer()).append('\n').append(getString("MESSAGE_command_complete")).toString());
        }
        catch(Exception ex)
        {
            stdOut.append((new StringBuffer()).append('\n').append(getString("ERROR_command_failed")).toString());
            iRC = 8;
        }
        finally
        {
            logEvent(this, "dbg", "Exit exec");
            return iRC;
        }
    }

    private void executeCmd()
        throws ProductException
    {
        logEvent(this, "msg2", "Start executeCmd()");
        // Reset here, so stdErr holds only this run's failure text.
        stdErr = new StringBuffer();
        stdOut = new StringBuffer();
        try
        {
            // Each setting is trimmed before it is resolved, so spaces produced by resolution are
            // kept.
            String propFile = resolveString(propertiesFile.trim());
            String keyProp = resolveString(key.trim());
            String valueProp = resolveString(value.trim());
            
            updateConfiguration(propFile, keyProp, valueProp);
            logEvent(this, "msg2", "Stop execute()");
        }
        catch(Throwable e)
        {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
            stdErr.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "unexpectedException"));
            stdErr.append((new StringBuffer()).append('\n').append(ExceptionHelper.convertStackTraceToString(e)).toString());
            // Every Throwable, including I/O and runtime errors, is rethrown as ProductException
            // code 601 after its stack trace is logged and copied into stdErr.
            throw new ProductException(601, "SetProperty executor threw an Exception");
        }
        logEvent(this, "msg2", "Stop executeCmd()");
        return;
    }

    public void updateConfiguration(String propertyFile, String key, String value)
        throws FileNotFoundException, IOException
    {
        BufferedReader origFile = new BufferedReader(new FileReader(propertyFile));
        ArrayList outputFile = new ArrayList();
        String temp = null;
        logEvent(this, "msg1", (new StringBuffer("Updating configuration for ")).append(propertyFile).toString());
        // All lines are read before the writer is opened, because opening a FileWriter on the same
        // path truncates the file.
        temp = origFile.readLine();
        while(temp != null)
        {
            // Only lines with # in the first column are kept verbatim. An indented comment goes
            // through checkAndChangeProperty.
            if(temp.startsWith("#"))
                outputFile.add(temp);
            else
                outputFile.add(checkAndChangeProperty(temp, key, value));
            temp = origFile.readLine();
        }
        logEvent(this, "msg1", "Configuration ready to be written");
        logEvent(this, "msg1", (new StringBuffer("Going to store into file ")).append(propertyFile).toString());
        BufferedWriter targetFile = new BufferedWriter(new FileWriter(propertyFile));
        for(int i = 0; i < outputFile.size(); i++)
            targetFile.write((new StringBuffer(String.valueOf(String.valueOf((String)outputFile.get(i))))).append("\n").toString());

        logEvent(this, "msg1", (new StringBuffer("Stored into file ")).append(propertyFile).toString());
        origFile.close();
        targetFile.close();
    }

    private String checkAndChangeProperty(String original, String key, String value)
    {
        // Only the first =-separated token is compared, after trimming. "db.port = 50000" with key
        // db.port and value 50001 becomes "db.port=50001", losing the original spacing.
        StringTokenizer token = new StringTokenizer(original, "=");
        String tokenStr = null;
        try
        {
            tokenStr = token.nextToken().trim();
        }
        catch(NoSuchElementException ne)
        {
            // An empty line or one made only of = has no token and is returned as it is.
            return original;
        }
        // Exact, case-sensitive match. A line holding just the key with no = is also rewritten, so
        // "db.port" becomes "db.port=50001".
        if(tokenStr.equals(key))
        {
            logEvent(this, "msg1", (new StringBuffer("Property ")).append(tokenStr).append(" will have the following value ").append(value).toString());
            return (new StringBuffer(String.valueOf(String.valueOf(tokenStr)))).append("=").append(value).toString();
        } else
        {
            return original;
        }
    }

    public String getKey()
    {
        return key;
    }

    public String getPropertiesFile()
    {
        return propertiesFile;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setPropertiesFile(String propertiesFile)
    {
        this.propertiesFile = propertiesFile;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Used by build. A missing class becomes NoClassDefFoundError, an Error that build's catch of
     * Exception does not stop.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class class$com$tivoli$cmismp$util$ExceptionHelper;

}
