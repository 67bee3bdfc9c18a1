package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.maintenance;

import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchProperties;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchPropertiesImpl;

import java.util.HashMap;

/*
 * Store the properties and logic associated to the Agent Deploy patching Layer3 components
 * When you introduce a new L3 component add necessary code to the static variable L3COMPONENTS
 * and to the Relationship between L3 component and ISMP feature
 */
public class PatchPropertiesAgentDeploy extends PatchPropertiesImpl {
	private static PatchPropertiesAgentDeploy instance;

	private boolean agents = false;

	final public static String [] L3COMPONENTS={"agentDeploy"};

	/*
	 * Relationship between L3 components and ISMP components
	 */
	static {
		// The map is a static field of the superclass, so whichever subclass is initialized last
		// replaces the mapping seen by all callers.
		l3IsmpRelationship = new HashMap(L3COMPONENTS.length);
		l3IsmpRelationship.put(L3COMPONENTS[0],"agentDeploy");
	}

	
	public PatchPropertiesAgentDeploy(){
		super();
		// Project type 1 marks the patch project as agent deploy; the catman class sets 2 instead.
		PatchProperties.setPatchProjectType(1);
		// The static instance becomes the most recently constructed object, even if getInstance
		// already returned an earlier one.
		instance=this;
	}
	
	public static PatchPropertiesAgentDeploy getInstance(){
		if(instance==null){
			instance=new PatchPropertiesAgentDeploy();
		}
		return instance;
	}
	
	public static HashMap getL3IsmpRelationship() {
		return l3IsmpRelationship;
	}

	public String[] getL3Components() {
		return PatchPropertiesAgentDeploy.L3COMPONENTS;
	}

	/**
	 * Only position 0 exists, so any other index throws ArrayIndexOutOfBoundsException before the
	 * comparison runs.
	 */
	public boolean getL3ComponentActive(int position){
		if(L3COMPONENTS[position].equals(PatchPropertiesAgentDeploy.L3COMPONENTS[0])){
			return agents;
		} else {
			return false;
		}
	}
	
	public void setL3ComponentActive(int position,boolean value){
		if(L3COMPONENTS[position].equals(PatchPropertiesAgentDeploy.L3COMPONENTS[0])){
			agents=value;
		}
	}

	//Internal variables accessor methods
	public boolean isAgents() {
		return agents;
	}
	public void setAgents(boolean agents) {
		this.agents = agents;
	}

}
