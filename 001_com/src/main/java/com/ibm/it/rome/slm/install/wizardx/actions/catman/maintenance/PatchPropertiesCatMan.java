package com.ibm.it.rome.slm.install.wizardx.actions.catman.maintenance;

import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchProperties;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchPropertiesImpl;

import java.util.HashMap;

/*
 * Store the properties and logic associated to the catman patching Layer3 components
 * When you introduce a new L3 component add necessary code to the static variable L3COMPONENTS
 * and to the Relationship between L3 component and ISMP feature
 */
public class PatchPropertiesCatMan extends PatchPropertiesImpl {
	private static PatchPropertiesCatMan instance;

	private boolean catman = false;

	final public static String [] L3COMPONENTS={"catman"};

	/*
	 * Relationship between L3 components and ISMP components
	 */
	static {
		// The map is a static field of the superclass, so loading this class overwrites any
		// mapping another subclass installed before it.
		l3IsmpRelationship = new HashMap(L3COMPONENTS.length);
		// The L3 name "catman" maps to the ISMP feature id "ctm", so the two keys differ here.
		l3IsmpRelationship.put(L3COMPONENTS[0],"ctm");
	}

	
	public PatchPropertiesCatMan(){
		super();
		PatchProperties.setPatchProjectType(2);
		// Constructing a new object replaces the shared instance that getInstance returns.
		instance=this;
	}
	
	public static PatchPropertiesCatMan getInstance(){
		if(instance==null){
			instance=new PatchPropertiesCatMan();
		}
		return instance;
	}
	
	public static HashMap getL3IsmpRelationship() {
		return l3IsmpRelationship;
	}

	public String[] getL3Components() {
		return PatchPropertiesCatMan.L3COMPONENTS;
	}

	/**
	 * Position 0 is the only valid index; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public boolean getL3ComponentActive(int position){
		if(L3COMPONENTS[position].equals(PatchPropertiesCatMan.L3COMPONENTS[0])){
			return catman;
		} else {
			return false;
		}
	}
	
	public void setL3ComponentActive(int position,boolean value){
		if(L3COMPONENTS[position].equals(PatchPropertiesCatMan.L3COMPONENTS[0])){
			catman=value;
		}
	}

	//Internal variables accessor methods
	public boolean isCatman() {
		return catman;
	}
	public void setCatman(boolean catman) {
		this.catman = catman;
	}

}
