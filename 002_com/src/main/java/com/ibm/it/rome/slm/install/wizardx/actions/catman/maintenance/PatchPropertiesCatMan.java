/*
 * Holds the patch settings for the catman component as a lazily created singleton. Its one catman
 * flag backs both the index-based L3 accessors and isCatman/setCatman.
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
      // Overwrites the superclass's static map, replacing whatever a sibling class's static block
      // put there.
      l3IsmpRelationship = new HashMap(L3COMPONENTS.length);
      // The L3 name catman maps to the ISMP feature id ctm; ActivatePatchingIsmpFeatures looks ids
      // up here to choose the features to select.
      l3IsmpRelationship.put(L3COMPONENTS[0],"ctm");
    }

   /**
    * Sets project type 2 and replaces any existing singleton with this object.
    */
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

	public boolean getL3ComponentActive(int elementIndex) {

		// Only index 0 is valid; any other index throws ArrayIndexOutOfBoundsException.
		if (L3COMPONENTS[elementIndex].equals("catman"))
			return catman;
		else
			return false;

	}

	public void setL3ComponentActive(int elementIndex, boolean value) {

		if (L3COMPONENTS[elementIndex].equals("catman"))
			catman = value;

	}
	
	public boolean isCatman() {
		return catman;
	}

	public void setCatman(boolean catman) {
		this.catman = catman;
	}


}
