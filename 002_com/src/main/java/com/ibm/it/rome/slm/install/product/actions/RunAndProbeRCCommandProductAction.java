/*
 * Runs a generic command and, when a probe type is set, turns the command's exit value into
 * localized diagnostic messages collected in a private buffer. createRunningCommand puts the
 * stored password in place of a placeholder token chosen by the probe type, while
 * createLoggingCommand leaves the token in place. exec clears the buffer and runs the parent's
 * execution. callProbeMethod then routes the exit value to one of three probes, chosen by probe
 * type and, for AUTO, by words in the command text. getStdOut reports the probe messages ahead of
 * the parent's own output.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.log.Level;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;

public class RunAndProbeRCCommandProductAction extends RunGenericCommandProductAction implements Executable
{

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    /**
     * Probe messages for the current run only, prefixed to the parent's output by getStdOut.
     */
    private StringBuffer stdOut;
    /**
     * Probe type, compared after trimming and upper-casing. RTMREG and DBFED choose the token in
     * createRunningCommand, and AUTO and RTMREG choose a probe in callProbeMethod. The empty
     * default matches none of them.
     */
    private String probe = "";
    /**
     * Text put in place of the placeholder token by createRunningCommand.
     */
    private String passw = "";

    public RunAndProbeRCCommandProductAction()
    {
        stdOut = new StringBuffer();
    }

    public int exec()
    {
        logEvent(this, "dbg", "Entering exec");
        int iRC = 0;
        // Replaced before each run so messages from an earlier exec do not carry over.
        stdOut = new StringBuffer();
        // The parent's return code is passed back unchanged, because probing only adds messages.
        // The probe reads getExitValue() rather than iRC. With the default empty probe the null
        // check still passes, so callProbeMethod runs and logs that no rules match.
        iRC = super.exec();
        if(probe != null)
            callProbeMethod(getExitValue());
        logEvent(this, "dbg", "Exiting exec");
        return iRC;
    }

    public String getStdOut()
    {
        // Probe messages, then a newline, then the parent's captured output. The newline is
        // present even when no probe message was added.
        return (new StringBuffer(String.valueOf(String.valueOf(stdOut.toString())))).append('\n').append(super.getStdOut()).toString();
    }

    public String createRunningCommand()
    {
        String strGc = resolveString(getGenericCommand());
        StringBuffer partialString = new StringBuffer();
        // Replace the placeholder token in the command with the real password
        if("RTMREG".equals(getProbe().trim().toUpperCase()))
        {
            // For RTMREG the token is the literal word RTMREG, and only its first occurrence is
            // replaced: "reg RTMREG x" with password p becomes "reg p x".
            String token = "RTMREG";
            int targetIndex = strGc.indexOf("RTMREG");
            partialString.append(strGc.substring(0, targetIndex));
            partialString.append(getPassw());
            partialString.append(strGc.substring(targetIndex + token.length()));
            strGc = partialString.toString();
        } else
        if("DBFED".equals(getProbe().trim().toUpperCase()))
        {
            // For DBFED the token is eight asterisks, again first occurrence only. Any other probe
            // returns the resolved command unchanged.
            String token = "********";
            int targetIndex = strGc.indexOf("********");
            partialString.append(strGc.substring(0, targetIndex));
            partialString.append(getPassw());
            partialString.append(strGc.substring(targetIndex + token.length()));
            strGc = partialString.toString();
        }
        return strGc;
    }

    public String createLoggingCommand()
    {
        // Same resolved command but without the password substitution, so the placeholder token
        // stays in this form.
        return resolveString(getGenericCommand());
    }

    private void callProbeMethod(int returnCode)
    {
        // Normalised once so the matches below ignore case and surrounding spaces.
        String p = getProbe().trim().toUpperCase();
        logEvent(this, "dbg", (new StringBuffer("Probing for: ")).append(p).toString());
        if("AUTO".equals(p))
        {
            String command = getCommand();
            // AUTO chooses by substrings of the command. Admin plus dbrootinstall is tested before
            // runtime plus dbrootinstall, so a command containing admin, runtime and dbrootinstall
            // gets the admin probe.
            if(command.indexOf("admin") >= 0 && command.indexOf("dbrootinstall") >= 0)
            {
                logEvent(this, "dbg", "Probing for AdminDB");
                probeAdminDBReturnCode(returnCode);
                return;
            }
            if(command.indexOf("runtime") >= 0 && command.indexOf("dbrootinstall") >= 0)
            {
                logEvent(this, "dbg", "Probing for RuntimeDB");
                probeRuntimeDBReturnCode(returnCode);
                return;
            }
        }
        // Reached for AUTO when neither pattern matched, and for every other probe. Only RTMREG
        // has a rule here, so an unmatched AUTO, DBFED and the empty probe all end in the error
        // log.
        if("RTMREG".equals(p))
        {
            logEvent(this, "dbg", "Probing for DBRegister");
            probeDBRegisterReturnCode(returnCode);
        } else
        {
            logEvent(this, "err", (new StringBuffer("Could not define probing rules for probe :")).append(p).append(" Command:").append(getCommand()).toString());
        }
    }

    // The return code encodes one error class per decimal digit (units, tens, hundreds)
    private void probeRuntimeDBReturnCode(int returnCode)
    {
        // Zero means success and adds nothing. Otherwise each digit group is decoded on its own,
        // so one code can add up to three messages, appended to stdOut with no separator between
        // them.
        if(returnCode == 0)
            return;
        // Units digit: 1 is a create failure, and any other non-zero value is unknown. A negative
        // code gives negative remainders: -1 yields rule1 = -1 (unknown) and rule2 = rule3 = 0.
        int rule1 = returnCode % 10;
        switch(rule1)
        {
        case 1:
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunCreateDb");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.RunCreateDb"));
            break;

        case 0:
            break;

        default:
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.Unknown");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.Unknown"));
            break;
        }
        // Tens digit scaled back to a multiple of ten. For returnCode 423, rule1 = 3 and rule2 =
        // (23 - 3) / 10 * 10 = 20, which is the catalog-node case.
        int rule2 = ((returnCode % 100 - rule1) / 10) * 10;
        switch(rule2)
        {
        case 10:
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunCatalogWrongParm");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.RunCatalogWrongParm"));
            break;

        case 20:
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunCatalogNode");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.RunCatalogNode"));
            break;

        case 0:
            break;

        default:
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunCatalogDb");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.RunCatalogDb"));
            break;
        }
        // Everything above the tens, rounded down to hundreds, so thousands stay in. 423 gives
        // 400, the already-exists case, while 1210 gives 1200, which falls to the default binding
        // case.
        int rule3 = ((returnCode - rule1 - rule2) / 100) * 100;
        // Already-exists and the default case log at WARN, and every other non-zero case logs at
        // ERROR.
        switch(rule3)
        {
        case 200:
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunSetupDbNotFound");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.RunSetupDbNotFound"));
            break;

        case 300:
        case 500:
        case 600:
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunSetupDbUpgrade");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.RunSetupDbUpgrade"));
            break;

        case 100:
        case 700:
        case 800:
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunSetupDbPopulation");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.RunSetupDbPopulation"));
            break;

        case 400:
            InstallLog.getInstance().logMessage(Level.WARN, this, "getRuntimeMessage", "dbError.RunSetupDbAlreadyExists");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.RunSetupDbAlreadyExists"));
            break;

        case 0:
            break;

        default:
            InstallLog.getInstance().logMessage(Level.WARN, this, "getRuntimeMessage", "dbWarning.RunSetupDbBinding");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbWarning.RunSetupDbBinding"));
            break;
        }
    }

    private void probeAdminDBReturnCode(int returnCode)
    {
        // Same digit decoding and example values as probeRuntimeDBReturnCode, with the admin
        // message keys and getAdminMessage as the logged method name.
        if(returnCode == 0)
            return;
        int rule1 = returnCode % 10;
        switch(rule1)
        {
        case 1:
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminCreateDb");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.AdminCreateDb"));
            break;

        case 0:
            break;

        default:
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.Unknown");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.Unknown"));
            break;
        }
        int rule2 = ((returnCode % 100 - rule1) / 10) * 10;
        switch(rule2)
        {
        case 10:
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminCatalogWrongParm");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.AdminCatalogWrongParm"));
            break;

        case 20:
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminCatalogNode");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.AdminCatalogNode"));
            break;

        case 0:
            break;

        default:
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminCatalogDb");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.AdminCatalogDb"));
            break;
        }
        int rule3 = ((returnCode - rule1 - rule2) / 100) * 100;
        switch(rule3)
        {
        case 200:
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminSetupDbNotFound");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.AdminSetupDbNotFound"));
            break;

        case 300:
        case 500:
        case 600:
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminSetupDbUpgrade");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.AdminSetupDbUpgrade"));
            break;

        case 100:
        case 700:
        case 800:
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminSetupDbPopulation");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.AdminSetupDbPopulation"));
            break;

        case 400:
            InstallLog.getInstance().logMessage(Level.WARN, this, "getAdminMessage", "dbError.AdminSetupDbAlreadyExists");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.AdminSetupDbAlreadyExists"));
            break;

        case 0:
            break;

        default:
            InstallLog.getInstance().logMessage(Level.WARN, this, "getAdminMessage", "dbWarning.AdminSetupDbBinding");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbWarning.AdminSetupDbBinding"));
            break;
        }
    }

    private void probeDBRegisterReturnCode(int returnCode)
    {
        // Any non-zero exit value, whatever its digits, yields the single registration error
        // message.
        if(returnCode != 0)
        {
            InstallLog.getInstance().logMessage(Level.ERROR, this, "getITLMSummary", "dbError.dbRtmRegister");
            stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "dbError.dbRtmRegister"));
        }
    }

    public String getProbe()
    {
        return probe;
    }

    public void setProbe(String probe)
    {
        this.probe = probe;
    }

    public String getPassw()
    {
        return passw;
    }

    public void setPassw(String passw)
    {
        this.passw = passw;
    }

}
