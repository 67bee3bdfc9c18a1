package com.ibm.lex.lap.isje;

import com.installshield.wizard.WizardAction;

/**
 * The wizard bean "lafiles": where the license files stand in the installer archive (the IJAR
 * entry's offset and length), and whether external license files are used. LAPanel reads it
 * when the product bean LAFiles can't be asked.
 */
public class LAFilesWA extends WizardAction {

	/**
	 * Offset and length are ints, so they can't describe an entry that starts or ends beyond
	 * 2^31-1 bytes.
	 */
	private int ijarOffset;

	private int ijarLength;

	/**
	 * Null until set. Its value is never read here.
	 */
	private String externalFiles;

	public int getIjarOffset() {
		return ijarOffset;
	}

	public void setIjarOffset(int ijarOffset) {
		this.ijarOffset = ijarOffset;
	}

	public int getIjarLength() {
		return ijarLength;
	}

	public void setIjarLength(int ijarLength) {
		this.ijarLength = ijarLength;
	}

	/** Set (to any value) when the license files are external ones. */
	public String getExternalFiles() {
		return externalFiles;
	}

	public void setExternalFiles(String externalFiles) {
		this.externalFiles = externalFiles;
	}
}
