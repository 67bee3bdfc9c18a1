/*
 * Holds whether the single catman component is selected for patching, with the same singleton and
 * index-based accessors. Class loading makes catman resolve to the ISMP feature id ctm. The
 * constructor records project type 2 through PatchProperties before registering itself as the
 * instance.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.catman.maintenance;

import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchProperties;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchPropertiesImpl;

import java.util.HashMap;

public class PatchPropertiesCatMan extends PatchPropertiesImpl {

	private static PatchPropertiesCatMan instance = null;
	private boolean catman = false;
	public static final String[] L3COMPONENTS = {"catman"};
	static {
		// The map is a static of the parent, so whichever subclass initializes last decides the
		// mapping every caller of getL3IsmpRelationship sees.
		l3IsmpRelationship = new HashMap(L3COMPONENTS.length);
		l3IsmpRelationship.put(L3COMPONENTS[0], "ctm");
	}

	public PatchPropertiesCatMan() {
		PatchProperties.setPatchProjectType(2);
		instance = this;
	}

	public static PatchPropertiesCatMan getInstance() {
		if (instance == null) {
			instance = new PatchPropertiesCatMan();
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
	 * Returns a specific boolean value to determine if catman components has to be patched.
	 *
	 */
	public boolean getL3ComponentActive(int componentIndex) {
		if (L3COMPONENTS[componentIndex].equals("catman"))
			return catman;
		else
			return false;
	}

	/**
	 * Sets a specific boolean value to determine if catman components has to be patched.
	 */
	public void setL3ComponentActive(int componentIndex, boolean value) {
		if (L3COMPONENTS[componentIndex].equals("catman"))
			catman = value;
	}

	public boolean isCatman() {
		return catman;
	}

	public void setCatman(boolean catman) {
		this.catman = catman;
	}
}
