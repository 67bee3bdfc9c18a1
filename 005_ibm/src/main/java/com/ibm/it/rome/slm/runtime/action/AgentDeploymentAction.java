/*
 * Base for the agent deployment actions, whose subclasses appear in this package. It keeps the
 * request argument names, the client OS name, the browser and the real request URL, which callers
 * set before execution. It also builds the shared setup dialog. doAction hands control to the
 * inherited service(). createSetupDialog checks the server and division lists first. If either is
 * empty, it returns a dialog holding only a warning message. Otherwise it adds the node tag field,
 * the two lists, the optional capacity fields, the optional auto-assignment radio group and two
 * buttons.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ControllerRadioGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.runtime.model.RuntimeSelectionListFactory;
import com.ibm.it.rome.slm.runtime.servlets.util.AgentInstallUtility;

import java.util.Vector;

public abstract class AgentDeploymentAction extends DialogAction {

   /**
    * Each key serves as an argument or widget name, as an install property key, or as both. For
    * example, SERVER names the server selection list and later the property that receives the
    * server address.
    */
   public static final String DIVISION = "division";

   public static final String SERVER = "server";

   public static final String SSLPORT = "sslport";

   public static final String PORT = "port";

   public static final String CUSTOMER = "organization";

   public static final String SECLEVEL = "seclevel";

   public static final String LOCALE_COUNTRY = "locale_country";
   public static final String LOCALE_LANGUAGE = "locale_language";

   /**
    * The dialog and AgentInstallAction use the literal "automaticLabelAssignment" for the radio
    * group rather than this constant.
    */
   public static final String AUTOMATIC_NODE_ASSIGNMENT = "automaticTagAssignment";
   public static final String AUTOMATIC_NODE_ASSIGNMENT_YES = "y";

   public static final String NODE_CAPACITY = "node_capacity";
   public static final String SHARED_POOL_CAPACITY = "shared_pool_capacity";
   public static final String PARTITION_CAPACITY = "partition_capacity";
   public static final String POOL_NAME = "pool_name";
   public static final String LPAR_NAME = "lpar_name";
   public static final String NODES_DELIMITER_SYMBOL = ",";

   /**
    * osName and browser stay null until the setters run; AgentInstallAction reads both when
    * choosing plugin overrides.
    */
   protected String osName = null;
   protected String browser = null;

   private static final String ACTION_ID = "rt_ag_dp";

   /**
    * setFormAction publishes this value as the dialog's FormAction, and the execute methods of the
    * subclasses throw CODWI7912E while it is still null.
    */
   protected String requestRealURL = null;

   public void doAction () throws CmnException {
      tracer.entry("doAction");
      service ();
      tracer.exit("doAction");

   } // End doAction

   /**
    * Passes null to the superclass and then sets name itself. Names are copied in their given
    * order, so argument indexes match the positions in the array. With null names, argumentNames
    * becomes an empty Vector and argumentValues is not allocated here.
    */
   protected AgentDeploymentAction (String name, String[] argumentNames) {
      super(name, null);
      // getClass() gives each concrete subclass its own trace feeder instead of one for this
      // abstract class.
      tracer = new TraceHandler.TraceFeeder(getClass());
      this.name = name;
      int i;
      if (argumentNames == null) {
         this.argumentNames = new Vector();
      } else {
         this.argumentNames = new Vector(argumentNames.length);
         for (i = 0; i < argumentNames.length; i++) {
            this.argumentNames.addElement(argumentNames[i]);
         }
         // One row per argument name; each row stays null until the submitted values are stored.
         this.argumentValues = new String[argumentNames.length][];
      }

   } // End AgentDeploymentAction

   /**
    * Order fixes the argument index that getIndexOfArgumentName returns. AgentInstallAction also
    * turns this list into the dialog's validation names, so entries must match the widget names
    * built below.
    */
   public static final String[] ARGUMENT_NAMES = {
      DIVISION,
      SERVER,
      "ComputerName",
      "automaticLabelAssignment",
      "nodeCapacity",
      "sharedPoolCapacity",
      "partitionCapacity",
      "sharedPoolID",
      "lparID"
   };



   public static final Dialog createSetupDialog (UserSession userSession) throws CmnException {

      Dialog dialog = new Dialog(ACTION_ID);

      RuntimeSelectionListFactory slFactory = new RuntimeSelectionListFactory(userSession.getLocale());

      SelectionList servers = slFactory.createServerList(SERVER);
      // An empty server list ends construction early: the returned dialog has the warning but no
      // widgets or buttons.
      if (servers.isEmpty()) {
         dialog.addMessage(new SlmMessage("CODWI9000W", null, null, null));
         return dialog;
      }
      servers.setEnabled(true);
      servers.setRequired(true);
      servers.setMultiple(false);
      // Required single choice shown one row high, with the factory's default entry preselected.
      servers.setDisplaySize(1);
      servers.setDefaultSelection();


      SelectionList divisions = slFactory.createDivisionList(DIVISION);
      if (divisions.isEmpty()) {
         dialog.addMessage(new SlmMessage("CODWI9001W", null, null, null));
         return dialog;
      }
      divisions.setEnabled(true);
      divisions.setRequired(true);
      divisions.setMultiple(false);
      divisions.setDisplaySize(1);
      divisions.setDefaultSelection();

      TextField computerTag = new TextField("ComputerName");
      computerTag.setMaxLength(40);
      // With auto-assignment on, the field starts disabled because the radio group below defaults
      // to "yes" and controls it.
      if (AgentInstallUtility.getInstance().getAutoAssignmentValue()) {
         computerTag.setEnabled(false);
      } else {
         computerTag.setEnabled(true);
      }
      computerTag.setRequired(true);

      // The capacity, pool and LPAR fields exist only when the utility reports the client as Linux
      // 390, so later code must make the same check before reading them.
      if (AgentInstallUtility.getInstance().isLinux390os(userSession)) {
         TextField nodeCapacity = new TextField.IntegerField("nodeCapacity", true);
         TextField sharedPoolCapacity = new TextField.IntegerField("sharedPoolCapacity", true);
         TextField partitionCapacity = new TextField.IntegerField("partitionCapacity", true);
         TextField poolName = new TextField("sharedPoolID", true);
         TextField lparName = new TextField("lparID", true);

         // Integer.MAX_VALUE removes any practical length limit on the numeric capacity fields.
         nodeCapacity.setMaxLength(Integer.MAX_VALUE);
         sharedPoolCapacity.setMaxLength(Integer.MAX_VALUE);
         partitionCapacity.setMaxLength(Integer.MAX_VALUE);
         poolName.setMaxLength(16);
         lparName.setMaxLength(32);

         dialog.addWidget(nodeCapacity);
         dialog.addWidget(sharedPoolCapacity);
         dialog.addWidget(partitionCapacity);
         dialog.addWidget(poolName);
         dialog.addWidget(lparName);
      }

      dialog.addWidget(computerTag);
      dialog.addWidget(servers);
      dialog.addWidget(divisions);

      // The radio group is added only when auto-assignment is enabled, so
      // "automaticLabelAssignment" has no widget otherwise.
      if (AgentInstallUtility.getInstance().getAutoAssignmentValue()) {
         ControllerRadioGroup automaticCH = new ControllerRadioGroup("automaticLabelAssignment");
         automaticCH.setDisablementPosition(0);
         automaticCH.addRadioButton("yes", true);
         automaticCH.addRadioButton("no", true);
         automaticCH.select("yes");
         automaticCH.addControlledWidget(computerTag);
         dialog.addWidget(automaticCH);
      }

      // "finish" replies to HttpAgentInstall and "clear" to HttpAgentSetup, which rebuilds the
      // empty form.
      Button next = new Button("finish", "HttpAgentInstall", true);
      Button clear = new Button("clear", "HttpAgentSetup", true);

      dialog.addWidget(next);
      dialog.addWidget(clear);

      return dialog;

   } // End createSetupDialog

   public void setClientOsName(String osName) {

      this.osName = osName;

   } // End setClientOsName

   public final void setBrowser (String browser) {
      this.browser = browser;

   } // End setBrowser

   public final void setRequestRealURL (String requestRealURL) {
      this.requestRealURL = requestRealURL;

   } // End setRequestRealURL

   /**
    * userSession is not used; the form posts back to requestRealURL, which is null unless
    * setRequestRealURL ran first.
    */
   protected void setFormAction(UserSession userSession, Dialog dialog) {
      dialog.setDialogProperty("FormAction", requestRealURL);
   } // End setFormAction


   /**
    * Encoding name handed to SlmEncoder.encode for every property value that is encoded.
    */
   public static final String UTF_8_TEMPLATE_STRING = "UTF-8";
} // End AgentDeploymentAction
