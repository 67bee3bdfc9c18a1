/*
 * Holds the patch name and type shared by patch wizard actions, and declares index-based access to
 * per-component active flags. Subclasses supply the component list and the component-to-product
 * map.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.wizard.WizardAction;

import java.util.HashMap;

public abstract class PatchPropertiesImpl extends WizardAction{

    public static final String INTERIM_FIX = "InterimFix";
    public static final String FIX_PACK    = "FixPack";
    
    /**
     * Static, so one map is shared by all subclasses; it stays null until a subclass assigns it.
     */
    protected static HashMap l3IsmpRelationship;

    private String patchName = "V.R.M-TIV-TLM-xxnnnn";
    private String patchType = INTERIM_FIX;
  
    public static HashMap getL3IsmpRelationship(){
    	return l3IsmpRelationship;
    }
    public abstract String[] getL3Components();
    /**
     *  Returns the name of the patch
     *  @return String
     */
    public String getPatchName() {
      return patchName;
    }
    
    /**
     *  Returns the type of the patch, InterimFix or FixPack
     *  @return String
     */
    public String getPatchType() {
      return patchType;
    }

    /**
     * Implementations take an index into the array returned by getL3Components.
     */
    public abstract boolean getL3ComponentActive(int name);

    public void setPatchName(String name) {
      this.patchName = name;
    }
    public void setPatchType(String type) {
      this.patchType = type;
    }
    
    public abstract void setL3ComponentActive(int index, boolean value);
	
}
