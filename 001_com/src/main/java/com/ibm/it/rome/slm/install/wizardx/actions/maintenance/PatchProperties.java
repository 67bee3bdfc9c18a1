/*
 * Picks and caches the patch properties bean for the current project type. getInstance builds it
 * lazily from patchProjectType, which defaults to the servers project.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.maintenance.PatchPropertiesAgentDeploy;
import com.ibm.it.rome.slm.install.wizardx.actions.catman.maintenance.PatchPropertiesCatMan;

public class PatchProperties {
  
  public final static int SERVERS_PROJECT= 0;
  
  public final static int RSH_SSH_PROJECT= 1;
  
  public final static int CATALOG_MANAGER_PROJECT= 2;
  
  private static int patchProjectType= SERVERS_PROJECT;
  
  private static PatchPropertiesImpl instance= null;

  public static PatchPropertiesImpl getInstance() {
    // The type is read only on the first call, so setPatchProjectType has no effect on an instance
    // that is already cached.
    if( instance == null )
    {
      switch( patchProjectType )
      {
      case SERVERS_PROJECT:
        instance= PatchPropertiesServers.getInstance();
        break;
      case CATALOG_MANAGER_PROJECT:
        instance= PatchPropertiesCatMan.getInstance();
        break;
      // RSH_SSH_PROJECT and any unknown value fall through to the agent-deploy bean.
      default:
        instance= PatchPropertiesAgentDeploy.getInstance();
      }
    }
    return instance;
  }
  public static void setPatchProjectType( int value )
  {
    patchProjectType= value;
  }
  
  public static int getPatchProjectType( )
  {
    return patchProjectType;
  }

}
