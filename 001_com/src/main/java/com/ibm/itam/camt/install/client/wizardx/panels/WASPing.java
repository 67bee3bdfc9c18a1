/*
 * Collects a WAS host, a context name and a port for a wizard panel, checks them, and writes them
 * as options-file entries. In the interactive path, queryEnter clears the host. The Swing
 * implementor fills its fields through setParameters. queryExit copies the typed values back with
 * setPanelValues and validates them with checkParameters; if the host is empty, it instead asks
 * whether to return or to continue without a connection test. In silent mode, execute reads only
 * wizard variables and ends the process with status 1 if validatePort rejects the port. Validation
 * messages build up in one static buffer shared by every instance and by the static checkPort.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.install.actions.Utility;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.UserInputRequest;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

public class WASPing extends WizardPanel {

	public static final String CR = CopyRight.COPYRIGHT;

	public static final String msgBundle = "com.ibm.itam.camt.install.resources.client.InstallMessage";
	public static final String ewiBundle = "com.ibm.itam.camt.install.resources.client.InstallMessageEWI";
	/**
	 * ifContinue treats a dialog response as yes only when it equals this resolved string, so
	 * these labels must be the ones offered as choices.
	 */
	private String YES = LocalizedStringResolver.resolve(msgBundle, "yes");
	private String NO = LocalizedStringResolver.resolve(msgBundle, "no");
	/**
	 * checkPort appends this after each message, so messages collected in errorText appear on
	 * separate lines.
	 */
	private static final String lineSeparator = System.getProperty("line.separator");

	/* Error text for the UI */
	private static StringBuffer errorText = new StringBuffer("");	
			
	// parameter values
	private String wasHost = null;
	/**
	 * contextName and port hold either the typed text or values resolved from wizard variables;
	 * port stays a string and is parsed only inside checkPort.
	 */
	private String contextName = null;
	private String port = null;
	
	// test connection was made successfully or not
	private boolean connectStatus = false;
	
	// port number is used by other application
	private boolean portInUse = false;
	
	// Reset to true in queryExit(); false if the user continues without a WAS host
	private boolean testConnection = true;

	
	// mode 1 writes the default values into the template
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int mode) {

		// Builds three -W entries in the order host, context name, port. When mode is not 1, the
		// current field values are written as they stand, which may be empty or null if nothing
		// has been read yet. If the wizard variable tlmt.alreadyInstalled resolves to true,
		// ignoring case, the method returns null and no entries are produced.
		OptionsTemplateEntry[] oTemp = null;
		String displayName = null;
		
		String alreadyInstalled = this.resolveString("$W(tlmt.alreadyInstalled)");
		logEvent(this, "dbg", "alreadyInstalled=" + alreadyInstalled);
		if (alreadyInstalled.equalsIgnoreCase("true")) {
			// already installed: no need to ask for WAS parameters
			return null;
		}

		oTemp = new OptionsTemplateEntry[3];

		getOptionsFileTemplateValueStr();
		// displayName is substituted into the titles of the context name and port entries.
		displayName = this.resolveString("$P(displayName)");

		String title = LocalizedStringResolver.resolve(ewiBundle, "washosttitle.part1") + 
					   LocalizedStringResolver.resolve(ewiBundle, "washosttitle.part2") +
					   LocalizedStringResolver.resolve(ewiBundle, "washosttitle.part3");
		String doc = null;
		String hn = null;
		if (mode == 1)
			hn = "localhost";
		else
			hn = this.wasHost;

		doc = LocalizedStringResolver.resolve(msgBundle, "responseParam.wasHostDoc");
		// Mode 1 produces -W ITAMinstallClient.wasHost="localhost". A null host is written as the
		// text null, which is the same text setDefaults in the Swing form maps to an empty host
		// field.
		String tmp = "-W ITAMinstallClient.wasHost=\"" + hn + "\"";
		oTemp[0] = new OptionsTemplateEntry(title, doc, tmp);

		title = null;
		doc = null;
		String cn = null;
		if (mode == 1)
			cn = "CCMServlets";
		else
			cn = this.contextName;
		
		title = LocalizedStringResolver.resolve(msgBundle, "responseParam.wasContextNameTitle",
				new String[] { displayName });	
		doc = LocalizedStringResolver.resolve(msgBundle, "responseParam.wasContextNameDoc");
		tmp = "-W ITAMinstallClient.contextName=\"" + cn + "\"";
		oTemp[1] = new OptionsTemplateEntry(title, doc, tmp);		
		
		title = null;
		doc = null;
		String p = null;
		if (mode == 1)
			p = "9080";
		else
			p = this.port;
				
		title = LocalizedStringResolver.resolve(msgBundle, "responseParam.wasPortTitle",
				new String[] { displayName });		
		doc = LocalizedStringResolver.resolve(msgBundle, "responseParam.wasPortDoc");
		tmp = "-W ITAMinstallClient.port=\"" + p + "\"";
		oTemp[2] = new OptionsTemplateEntry(title, doc, tmp);
			
		return oTemp;
	}	

	/**
	 * The cast requires the implementation installed for this panel to implement WASPingImpl; any
	 * other implementation throws ClassCastException here.
	 */
	private WASPingImpl getUIImplementor() {
		return (WASPingImpl) getWizardPanelImpl();
	}
	
	/*******************************************************************************
	 * queryEnter
	 ****************************************************************************** 
	 */

	public boolean queryEnter(WizardBeanEvent event) {

		logEvent(this, "dbg", "****Start queryEnter");

		// Clearing the host matters because setParameters overwrites the host only with a nonempty
		// variable, so an empty wizard variable leaves the host empty rather than stale.
		wasHost = "";

		logEvent(this, "dbg", "****Stop queryEnter");
		return true;
	}

	/*******************************************************************************
	 * queryExit
	 ****************************************************************************** 
	 */

	public boolean queryExit(WizardBeanEvent event) {

		logEvent(this, "dbg", "****Start queryExit()");				
		String res = null;
		
		String retStr = LocalizedStringResolver.resolve(msgBundle, "return"); 
		String contStr = LocalizedStringResolver.resolve(msgBundle, "continue");
		String mesg = LocalizedStringResolver.resolve(ewiBundle, "wasPing.nullHostname");

		boolean ret = true;		
		// Reset on every exit so that an earlier choice to continue without a host does not carry
		// over once a host is entered.
		testConnection = true;
		UserInputRequest ieq = null;
		res = new StringBuffer().toString();	
								
		// extract fields from panel
		WASPingImpl th = getUIImplementor();
        // The typed field values replace whatever setParameters resolved, so every check below
        // runs on what the user sees.
        setPanelValues(th);
		
		// if wasHost given
		if (wasHost.length() != 0) {
			// parameters validation
			if ((ret = checkParameters(th)) == false && errorText.length() != 0) {
				// Call UI to show error
				getWizard().getUI().displayUserMessage(
						LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
						errorText.toString(), 3);
				// Returning false keeps the wizard on this panel. If checkParameters fails but
				// leaves errorText empty, no message is shown and false is returned at the end
				// instead.
				return ret;
			}
		
		} else {
			
			// no wasHost defined		
			String[] choices = new String[] {retStr, contStr};
			// The dialog offers two choices, with Return as the default. The response is then
			// matched by equality against the same localized labels.
			ieq = new UserInputRequest(LocalizedStringResolver.resolve(
					"com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
					mesg, 2, choices, retStr);			
			res = (String)getWizard().getUI().userInputRequested(ieq).getResponse();
			if (res.equals(contStr)) {
				ret = true;
				// Marks that no connection test is wanted; isTestConnection exposes this flag to
				// other code.
				testConnection = false;
			}
			if (res.equals(retStr)) {
				ret = false;
			}
			logEvent(this, "dbg", "res=" + res);
		}
				
		// disable mouse listeners
		if (ret) {
			// Help listeners are disabled only when the exit succeeds; after a refused exit the
			// hover help keeps working while the user corrects the fields.
			th = getUIImplementor();
			if (th != null)
				th.disableListeners();
		}
		
		logEvent(this, "dbg", "port in use = " + (portInUse ? "(true)" : "(false)"));
		logEvent(this, "dbg", "rtn=" + (ret ? "true" : "false"));
		logEvent(this, "dbg", "****Stop queryExit()");
		return ret;
	}
							
	/*******************************************************************************
	 * ifContinue
	 ******************************************************************************
 	 */
	private boolean ifContinue(String question) {
		// Asks a yes/no question with No as the default. It returns true only when the response
		// equals YES, so any other response gives false.
		String[] choices = null;
		Object response = null;
		boolean cond = false;
		
		choices = new String[] {YES, NO};
		String defaultChoice = NO;
		UserInputRequest ieq = new UserInputRequest(LocalizedStringResolver.resolve(
				"com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
				question, 2, choices, defaultChoice);
					
		response = getWizard().getUI().userInputRequested(ieq).getResponse();
		if (response.equals(YES))
			cond = true;
		return cond;	
	}

	/*******************************************************************************
	 * execute
	 ****************************************************************************** 
 	 */
	public void execute(WizardBeanEvent event) {
		// The silent path uses only the wizard variables read by setParameters and never consults
		// the panel fields.
		logEvent(this, "dbg", "****Start execute()");
		int errors = 0;			
		
		// read values from wizard variables
        setParameters();
        
        // parameters validation
        // check port
        if (!checkPort(port)) {
			// A port that fails checkPort is only logged here; whether the process ends depends
			// solely on validatePort below.
			logEvent(this, "err", "Wrong port number.");
        	errors++;
        }
        
        // validate port
        if (!validatePort(port)) {
			// errorText is not cleared on this path, so the logged text also contains anything
			// checkPort just appended and any text left over from earlier calls.
			logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " 
						+ errorText.toString());
          // Exits the wizard with status 1 and then the JVM, so no later step of the install runs.
          getWizard().exit(1);
          System.exit(1);
        }
		logEvent(this, "dbg", "****Stop execute()");
	}
    
	
	/*******************************************************************************
	 * validatePort
	 ******************************************************************************
	 */
	private boolean validatePort(String port) {	
		// Delegates to Utility.isValidPort. On failure, it appends the wasPing.invalidPort message
		// with the port inserted and returns false.
		boolean cond = true;
		logEvent(this, "dbg", "****Start validatePort()");
		
		if (!Utility.isValidPort(port)) {			
			errorText.append(LocalizedStringResolver.resolve(ewiBundle, "wasPing.invalidPort", new String[] { port }));
			logEvent(this, "dbg", errorText.toString());
			cond = false;
		} else {
			logEvent(this, "dbg", "****Stop validatePort()");
		}
		return cond;
	}
	
	/*******************************************************************************
	 * setPanelValues
	 ******************************************************************************
	 */
	private void setPanelValues(WASPingImpl th) {
		logEvent(this, "dbg", "****Start setPanelValues()");
		
		// These values come straight from the Swing text fields, which return empty text rather
		// than null for a blank field, so the length checks in queryExit and checkParameters can
		// rely on that.
		wasHost = th.getWasHostField();
		contextName = th.getContextNameField();
		port = th.getPortField();

		logEvent(this, "dbg", "****Stop setPanelValues()");
	}	
	
	/*******************************************************************************
	 * checkParameters
	 ******************************************************************************
	 */
	private boolean checkParameters(WASPingImpl th) {
		// The checks run in a fixed order (port format, then port validity, then context name) and
		// stop at the first failing group. errorText is cleared first, so it describes only this
		// attempt and one problem at a time.
		boolean cond = true;		

        // start with clean text
        errorText.setLength(0);
        logEvent(this, "dbg", "****Start checkParameters()");
        
		// check port
        if (!checkPort(port)) {
			logEvent(this, "err", "Wrong port number.");
        	cond = false;
        } else {
        	
			// validate port
			if (!validatePort(port)) {
				logEvent(this, "err", "Invalid port number.");
      			cond = false;        		
        	} else {
        	
	    		// check contextName
	    		if (contextName.length() == 0) {
	    			// Reached only when the port passes both checks; for example, port 8080 with
	    			// an empty context name reports only nullContextName.
	    			errorText.append(LocalizedStringResolver.resolve(ewiBundle, "wasPing.nullContextName"));
					logEvent(this, "err", "ContextName can not be null");
	    			cond = false;
	       		}
        	}
        }

       	logEvent(this, "dbg", "checkParameters return: = " + (cond ? "true" : "false"));
       	logEvent(this, "dbg", "****Stop checkParameters()");
       	
		return cond;
	}	
	
	/*******************************************************************************
	 * setParameters
	 ******************************************************************************
	 */
	public void setParameters() {
		String en = null;
		logEvent(this, "dbg", "****Start setParameters()");
		
	    en = "$W(ITAMinstallClient.contextName)";
		contextName = this.resolveString(en);
 		logEvent(this, "dbg", "contextName " + this.contextName);
 		
	    en = "$W(ITAMinstallClient.port)";
	    port = this.resolveString(en);
		logEvent(this, "dbg", "port = " + this.port);

		
	    en = "$W(ITAMinstallClient.wasHost)";
	    String tmp = resolveString(en);
	    // contextName and port are always overwritten above, but the host is overwritten only with
	    // a nonempty value, so an empty variable keeps the current host, which is empty after
	    // queryEnter.
	    if (tmp != null && tmp.length() != 0) {	    	
		    wasHost = tmp;		    
			logEvent(this, "dbg", "WAS host = " + this.wasHost);
	    }
	    
		logEvent(this, "dbg", "***Stop setPaameters()");
	}   

	/*******************************************************************************
	 * checkPort: port must be a number between 0 and 65535
	 ******************************************************************************
	 */	
	public static boolean checkPort(String port) {
		// Static, and it appends to the shared errorText without clearing it, so clearing is left
		// to the caller.
		int p = 0;
		// checks for port null
		if (port.length() == 0) {
			// An empty string reports portNull rather than invalidPort.
			errorText.append(LocalizedStringResolver.resolve(ewiBundle, "portNull") + lineSeparator);
			return false;
		}

		// check the validity of port
        try {
		    p = Integer.parseInt(port);
		    // The accepted range is 0 to 65535 inclusive. For example, "70000" parses but is out
		    // of range, so it is routed through the thrown NumberFormatException to the same
		    // invalidPort message as "80a", which parseInt itself rejects.
		    if (p < 0 || p > 65535) {
		    	throw new NumberFormatException();
		    }
		} catch (NumberFormatException e){
			errorText.append(LocalizedStringResolver.resolve(ewiBundle, "invalidPort") + lineSeparator);
			return false;
		}
	
		return true;
	}			
	
	/*******************************************************************************
	 * getWasHost
	 ******************************************************************************
	 */
	public String getWasHost() {
		return wasHost;
	}
	/*******************************************************************************
	 * setWasHost
	 ******************************************************************************
	 */
	public void setWasHost(String wasHost) {
		this.wasHost = wasHost;
	}

	/*******************************************************************************
	 * getPort
	 ******************************************************************************
	 */
	public String getPort() {
		return port;
	}
	/*******************************************************************************
	 * setPort
	 ******************************************************************************
	 */
	public void setPort(String port) {
		this.port = port;
	}

	/*******************************************************************************
	 * getContextName
	 ******************************************************************************
	 */
	public String getContextName() {
		return contextName;
	}
	/*******************************************************************************
	 * setContextName
	 ******************************************************************************
	 */
	public void setContextName(String contextName) {
		this.contextName = contextName;
	}
	
	/*******************************************************************************
	 * isTestConnection
	 ******************************************************************************
	 */
	public boolean isTestConnection() {
		// False only after the latest queryExit chose to continue with an empty host, unless
		// setTestConnection has changed it since.
		return testConnection;
	}
	/*******************************************************************************
	 * setTestConnection
	 ******************************************************************************
	 */
	public void setTestConnection(boolean testConnection) {
		this.testConnection = testConnection;
	}
}
