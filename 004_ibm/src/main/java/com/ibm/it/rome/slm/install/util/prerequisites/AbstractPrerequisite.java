/*
 * Base class for prerequisite probes that inspect the local system and report what they find to
 * the install wizard. A caller first wires in the wizard bean, the event and the target info bean
 * through the setters, and every helper logs through that wizard bean. A subclass then fills the
 * protected fields in gatherInfoFromPath and copies them out in storeInfoIntoBean or
 * storeInfoIntoJVM. execProcess and checkVersion are the shared helpers: the first runs a shell
 * command and returns the first line of its output, the second compares a found version with a
 * minimum.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.WizardLog;

import com.syrerio.cmismp.util.ProcessOutputReader;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * This object checks installed prerequisites and extracts prerequisites information from the local system.
 */

public abstract class AbstractPrerequisite extends WizardLog implements MessagesInterface {

    /**
     * Event handed to wizard actions that subclasses run, such as a file system search, so it must
     * be set before those actions are used.
     */
    protected WizardBeanEvent wizardEvent;

    protected WizardBean wizardBean;

    /**
     * Receives the gathered values in storeInfoIntoBean; a subclass may cast it to a more specific
     * info type.
     */
    protected PrerequisiteInfo targetBean;

    // contains the interesting information

    protected String path = "";
    protected String drive = "";
    protected String name = "";
    protected String version = "";
    protected String majorVersion = "";

    /**
     * Set by subclasses when gathering finds a working installation; both flags stay false if
     * gathering fails or is never run.
     */
    protected boolean installed = false;
    protected boolean versionSupported = false;

    // interface with the target objects

    public void setServiceOriginator(WizardBean originator) {
        // Must be called before any other method, because every helper logs through this bean.
        wizardBean = originator;
    }

    public void setWizardEvent(WizardBeanEvent wizardEvent) {
        this.wizardEvent = wizardEvent;
    }

    public void setTargetBean(PrerequisiteInfo bean) {
        this.targetBean = bean;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isVersionSupported() {
        return versionSupported;
    }

    // generic methods

    protected boolean checkVersion(String version, String minVersion) {

        wizardBean.logEvent(this, "msg1", "version=" + version + "; Min. version=" + minVersion);

        boolean result = false;

        String majorDelimiter = minVersion.substring(0, 1);
        wizardBean.logEvent(this, "dbg", "Major version is " + majorDelimiter);
        VersionTokenizer myVersion = new VersionTokenizer(version);
        VersionTokenizer myMinVersion = new VersionTokenizer(minVersion);
        if (version.startsWith(majorDelimiter)) {
            // A version is accepted when it is not lower than the minimum, so an equal version
            // passes.
            result = myVersion.isLowerThan(myMinVersion) ? false : true;
        } else if (myVersion.getMajorVersion() == 9) {
            // a different major version 9 is always accepted
            result = true;
        }
        wizardBean.logEvent(this, "msg1", "version check is " + result);
        return result;
    }

    public String execProcess(String cmd) throws InterruptedException {

        // initialize return variables and local variables

        String result = null;
        // On non-Windows systems, commands run through the Korn shell so that pipes, ';' and
        // sourcing inside the command string work.
        String shell = "/bin/ksh";
        String option = "-c";

        // initialize shell (0 = Windows)

        if (OSInfo.getInstance().getInterpType() == 0) {
            shell = "cmd";
            option = "/c";
        }

        // execute command

        try {
            wizardBean.logEvent(this, "msg1", "Executing command: " + cmd);
            String[] cmdz = new String[3];
            cmdz[0] = shell;
            cmdz[1] = option;
            cmdz[2] = cmd;
            Process proc = Runtime.getRuntime().exec(cmdz);
            // Standard error is drained and the rest of stdout is read before the process is
            // waited for, so output large enough to fill a pipe buffer cannot block the child.
            new ProcessOutputReader(proc.getErrorStream(), new StringBuffer()).start();

            BufferedReader br;
            br = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            // Only the first line is kept; empty output leaves null, which callers treat as no
            // result.
            result = br.readLine();
            while (result != null && br.readLine() != null) {
            }
            br.close();
            // An InterruptedException from the wait reaches the caller. An IOException is only
            // logged, and the method still returns whatever first line was read, or null.
            proc.waitFor();
            wizardBean.logEvent(this, "dbg", "Process rc " + proc.exitValue());
        } catch (IOException e) {
            wizardBean.logEvent(this, "err", "Exception in execProcess(): " + e);
        }
        wizardBean.logEvent(this, "msg1", "Command result: " + result);

        return result;
    }

    // prerequisites-related methods

    public abstract void gatherInfoFromPath(String path);

    // target-related methods

    public abstract void storeInfoIntoBean();

    public abstract void storeInfoIntoJVM();

    /**
     * Registers the needed services and this concrete class with the wizard builder; a failure is
     * only logged.
     */
    public void build(WizardBuilderSupport bs) {
        try {
            bs.putRequiredService("registryService");
            bs.putRequiredService("productService");
            bs.putRequiredService("win32RegistryService");
            bs.putClass(this.getClass().getName());
        } catch (Exception ex) {
            bs.logEvent(this, "err", "Unable to build " + this.getClass().getName());
        }
    }
    
	public String getDrive() {
		return drive;
	}

	public String getName() {
		return name;
	}
	
	public String getPath() {
		return path;
	}

	public String getVersion() {
		return version;
	}

    public void setVersion(String version) {
        this.version = version;
    }
	
    public String getMajorVersion() {
		return majorVersion;
	}

	public void setMajorVersion(String majorVersion) {
		this.majorVersion = majorVersion;
	}

}
