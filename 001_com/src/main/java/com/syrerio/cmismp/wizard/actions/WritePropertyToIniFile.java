package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The class is responsible for adding properties to cmserver.ini file.
 */
public class WritePropertyToIniFile extends com.installshield.wizard.WizardAction {
    
    /**
     * Empty by default; the bean properties are normally set in the wizard builder before execute
     * runs.
     */
    private  String propertyName  = "";
    private  String propertyValue = "";
 
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";



    // =========================================================================
    // Default constructor
    //
    // =========================================================================
    public WritePropertyToIniFile() {
    }

    
    // =========================================================================
    // Resolves the property name and value and writes them to cmserver.ini,
    // creating the file if it does not exist. I/O errors are logged.
    //
    // @param evt
    //     A WizardBeanEvent object
    //
    // =========================================================================

    public void execute(WizardBeanEvent evt) {
            
        // Windows puts the file under the directory resolved from $D(os_main); every other system
        // uses the fixed /etc path.
        String iniFileName = "";
        OSInfo osInfo = OSInfo.getInstance();
        if (osInfo.isWindows()) {
        	iniFileName = resolveString("$D(os_main)") + "\\cmserver.ini";
            iniFileName = FileUtils.normalizeFileName(iniFileName);
        }
        else {
        	iniFileName = "/etc/cmserver.ini";
        	iniFileName = FileUtils.normalizeFileName(iniFileName);
        }
            
		FileOutputStream fs = null;
		FileInputStream fi = null;
		
		try {
        	//Resolving property Name
        	String propNameString = resolveString(getPropertyName());
        	//Resolving property Value
        	String propValueString = resolveString(getPropertyValue());
        	
			this.logEvent(this, "dbg", "Writing property: " + propNameString + " = " + propValueString);
			
			// Make sure the file exists, if not, create it.
        	File iniFile = new File(iniFileName);
			// Creating an empty file first lets the FileInputStream below open without
			// FileNotFoundException on a first run.
			if(!iniFile.exists())
				iniFile.createNewFile();

			Properties cmserverProperties = new Properties();
			// The existing properties are loaded before the output stream is opened, because
			// opening FileOutputStream truncates the file; reversing these steps would lose every
			// earlier entry.
			fi = new FileInputStream(iniFileName);
        	cmserverProperties.load(fi);
        	fi.close();

        	fs = new FileOutputStream(iniFileName);
        	// An existing key is overwritten and other keys are kept. store rewrites the whole
        	// file, so comments and the original line order are not preserved.
        	cmserverProperties.setProperty(propNameString, propValueString);
         	// A null comment writes no comment line, only the timestamp header that
         	// Properties.store always adds.
         	cmserverProperties.store(fs, null);
        }
        catch (IOException ioe) {
        	// I/O failures are only logged; the wizard continues and the property may not have
        	// been written.
        	this.logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ioe));
        }
        finally { 
			// Close the I/O streams
			try {
        		fi.close();
        		fs.close();
        	}
        	catch (Exception e) { e.getMessage(); }
        }
    }


	/**
	@return	propertyName to be written in cmserver.ini
	*/
	public String getPropertyName() {
	    return propertyName;
	}
	
	/**
	@param	propertyNameParm propertyName to be written in cmserver.ini
	*/
	public void setPropertyName(String propertyNameParm) {
	    propertyName = propertyNameParm;
	}

	/**
	@return	propertyValue to be written in cmserver.ini
	*/
	public String getPropertyValue() {
    	return propertyValue;
	}

	/**
	@param	propertyValueParm propertyValue to be written in cmserver.ini
	*/
	public void setPropertyValue(String propertyValueParm) {
    	propertyValue = propertyValueParm;
	}

	/**
	 * Only delegates to the superclass build.
	 */
	public void build(WizardBuilderSupport support) {
    	super.build( support );
	}
}
