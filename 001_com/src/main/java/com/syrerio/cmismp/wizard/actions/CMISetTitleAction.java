package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.awt.Frame;

/**
 *
 * <p>The CMISetTitleAction class sets the title of the wizard frame.</p>
 *
 */
public class CMISetTitleAction
  extends WizardAction
{
  /**
   * The _execute_ method is invoked when the action needs to be executed.
   *
   * @param         event the wizard event that causes the execution.
   */
  public void execute(WizardBeanEvent event) {
    logEvent(this, "dbg", "Enter execute");

     WizardUI wizUi = event.getUserInterface();

     // With no user interface, as in a silent run, nothing is done and the exit log entry is
     // skipped.
     if (wizUi == null) {
         return;
     }
     // The cast assumes an AWT-based wizard UI; any other UI type throws ClassCastException here.
     Frame parentFrame = ((AWTWizardUI) wizUi).getFrame();
     parentFrame.setTitle(resolveString(panelTitle));

    logEvent(this, "dbg", "Exit execute");
  } // execute

  /**
   * Gets the value of the <code>panelTitle</code> property.
   *
   * @return value of <code>panelTitle</code>.
   */
  public String getPanelTitle() {
    return panelTitle;
  }

  /**
   * Sets the value of the <code>panelTitle</code> property.
   * @param title value to assign to <code>panelTitle</code>.
   */
  public void setPanelTitle(String title) {
    panelTitle = title;
  }

  /**
   * The _build_ method constructs the data stream for the action, including
   * the classes (data and methods) needed for the action's execution.
   *
   * @param         support the wizard builder support
   */
  public void build(WizardBuilderSupport support) {
    // must call the super first
    super.build(support);

    //
    // Make sure the ExceptionHelper class gets transferred
    //
    try {
      // ExceptionHelper is resolved lazily and the class is cached in the static field for later
      // builds.
      Class cls = class$com$tivoli$cmismp$util$ExceptionHelper;
      String class_name = "com.syrerio.cmismp.util.ExceptionHelper";

      if (cls == null) {
        try {
          cls = Class.forName(class_name);
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
        class$com$tivoli$cmismp$util$ExceptionHelper = cls;
      }

      // Registers ExceptionHelper with the build so the class is packaged with the wizard.
      support.putClass(cls.getName());
    } catch (Exception ex) {
      logEvent(this, "err",
               ExceptionHelper.convertStackTraceToString(ex));
    }
  } // build

  // data members
  private String panelTitle;

  /** Cached reference to the ExceptionHelper class. */
  static Class class$com$tivoli$cmismp$util$ExceptionHelper;


  /**
   * The _COPYRIGHT_ data member holds the copyright string.
   * <p>do NOT translate</p>
   *
   * @see String
   */
  public final static String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-C06\n" +
    "(C)Copyright IBM Corp. 2001, 2002. " +
    "All Rights Reserved.\nUS Government Users Restricted " +
    "Rights - Use, duplication or\ndisclosure restricted by GSA ADP " +
    "Schedule Contract with IBM Corp.\n\n";
}
