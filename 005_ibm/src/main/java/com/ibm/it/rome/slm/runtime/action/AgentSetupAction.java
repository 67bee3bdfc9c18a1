package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Just a handler for putting up the agent setup page
 *
 */
public final class AgentSetupAction extends AgentDeploymentAction implements StorableAction {

   private static final String COPYRIGHT
      = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

   private static final String ACTION_ID = "rt_ag_su";

   /**
    * Constructor
    */
   public AgentSetupAction () {

      // Takes no arguments. It only shows the setup form, whose widgets AgentInstallAction reads
      // later.
      super(ACTION_ID, null);

   } // End constructor

   /**
    * Executes an action. We simply create the setup dialog.
    *
    * @exception CmnException
    */
   public void execute() throws CmnException {

      // The form action is the request URL, so the page cannot be built without it.
      if (requestRealURL == null) { throw new SlmException("CODWI7912E", (Throwable)null, new Object[]{"requestRealURL"}); }
      modelObject = createSetupDialog(userSession);

   } // End execute
} // End AgentSetupAction
