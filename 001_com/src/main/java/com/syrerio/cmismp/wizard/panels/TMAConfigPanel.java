package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.CMValidator;

import java.util.ResourceBundle;

/**
 * This is a panel with custom code.
 */
public class TMAConfigPanel extends CommonCorePanel {

    /**
     * Property used to hold the copyright information.
     */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Software\n5724-C06\n(C)Copyright Acme Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

    //Minimum and maximum port value allowed for the gateway and endpoint ports
	private static final int MINPORTVALUE = 1025;
	/**
	 * Ports are accepted from 1025 through 65535, which leaves out the privileged ports 0 to 1024.
	 */
	private static final int MAXPORTVALUE = 65535;

	private FileService fs;

    private String directory = "";

    private String previousDirectoryList;
    private String gatewayPort = "";
    private String endpointPort = "";
    private String options = "";

    private String userSpecifiedGatewayPort = "";
    private String userSpecifiedEndpointPort = "";
    private String userSpecifiedOptions = "";

    /**
     * Method to get an array of the reusable OptionsTemplateEntries
     * for this panel.
     */
    //  When called during the build process (valueType 1), all template values should be denoted by
    //  instances of the "Fill In Values" string.  At runtime, the value of the bean
    //  properties should be used instead.
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType) {
        Class class1 = resources1Class;
        if(class1 == null) {
            try {
                class1 = Class.forName("com.syrerio.cmismp.wizard.panels.TWGNLSResources");
            }
            catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            resources1Class = class1;
        }
        // The bundle is loaded before any getString call so the descriptions are localized.
        coreBundle = ResourceBundle.getBundle(class1.getName());
        String docDirDesc = getString("DESTINATION_DIRECTORY");
        String docDir = " ";
        String dirOption = "-W " + getBeanId() + ".directory=";
        // A valueType of 1 writes placeholders into the options template; any other value writes
        // the current property values.
        if (valueType == 1) {
            dirOption += getOptionsFileTemplateValueStr();
        }
        else {
            dirOption += getDirectory();
        }

        String docGWPortDesc = getString("GATEWAY_PORT");
        String docGWPort = " ";
        String gwPortOption = "-W " + getBeanId() + ".gatewayPort=";
        if (valueType == 1) {
            gwPortOption += getOptionsFileTemplateValueStr();
        }
        else {
            gwPortOption += getGatewayPort();
        }

        String docEPPortDesc = getString("ENDPOINT_PORT");
        String docEPPort = " ";
        String epPortOption = "-W " + getBeanId() + ".endpointPort=";
        if (valueType == 1) {
            epPortOption += getOptionsFileTemplateValueStr();
        }
        else {
            epPortOption += getEndpointPort();
        }

        String docEPOptDesc = getString("ENDPOINT_OPTIONS");
        String docEPOpt = " ";
        String epOptOption = "-W " + getBeanId() + ".options=";
        if (valueType == 1) {
            epOptOption += getOptionsFileTemplateValueStr();
        }
        else {
            epOptOption += getOptions();
        }

        return new OptionsTemplateEntry[] {
            new OptionsTemplateEntry(docDirDesc, docDir, dirOption),
            new OptionsTemplateEntry(docGWPortDesc, docGWPort, gwPortOption),
            new OptionsTemplateEntry(docEPPortDesc, docEPPort, epPortOption),
            new OptionsTemplateEntry(docEPOptDesc, docEPOpt, epOptOption)
        };
    }

    // Bean Property getters/setters

    public String getDirectory() {
        return directory;
    }

    /**
     * Unlike the other setters this one does not call propertyChanged.
     */
    public void setDirectory(String passedString) {
        directory = passedString;
    }

    public String getGatewayPort() {
        return gatewayPort;
    }

    public void setGatewayPort(String passedString) {
        gatewayPort = passedString;
        propertyChanged("gatewayPort");
    }

    public String getEndpointPort() {
        return endpointPort;
    }

    public void setEndpointPort(String passedString) {
        endpointPort = passedString;
        propertyChanged("endpointPort");
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String passedString) {
        options = passedString;
        propertyChanged("options");
    }

    public void setPreviousDirectoryList(String passedString) {
        previousDirectoryList = passedString;
    }

    public String getPreviousDirectoryList() {
        return previousDirectoryList;
    }

    protected void setUserSpecifiedGatewayPort(String passedString) {
        userSpecifiedGatewayPort = passedString;
        // Setting the bean property as well keeps it equal to the user value.
        setGatewayPort(passedString);            //to make sure it is the same if the previous and the user specified are the same.
    }

    protected String getUserSpecifiedGatewayPort() {
        return userSpecifiedGatewayPort;
    }

    protected void setUserSpecifiedEndpointPort(String passedString) {
        userSpecifiedEndpointPort = passedString;
        setEndpointPort(passedString);             //to make sure it is the same if the previous and the user specified are the same.
    }

    protected String getUserSpecifiedEndpointPort() {
        return userSpecifiedEndpointPort;
    }

    protected void setUserSpecifiedOptions(String passedString) {
        userSpecifiedOptions = passedString;
        setOptions(passedString);                 //to make sure it is the same if the previous and the user specified are the same.
    }

    protected String getUserSpecifiedOptions() {
        return userSpecifiedOptions;
    }

   /**
   * This method returns a list of directories which are listed in a
   *   comma-separated String.
   */
    public String retrieveListOfDirectories() {

	    // The path is joined with a backslash, so only Windows separators are expected under the
	    // chosen directory.
	    String testDirectory = directory + "\\" + "dat";
        StringBuffer list = new StringBuffer();

        try {
			// The field is overwritten on each call with the service looked up again.
			fs = (FileService)getService("fileService");

			//Make sure the directory selected by the user exists
			if (fs.fileExists(testDirectory)) {

				// 1 selects the list type for the directory listing
				String result[] =
		    		fs.getDirectoryList(testDirectory, 1);

				for (int i=0; i < result.length; i++) {
					logEvent(this, "dbg", "DIRECTORY: " +  result[i]);

					// Every entry, the last one included, is followed by a comma; for example a
					// and b give "a,b,".
					list.append(result[i] + ',');
				}
			}
        } catch (ServiceException se) {
               // On a service failure the entries gathered so far are returned, and an empty
               // string if none were gathered.
               logEvent(this, "err", ".retrieveListOfDirectories(): " + se.getMessage());
        }

        return list.toString();
    }

    /**
     * This is a customized code, it will be called before showing this panel
     * @param evt
     * @return
     */
    public boolean queryEnter(WizardBeanEvent evt) {
    	logEvent(this,"dbg","TMAConfigPanel: queryEnter() entry");

    	Class class1 = resources1Class;
    	if(class1 == null) {
    	    try {
    	        class1 = Class.forName("com.syrerio.cmismp.wizard.panels.TWGNLSResources");
    	    }
    	    catch(ClassNotFoundException e) {
    	        throw new NoClassDefFoundError(e.getMessage());
    	    }
    	    resources1Class = class1;
    	}
    	// Loading the bundle here makes the strings available before the base class handles entry.
    	coreBundle = ResourceBundle.getBundle(class1.getName());

    	//Call base method
        return super.queryEnter(evt);
    }

    /**
     * This is a customized code, it will be called before showing this panel
     * @param evt
     * @return
     */
    public boolean entered(WizardBeanEvent evt) {
    	logEvent(this,"dbg","TMAConfigPanel: entered() entry");
    	// Removes this panel's summary entry so that exited can write a fresh one.
    	deleteEntry( getClass().getName() );
        return super.entered(evt);
    }

    /**
     * This is a customized code, it will be called before quitting this panel
     * @param evt
     */
    public void exited(WizardBeanEvent evt) {
    	logEvent(this,"dbg","TMAConfigPanel: exited() entry");
    	  // Listing the directory on exit records what was already in the dat subdirectory.
    	  setPreviousDirectoryList(retrieveListOfDirectories());
    	  logEvent(this, "dbg", ".exited()\n" +
    	   " directory: " + directory +
    	   " gatewayPort: " + gatewayPort +
    	   " endpointPort: " + endpointPort +
    	   " options: " + options);
    	  logSummary();
        super.exited(evt);
    }

    protected void logSummary() {
        String text =
            getString("TMAINFO_Title") + '\n' +
            "  " + getString("DESTINATION_DIRECTORY") + " = " + directory + '\n' +
            "  " + getString("GATEWAY_PORT") + " = " + gatewayPort + '\n' +
            "  " + getString("ENDPOINT_PORT") + " = " + endpointPort + '\n' +
            "  " + getString("ENDPOINT_OPTIONS") + " = " + options + '\n';
        // The summary is stored under the class name, which is the key entered() deletes.
        logEntry(this.getClass().getName(), text);
    }

    /**
     * This is a customized code, it will be called before quitting this panel
     * @param evt
     */
    public boolean queryExit(WizardBeanEvent evt) {
    	logEvent(this,"dbg","TMAConfigPanel: queryExit() entry");
        return super.queryExit(evt);
    }

    /**
     * This method is invoked by the framework when the panel's associated
     * WizardBean is executed.
     *
     * @param evt     the wizard bean event that forced the bean to execute
     */
    public void execute(WizardBeanEvent evt) {
    	logEvent(this,"dbg","TMAConfigPanel: execute() entry");
    	Class class1 = resources1Class;
    	if(class1 == null) {
    	    try {
    	        class1 = Class.forName("com.syrerio.cmismp.wizard.panels.TWGNLSResources");
    	    }
    	    catch(ClassNotFoundException e) {
    	        throw new NoClassDefFoundError(e.getMessage());
    	    }
    	    resources1Class = class1;
    	}
    	coreBundle = ResourceBundle.getBundle(class1.getName());


		//Store the resolved values in the bean properties.

    	if (directory != null) {
			// Resolving variables before the base execute lets later steps get literal values;
			// options are left unresolved.
			directory = resolveString(directory);
		}

		if (gatewayPort != null) {
			gatewayPort = resolveString(gatewayPort);
		}

		if (endpointPort != null) {
			endpointPort = resolveString(endpointPort);
		}

    	super.execute(evt);
    }
    /**
     * This method is used to validate the fields on this panel.
     *
     * @param silent connotes whether the validation should
     * be silent.  When silent is true, a message is logged but not shown
     * on the GUI.  When silent is false, a message is logged
     * as well as shown on the GUI.  In all cases, a true return
     * value means that all of the fields are valid, and false
     * means that at least one field is invalid.
     *
     * @returns true if all fields are valid, false if any of
     * them are invalid.  If silent is false and validation fails,
     * the attribute causing failure is selected on the panel's
     * implementation object.
     */
    // A silent=false param implies that the GUI exists, and we want variables resolved
	// so the messages in the GUI make sense.  A silent=true param implies that there is
	// no GUI, and hence no point in resolving the values.
    protected boolean validateFields(boolean silent) {
    	logEvent(this,"dbg","TMAConfigPanel: validateFields() entry");
        String message = null;
        boolean success = true;
        String vlSDirectory = null;
        String vlGPort = null;
        String vlEPort = null;

		String messageAttr = "";

		if (!silent){
			// If we're in the GUI, resolve variable values so meaningful messages...
			vlSDirectory = resolveString(getDirectory());
			// Only the directory is resolved in the GUI; port values are checked as entered.
			vlGPort = getGatewayPort();
			vlEPort = getEndpointPort();
		} else {
			// If silent, just use bean property values
			vlSDirectory = getDirectory();
			vlGPort = getGatewayPort();
			vlEPort = getEndpointPort();
		}

		//Check if directory is on local disk?
		if (!CMValidator.isLocalPath( vlSDirectory )) {
			// Checks stop at the first failure, so only one message and one field are reported at
			// a time.
			message = CMValidator.makeMessage(this.getString("DESTINATION_DIRECTORY"));
			success = false;
			messageAttr = "directory";
		}
		//Next, check gateway port range.
		else if (!CMValidator.isNumber(vlGPort, MINPORTVALUE, MAXPORTVALUE)) {
			message = CMValidator.makeMessage(this.getString("GATEWAY_PORT"));
			success = false;
			messageAttr = "gatewayPort";
		}
		//Then, check endpoint port range.
		else if (!CMValidator.isNumber(vlEPort, MINPORTVALUE, MAXPORTVALUE)) {
			message = CMValidator.makeMessage(this.getString("ENDPOINT_PORT"));
			success = false;
			messageAttr = "endpointPort";
		}


		// In silent mode the summary is logged here on every validation, whether it passes or
		// fails.
		if (silent) {
			// In silent mode the summary is logged here
			logSummary();
		}

		// Consolidate message reporting from this validation mthod
		if (!success) {
			if (silent) {
				logEvent(this, "err", message);
			}
			else
			{
				logEvent(this, "dbg", message);
				// The cast assumes the wizard UI is AWT based; any other UI throws
				// ClassCastException.
				CMValidator.showMessageDialog(((AWTWizardUI )this.getWizard().getUI()).getFrame(), message,
					javax.swing.JOptionPane.INFORMATION_MESSAGE);

				// Select the invalid field in the panel implementation.
				if (messageAttr.compareTo("") != 0){
					// Moves focus to the failing field so the user can correct it.
					this.selectImplField(messageAttr);
				}
			}
		}

        return success;
    }

    /**
     * Implementation of build().<br>
     *
     */
    public void build(WizardBuilderSupport support) {
        try {

            // First up, we MUST call super.build()
            super.build(support);

            Class class1;

            class1 = resources1Class;
            if(class1 == null) {
                try {
                    class1 = Class.forName("com.syrerio.cmismp.wizard.panels.TWGNLSResources");
                }
                catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                resources1Class = class1;
            }
            support.putClass(class1.getName());

            // The file service is used by retrieveListOfDirectories at run time and must be
            // declared at build time.
            support.putRequiredService("fileService");
            support.putRequiredService("productService");

            class1 = osInfoClass;
            if(class1 == null) {
                try {
                    class1 = Class.forName("com.syrerio.cmismp.util.OSInfo");
                }
                catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                osInfoClass = class1;
            }
            support.putClass(class1.getName());

           	class1 = validatorClass;
    		if(class1 == null) {
    		    try {
    				class1 = Class.forName("com.syrerio.cmismp.util.CMValidator");
    			}
    			catch(ClassNotFoundException e) {
    				throw new NoClassDefFoundError(e.getMessage());
    			}
    			validatorClass = class1;
    		}
    	    support.putClass(class1.getName());

        } catch(Throwable t) {
            // Build errors are logged and not rethrown, so a missing class does not stop the
            // build.
            support.logEvent(this, "err", t);
        }
    }

    static Class resources1Class;
    static Class osInfoClass;
    static Class validatorClass;
}
