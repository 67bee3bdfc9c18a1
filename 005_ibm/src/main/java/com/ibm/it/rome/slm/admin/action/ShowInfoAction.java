/*
 * Builds the product information panel once per session and caches it in the session under the
 * action id. Later requests reuse that cached dialog and only change which tab sits on top, from
 * the "Position" argument. The dialog holds a one-row table of host, customer, role, locale and
 * registration id, plus tab links. In either case the dialog is stamped with the current form
 * action, formatted for the locale and published as the model object.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.HyperLink;
import com.ibm.it.rome.common.model.TabbedPane;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.model.UserRoleDisplay;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * Show product informations panel. 
 */
public class ShowInfoAction extends Action implements AllowedAction 
{
  // This class' ids.
	private static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2002. All rights reserved.";
  private static final String ACTION_ID = "ad_info";
 
  public ShowInfoAction()
  {
     super(ACTION_ID, Action.WILD_CARD, true);
  }

  /**
   * Response to a user request for the information panel.
   * @exception SlmException the super type for any exception for SLM products
   */
  public final void service() throws SlmException
  {
    // A non-null value means the dialog was built on an earlier request. In that case the table
    // values and the privacy tab stay as they were then, even if the profile or property has
    // changed since.
    Dialog dialog = (Dialog)userSession.getAttribute(ACTION_ID);
    Locale locale = userSession.getLocale();

    String[] keys;
    
    // Is optional feature PrivacyPolicy info allowed.
    SlmSystem system = SlmSystem.getInstance();
    String value = system.getProperty("privacyPolicyInfoAllowed");
    // Boolean.valueOf is true only for "true" in any case; a missing property (null) or any other
    // text hides the privacy tab.
    Boolean privacyPolicyInfoAllowed = Boolean.valueOf(value);
   
    if (dialog == null)    
    {
      tracer.trace("Creating new information dialog...");

      // Create the dialog to show informations.
      dialog = new Dialog(ACTION_ID);
      
      TabbedPane tabbedPane = new TabbedPane();

      HyperLink about = new HyperLink("showAbout", "HtmlAbout", true);
      // The About tab is the one shown on top when the dialog is first built.
      about.setOnTop(true);
      tabbedPane.addHyperLink(about);
      
      if (privacyPolicyInfoAllowed.booleanValue())
      {
        HyperLink privacyPolicy = new HyperLink("showPrivacyPolicy", "HtmlPrivacyPolicy", true);
        tabbedPane.addHyperLink(privacyPolicy);
      }
      
      // These keys fix the table's columns; the addValue calls below fill them by key, so their
      // order need not match.
      keys = new String[]{"administrationServerHostName",
                          "customerName",
                          "role",
                          "locale",
                          "serverRegistrationId"
                          };

      Table table = new Table(keys);

      // Set first row data; there is only one row.
      table.newEntry();
      UserProfile user = UserProfile.getInstance(userSession);
      
      String customerName = user.getCustomerName();
      if (customerName == null)
        customerName = DisplayNamesBundle.getStringFromBundle(locale, "unassigned");
      table.addValue("customerName", customerName);
      
      String hostName = null;
      try
      {
        hostName = InetAddress.getLocalHost().getHostName();
      } 
      catch (UnknownHostException e) 
      {
        // An unresolvable local host falls back to the localized "undefined" text below.
        hostName = null;
      }
      
      if (hostName == null)
        hostName = DisplayNamesBundle.getStringFromBundle(locale, "undefined");
      table.addValue("administrationServerHostName", hostName);
      
      // The role id is turned into an int through its string form, so it must print as a plain
      // decimal integer or parseInt throws.
      int roleId = Integer.parseInt(String.valueOf(user.getRoleId()));
      String role = UserRoleDisplay.getLocalizedUserRole(roleId, locale);
      table.addValue("role", role);
      
      String localeString = locale.getDisplayName();
      table.addValue("locale", localeString);
      String registrationId = user.getServerRegistrationCode();
      // A null registration code is shown as the localized "registrationIdCorrupted" text, not as
      // an empty cell.
      if(registrationId == null)
        registrationId = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "registrationIdCorrupted");
      table.addValue("serverRegistrationId", registrationId);
                                    
      dialog.addWidget(table);
      
      HyperLink user_info = new HyperLink("showUserInfo",
                                           "HtmlUser", true);
                                           
      tabbedPane.addHyperLink(user_info);
      dialog.addWidget(tabbedPane);
      
      dialog.addWidget(new Button("close", null, true));
      
      // Save information dialog in session context.
      userSession.setAttribute(ACTION_ID, dialog);

      tracer.trace("Information dialog created.");
    }
    else
    {
      tracer.trace("Updating existing information dialog...");

      // Get position argument; it indicates what tab is on top.
      int index = -1;
      try
      {
        // Any failure to find the argument is swallowed and index stays -1; the null or empty
        // check below then leaves the tab order unchanged.
        index = getIndexOfArgumentName("Position");
      }
      catch (Exception e) {}
      
      String[] arguments = getArgumentValues(index);
      
      if (arguments != null  &&  arguments.length > 0)
      {
        // Knowing the widget ID I can safely cast 
        TabbedPane tabbedPane = (TabbedPane)dialog.getWidget("TABBED_PANE_ID");
        // The first argument value is the tab index to bring on top and must be numeric text.
        tabbedPane.setOnTop(Integer.parseInt(arguments[0]));

        tracer.trace("Information dialog updated.");
      }
    }

    // Backup current command.
    dialog.setDialogProperty("FormAction", (String)userSession.getAttribute("FormAction"));
    dialog.format(locale);
    modelObject = dialog;
  }


  /**
   * Leaves the memento untouched, so this action has no finalize step to register.
   */
  public void registerToFinalize(UserSessionMemento usm) 
  {
  }
}
