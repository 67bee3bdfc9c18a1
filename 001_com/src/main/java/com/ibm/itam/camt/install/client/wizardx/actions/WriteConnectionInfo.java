/*
 * Writes a UI preferences file holding the server URL, but only when the system property
 * connectStatus is "true". The URL is built from the host, port and context name held by the
 * wasPing bean. The file goes under the install location's bin/<ui dir>/configuration/.settings,
 * where the ui dir is "itacc" for product name "IXU" and empty otherwise. Failures while creating
 * the directory or file are only logged.
 */
package com.ibm.itam.camt.install.client.wizardx.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

public class WriteConnectionInfo extends WizardAction {

	public void execute(WizardBeanEvent ev) {
		String statusStr = System.getProperty("connectStatus");
		// A null property or any value other than exactly "true" counts as not connected, so
		// nothing is written.
		boolean status = statusStr != null && statusStr.equals("true");
		if (status == false){
			logEvent(this,"dbg", "no URL written in file");
			return;
		}
		String host = resolveString("$W(wasPing.wasHost)");
		String port = resolveString("$W(wasPing.port)");
		String contextName = resolveString("$W(wasPing.contextName)");
		String productName = resolveString("$W(logListener.productName)");
		String uiDirName = "";
		// For any other product the name stays empty, so the path gets two separators in a row,
		// e.g. bin//configuration.
		if ( productName.equals("IXU")) uiDirName = "itacc";
		logEvent(this,"dbg", "productName=" + productName);
		logEvent(this,"dbg", "uiDirName=" + uiDirName);
		String sep1 ="/";
		String sep2 = ":";
		String nextLine = "";
		String url = "savedURLs" + sep1 + "serverURL0=http" + sep2 + sep1 + sep1 + host
				+ sep2 + port + sep1 + contextName;
		nextLine = "eclipse.preferences.version=1";
		String lines[] = new String[2];
		lines[0] = url;
		lines[1] = nextLine;
		logEvent(this,"dbg", "url=" + url + " nextLine=" + nextLine);
		String installLocation = resolveString("$P(tlmt.installLocation)");
		String settingsDir = installLocation + File.separator + "bin" + File.separator +
		uiDirName + File.separator + "configuration" + File.separator + ".settings";
		String settingsFile = settingsDir + File.separator + "com.ibm.itam.camt.ui.common.prefs"; 
		logEvent(this,"dbg", "creating file for UI at = " + settingsFile);
		try {
			FileService fileService = (FileService) getService("fileService");
			// The directory is created only when missing; createAsciiFile then writes the two
			// lines, URL first.
			if (fileService.isDirectory(settingsDir) == false){
				fileService.createDirectory(settingsDir);
			}
			fileService.createAsciiFile(settingsFile, lines);
		} catch (Exception e){
			logEvent(this,"err", "file creation at " + settingsFile + "  failed");
		}
	}
}
