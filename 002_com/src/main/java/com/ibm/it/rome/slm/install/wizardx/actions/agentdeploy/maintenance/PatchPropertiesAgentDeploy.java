/*
 * Holds the patch settings for the agentDeploy component as a lazily created singleton. A single
 * active flag backs both the index-based L3 accessors and isAgents/setAgents. Loading the class
 * fills the inherited static l3IsmpRelationship map with agentDeploy mapped to agentDeploy. That
 * field belongs to the superclass, so whichever sibling class loads last decides the map's
 * contents.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.maintenance;

import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchProperties;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchPropertiesImpl;

import java.util.HashMap;

public class PatchPropertiesAgentDeploy extends PatchPropertiesImpl {
    private static PatchPropertiesAgentDeploy instance = null;
    private boolean agents = false;
	public static final String[] L3COMPONENTS = {"agentDeploy"};

    static {
      l3IsmpRelationship = new HashMap(L3COMPONENTS.length);
      l3IsmpRelationship.put(L3COMPONENTS[0],"agentDeploy");
    }

   /**
    * Each construction sets the shared patch project type to 1 and makes this object the one
    * getInstance returns, even if an instance already existed.
    */
   public PatchPropertiesAgentDeploy() {
	   PatchProperties.setPatchProjectType(1);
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

	public boolean getL3ComponentActive(int elementIndex) {

		// Only index 0 exists; any other index throws ArrayIndexOutOfBoundsException.
		if (L3COMPONENTS[elementIndex].equals("agentDeploy"))
			return agents;
		else
			return false;

	}

	public void setL3ComponentActive(int elementIndex, boolean value) {

		if (L3COMPONENTS[elementIndex].equals("agentDeploy"))
			agents = value;

	}
	
	public boolean isAgents() {
		return agents;
	}

	public void setAgents(boolean agents) {
		this.agents = agents;
	}


}
