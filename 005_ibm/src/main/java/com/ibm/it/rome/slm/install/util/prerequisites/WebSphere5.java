/*
 * Shared WebSphere 5 detection logic for the platform subclasses, each of which supplies its own
 * gatherInfo to find the install directory. Once a directory is known, processWas5Version reads
 * the version from properties/version/BASE.product beneath it and checks it against a minimum. The
 * storeInfo methods then copy the version, the fixed major version "5" and the path into the
 * target bean or into JVM properties. gatherInfoFromPath is an alternative route that finds
 * BASE.product by a recursive file search under a given directory.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.JVMProperties;
import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.actions.SearchFileSystemAction;

public abstract class WebSphere5 extends AbstractPrerequisite implements MessagesInterface {
	
	protected final String MIN_WAS5_VERSION = "5.0.2.1";
	protected final String PRODUCT_FILE_NAME = "BASE.product";
	/**
	 * Joined to the install root and PRODUCT_FILE_NAME: root "/opt/WAS" gives
	 * "/opt/WAS/properties/version/BASE.product".
	 */
	protected final String PRODUCT_FILE_REL_PATH = "/properties/version/";

	/**
	 * Registers this concrete class with the builder support; a failure is logged rather than
	 * thrown.
	 */
	public void build(WizardBuilderSupport support) {
	    try {
	    	support.putClass(this.getClass().getName());
	    }
	    catch(Exception e) {
	    	support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
	    }
	}

	public void gatherInfoFromPath(String asPath) {
		
		wizardBean.logEvent(this, "msg2", "Start gatherInfoFromPath()");
		try {
			SearchFileSystemAction sf = new SearchFileSystemAction();
			sf.setBeanId("searchWas5");
			sf.setSearchDirectories(new String[] { asPath });
			// The search is recursive, so asPath may be any ancestor of the install root.
			sf.setRecursiveSearch(true);
			sf.setSearchName(PRODUCT_FILE_NAME);
			sf.setWizard(wizardEvent.getWizard());
			sf.execute(wizardEvent);
		
			// A null value means no BASE.product was found anywhere under asPath.
			String productFilePath = sf.getAbsolutePath();
			if (productFilePath != null) {
				wizardBean.logEvent(this, "msg1", "File absolute path = " + productFilePath);
				this.installed = true;
				// Keeps the text before "properties" and drops the separator in front of it, so
				// "/opt/WAS/properties/version/BASE.product" gives "/opt/WAS".
				this.path = productFilePath.substring(0, productFilePath.indexOf("properties") - 1);
				wizardBean.logEvent(this, "msg2", "Stop gatherInfoFromPath()");
				processWas5Version(this.path);
			} else {
				wizardBean.logEvent(this, "err", "Product file NOT found in " + asPath);
			}
		} catch (Exception e) {
			wizardBean.logEvent(this, "err", "Exception: " + e );
		}
		wizardBean.logEvent(this, "msg2", "Stop gatherInfoFromPath()");
		
	}
	
	/**
	 * Accepts only versions that start with "5" and are not below MIN_WAS5_VERSION; "4.0.6" or
	 * "6.0" fail the prefix test before any comparison. A null version throws here, and
	 * processWas5Version catches the exception.
	 */
	protected boolean checkVersion(String version) {
		boolean supported = false;
		if (version.startsWith("5")) {
			VersionTokenizer versionWas5 = new VersionTokenizer(version);
			VersionTokenizer versionWas5min = new VersionTokenizer(MIN_WAS5_VERSION);
			if (!versionWas5.isLowerThan(versionWas5min)) {
				supported = true;
			} else {
				supported = false;
			}
		}
		return supported;
	}
	
	/**
	 * Sets version and then versionSupported from the product file under path. On an exception,
	 * any field not yet assigned keeps its earlier value and the error is only logged.
	 */
	protected void processWas5Version(String path) {
		try {
			wizardBean.logEvent(this, "msg2", "Start processWas5Version()");
			FileParseUtility metadataFile = new FileParseUtility(path + PRODUCT_FILE_REL_PATH + PRODUCT_FILE_NAME);
			version = metadataFile.parseWasProductFile();
			wizardBean.logEvent(this, "msg1", "Installed Version: " + version);
			versionSupported = checkVersion(version);
			wizardBean.logEvent(this, "msg1", "WebSphere 5 version supported: " + versionSupported);
			wizardBean.logEvent(this, "msg2", "Stop processWas5Version()");
		} catch (Exception e) {
			wizardBean.logEvent(this, "err", "Exception in getWas5Version(): " + e);
		}
	}
	
	
	/**
	 * Meaningful only after a gather method has set version and path; the major version is always
	 * written as "5".
	 */
	public void storeInfoIntoBean() {
		wizardBean.logEvent(this, "msg2", "Start storeInfoIntoBean()");
		wizardBean.logEvent(this, "msg1", "Set AS version: " + version);
		targetBean.setVersion(version);
		wizardBean.logEvent(this, "msg1", "Set AS major version: 5");
		targetBean.setMajorVersion("5");
		wizardBean.logEvent(this, "msg1", "Set AS path: " + path);
		targetBean.setInstallLocation(path);
		wizardBean.logEvent(this, "msg2", "Stop storeInfoIntoBean()");
	}
	
	/**
	 * Publishes the same three values as JVM-wide properties through JVMProperties.
	 */
	public void storeInfoIntoJVM() {
		wizardBean.logEvent(this, "msg2", "Start storeInfoIntoJVM()");
        wizardBean.logEvent(this, "dbg", "Storing AS version: " + version);
        JVMProperties.setASVersion(version);
        wizardBean.logEvent(this, "dbg", "Storing AS major_version: 5");
        JVMProperties.setASMajorVersion("5");
        wizardBean.logEvent(this, "dbg", "Storing AS path: " + path);
        JVMProperties.setASPath(path);
        wizardBean.logEvent(this, "msg2", "Stop storeInfoIntoJVM()");
    }
}
