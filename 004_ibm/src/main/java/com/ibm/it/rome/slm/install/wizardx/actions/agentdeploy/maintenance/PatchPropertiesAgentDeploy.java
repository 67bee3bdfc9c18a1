/*
 * Holds whether the single agentDeploy component is selected for patching, behind index-based
 * accessors and a lazily created singleton. Class loading replaces the inherited static map so
 * agentDeploy maps to itself. The constructor records project type 1 through PatchProperties and
 * then registers itself as the instance that getInstance returns.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.maintenance;

import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchProperties;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchPropertiesImpl;

import java.util.HashMap;

public class PatchPropertiesAgentDeploy extends PatchPropertiesImpl {

	private static PatchPropertiesAgentDeploy instance = null;
	private boolean agents = false;
	/**
	 * Index 0 is the only valid componentIndex for the accessors below; any other index throws
	 * ArrayIndexOutOfBoundsException before the name comparison.
	 */
	public static final String[] L3COMPONENTS = {"agentDeploy"};
	static {
		l3IsmpRelationship = new HashMap(L3COMPONENTS.length);
		l3IsmpRelationship.put(L3COMPONENTS[0], "agentDeploy");
	}

	public PatchPropertiesAgentDeploy() {
		PatchProperties.setPatchProjectType(1);
		// Each construction replaces the singleton, so a later new call supersedes the instance
		// returned earlier.
		instance = this;
	}

	public static PatchPropertiesAgentDeploy getInstance() {
		if (instance == null) {
			instance = new PatchPropertiesAgentDeploy();
		}
		return instance;
	}

	public static HashMap getL3IsmpRelationship() {
		return l3IsmpRelationship;
	}

	public String[] getL3Components() {
		return L3COMPONENTS;
	}

	/**
	 * Returns a specific boolean value to determine which component has to be patched.
	 */
	public boolean getL3ComponentActive(int componentIndex) {
		if (L3COMPONENTS[componentIndex].equals("agentDeploy")) {
			return agents;
		}
		else
			return false;
	}

	/**
	 * Sets a specific boolean value to determine which component has to be patched.
	 */
	public void setL3ComponentActive(int componentIndex, boolean value) {
		if (L3COMPONENTS[componentIndex].equals("agentDeploy")) {
			this.agents = value;
		}
	}

	public boolean isAgents() {
		return agents;
	}

	public void setAgents(boolean agents) {
		this.agents = agents;
	}
}
