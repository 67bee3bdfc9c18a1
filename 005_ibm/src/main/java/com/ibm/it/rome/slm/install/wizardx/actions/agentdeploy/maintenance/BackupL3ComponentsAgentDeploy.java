/*
 * Maps the first L3 component from PatchProperties to the agent-deploy install location and turns
 * off both delete hooks, so the shared backup routine copies that location but never removes the
 * originals.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.maintenance;

import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.BackupL3ComponentsImpl;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchProperties;

import java.util.HashMap;

public class BackupL3ComponentsAgentDeploy extends BackupL3ComponentsImpl
{
	private String agentsDir="$P(agdpl.installLocation)";
	
	protected void initialize()
	{
		String [] vect= PatchProperties.getInstance().getL3Components();
		// Replaces the static map that every backup action shares. At least one L3 component must
		// exist, and only the first one is mapped.
		l3DirForBackupRelationship= new HashMap(vect.length);
		String key=vect[0];
	    l3DirForBackupRelationship.put(key,agentsDir);
	}
	
	public String getAgentsDir()
	{
		return agentsDir;
	}
	
	public void setAgentsDir(String agentsDir)
	{
		this.agentsDir = agentsDir;
	}

	protected void deleteFile(String fileName)
	{
	  //no file deletion
	}
	
	protected void deleteDir(String dirName)
	{
	  //no directory deletion
	}	
	
}
