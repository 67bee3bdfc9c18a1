/*
 * Builds the panel's text from four script return-value strings. entered() runs the superclass
 * handling and then buildMessage(), which resolves each field through resolveString. For every
 * result other than "0", extractReturnValues splits it into create, catalog and setup digits, and
 * a localized line is appended by retrieveAdminMessage for the admin values or by
 * retrieveRuntimeMessage for the runtime values. The fields must be set through the setters before
 * the panel is entered, since buildMessage only reads them.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.TextDisplayPanel;

/**
 * Text display panel that translates the return values of the database
 * scripts to a textual message.
 */
public class ExtendedTextDisplayPanel extends TextDisplayPanel implements MessagesInterface {
	/**
	 * Unresolved values handed to resolveString; after resolution each is read as a decimal number
	 * whose hundreds, tens and units digits carry the create, catalog and setup codes.
	 */
	private String adminDbRetVal;
	private String runtimeDbRetVal;
	private String adminRetVal;
	private String runtimeRetVal;
	
	// position of the return values in the array
	private static final int CREATE_INDEX 	= 0;
	/**
	 * These index the three-element array built by extractReturnValues: hundreds digit at
	 * CREATE_INDEX, tens at CATALOG_INDEX, units at SETUP_INDEX.
	 */
	private static final int CATALOG_INDEX	= 1;
	private static final int SETUP_INDEX 	= 2;
	
	
	/**
	 *	Called by the wizard framework to initialize the panel.
	 *
	 */
	public boolean entered(WizardBeanEvent eventLocal)
	{
		logEvent(this, "msg2", "Start entered()");
		super.entered(eventLocal);
		// The text is rebuilt on every entry, so it always reflects the field values current at
		// that moment.
		buildMessage();
		logEvent(this, "msg2", "Stop entered()");
		return true;
	}
	
	/**
	 * Build the message to be displayed for the user
	 */	
	public void buildMessage()
	{
		logEvent(this, "msg2", "Start buildMessage()");
		StringBuffer message = new StringBuffer();
		// Leading break only; each appended section ends with its own "<br>".
		message.append("<br>");
		String wms = resolveString(adminRetVal);
		// Only the exact string "0" is skipped; a value such as "00" passes this check but parses
		// to all-zero digits, which yields an empty "-  " bullet line.
		if (! wms.equals("0")) {
			int[] retvals = extractReturnValues(wms);
			// Sections are appended in a fixed order: adminRetVal, adminDbRetVal, runtimeRetVal,
			// runtimeDbRetVal.
			retrieveAdminMessage(retvals, message);
		}
		String wmsdb = resolveString(adminDbRetVal);
		if (! wmsdb.equals("0")) {
			int[] retvals = extractReturnValues(wmsdb);
			retrieveAdminMessage(retvals, message);
		}
		String tfo = resolveString(runtimeRetVal);
		if (! tfo.equals("0")) {
			int[] retvals = extractReturnValues(tfo);
			retrieveRuntimeMessage(retvals, message);		
		}
		String tfodb = resolveString(runtimeDbRetVal);
		if (! tfodb.equals("0")) {
			int[] retvals = extractReturnValues(tfodb);
			retrieveRuntimeMessage(retvals, message);		
		}
		// Replaces the panel text with the assembled sections.
		super.setText(message.toString());
		logEvent(this, "msg2", "Stop buildMessage()");
	}
	
	/**
	 * Splits the script return value into its create, catalog and setup digits.
	 */
	private int[] extractReturnValues(String retVal)
	{
		int[] retvals;
		int retvaltmp;
		logEvent(this, "msg1", "Script return value = " + retVal);
		try {
			// On a parse failure the result is {9, 0, 0}, so the create switch falls to its
			// default and only the dbError.Unknown text is shown.
			retvaltmp = Integer.parseInt(retVal);
		} catch (Exception e) {
			// return an unknown error when the parsing fails cause of a null string or something else
			retvals = new int[3];
			retvals[0] = 9;  
			return retvals;
		}
		
		retvals = new int[3];
		// Example 213: setup = 3, catalog = (13 - 3) / 10 = 1, create = (213 - 3 - 10) / 100 = 2.
		// Values above 999 put every higher digit into create, so 1213 gives create 12. For
		// negatives Java's % keeps the sign, so -12 gives setup -2, catalog -1 and create 0, and
		// both nonzero digits reach default branches.
		retvals[SETUP_INDEX] = retvaltmp % 10;
		retvals[CATALOG_INDEX] = (retvaltmp % 100 - retvals[SETUP_INDEX]) / 10;
		retvals[CREATE_INDEX] = (retvaltmp - retvals[SETUP_INDEX] - retvals[CATALOG_INDEX]*10) / 100;		
		logEvent(this, "msg1", "retvals[CREATE] = " + retvals[CREATE_INDEX] + " retvals[CATALOG] = " +
				retvals[CATALOG_INDEX] + " retvals[SETUP] = " + retvals[SETUP_INDEX]);
		return retvals;
	}
	
	/**
	 * Retrieves the return values from the setup script and return a message for the user.
	 * 
	 * @param retvals array filled with the setup script return values
	 * @param message buffer to be filled with the messages
	 */
	private void retrieveRuntimeMessage(int[] retvals, StringBuffer message)
	{
		String msg;
		// A section is appended once per call, and each nonzero digit adds its own message to the
		// same line.
		message.append("-  ");
		// Create code 1 maps to RunCreateDb; every other nonzero code, including the 9 from a
		// parse failure, maps to Unknown.
		if (retvals[CREATE_INDEX] != 0) {
			switch (retvals[CREATE_INDEX]) {				
				case 1:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunCreateDb");
					message.append(msg);
					break;
				default:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.Unknown");
					message.append(msg);
					
			}
		}
		// Catalog codes 1 and 2 have their own messages; any other nonzero code maps to
		// RunCatalogDb.
		if (retvals[CATALOG_INDEX] != 0) {
			switch (retvals[CATALOG_INDEX]) {
				case 1:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunCatalogWrongParm");
					message.append(msg);
					break;
				case 2:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunCatalogNode");
					message.append(msg);
					break;
				default:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunCatalogDb");
					message.append(msg);
			}
		}
		// Several setup codes share one message: 3, 5 and 6 map to upgrade, and 1, 7 and 8 map to
		// population. Codes 9 and any negative value fall to RunSetupDbBinding.
		if (retvals[SETUP_INDEX] != 0) {
			switch (retvals[SETUP_INDEX]) {
				case 4:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunSetupDbAlreadyExists");
					message.append(msg);
					break;
				case 3:
				case 5:
				case 6:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunSetupDbUpgrade");
					message.append(msg);
					break;
				case 2:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunSetupDbNotFound");
					message.append(msg);
					break;
				case 1:
				case 7:
				case 8:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunSetupDbPopulation");
					message.append(msg);
					break;
				default:					
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunSetupDbBinding");
					message.append(msg);
			}
		}
		// Closes the section so the next one starts on a new line.
		message.append("<br>");		
	}
	
	/**
	 * Retrieves the return values from the setup script and return a message for the user.
	 * 
	 * @param retvals array filled with the setup script return values
	 * @param message buffer to be filled with the messages
	 */
	private void retrieveAdminMessage(int[] retvals, StringBuffer message)
	{
		String msg;
		// Uses the same digit-to-message mapping as retrieveRuntimeMessage, with the Admin
		// resource keys in place of the Run keys.
		message.append("-  ");
		if (retvals[CREATE_INDEX] != 0) {
			switch (retvals[CREATE_INDEX]) {
				case 1:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminCreateDb");
					message.append(msg);
					break;
				default:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.Unknown");
					message.append(msg);					
			}
		}
		if (retvals[CATALOG_INDEX] != 0) {
			switch (retvals[CATALOG_INDEX]) {
				case 1:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminCatalogWrongParm");
					message.append(msg);
					break;
				case 2:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminCatalogNode");
					message.append(msg);
					break;
				default:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminCatalogDb");
					message.append(msg);
			}
		}
		// Setup code 4 maps to AdminSetupDbAlreadyExists, 2 to AdminSetupDbNotFound, and any code
		// outside 1 to 8 to AdminSetupDbBinding.
		if (retvals[SETUP_INDEX] != 0) {
			switch (retvals[SETUP_INDEX]) {
				case 4:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminSetupDbAlreadyExists");
					message.append(msg);
					break;
				case 3:
				case 5:
				case 6:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminSetupDbUpgrade");
					message.append(msg);
					break;
				case 2:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminSetupDbNotFound");
					message.append(msg);
					break;
				case 1:
				case 7:
				case 8:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminSetupDbPopulation");
					message.append(msg);
					break;
				default:
					msg = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminSetupDbBinding");
					message.append(msg);					
			}
		}
		message.append("<br>");
	}

	public String getAdminDbRetVal() {
		return adminDbRetVal;
	}

	/**
	 * The setters are the only code here that writes these fields; buildMessage reads them on the
	 * next call to entered.
	 */
	public void setAdminDbRetVal(String adminDbRetVal) {
		this.adminDbRetVal = adminDbRetVal;
	}

	public String getRuntimeDbRetVal() {
		return runtimeDbRetVal;
	}

	public void setRuntimeDbRetVal(String runtimeDbRetVal) {
		this.runtimeDbRetVal = runtimeDbRetVal;
	}

	public String getAdminRetVal() {
		return adminRetVal;
	}

	public void setAdminRetVal(String adminRetVal) {
		this.adminRetVal = adminRetVal;
	}

	public String getRuntimeRetVal() {
		return runtimeRetVal;
	}

	public void setRuntimeRetVal(String runtimeRetVal) {
		this.runtimeRetVal = runtimeRetVal;
	}

}
