/*
 * Scans a file for the first line starting with a <version> tag and takes the text up to
 * </version>; only a 5.x release not below MIN_WS5_VERSION is kept, and every other version
 * becomes "No". parse() must run before getVersion(); until then, or when no such line exists, the
 * version is null.
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class Parser extends WizardAction implements MessagesInterface {
	
	File file;
	String version;

	/** Minimum accepted WebSphere Application Server 5 version */
	private static final String MIN_WS5_VERSION = "5.0.2";
	
	public Parser(File file) {
		super();
		this.file = file;
	}
	
	public void parse() {
		try { 
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String currentLine = null;
			String keyTagStart = "<version>";
			String keyTagEnd = "</version>";

			while ((currentLine = reader.readLine()) != null) {
				if (currentLine.trim().startsWith(keyTagStart)) {
					int start = currentLine.indexOf(keyTagStart);	
					int end = currentLine.indexOf(keyTagEnd);
					// Takes the text between the tags; if the closing tag is missing, end is -1
					// and substring throws, so the catch below logs it and version keeps its
					// previous value.
					version = currentLine.substring(start + keyTagStart.length(), end);
					if (version.startsWith("3") == true) {
						version = "No";
						return;
					} else if (version.startsWith("4") == true) {
						version = "No";
						return;
					} else if (version.startsWith("5") == true) {
						// check if the WebSphere version of the machine is >= the MIN_WS5_VERSION
						VersionTokenizer tokenized_version = new VersionTokenizer(version);
						VersionTokenizer min_tokenized_version = new VersionTokenizer(MIN_WS5_VERSION);
						if (tokenized_version.isLowerThan(min_tokenized_version)) {
							version = "No";
						}
						return;
					} else {
						version = "No";
						return; 
					}
				}
			}
		} catch (Exception e) {logEvent(this, "err", e);}
		
	}
	
	public String getVersion() {
		return version;
	}

}
