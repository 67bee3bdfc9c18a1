package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.AbstractWidget;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TabbedPane;

import java.util.Locale;

/**
 * This class provides a basic implementation for an action that creates a
 * TabbedDialog.
 *
 */

public abstract class TabbedDialogAction extends DialogAction
{
  private static final String COPYRIGHT =
    "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

  /**
   * This is the index of the tab brought on top; subclasses may change it before execute runs.
   */
  protected int TABBED_INDEX = 1;

  /**
   * This is shared by all subclasses because it is static, so a subclass that assigns it affects
   * every other tabbed action.
   */
  protected static String TABBED_DIALOG_NAME = "";

  /**
   * Creates a new TabbedDialogAction object that uses the same names for
   * its arguments and its mapped arguments.
   * @param name
   * @param argsName
   */
  protected TabbedDialogAction(String name, String[] argsName)
   {
	  // Passing the same array twice gives each argument the same mapped name.
	  super(name, argsName, argsName);
	}

   /**
   * Creates a new TabbedDialogAction object.
   * @param name
   * @param argsName
   * @param mappedArgsName
   */
  protected TabbedDialogAction(String name, String[] argsName, String[] mappedArgsName)
  {
    super(name, argsName, mappedArgsName);
  }

	/**
	 * Adds the tabbed dialog to the previous dialog if missing and brings
	 * the tab at TABBED_INDEX on top.
	 * @throws CmnException when the action fails
	 */

	protected void execute() throws CmnException
	{
    Dialog dialog = getPreviousDialog();
    tracer.trace("Retrieved dialog [{0}].", dialog.getId());

    // The tabbed dialog is searched for by name, so a second run reuses it instead of adding
    // another copy.
    Dialog tabbedDialog = (Dialog)dialog.findWidget(TABBED_DIALOG_NAME);

    if(tabbedDialog == null)
    {
      AbstractWidget tabDialog = createDialog(userSession.getLocale());
      tracer.trace("Adding dialog [{0}]...", tabDialog.getId());
      dialog.addWidget(tabDialog);
    }
    // A widget keyed "TabbedPane" must exist on the previous dialog, or the next line throws
    // NullPointerException.
    TabbedPane tabbedPane = (TabbedPane) dialog.getWidget("TabbedPane");
    tabbedPane.setOnTop(TABBED_INDEX);

    // Messages from the previous request are cleared so that they are not shown again.
    dialog.clearMessages();
	}

  /**
   * This method must be implemented by extender in order to create the
   * Dialog to add to the TabbedDialog.
   * @param userLocale The locale to utilize.
   * @return The new dialog
   */
	protected abstract Dialog createDialog(Locale userLocale) throws CmnException;
}
