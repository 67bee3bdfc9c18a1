/*
 * Detects a WebSphere 6.1-level installation under a directory by reading the version tag in
 * properties/version/WAS.product. gatherInfoFromPath reads the file and passes the parsed text to
 * checkVersion. When checkVersion accepts it, gatherInfoFromPath sets the inherited version,
 * versionSupported, installed and path fields together; otherwise it leaves them unchanged. Any
 * exception is logged and swallowed, so callers learn the result only from those fields.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.file.FileService;

/**
 * WebSphere Detection class for version 6.1
 */
public class WebSphere61 extends WebSphere implements MessagesInterface
{
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	protected final String MIN_WAS61_VERSION = "6.1.0.0";

/* (non-Javadoc)
 * @see com.ibm.it.rome.slm.install.util.prerequisites.WebSphere#checkVersion(java.lang.String)
 */
protected boolean checkVersion(String value) {
	// Only the first character is tested, so any value starting with 6 goes on to the
	// VersionTokenizer comparison against 6.1.0.0. Anything else is rejected, including the
	// default 0.0.0.0.
	if (value.startsWith("6")) {
		if (new VersionTokenizer(value).isLowerThan(new VersionTokenizer(MIN_WAS61_VERSION))) {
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
			wizardBean.logEvent(this, "dbg", "Got version: " + version);
			// All four fields are set only on acceptance.
			if (checkVersion(version)) {
				this.version = "61.1.0.0";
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
