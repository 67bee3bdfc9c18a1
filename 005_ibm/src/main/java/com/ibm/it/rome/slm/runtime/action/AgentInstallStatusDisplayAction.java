package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Handles a status or error code. This is entirely dependent on another
 * process which produces the error or status lines.
 *
 */
public class AgentInstallStatusDisplayAction extends AgentDeploymentAction {

   private static final String COPYRIGHT
      = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

   private static final String ACTION_ID = "rt_ag_st";

   /**
    * Constructs the display action
    *
    */
   public AgentInstallStatusDisplayAction () {

      // Both arguments come from the process that reports the install outcome.
      super(ACTION_ID, new String[] {"StatusCode", "StatusArguments"});

   } // End constructor

   /**
    * Executes the status displayer
    *
    * @exception CmnException
    */
   public void execute() throws CmnException {

      if (requestRealURL == null) { throw new SlmException("CODWI7912E", (Throwable)null, new Object[]{"requestRealURL"}); }

      Dialog rtDialog = new Dialog(ACTION_ID);

      String[] statusCode = getArgumentValues(getIndexOfArgumentName("StatusCode"));
      String[] statusArguments = getArgumentValues(getIndexOfArgumentName("StatusArguments"));
      SlmMessage message = null;

      // CODIN0910I is shown without its arguments; any other code is shown with the arguments it
      // was given. A missing StatusCode value makes statusCode[0] fail.
      if (statusCode[0].equals("CODIN0910I")) {
            message = new SlmMessage("CODIN0910I", null);
      } else {
            message = new SlmMessage(statusCode[0], null, statusArguments);
      }

      rtDialog.addMessage(message);

      modelObject = rtDialog;

   } // End execute
} // End AgentInstallStatusDisplayAction
