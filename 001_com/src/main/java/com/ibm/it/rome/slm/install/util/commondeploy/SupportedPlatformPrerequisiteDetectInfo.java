/*
 * Pairs a platform name with the path of its prerequisite detect script, as built by the agent
 * properties repository.
 */
package com.ibm.it.rome.slm.install.util.commondeploy;

public class SupportedPlatformPrerequisiteDetectInfo {
	public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	protected String name;
	protected String prerequisiteScriptName = null;

	/**
	 * Constructor for SupportedPlatformPrerequisiteDetectInfo.
	 */
	public SupportedPlatformPrerequisiteDetectInfo(String name, String prereqScriptName
	) {
		super();
		this.name = name;
		this.prerequisiteScriptName = prereqScriptName;
	}

	public String getName() {
		return name;
	}

	public String getPrerequisiteScriptName() {
		return prerequisiteScriptName;
	}
	/**
	 * @param prereqName
	 */
	public void setPrerequisiteScriptName(String prereqName){
		prerequisiteScriptName = prereqName;
	}

	/**
	 * @return the script name without its "/"-separated path
	 */
	public String getScriptFileName(){
		// Example: "scripts/aix/detect.sh" has its last "/" at index 11 and gives "detect.sh";
		// with no "/", the index is -1 and the whole name is returned.
		int index = prerequisiteScriptName.lastIndexOf("/");
		return prerequisiteScriptName.substring(index + 1);
	}

}
