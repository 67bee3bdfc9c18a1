/*
 * Sets one key in a text properties file in place, resolving the file path, key and value through
 * resolveString first. install and exec both go through executeCmd, which turns any failure into
 * ProductException 601 after recording the unexpected-exception text in stdErr; exec maps that to
 * return code 8, while install lets it propagate. updateConfiguration reads every line into
 * memory, passes non-comment lines to checkAndChangeProperty for matching, then overwrites the
 * file with the collected lines.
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
 * SetPropertyProductAction.java
 * 
 * Sets the value of a key inside a properties file, leaving the other lines unchanged.
 */
public class SetPropertyProductAction extends CommonProductAction implements Executable{
	
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private StringBuffer stdOut = new StringBuffer();
	/** stdErr bytes */
	private StringBuffer stdErr = new StringBuffer();
	
	private String sourceFile = "";
	private String key = "";
	private String propertiesFile = "";
	private String value = "";

    
    /**
     * install
     */
    public void install(ProductActionSupport support) throws ProductException {
        logEvent(this, "dbg", "Enter install");
        
        executeCmd();
        
        logEvent(this, "dbg", "Exit install");
    }

    /**
     * uninstall
     */
    public void uninstall(ProductActionSupport support) throws ProductException {
    }
    
    
    /**
     * The build() method gets called prior to install(). It is responsible
     * for indicating to the builder which classes need to be
     * instantiated by the system at install time. It is also the opportunity
     * to perform any validations that make sense at build time.
     * 
     */
    public void build(ProductBuilderSupport support) {
        super.build(support);

        try {
             // ExceptionHelper is called on every error path of this action, so its class is
             // handed to the builder; a failure to do so is only logged.
             support.putClass(ExceptionHelper.class.getName());
        } catch (Exception e) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.syrerio.cmismp.consumer.model.Executable#exec()
     */
    public int exec() {
        logEvent(this, "dbg", "Entering exec");

        // Becomes 8 only when executeCmd throws; because executeCmd wraps every Throwable into
        // ProductException, the inner catch handles that case.
        int rc = 0;
        
        try {
            try {
                executeCmd();

                /** completed */
                this.stdOut.append('\n'
                        + getString("MESSAGE_command_complete"));
            } catch (Exception e) {
                this.stdOut.append('\n'
                        + getString("ERROR_command_failed"));
                rc = 8;
            }
        } catch (Throwable t) {
        }

        logEvent(this, "dbg", "Exit exec");

        return rc;
    }

	private void executeCmd() throws ProductException {

		logEvent(this, "msg2", "Start executeCmd()");
		// Resetting here clears anything exec appended on a previous run before exec adds this
		// run's completion or failure line.
		this.stdErr = new StringBuffer();
		this.stdOut = new StringBuffer();
		
		try {
			
			// Each setting is trimmed before resolving, so surrounding blanks in the configured
			// key or value never reach the file.
			updateConfiguration(resolveString(propertiesFile.trim()), resolveString(key.trim()), resolveString(value.trim()));
	        
	        logEvent(this, "msg2", "Stop execute()");
	        
		} catch (Throwable t) {
			logEvent(this, "err", ExceptionHelper
					.convertStackTraceToString(t));

			// unexpected exception
			this.stdErr.append(getResourceBundleString(
							"com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
							"unexpectedException"));

			this.stdErr.append('\n'	+ ExceptionHelper.convertStackTraceToString(t));

			// This covers a missing file (FileNotFoundException from FileReader) as well as read
			// and write errors.
			throw new ProductException(601,	"SetProperty executor threw an Exception");
		}
		logEvent(this, "msg2", "Stop executeCmd()");
	}
	
	public void updateConfiguration(String sourceFile, String key, String value) throws FileNotFoundException, IOException {

		BufferedReader propertiesIn = new BufferedReader(new FileReader(sourceFile));
		// All lines are collected before the FileWriter below is created, because opening that
		// writer truncates the same file.
		ArrayList properties = new ArrayList();
		String property = null;

		logEvent(this, "msg1",
				"Updating configuration for " + sourceFile);
			
		property = propertiesIn.readLine();
		while (property != null) {
			/* Comment line, not to be modified */
			if (property.startsWith("#")) {
				// Only lines whose first character is '#' skip matching; an indented comment line
				// still goes through checkAndChangeProperty.
				properties.add(property);
			} else {
				/* Check property to see if modification is needed */
				properties.add(checkAndChangeProperty(property, key, value));
			}
			property = propertiesIn.readLine();
		}
			
    	logEvent(this, "msg1", "Configuration ready to be written");
		
		/* Store new configuration settings */
		logEvent(this, "msg1",
			"Going to store into file " + sourceFile);
		// Each line is written with "\n", so CRLF input becomes LF and the file always ends with a
		// newline; if no line matches, the file is otherwise rewritten unchanged.
		BufferedWriter cliFileNew = new BufferedWriter(new FileWriter(sourceFile));
		for (int i = 0; i < properties.size(); i++)
			cliFileNew.write((String) properties.get(i) + "\n");
		logEvent(this, "msg1",
			"Stored into file " + sourceFile);
    	
    	/* Close files */
    	propertiesIn.close();
    	cliFileNew.close();
		
	}
	
	private String checkAndChangeProperty(String property, String key, String value) {
		// StringTokenizer skips empty tokens, so a blank line or one holding only "=" throws
		// below, while "=abc" yields "abc" as its first token.
		StringTokenizer propertyTokens = new StringTokenizer(property, "=");
		String token = null;
		
		try {
			token = propertyTokens.nextToken().trim();
		} catch (NoSuchElementException nsx) {
			/* Empty line, return it and couldn't be checked */
			return property;
		}
		
		// Every matching line is rewritten, so each duplicate of the key receives the value.
		if (token.equals(key)) {
			logEvent(this, "msg1", "Property " + token + " will have the following value " + value);
			// Only the trimmed key survives: "  port = 8080" with key "port" and value "9090"
			// becomes "port=9090", dropping all text after the first '='.
			return token + "=" + value;
		} else {
			return property;
		}
		
	}
	
	public String getKey() {
		return key;
	}
	
	public String getPropertiesFile() {
		return propertiesFile;
	}

	/**
	 * @param string
	 */
	public void setKey(String string) {
		key = string;
	}

	/**
	 * @param string
	 */
	public void setPropertiesFile(String string) {
		propertiesFile = string;
	}
	
	public String getValue() {
		return value;
	}

	/**
	 * @param string
	 */
	public void setValue(String string) {
		value = string;
	}

}
