/*
 * Abstract base for patch properties beans. It holds the patch name and type, a static map from
 * component names to feature names, and per-position accessors for each component's active flag.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.wizard.WizardAction;

import java.util.HashMap;

public abstract class PatchPropertiesImpl extends WizardAction
{
  /**
   * Static Property.
   */
  public static final String INTERIM_FIX = "InterimFix";
  public static final String FIX_PACK = "FixPack";

  /**
   * Static Property.
   */
  protected static HashMap l3IsmpRelationship;

  /**
   * Property.
   */
  private String patchName = "V.R.M-TIV-TLM-xxnnnn";
  /**
   * A new bean is an interim fix until setPatchType changes it.
   */
  private String patchType = INTERIM_FIX;
  
  /**
   * Static Methods.
   */  

  public static HashMap getL3IsmpRelationship()
  {
    // Returns null until a subclass's static initializer assigns the map, as
    // PatchPropertiesServers does.
    return l3IsmpRelationship;
  }

  public abstract String[] getL3Components();

  /**
   * Methods.
   */  

  public String getPatchName()
  {
    return patchName;
  }

  public String getPatchType()
  {
    return patchType;
  }

  public void setPatchName( String value )
  {
    this.patchName = value;
  }

  public void setPatchType( String value )
  {
    this.patchType = value;
  }

  /**
   * The position is an index into the array returned by getL3Components.
   */
  public abstract boolean getL3ComponentActive( int position );
  
  public abstract void setL3ComponentActive( int position, boolean value );
  
}
