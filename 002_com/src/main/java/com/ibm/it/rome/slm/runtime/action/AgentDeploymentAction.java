/*
 * Abstract base for agent deployment dialog actions. The constructor records the action name and
 * its argument names, doAction wraps service() in trace entry and exit, and the static
 * createSetupDialog builds the setup form. The setters keep the client OS name, the browser and
 * the request URL as per-instance state. setFormAction later copies that URL into the dialog, so
 * setRequestRealURL has to run before it.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.runtime.model.RuntimeSelectionListFactory;
import com.ibm.it.rome.slm.runtime.servlets.util.AgentInstallUtility;

import java.util.Vector;

/**
 * Base class for agent deployment actions.
 */

public abstract class AgentDeploymentAction extends DialogAction
{
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
   public static final String NODES_DELIMITER_SYMBOL = ",";

   protected String osName = null;
   protected String browser = null;

   private static final String ACTION_ID = "rt_ag_dp";

   /**
    * Full URL to the servlet/JSP.
    * It is set as FormAction property of the setup dialog.
    */
   protected String requestRealURL = null;

   public static final String UTF_8_TEMPLATE_STRING = "UTF-8";
   /**
    * Matches the widget names that createSetupDialog gives its form fields: the two selection
    * lists plus the three Linux 390 fields.
    */
   public static final String[] ARGUMENT_NAMES = { "division", "server", "nodeCapacity", "sharedPoolCapacity",  "processorType"};

   public void doAction() throws CmnException {
	   tracer.entry("doAction");

	   service();
	   
	   tracer.exit("doAction");
  }

   /**
    * With null argNames, argumentNames becomes an empty vector and argumentValues is not assigned.
    * Otherwise both get one slot per name, in the given order; ARGUMENT_NAMES, for example, gives
    * five slots each.
    */
   protected AgentDeploymentAction( String actionName, String[] argNames)
   {
      super(actionName, null);

      // The tracer is replaced after the super call so that trace output names the concrete
      // subclass rather than this base class.
      tracer = new TraceHandler.TraceFeeder(this.getClass());

      name = actionName;

      if (argNames == null)
         argumentNames = new Vector<String>();
      else {
         int n = argNames.length;
         argumentNames = new Vector<String>(n);
         for (int i=0; i<n; ++i)
            argumentNames.addElement(argNames[i]);

         argumentValues = new String[n][];
      }
   }

   public static final Dialog createSetupDialog(UserSession userSession) throws CmnException
   {
      //Build the Setup Dialog.
	   Dialog setupDialog = new Dialog(ACTION_ID);

      //Fill selection list with Server objects
      RuntimeSelectionListFactory sl_creator = new RuntimeSelectionListFactory(userSession.getLocale());
      
      SelectionList adminServerSelectList = sl_creator.createServerList("server");
      
      // Check for non-visible administrative servers or divisions.
      if (adminServerSelectList.isEmpty()) {
      	setupDialog.addMessage( new SlmMessage("CODWI9000W", null));
      	return setupDialog;
      } else {
      	// Single, required choice shown as a one-row list with a default already selected; the
      	// division list below is set up the same way.
      	adminServerSelectList.setEnabled( true);
      	adminServerSelectList.setRequired( true);
      	adminServerSelectList.setMultiple( false);
      	adminServerSelectList.setDisplaySize( 1);
      	adminServerSelectList.setDefaultSelection();
      }
      
      SelectionList divisionSelectList = sl_creator.createDivisionList("division");
      if (divisionSelectList.isEmpty())  {
      	setupDialog.addMessage( new SlmMessage("CODWI9001W", null));
      	return setupDialog;
		}	else {
			divisionSelectList.setEnabled( true);
			divisionSelectList.setRequired( true);
			divisionSelectList.setMultiple( false);
			divisionSelectList.setDisplaySize( 1);
			divisionSelectList.setDefaultSelection();
		}

      
      // The capacity and processor fields appear only when the session's OS check reports Linux
      // 390. The integer fields get unlimited length, while the processor type is capped at 16
      // characters.
      if (AgentInstallUtility.getInstance().isLinux390os(userSession)) {
	      TextField.IntegerField   nodeCapacityTextField = new TextField.IntegerField("nodeCapacity", true);
	      TextField.IntegerField   sharedPoolCapacityTextField = new TextField.IntegerField("sharedPoolCapacity", true);
	      TextField                      processorTextField = new TextField("processorType", true);

	      nodeCapacityTextField.setMaxLength(Integer.MAX_VALUE);
	      sharedPoolCapacityTextField.setMaxLength(Integer.MAX_VALUE);
	      processorTextField.setMaxLength(16);
	      
	      setupDialog.addWidget(nodeCapacityTextField);
	      setupDialog.addWidget(sharedPoolCapacityTextField);
	      setupDialog.addWidget(processorTextField);
      }
      
      
      setupDialog.addWidget(adminServerSelectList);
      setupDialog.addWidget(divisionSelectList);

      //Finish push button.
      Button finishButton = new Button("finish","HttpAgentInstall", true);
      //Clear push button.
      Button clearButton  = new Button("clear", "HttpAgentSetup", true);

      // The finish button points to HttpAgentInstall and the clear button to HttpAgentSetup.
      setupDialog.addWidget(finishButton);
      setupDialog.addWidget(clearButton);

      return setupDialog;
   }

   public void setClientOsName(String osName)
   {
      this.osName = osName;
   }

   public final void setBrowser( String browser)
   {
      this.browser = browser;
   }

   public final void setRequestRealURL( String url)
   {
      requestRealURL = url;
   }

   /**
    * The userSession argument is not used. The property takes whatever requestRealURL holds, which
    * is null until setRequestRealURL has run.
    */
   protected void setFormAction( UserSession userSession, Dialog setupDialog)
   {
      setupDialog.setDialogProperty("FormAction", requestRealURL);
   }
}
