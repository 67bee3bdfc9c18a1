/*
 * Builds this panel's HTML text from up to four script return codes each time the panel is
 * entered. Each code string is passed through resolveString and skipped when it equals "0". Any
 * other code is split into create, catalog and setup digits by extractReturnValues.
 * retrieveAdminMessage or retrieveRuntimeMessage then turns those digits into one bullet line,
 * mapping each non-zero digit to a localized message key. The four code fields are read only in
 * buildMessage, so their setters must be called before entered runs.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.TextDisplayPanel;

/**
 * Provides extended behaviour to the base installshield
 * com.installshield.wizardx.TextDisplayPanel.
 * It decodes the 3-digit return codes of the database scripts
 * (create, catalog, setup) and shows the matching error messages.
 * 
 */
public class ExtendedTextDisplayPanel extends TextDisplayPanel implements MessagesInterface {

	// script return codes
	private String adminDbRetVal;
	/**
	 * Raw return-code values for the admin and runtime scripts and for their database variants;
	 * each one is resolved with resolveString when the message is built.
	 */
	private String runtimeDbRetVal;
	private String adminRetVal;
	private String runtimeRetVal;
	// constants
	private static final int CREATE_INDEX = 0;
	/**
	 * Positions in the decoded array: CREATE_INDEX holds the hundreds digit, CATALOG_INDEX the
	 * tens digit and SETUP_INDEX the units digit.
	 */
	private static final int CATALOG_INDEX = 1;
	private static final int SETUP_INDEX = 2;

	@Override
	public boolean entered(WizardBeanEvent e) {
		logEvent(this, "msg2", "Start entered()");

		// The base result is discarded and entering always returns true; buildMessage runs after
		// the base handling, so the decoded text is set last.
		super.entered(e);
		// build the new message
		buildMessage();
		logEvent(this, "msg2", "Stop entered()");
		return true;
	}

	public void buildMessage() {

		logEvent(this, "msg2", "Start buildMessage()");

		StringBuffer msg = new StringBuffer();
		msg.append("<br>");
		String value = resolveString(adminRetVal);
		// This is a string comparison, so only the exact text "0" is skipped; "00" decodes to
		// all-zero digits and still adds an empty bullet.
		if (!value.equals("0")) {
			retrieveAdminMessage(extractReturnValues(value), msg);
		}
		value = resolveString(adminDbRetVal);
		if (!value.equals("0")) {
			retrieveAdminMessage(extractReturnValues(value), msg);
		}
		value = resolveString(runtimeRetVal);
		if (!value.equals("0")) {
			retrieveRuntimeMessage(extractReturnValues(value), msg);
		}
		value = resolveString(runtimeDbRetVal);
		if (!value.equals("0")) {
			retrieveRuntimeMessage(extractReturnValues(value), msg);
		}

		super.setText(msg.toString());

		logEvent(this, "msg2", "Stop buildMessage()");
	}

	/**
	 * Worked example: 123 gives setup 3, catalog (23 - 3) / 10 = 2 and create (123 - 3 - 20) / 100
	 * = 1.
	 */
	private int[] extractReturnValues(String returnValue) {

		logEvent(this, "msg1", "Script return value = " + returnValue);

		int code = 0;
		try {
			code = Integer.parseInt(returnValue);
		} catch (Exception e) {
			// A non-numeric value becomes create digit 9 with zero catalog and setup digits, which
			// the message builders report with the generic unknown key.
			return new int[] { 9, 0, 0 };
		}
		// split the code into its hundreds, tens and units digits
		int[] retvals = new int[3];
		retvals[SETUP_INDEX] = (code % 10);
		retvals[CATALOG_INDEX] = ((code % 100 - retvals[SETUP_INDEX]) / 10);
		// Codes above 999 leave more than one digit here, for example 1234 gives create 12, which
		// also falls to the unknown key; a code of -5 gives setup -5 and reaches the setup
		// default.
		retvals[CREATE_INDEX] = ((code - retvals[SETUP_INDEX] - retvals[CATALOG_INDEX] * 10) / 100);

		logEvent(this, "msg1", "retvals[CREATE] = " + retvals[CREATE_INDEX] + " retvals[CATALOG] = "
				+ retvals[CATALOG_INDEX] + " retvals[SETUP] = " + retvals[SETUP_INDEX]);
		return retvals;
	}

	/**
	 * Appends one bullet for a runtime code: each non-zero digit's message follows the previous
	 * one with no separator, and the line always ends with a break.
	 */
	private void retrieveRuntimeMessage(int[] retvals, StringBuffer msg) {

		msg.append("-  ");

		if (retvals[0] != 0) {
			switch (retvals[0]) {
			case 1:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.RunCreateDb"));
				break;
			default:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.Unknown"));
				break;
			}
		}

		if (retvals[1] != 0) {
			switch (retvals[1]) {
			case 1:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.RunCatalogWrongParm"));
				break;
			case 2:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.RunCatalogNode"));
				break;
			default:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.RunCatalogDb"));
				break;
			}
		}

		// Setup digits share keys: 1, 7 and 8 use the population key, 3, 5 and 6 the upgrade key,
		// and any value outside 1 to 8 the binding key.
		if (retvals[2] != 0) {
			switch (retvals[2]) {
			case 1:
			case 7:
			case 8:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.RunSetupDbPopulation"));
				break;
			case 2:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.RunSetupDbNotFound"));
				break;
			case 3:
			case 5:
			case 6:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.RunSetupDbUpgrade"));
				break;
			case 4:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.RunSetupDbAlreadyExists"));
				break;
			default:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.RunSetupDbBinding"));
				break;
			}
		}

		msg.append("<br>");
	}

	/**
	 * Uses the same digit-to-key mapping as retrieveRuntimeMessage but with the Admin keys, and
	 * its create fallback is the same shared unknown key, so a change to one mapping usually
	 * belongs in both.
	 */
	private void retrieveAdminMessage(int[] retvals, StringBuffer msg) {

		msg.append("-  ");

		if (retvals[0] != 0) {
			switch (retvals[0]) {
			case 1:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.AdminCreateDb"));
				break;
			default:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.Unknown"));
				break;
			}
		}

		if (retvals[1] != 0) {
			switch (retvals[1]) {
			case 1:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.AdminCatalogWrongParm"));
				break;
			case 2:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.AdminCatalogNode"));
				break;
			default:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.AdminCatalogDb"));
				break;
			}
		}

		if (retvals[2] != 0) {
			switch (retvals[2]) {
			case 1:
			case 7:
			case 8:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.AdminSetupDbPopulation"));
				break;
			case 2:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.AdminSetupDbNotFound"));
				break;
			case 3:
			case 5:
			case 6:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.AdminSetupDbUpgrade"));
				break;
			case 4:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.AdminSetupDbAlreadyExists"));
				break;
			default:
				msg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "dbError.AdminSetupDbBinding"));
				break;
			}
		}

		msg.append("<br>");
	}

	public String getAdminDbRetVal() {
		return adminDbRetVal;
	}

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
