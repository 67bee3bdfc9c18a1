/*
 * A mutable row holder: the constructor sets only the entity id, and each column is filled through
 * its setter. Until they are set, the string fields stay null and scanID stays 0. ID, agentId and
 * SEP are not declared here and come from the parent types.
 */
package com.ibm.it.rome.slm.runtime.data;

/**
 * A software package that an agent found in its system's installation registry: a row of
 * RTM.REGISTRY_SCAN_DATA, kept until it has been sent to the administration server.
 */
public class RegistryScan extends EntityNoDataloss {

	private String nativeID;
	private String packageID;
	private String packageName;
	private String packageVersion;
	private String publisher;
	private String filePath;
	private long scanID;

	public RegistryScan(final long entityId) {
		super(entityId);
	}

	public String getNativeID() { return nativeID; }
	public void setNativeID(final String nativeID) { this.nativeID = nativeID; }
	public String getPackageID() { return packageID; }
	public void setPackageID(final String packageID) { this.packageID = packageID; }
	public String getPackageName() { return packageName; }
	public void setPackageName(final String packageName) { this.packageName = packageName; }
	public String getPackageVersion() { return packageVersion; }
	public void setPackageVersion(final String packageVersion) { this.packageVersion = packageVersion; }
	public String getPublisher() { return publisher; }
	public void setPublisher(final String publisher) { this.publisher = publisher; }
	public String getFilePath() { return filePath; }
	public void setFilePath(final String filePath) { this.filePath = filePath; }
	public long getScanID() { return scanID; }
	public void setScanID(final long scanID) { this.scanID = scanID; }

	/**
	 * The trace form names only the identifying values (ID, native id, agent id and scan id) and
	 * leaves out package name, version, publisher and file path.
	 */
	public String toString() {
		return "REGISTRY_SCAN { ID=" + ID + SEP + "NATIVE_ID=" + nativeID + SEP + "AGENT_ID=" + agentId
				+ SEP + "SCAN_ID=" + scanID + " }";
	}
}
