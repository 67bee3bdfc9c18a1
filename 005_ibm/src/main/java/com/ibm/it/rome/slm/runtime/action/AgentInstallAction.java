/*
 * Carries out the install step. It rebuilds the setup dialog, loads the submitted arguments into
 * its widgets and validates them. On a missing manual tag or a validation error it returns that
 * dialog with context "AgentSetup" so the form is redisplayed. On success it resolves the selected
 * division and server, then fills the install Properties. These include the encoded node tag, the
 * browser and plugin overrides, the server address and ports, the customer, the security level,
 * the Linux 390 capacities and the locale. A new dialog with an info message carries the
 * properties back. An IOException while filling becomes SlmException CODIF1501E.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.util.SlmEncoder;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.runtime.report.Selection;
import com.ibm.it.rome.slm.runtime.servlets.util.AgentInstallUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Class to perform install step
 *
 */
public final class AgentInstallAction extends AgentDeploymentAction {

   private static final String COPYRIGHT
      = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

   private static final String ACTION_ID = "rt_ag_in";

   /**
    * The per-OS keys are built as base + "_" + osName; for osName "Linux" they are
    * "plugin_page_Linux" and "type_Linux".
    */
   private static final String PLUGIN_PAGE = "plugin_page";

   private static final String PLUGIN_SEPARATOR_PAGE = "_";

   /**
    * Property holding a comma-separated list of OS names that may have a plugin page override.
    */
   private static final String SUPPORTED_OS_PLUGINS = "supported_Os_Plugins";

   private static final String BROWSER_TYPE = "browser_type";

   private static final String BLANK_STRING = "";

   private static final String PLUGIN_TYPE = "type";

   /**
   * Construct action
   *
   */
   public AgentInstallAction () {

      // Uses the shared ARGUMENT_NAMES, so index lookups match the names the setup dialog's
      // widgets use.
      super(ACTION_ID, ARGUMENT_NAMES);

   } // End constructor

   /**
   * Execute Install
   *
   * @exception CmnException
   */
   public void execute() throws CmnException {

      // Precondition: setRequestRealURL must have been called, or the install fails before any
      // argument is read.
      if (requestRealURL == null) { throw new SlmException("CODWI7912E", (Throwable)null, new Object[]{"requestRealURL"}); }

      AgentInstallUtility agentInstallUtility = AgentInstallUtility.getInstance();

      String divisionId = null;
      String divisionName = null;
      String serverId = null;
      String serverName = null;
      String computerNameValue = null;
      String nodeCapacity = null;
      String sharedPoolCapacity = null;
      String partitionCapacity = null;
      String poolName = null;
      String lparName = null;

      Properties installProperties = AgentInstallUtility.getInstance().getInstallationProperties();

      Dialog dialog = createSetupDialog(userSession);

      // Each argument read takes only its first submitted value.
      divisionId = getArgumentValues(getIndexOfArgumentName("division"))[0];
      serverId = getArgumentValues(getIndexOfArgumentName("server"))[0];

      // Manual path with auto-assignment enabled: an empty tag flags the field and returns the
      // form. Choosing "yes" leaves computerNameValue null, so the tag properties later keep their
      // own values (re-encoded).
      if (AgentInstallUtility.getInstance().getAutoAssignmentValue()) {
         if (getArgumentValues(getIndexOfArgumentName("automaticLabelAssignment"))[0].equals("no")) {
            // Only if we are using manual assignment do we need to get the node value
            if (getArgumentValues(getIndexOfArgumentName("ComputerName"))[0].equals("")) {
               dialog.getWidget("ComputerName").setError(true);
               setValues(dialog);
               dialog.setError(true);
               dialog.format(userSession.getLocale());
               modelObject = dialog;
               context = "AgentSetup";
               return;
            } else {
               computerNameValue = getArgumentValues(getIndexOfArgumentName("ComputerName"))[0];
            }
         }
      } else {
         // Without auto-assignment the tag is taken as-is, even when empty, and left to
         // validate().
         computerNameValue = getArgumentValues(getIndexOfArgumentName("ComputerName"))[0];
      }


      SelectionList divisions = (SelectionList)dialog.getWidget("division");
      SelectionList servers = (SelectionList)dialog.getWidget("server");
      TextField computerNameField = (TextField)dialog.getWidget("ComputerName");

      // Submitted values go into the widgets before validation so that validate() and the
      // selected-value lookups below see them.
      divisions.setValues(new String[] {divisionId});
      servers.setValues(new String[] {serverId});
      computerNameField.setValues(new String[] {computerNameValue});

      if (AgentInstallUtility.getInstance().isLinux390os(userSession)) {
         nodeCapacity = getArgumentValues(getIndexOfArgumentName("nodeCapacity"))[0];
         sharedPoolCapacity = getArgumentValues(getIndexOfArgumentName("sharedPoolCapacity"))[0];
         partitionCapacity = getArgumentValues(getIndexOfArgumentName("partitionCapacity"))[0];
         poolName = getArgumentValues(getIndexOfArgumentName("sharedPoolID"))[0];
         lparName = getArgumentValues(getIndexOfArgumentName("lparID"))[0];

         TextField nodeCapacityField = (TextField.IntegerField)dialog.getWidget("nodeCapacity");
         TextField sharedPoolCapacityField = (TextField.IntegerField)dialog.getWidget("sharedPoolCapacity");
         TextField partitionCapacityField = (TextField.IntegerField)dialog.getWidget("partitionCapacity");
         TextField poolNameField = (TextField)dialog.getWidget("sharedPoolID");
         TextField lparNameField = (TextField)dialog.getWidget("lparID");

         nodeCapacityField.setValues(new String[] {nodeCapacity});
         sharedPoolCapacityField.setValues(new String[] {sharedPoolCapacity});
         partitionCapacityField.setValues(new String[] {partitionCapacity});
         poolNameField.setValues(new String[] {poolName});
         lparNameField.setValues(new String[] {lparName});
      }


      // Create a validation list...
      ArrayList valList = new ArrayList();
      String valElem = null;
      for (int i = 0; i < ARGUMENT_NAMES.length; i++) {
         valElem = ARGUMENT_NAMES[i];
         valList.add(valElem);
      }
      dialog.setValidationNames(Collections.enumeration(valList));
      // Validation covers every name in ARGUMENT_NAMES, as gathered in valList.
      dialog.validate();

      // On error the submitted values are restored with setValues and the setup form is shown
      // again.
      if (dialog.hasError()) {
         setValues(dialog);
         dialog.format(userSession.getLocale());
         modelObject = dialog;
         context = "AgentSetup";
         return;
      }

      // Selected values are Selection objects; the numeric IDs become Strings by concatenation
      // with "".
      divisionName = ((Selection)divisions.getSelectedValues()[0]).getText();
      divisionId = ((Selection)divisions.getSelectedValues()[0]).getID() + "";
      serverName = ((Selection)servers.getSelectedValues()[0]).getText();
      serverId = ((Selection)servers.getSelectedValues()[0]).getID() + "";

      // Get hold of the values
      String nodeId = computerNameValue;

      tracer.debug("Retrieved division with Id [{0}], server with Id [{1}] and node with tag [{2}].",
                   new Object[] {divisionName, serverName, nodeId});

      if (AgentInstallUtility.getInstance().isLinux390os(userSession)) {
         tracer.debug("Retrieved node_c [{0}], shared_p_c [{1}], partition_c [{2}], shared_p_id [{3}] and lpar_id [{4}].",
                   new Object[] {nodeCapacity, sharedPoolCapacity, partitionCapacity, poolName, lparName});
      }

      long serverIdValueRaw = Long.MIN_VALUE;
      long serverIdValue = Long.MIN_VALUE;

      // A blank or null division name stops the install with CODIF1502E; the server name check
      // below uses the same code.
      if (divisionName == null || divisionName.trim().length() == 0) {
         tracer.debug("Division Id is NULL or is an empty string ... unable to continue.");
         throw new SlmException("CODIF1502E", (Throwable)null, null);
      }

      long divisionIdValueRaw = Long.MIN_VALUE;
      long divisionIdValue = Long.MIN_VALUE;

      if (serverName == null || serverName.trim().length() == 0) {
         tracer.debug("Server Id is NULL or is an empty string ... unable to continue.");
         throw new SlmException("CODIF1502E", (Throwable)null, null);
      }


      String securityLevelAsString = null;


      // Both lookups are by name. The division's security level is converted to a String for the
      // seclevel property.
      Server server = agentInstallUtility.getServer(serverName);
      securityLevelAsString = Integer.toString(agentInstallUtility.getDivision(divisionName).getSecurityLevel());

      try {
         // Every property key the tokenizer yields for this division receives the node tag, or its
         // own current value when no tag was entered, URL-encoded as UTF-8.
         StringTokenizer st = AgentInstallUtility.getInstance().getAgentPropertiesTokenizer(divisionName, installProperties);
         String token = null;


         while (st.hasMoreTokens()) {
            token = st.nextToken();
            if (nodeId != null) {
               installProperties.setProperty(token,
                  SlmEncoder.encode(nodeId, UTF_8_TEMPLATE_STRING));
            } else {
               installProperties.setProperty(token,
                  SlmEncoder.encode(installProperties.getProperty(token), UTF_8_TEMPLATE_STRING));
            }
         }

         installProperties.setProperty(BROWSER_TYPE, browser);

         StringTokenizer stOsname = new StringTokenizer(installProperties.getProperty(SUPPORTED_OS_PLUGINS), ",");

         // Plugin overrides apply only when the OS is known and the browser is Mozilla or
         // Netscape, compared case-insensitively. The first matching supported OS ends the scan,
         // and an override that is blank is ignored.
         if (osName != null && (browser.equalsIgnoreCase("Mozilla")
                   || browser.equalsIgnoreCase("Netscape"))) {
            while (stOsname.hasMoreTokens()) {
               if (stOsname.nextToken().equalsIgnoreCase(osName)) {
                  String newPlugin = installProperties.getProperty(PLUGIN_PAGE.concat(PLUGIN_SEPARATOR_PAGE).concat(osName));
                  if (newPlugin != null && !newPlugin.trim().equals(BLANK_STRING)) {
                     installProperties.setProperty(PLUGIN_PAGE, newPlugin);
                  }
                  break;
               }
            }

            // The type override sits outside the loop, so it applies even when osName is not in
            // the supported list.
            String newType = installProperties.getProperty(PLUGIN_TYPE.concat(PLUGIN_SEPARATOR_PAGE).concat(osName));

            if (newType != null && !newType.trim().equals(BLANK_STRING)) {
               installProperties.setProperty(PLUGIN_TYPE, newType);
            }

         }



         // Port values are stored as decimal strings; the customer name is encoded, but the
         // address and ports are not.
         installProperties.setProperty(SERVER, server.getAddress());
         installProperties.setProperty(PORT, Integer.toString(server.getPort()));
         installProperties.setProperty(SSLPORT, Integer.toString(server.getSSLPort()));
         installProperties.setProperty(CUSTOMER,
            SlmEncoder.encode(AgentInstallUtility.getCustomerName(), UTF_8_TEMPLATE_STRING));
         installProperties.setProperty(SECLEVEL, securityLevelAsString);

         // Capacities are stored raw, while pool and LPAR names are URL-encoded.
         if (AgentInstallUtility.getInstance().isLinux390os(userSession)) {
            installProperties.setProperty(NODE_CAPACITY, nodeCapacity);
            installProperties.setProperty(SHARED_POOL_CAPACITY, sharedPoolCapacity);
            installProperties.setProperty(PARTITION_CAPACITY, partitionCapacity);
            installProperties.setProperty(POOL_NAME, SlmEncoder.encode(poolName, UTF_8_TEMPLATE_STRING));
            installProperties.setProperty(LPAR_NAME, SlmEncoder.encode(lparName, UTF_8_TEMPLATE_STRING));
         }

         // Falls back to Locale.US when there is no session or the session has no locale.
         Locale locale = null;
         if (userSession != null) {
            locale = userSession.getLocale();
         }
         if (locale == null) {
            locale = Locale.US;
         }
         installProperties.setProperty(LOCALE_COUNTRY, locale.getCountry());
         installProperties.setProperty(LOCALE_LANGUAGE, locale.getLanguage());

         agentInstallUtility.formatInstallProperties(installProperties);

      } catch (IOException exception) {
         tracer.error(exception);
         throw new SlmException("CODIF1501E", null, (Object[])null);
      }
      // A separate dialog is returned; it carries only the info message and the filled properties,
      // with no widgets.
      Dialog rtDialog = new Dialog(ACTION_ID);
      rtDialog.addMessage(new SlmMessage("CODIN0909I", null));

      rtDialog.setDialogProperty(installProperties);
      modelObject = rtDialog;

   } // End execute

   /**
    * Copies every submitted argument back into its widget so the redisplayed form keeps the user's
    * input. ComputerName is enabled only when auto-assignment exists and "no" was chosen.
    */
   private final void setValues(Dialog dialog) throws CmnException {
      dialog.getWidget("division").setValues(getArgumentValues(getIndexOfArgumentName("division")));
      dialog.getWidget("server").setValues(getArgumentValues(getIndexOfArgumentName("server")));
      dialog.getWidget("ComputerName").setValues(getArgumentValues(getIndexOfArgumentName("ComputerName")));

      if (AgentInstallUtility.getInstance().getAutoAssignmentValue()) {
         dialog.getWidget("automaticLabelAssignment").setValues(getArgumentValues(getIndexOfArgumentName("automaticLabelAssignment")));
         dialog.getWidget("ComputerName").setEnabled(getArgumentValues(getIndexOfArgumentName("automaticLabelAssignment"))[0].equals("no"));
      }

      if (AgentInstallUtility.getInstance().isLinux390os(userSession)) {
         dialog.getWidget("nodeCapacity").setValues(getArgumentValues(getIndexOfArgumentName("nodeCapacity")));
         dialog.getWidget("sharedPoolCapacity").setValues(getArgumentValues(getIndexOfArgumentName("sharedPoolCapacity")));
         dialog.getWidget("sharedPoolID").setValues(getArgumentValues(getIndexOfArgumentName("sharedPoolID")));
         dialog.getWidget("lparID").setValues(getArgumentValues(getIndexOfArgumentName("lparID")));
         dialog.getWidget("partitionCapacity").setValues(getArgumentValues(getIndexOfArgumentName("partitionCapacity")));
      }
   } // End setValues

} // End AgentInstallAction
