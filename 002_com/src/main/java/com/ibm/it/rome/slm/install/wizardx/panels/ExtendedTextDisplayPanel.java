/*
 * Turns the return codes of database scripts into a list of localized error lines shown on a text
 * panel. Four string properties hold the admin, admin database, runtime and runtime database codes
 * as wizard expressions, resolved when the panel is entered. Each code other than "0" is split
 * into three decimal digits, and each nonzero digit picks one localized message. Admin and runtime
 * codes use the same digit mapping with different message keys. The built text replaces the panel
 * text each time it is entered.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.TextDisplayPanel;

public class ExtendedTextDisplayPanel extends TextDisplayPanel implements
        MessagesInterface {

    /**
     * These four fields hold unresolved expressions; buildMessage resolves them, so they can refer
     * to values set later in the wizard.
     */
    private String adminDbRetVal;

    private String runtimeDbRetVal;

    private String adminRetVal;

    private String runtimeRetVal;

    /**
     * Array positions filled by extractReturnValues: hundreds digit for create, tens digit for
     * catalog, units digit for setup.
     */
    private static final int CREATE_INDEX = 0;

    private static final int CATALOG_INDEX = 1;

    private static final int SETUP_INDEX = 2;

    public ExtendedTextDisplayPanel() {
        super();
    }

    /**
     * buildMessage runs after super.entered, so the text it sets is the one in place when entered
     * returns.
     */
    public boolean entered(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start entered()");
        super.entered(event);
        buildMessage();
        logEvent(this, "msg2", "Stop entered()");
        return true;
    }

    public void buildMessage() {
        logEvent(this, "msg2", "Start buildMessage()");
        StringBuffer sb = new StringBuffer();
        sb.append("<br>");
        // Only the exact string "0" is skipped; a value such as "00" parses to zero, gives three
        // zero digits and still adds an empty "-  <br>" line.
        String s = resolveString(adminRetVal);
        if (!s.equals("0")) {
            retrieveAdminMessage(extractReturnValues(s), sb);
        }
        // The database code is handled after the plain admin code, so its line appears below it
        // with the same admin messages.
        String adminDb = resolveString(adminDbRetVal);
        if (!adminDb.equals("0")) {
            retrieveAdminMessage(extractReturnValues(adminDb), sb);
        }

        s = resolveString(runtimeRetVal);
        if (!s.equals("0")) {
            retrieveRuntimeMessage(extractReturnValues(s), sb);
        }
        String runtimeDb = resolveString(runtimeDbRetVal);
        if (!runtimeDb.equals("0")) {
            retrieveRuntimeMessage(extractReturnValues(runtimeDb), sb);
        }

        // If all four codes are "0", the panel text is just "<br>".
        super.setText(sb.toString());
        logEvent(this, "msg2", "Stop buildMessage()");
    }

    /**
     * Splits a script return code into its create, catalog and setup digits.
     */
    private int[] extractReturnValues(String ret) {
        logEvent(this, "msg1", "Script return value = " + ret);
        int _ret;
        try {
            _ret = Integer.parseInt(ret);
        }
        catch (Exception exc) {
            // A code that does not parse as an integer becomes {9, 0, 0}, so the create digit 9
            // falls to the Unknown message.
            return new int[] { 9, 0, 0 };
        }
        int[] ret_vals = new int[3];
        // Example: 123 gives setup 123 % 10 = 3, catalog (23 - 3) / 10 = 2, create (123 - 3 - 20)
        // / 100 = 1. Codes of 1000 or more give a create value of 10 or more, which reaches the
        // default branches; negative codes give negative digits, which also reach the defaults.
        ret_vals[SETUP_INDEX] = _ret % 10;
        ret_vals[CATALOG_INDEX] = (_ret % 100 - ret_vals[SETUP_INDEX]) / 10;
        ret_vals[CREATE_INDEX] = (_ret - ret_vals[SETUP_INDEX] - (10 * ret_vals[CATALOG_INDEX])) / 100;
        logEvent(this, "msg1", "retvals[CREATE] = " + ret_vals[CREATE_INDEX]
                + " retvals[CATALOG] = " + ret_vals[CATALOG_INDEX]
                + " retvals[SETUP] = " + ret_vals[SETUP_INDEX]);
        return ret_vals;
    }

    /**
     * Appends one line for a runtime code: each nonzero digit adds its message, joined without any
     * separator.
     */
    private void retrieveRuntimeMessage(int[] ret_vals, StringBuffer sb) {

        sb.append("-  ");
        //CREATE
        if (ret_vals[CREATE_INDEX] != 0) {
            // Create digit: 1 means the runtime database creation failed; any other nonzero value
            // gives the generic Unknown message.
            switch (ret_vals[CREATE_INDEX]) {
            case 1:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.RunCreateDb"));
                break;
            default:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.Unknown"));
                break;
            }
        }
        //CATALOG
        if (ret_vals[CATALOG_INDEX] != 0) {
            // Catalog digit: 1 and 2 have their own messages; every other nonzero value, 3 to 9,
            // gives the general catalog message.
            switch (ret_vals[CATALOG_INDEX]) {
            case 1:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.RunCatalogWrongParm"));
                break;
            case 2:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.RunCatalogNode"));
                break;
            default:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.RunCatalogDb"));
                break;
            }
        }
        //SETUP
        if (ret_vals[SETUP_INDEX] != 0) {
            // Setup digit: 1, 7 and 8 share the population message, 3, 5 and 6 share the upgrade
            // message, 2 and 4 have their own, and 9 or any other nonzero value gives the binding
            // message.
            switch (ret_vals[SETUP_INDEX]) {
            case 1:
            case 7:
            case 8:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.RunSetupDbPopulation"));
                break;
            case 2:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.RunSetupDbNotFound"));
                break;
            case 3:
            case 5:
            case 6:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.RunSetupDbUpgrade"));
                break;
            case 4:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.RunSetupDbAlreadyExists"));
                break;
            default:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.RunSetupDbBinding"));
                break;
            }
        }
        sb.append("<br>");
    }

    /**
     * Same digit mapping as retrieveRuntimeMessage, but with the Admin message keys; the create
     * default shares the same Unknown key.
     */
    private void retrieveAdminMessage(int[] ret_vals, StringBuffer sb) {

        sb.append("-  ");
        //CREATE
        if (ret_vals[CREATE_INDEX] != 0) {
            switch (ret_vals[CREATE_INDEX]) {
            case 1:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.AdminCreateDb"));
                break;
            default:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.Unknown"));
                break;
            }
        }
        //CATALOG
        if (ret_vals[CATALOG_INDEX] != 0) {
            switch (ret_vals[CATALOG_INDEX]) {
            case 1:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.AdminCatalogWrongParm"));
                break;
            case 2:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.AdminCatalogNode"));
                break;
            default:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.AdminCatalogDb"));
                break;
            }
        }
        //SETUP
        if (ret_vals[SETUP_INDEX] != 0) {
            switch (ret_vals[SETUP_INDEX]) {
            case 1:
            case 7:
            case 8:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.AdminSetupDbPopulation"));
                break;
            case 2:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.AdminSetupDbNotFound"));
                break;
            case 3:
            case 5:
            case 6:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.AdminSetupDbUpgrade"));
                break;
            case 4:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.AdminSetupDbAlreadyExists"));
                break;
            default:
                sb.append(LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "dbError.AdminSetupDbBinding"));
                break;
            }
        }
        sb.append("<br>");
    }

    public String getAdminDbRetVal() {
        return adminDbRetVal;
    }

    /**
     * Stored as given; resolution happens only in buildMessage.
     */
    public void setAdminDbRetVal(String string) {
        adminDbRetVal = string;
    }

    public String getRuntimeDbRetVal() {
        return runtimeDbRetVal;
    }

    public void setRuntimeDbRetVal(String string) {
        runtimeDbRetVal = string;
    }

    public String getAdminRetVal() {
        return adminRetVal;
    }

    public void setAdminRetVal(String string) {
        adminRetVal = string;
    }

    public String getRuntimeRetVal() {
        return runtimeRetVal;
    }

    public void setRuntimeRetVal(String string) {
        runtimeRetVal = string;
    }

}
