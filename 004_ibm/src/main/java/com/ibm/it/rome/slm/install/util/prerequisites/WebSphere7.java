/*
 * Detects a WebSphere 7 installation under a directory by reading the version tag in
 * properties/version/WAS.product. gatherInfoFromPath parses the first line containing a version
 * tag and stores it. It then marks the install supported, installed and located at the path only
 * when checkVersion accepts the version. Exceptions, such as a tag line with no closing tag, are
 * logged and swallowed; callers read the outcome from the inherited fields.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.file.FileService;

/**
 * WebSphere Detection class for version 7
 */
public class WebSphere7 extends WebSphere implements MessagesInterface
{
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	protected final String MIN_WAS7_VERSION = "7.0.0.0";

/* (non-Javadoc)
 * @see com.ibm.it.rome.slm.install.util.prerequisites.WebSphere#checkVersion(java.lang.String)
 */
protected boolean checkVersion(String value) {
	if (value.startsWith("7")) {
		if (new VersionTokenizer(value).isLowerThan(new VersionTokenizer(MIN_WAS7_VERSION))) {
			return false;
		}else {
			return true;
		}
	} else {
		return false;
	}
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.slm.install.util.prerequisites.WebSphere#gatherInfoFromPath(java.lang.String)
 */
public void gatherInfoFromPath(String path)
{

	wizardBean.logEvent(this, "dbg", "gatherInfoFromPath started");
	try {
		String versionFilePath = FileUtils.normalizeFileName(path + "/properties/version/WAS.product");
		wizardBean.logEvent(this, "dbg", "Checking File: " + versionFilePath);
		FileService fs = (FileService) wizardBean.getService("fileService");
		if (fs.fileExists(versionFilePath)
			&& fs.isFile(versionFilePath)
			&& fs.canRead(versionFilePath)) {
			String[] lines = fs.readAsciiFile(versionFilePath);
			String version = "0.0.0.0";
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].indexOf("<version>")>=0) {
					version = lines[i].trim();
					version = version.substring(
						version.indexOf("<version>") + "<version>".length(),
						version.indexOf("</version>"));
					break;
				}
			}
			// The parsed value is stored before the check, so it is reported in the log line below
			// even when the version is unsupported.
			this.version = version;
			wizardBean.logEvent(this, "dbg", "Got version: " + version);
			if (checkVersion(version)) {
				this.versionSupported = true;
				this.installed = true;
				this.path = path;
			}
		}

		wizardBean.logEvent(this, "msg1", "WebSphere version supported: " + this.versionSupported + " : " + this.version);
	} catch (Exception e) {
		wizardBean.logEvent(this, "err", "Exception: " + e);
	}
	wizardBean.logEvent(this, "msg2", "gatherInfoFromPath ended");
}

}
