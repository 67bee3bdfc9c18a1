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
 * Base class for the discovery of installed prerequisites.
 */
public abstract class AbstractPrerequisite extends WizardLog implements MessagesInterface {

	/**
	 * WizardBean that originated this services
	 */
	protected WizardBean wizardBean;

	/**
	 * Source for all invoked WizardServices
	 */
	protected WizardBeanEvent wizardEvent;

	/**
	 * Data object for prerequisite setting
	 */
	protected PrerequisiteInfo targetBean;

	/**
	 * Installation path
	 */
	protected String path = "";

	/**
	 * Windows drive
	 */
	protected String drive = "";

	/**
	 * Product name
	 */
	protected String name = "";

	/**
	 * Product version
	 */
	protected String version = "";

	/**
	 * Is the product installed?
	 */
	protected boolean installed = false;

	/**
	 * Is the product version supported
	 */
	protected boolean versionSupported = false;

	/**
	 * Service originator
	 */
	public void setServiceOriginator(WizardBean _originator) {
		wizardBean = _originator;
	}

	/**
	 * WizardBeanEvent accessor
	 */
	public void setWizardEvent(WizardBeanEvent evt) {
		wizardEvent = evt;
	}

	/**
	 * Target Bean accessor
	 */
	public void setTargetBean(PrerequisiteInfo tBean) {
		targetBean = tBean;
	}

	public boolean isInstalled() {
		return installed;
	}

	public boolean isVersionSupported() {
		return versionSupported;
	}

	public abstract void storeInfoIntoBean();

	public abstract void storeInfoIntoJVM();

	/**
	 * Look for passed path to find the application
	 */
	public abstract void gatherInfoFromPath(String path);

	protected boolean checkVersion(String v, String minimalv) {
		WizardBean logBean = wizardBean;
		logBean.logEvent(this, "msg1", new StringBuffer("version=").append(v).append("; Min. version=").append(minimalv)
			.toString());
		boolean rtn = false;
		String majorVersion = minimalv.substring(0, 1);
		logBean.logEvent(this, "dbg", new StringBuffer("Major version is ").append(majorVersion).toString());

		// A version with a different leading character is reported unsupported without any
		// tokenized comparison, even when it is higher.
		if (v.startsWith(majorVersion)) {
			VersionTokenizer tokenized_version;
			tokenized_version = new VersionTokenizer(v);
			VersionTokenizer min_tokenized_version;
			min_tokenized_version = new VersionTokenizer(minimalv);
			// A version equal to the minimum counts as supported, because only a strictly lower
			// one fails.
			if (tokenized_version.isLowerThan(min_tokenized_version)) {
				rtn = false;
			} else {
				rtn = true;
			}
		}
		logBean.logEvent(this, "msg1", new StringBuffer("version check is ").append(rtn).toString());

		return rtn;
	}

	public String execProcess(String cmd) throws InterruptedException {
		WizardBean logBean = wizardBean;
		String result = null;
		// The command always runs through a shell so pipes and ";" in cmd work. ksh is used unless
		// the OS type is 0, which the code treats as Windows.
		String sh = "/bin/ksh";
		String op = "-c";

		OSInfo os = OSInfo.getInstance();
		int osType = os.getInterpType();
		// Windows
		if (osType == 0) {
			sh = "cmd";
			op = "/c";
		}
		try {
			logBean.logEvent(this, "msg1", new StringBuffer("Executing command: ").append(cmd).toString());

			String[] cmdArray = { sh, op, cmd };
			Process p = Runtime.getRuntime().exec(cmdArray);
			new ProcessOutputReader(p.getErrorStream(), new StringBuffer()).start();

			BufferedReader psOut = new BufferedReader(new InputStreamReader(p.getInputStream()));
			// The loop breaks at once, so only the first line of standard output is returned, or
			// null if there was none or an IOException occurred. The rest of standard output and
			// all of standard error are read and discarded.
			for (result = psOut.readLine(); result != null; result = psOut.readLine()) {
				break;
			}
			while (result != null && psOut.readLine() != null) {
			}
			psOut.close();
			// The exit code is only logged. A non-zero rc still returns whatever output was
			// produced.
			p.waitFor();
			logBean.logEvent(this, "dbg", new StringBuffer("Process rc ").append(p.exitValue()).toString());
		} catch (IOException ioe) {
			logBean.logEvent(this, "err", new StringBuffer("Exception in execProcess(): ").append(ioe).toString());
		}
		logBean.logEvent(this, "msg1", new StringBuffer("Command result: ").append(result).toString());
		return result;
	}

	/**
	 * Build method for manual service creation.
	 * 
	 * @param builder
	 */
	public void build(WizardBuilderSupport builder) {
		Class toBuild = getClass();
		try {
			builder.putRequiredService("registryService");
			builder.putRequiredService("productService");
			builder.putRequiredService("win32RegistryService");
			builder.putClass(toBuild.getName());
		} catch (Exception e) {
			builder.logEvent(this, "err", new StringBuffer("Unable to build ").append(toBuild.getName()).toString());
		}
	}

	/**
	 * Get the discovered <B>DRIVE</B>
	 * 
	 * @return a String containing the drive letter
	 */
	public String getDrive() {
		return drive;
	}

	/**
	 * Get the discovered <B>NAME</B>
	 * 
	 * @return a String containing the discovered product name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Get the discovered <B>PATH</B>
	 * 
	 * @return a String containing the product installation path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Get the discovered <B>VERSION</B>
	 * 
	 * @return a String containing the discovered product version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Set the <B>VERSION</B> property
	 * 
	 * @param _version
	 *            a String containing the product version
	 */
	public void setVersion(String _version) {
		version = _version;
	}
}
