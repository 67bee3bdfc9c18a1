package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.cmismp.consumer.model.AdapterFactory;
import com.syrerio.cmismp.consumer.model.AdapterInterface;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * The action performs the consumer store engine initialization.
 */

public class OpenConsumerStore extends WizardAction {
	/**
	 * Width, in columns, of each of the two password fields in the user key dialog.
	 */
	private static final int	PWDTEXTFIELD = 30;
	/**
	 * An open mode whose first character is this letter also opens the store. Any other first
	 * character only builds the security adapter.
	 */
	private static final char	RCHAR = 'R';
	
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-C06\n" +
		"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private String	openMode		= null;
	private String	fileName		= null;
	private String	pathName		= null;
	/**
	 * With the defaults, writes are off, so execute forces speed mode whatever this field holds.
	 */
	private boolean	speedMode		= true;
	private boolean	logDebug		= true;
	private boolean	logDetails		= false;
	private boolean	writeEnabled	= false;
	private String	actualHostName	= "";
	
	private static ResourceBundle iBundle = null;
	
	/**
	 * Configures the consumer store and sets up its security adapter.
	 */
	public void execute(WizardBeanEvent event) {
		// Every failure in this block is only logged. execute returns normally, so the wizard goes
		// on even when the store was not configured or opened. An empty open mode throws here too
		// and ends configuration partway.
		try {
			String fname	= resolveString(getFileName());
			String pname	= resolveString(getPathName());
			String mode		= resolveString(getOpenMode());
			
			// debug
			logEvent(this, "dbg", "Opening Consumer Store. PathName:"+pname+" FileName:"+fname+
					" OpenMode:"+mode+" IsSpeed:"+isSpeedMode()+" WriteEna:"+isWriteEnabled()
					+" IsDGBLog:"+isLogDebug());
			// set loging level
			ConsumerStore.setLoggingHandle(this,isLogDebug(),isLogDetails());
			// set file conversion
			ConsumerStore.setWriteFile(isWriteEnabled());
			// without writes, force speed mode
			if (! isWriteEnabled()) {
				logEvent(this, "dbg", "Forcing Speed Mode.");
				// Without writes, speed mode is forced on and the speedMode property is ignored.
				ConsumerStore.setSpeedMode(true);
			} else {
				ConsumerStore.setSpeedMode(isSpeedMode());
			}
			// set path
			ConsumerStore.setPathName(pname);
			// set file name
			ConsumerStore.setFileName(fname);
			// host name
			ConsumerStore.setDefaultNode(readHostName());
			// log the open request
			logEvent(this, "msg1", "Opening Consumer Store. PathName:"+pname+" FileName:"+fname+
					" OpenMode:"+mode+" HostName:"+actualHostName);
			// build security adapter
			if (mode.charAt(0) == RCHAR) {
				// The key is built from the file name, not the path. readHostName must run before
				// this, because the derived key appends actualHostName. encodeEnabled and buildKey
				// may show dialogs or end the process before the adapter exists.
				AdapterInterface ai = AdapterFactory.getSecurityAdapter(this, encodeEnabled(), true, pname, buildKey(fname));
				ConsumerStore.setSecuritydHandle(ai);
				ConsumerStore.open();
			} else {
				// build the adapter without opening the store
				AdapterInterface ai = AdapterFactory.getSecurityAdapter(this, encodeEnabled(), false, pname, buildKey(fname));
				ConsumerStore.setSecuritydHandle(ai);
			}

			// The factory's message is checked only after the adapter is built. Cancelling ends
			// the installer with code 1005. Confirming keeps the store as configured above.
			if (AdapterFactory.getMessage() != null) {
				int fres = JOptionPane.showConfirmDialog(
						((SwingWizardUI)getWizard().getUI()).getFrame(),
						AdapterFactory.getMessage(),
						getString("Open_SecureKey_Title"),
						JOptionPane.OK_CANCEL_OPTION);
				if (fres != JOptionPane.OK_OPTION) {
					logEvent("String", "dbg", "User Canelled out of AdapterFactory Message");
					getWizard().exit(1005);
					// The JVM is also stopped with the same code, so nothing after this line runs
					// on cancel.
					System.exit(1005);
				}
				logEvent("String", "dbg", "User Continued out of AdapterFactory Message");
			}

		} catch (Exception e) {
			logEvent(this, "err", "Exception Opening Store:"+
					e.getMessage()+" "+e.toString());
		}
	}
	
	/**
	 * determines if encoding is enabled
	 * @return boolean - false when the user wants to turn off encoding
	 */
	private boolean encodeEnabled() {
		// get value from sys details
		boolean isEnabled = true;
		// Only the exact, case-sensitive value YES disables encoding. An unset variable or any
		// other value leaves encoding on.
		String userDefineKey = resolveString("$E(CMW_NOENCODE)");
		if ("YES".equals(userDefineKey)) {
			logEvent(this, "dbg", "Encoding Disable Request Detected.");
			isEnabled = false;
		} else {
			logEvent(this, "dbg", "Encoding Enabled.");
			isEnabled = true;
		}
		return isEnabled;
	}
	
	/**
	 * Generate the security key. Either the user enters the key,
	 * or it is built from the path name and the host name.
	 * @return String - security key
	 * @param p - path name
	 */
	private String buildKey(String p) {
		// get value from sys details
		String userDefineKey = resolveString("$E(CMW_USERKEY)");
		// As with CMW_NOENCODE, only the exact value YES asks the user for the key. Otherwise the
		// key is derived.
		if ("YES".equals(userDefineKey)) {
			// process user generated key
			JPanel messagePanel = new JPanel();
			messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
			// put appropriate message in
			String message = getString("Open_SecureKey_One");
			JLabel msg = new JLabel(message);
			messagePanel.add(msg);
			JPasswordField jpfOne = new JPasswordField(PWDTEXTFIELD);
			messagePanel.add(jpfOne);
			messagePanel.add(new JLabel(getString("Open_SecureKey_Two")));
			JPasswordField jpfTwo = new JPasswordField(PWDTEXTFIELD);
			messagePanel.add(jpfTwo);
			// The same panel and fields are reused on every pass, so typed text stays between
			// retries. The loop ends only on a valid key, an exit, or a confirmed cancel.
			while (true) {
				// display dialog panel

				String retValue1 = "";
				String retValue2 = "";
				int res1 = JOptionPane.showConfirmDialog(
					((SwingWizardUI)getWizard().getUI()).getFrame(),
					messagePanel,
					getString("Open_SecureKey_Title"),
					JOptionPane.OK_CANCEL_OPTION);
				
				if (res1 == JOptionPane.OK_OPTION) {
					retValue1 = new String(jpfOne.getPassword());
					retValue2 = new String(jpfTwo.getPassword());
					// Both entries must match and be non-empty. Two empty fields are rejected.
					if (retValue1.equals(retValue2) && retValue1.length() > 0) {
						logEvent("String","wrn",
								getString("Message_Secure_UserKey"));
						return retValue1;
					} else {
						// The first label is changed to the retry prompt, and the dialog is shown
						// again.
						msg.setText(getString("Open_SecureKey_Tre"));
					}
				} else {
					// Cancelling key entry asks for confirmation. Declining ends the process with
					// code 1005. Accepting falls back to the derived key.
					int fres = JOptionPane.showConfirmDialog(
							((SwingWizardUI)getWizard().getUI()).getFrame(),
							getString("Open_SecureKey_Cancel"),
							getString("Open_SecureKey_Title"),
							JOptionPane.OK_CANCEL_OPTION);
					if (fres != JOptionPane.OK_OPTION) {
						logEvent("String","wrn",
								getString("Open_SecureKey_Cancel"));
						getWizard().exit(1005);
						System.exit(1005);
					}
					logEvent("String","wrn",
							getString("Open_SecureKey_Cancel"));
					// fall back to the system defined key
					break;
				}
					
			}
		}
		// let system define user key
		StringBuffer sb = new StringBuffer(p);
		// The derived key is the given name followed by the local host name, e.g. "store.dat" +
		// "host1" = "store.dathost1". If the hostname command failed, actualHostName is still ""
		// and the key is the name alone.
		sb.append(actualHostName);
		return sb.toString();
	}
	
	/**
	 * Expose this action to the wizard builder
	 * @param support com.installshield.wizard.WizardBuilderSupport
	 */
	public void build(WizardBuilderSupport support) {
		super.build(support);

		try {
			// Each class the store needs at install time is listed so the builder packages it with
			// the action. A class left off this list is absent from the built installer.
			support.putClass(com.syrerio.cmismp.util.ExceptionHelper.class.getName());
			support.putClass(com.syrerio.cmismp.consumer.model.ConsumerStore.class.getName());
			support.putClass(com.syrerio.cmismp.consumer.model.Consumable.class.getName());
			support.putClass(com.syrerio.cmismp.consumer.model.Executable.class.getName());
			support.putClass(com.syrerio.cmismp.consumer.model.BasicItem.class.getName());
			support.putClass(com.syrerio.cmismp.consumer.model.ProductItem.class.getName());
			support.putClass(com.syrerio.cmismp.consumer.model.ItemHandle.class.getName());
			support.putClass(com.syrerio.cmismp.consumer.model.ResultRecord.class.getName());
			support.putClass(com.syrerio.cmismp.consumer.model.TestItem.class.getName());
			support.putClass(com.syrerio.cmismp.consumer.model.AdapterInterface.class.getName());
			support.putClass(com.syrerio.cmismp.consumer.model.AdapterFactory.class.getName());	
			support.putClass(com.syrerio.cmismp.consumer.model.AdapterBasic.class.getName());
			support.putClass(com.syrerio.cmismp.consumer.model.AdapterBasic64.class.getName());
			support.putClass(com.syrerio.cmismp.consumer.model.AdapterIBMJCE.class.getName());
			support.putClass(com.syrerio.cmismp.consumer.model.AdapterDefaultJCE.class.getName());
			support.putClass(com.syrerio.cmismp.consumer.model.Base64.class.getName());
			
		} catch (Exception e) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}


	}
	
	/**
	 * get the hostname. The TME server name is used
	 * when the TME service is available.
	 * @return String - host name
	 */
	private String readHostName() {
		// initialize hostname
		String serverName = "Local";
		// let the event handler know we are in the function
		logEvent(this, "dbg","Getting the Local Machine Name...");
		// The name comes from the trimmed output of the hostname command. On failure the result
		// stays "Local" and actualHostName is left unchanged.
		try {
			String[] cmd        = new String[1];
			cmd[0]	= "hostname";
			StringBuffer stdOut = new StringBuffer();
			StringBuffer stdErr = new StringBuffer();
			CLIExecutor cli = new CLIExecutor();
			// Execute the cli command.
			cli.runCLI(cmd, stdOut, stdErr);
			
			serverName = stdOut.toString().trim();
			// Only this local result goes into actualHostName, which is used by the derived key.
			// The TME name below changes only the returned default node.
			actualHostName = serverName;
			
		} catch (Exception e) {
			logEvent(this, "err","Exception Getting Hostname:"+
					e.getMessage()+" "+e.toString());
		}
			
		// When the TME service answers, its server name replaces the local name as the return
		// value. Only ServiceException is caught here; other failures reach execute's catch.
		try {
			// get a handle to the TME service class
			GenericCustomService tmeService =
				(GenericCustomService)
				getService("TMEService");
			// Make the call to the service, which will return the TME Server name
			serverName = (String) tmeService.invokeMethod("getTMRServerName", null, null);				
				
		} catch (ServiceException e) {
			// we are non TME, keep the name found so far
			String tmp = e.getMessage();
		}
		// let the event handler know the result
		logEvent(this, "dbg","Machine Name will be:"+serverName);
		return serverName;
	}
	
	/**
	 * return the string according to the locale
	 * @return the string according to the locale
	 * @param key  - resource key
	 */
	private String getString(String key) {
		// The bundle is loaded once and shared by all instances. On any failure the key itself is
		// returned, so dialogs show the raw key text.
		String resolvedStr = key;
		try {
			if (iBundle == null) {
				iBundle = ResourceBundle.getBundle(com.syrerio.cmismp.consumer.engine.ConsumerNLSResources.class.getName());
			}
			resolvedStr = iBundle.getString(key);
		} catch (Throwable t) {
			resolvedStr = key;
			logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(t));
		}
		return resolvedStr;
	}
	/**
	 * Set Open Mode
	 * @param mod	open mode value.
	 */
	public void setOpenMode(String mod) {
		openMode = mod;
	}
	/**
	 * Get Open Mode
	 * @return String
	 */
	public String getOpenMode() {
		return openMode;
	}
	/**
	 * set file name
	 * @param str  - file name.
	 */
	public void setFileName(String str) {
		fileName = str;
	}
	/**
	 * get file name
	 * @return String - name of the file.
	 */
	public String getFileName() {
		return fileName;
	}
	/**
	 * Get the current directory path name
	 * @return String
	 */
	public String getPathName() {
		return pathName;
	}
	/**
	 * Set the current directory path name
	 * @param pName
	 */
	public void setPathName(String pName) {
		pathName = pName;
	}
	/**
	 * Set Logging Mode
	 * @param debug boolean - false is info only.
	 */
	public void setLogDebug(boolean debug) {
		logDebug = debug;
	}
	/**
	 * is debug level logging
	 * @return boolean
		 */
	public boolean isLogDebug() {
		return logDebug;
	}
	/**
	 * is debug level details
	 * @return boolean
		 */
	 public boolean isLogDetails() {
		 return logDetails;
	 }
	/**
	 * Set the level of logging deailing
	 * @param details boolean
		 */
	public void setLogDetails(boolean details) {
		logDetails = details;
	}
	/**
	 * Set the mode of file migration. True will set
	 * the migration to speed mode.
	 
	 * @param sMode  - boolean.
	
	 */
	public void setSpeedMode(boolean sMode) {
		speedMode = sMode ;
	}
	/**
	 * Returns true if speed mode is set.
	 * @return boolean
	 */
	public boolean isSpeedMode() {
		return speedMode;
	}
	/**
	 * If writeEanabled is true then file updates are enabled.
	 */
	public void setWriteEnabled(boolean writeEnable) {
		writeEnabled = writeEnable;
	}
	/**
	 * Returns enaple file updates mode.
	 * @return boolean
	 */
	public boolean isWriteEnabled() {
		return writeEnabled;
	}
}
