/*
 * Rewrites a text file in UTF-8. executeCmd reads the resolved input file as characters through an
 * EncodedInputStream with the platform default charset, then writes them all to the resolved
 * output file with a UTF-8 writer. install and exec both go through executeCmd, and exec turns its
 * ProductException into return code 8. A run replaces both file-name fields with their resolved
 * values and resets the stdOut and stdErr buffers that the getters return.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.common.util.EncodedInputStream;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * utility ProductAction used to convert native characters into UTF-8 
 */
public class Native2AsciiConverterProductAction extends CommonProductAction 
		implements Executable {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private String inputFileName = null;
	private String asciiFileName = null;
	private StringBuffer stdOut = new StringBuffer();
    private StringBuffer stdErr = new StringBuffer();
    

    public void install(ProductActionSupport support) throws ProductException {
        logEvent(this, "dbg", "Enter install"); //$NON-NLS-1$       
        
        executeCmd();
        
        logEvent(this, "dbg", "Exit install"); //$NON-NLS-1$
    }

    public void uninstall(ProductActionSupport support) throws ProductException {
    }
    
    
    private void executeCmd() throws ProductException {
    	
    	//need to reinit
        stdOut = new StringBuffer();
        stdErr = new StringBuffer();
        
        // Resolves the input name separately, before the try, so the recorded command shows the
        // resolved path even if a later step fails.
        registerInstallCommand("Native2Ascii -f " + resolveString(inputFileName)); //$NON-NLS-1$
        
        String fileName = null;
        
        try {
        	// fileName names the file being opened, for the fileNotFound message: here the input
        	// name before resolution, later the resolved output name.
        	fileName = inputFileName; 
        	// Stores the resolved names back into the fields, so getInputFile and getAsciiFile
        	// return resolved paths after a run, and a later run resolves those again.
        	inputFileName = resolveString(inputFileName); 
        	asciiFileName = resolveString(asciiFileName);
        		
			FileInputStream fisNative = new FileInputStream(inputFileName);
			EncodedInputStream eisNative = new EncodedInputStream(fisNative);
			// No charset is given, so InputStreamReader decodes with the platform default.
			InputStreamReader isrNative = new InputStreamReader(eisNative);

			// contains all chars
			StringBuffer sb = new StringBuffer();

			// read end extract
			int cNative;

			// Reads one char at a time into sb, so the whole file is in memory before anything is
			// written.
			while ((cNative = isrNative.read()) != -1) {
				sb.append((char)cNative);
			}
			//close and cut contact
			isrNative.close();
			
			//eventually write down to resultant file
			fileName = asciiFileName;
			// Opened only after the input is fully read and closed; FileOutputStream creates the
			// file or truncates an existing one.
			FileOutputStream fosASCII = new FileOutputStream(asciiFileName);
			OutputStreamWriter oswASCII = new OutputStreamWriter(fosASCII , "UTF-8");

			// load the buffer to the writer
			oswASCII.write(sb.toString());
			
			//now close output stream
			oswASCII.close();
				
		} catch (FileNotFoundException fnfe) {
			// A FileNotFoundException from either stream lands here; stdErr gets a message naming
			// the current fileName before it is rethrown as a ProductException.
			logEvent(this, "err", ExceptionHelper
				.convertStackTraceToString(fnfe));
			stdErr.append(getResourceBundleString("InstallMessageEWI",
							"fileNotFound", new Object[] { fileName }));
			throw new ProductException(601,
					"Native2Ascii executor threw a FileNotFoundException"); //$NON-NLS-1$
		} catch (Throwable t) {
			// Any other Throwable, IOException included, is logged, and its stack trace is copied
			// into stdErr.
			logEvent(this, "err", ExceptionHelper
				.convertStackTraceToString(t));
			stdErr.append(getResourceBundleString("InstallMessageEWI",
					"unexpectedException"));//$NON-NLS-1$ //$NON-NLS-2$
			stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(t));
			throw new ProductException(601,
					"Native2Ascii executor threw an Exception"); //$NON-NLS-1$
		}   	
        
    }
    public void build(ProductBuilderSupport support) {
        super.build(support);
        try {
            support.putClass(ExceptionHelper.class.getName());            
        }
        catch (Exception e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        }
    }
    
    public int exec() {
        logEvent(this, "dbg", "Entering exec"); //$NON-NLS-1$
        int rc=0;
        
        try {
            executeCmd();
            // Appended to the buffer that executeCmd recreated, after the run finished.
            stdOut.append('\n' + getString("MESSAGE_command_complete")); //$NON-NLS-1$
        }
        catch (Exception e) {
            stdOut.append('\n' + getString("ERROR_command_failed")); //$NON-NLS-1$
            rc=8;
        }
        finally {
            logEvent(this, "dbg", "Exit exec"); //$NON-NLS-1$
            return rc;
        }
    }
    
    public String getCommand() {
        // Returns the text that registerInstallCommand set in the latest executeCmd.
        return getInstallCommand();
    }
    
    public String getStdOut() {
        return stdOut.toString();

    }

    public String getStdErr() {
        return stdErr.toString();

    }

    /**
	 * @return Returns the ascii file generated.
	 */
	public String getAsciiFile() {
		return asciiFileName;
	}
	/**
	 * @return Returns the input file to be converted.
	 */
	public String getInputFile() {
		return inputFileName;
	}
	/**
	 * @param file
	 *            The ascii file to set.
	 */
	public void setAsciiFile(String file) {
		asciiFileName = file;
	}
	/**
	 * @param file
	 *            The input file to set.
	 */
	public void setInputFile(String file) {
		inputFileName = file;
	}

}
