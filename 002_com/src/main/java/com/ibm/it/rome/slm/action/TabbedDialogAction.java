package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TabbedPane;

import java.util.Locale;

/**
 * Base class for managing tab switching of a tabbed dialog. Classes deriving from this one add a new dialog,
 * representing a tab of a more Complex Dialog featured by the TabbedPane. When the tab dialog is not yet present
 * in the previous dialog, it is created through the creation call and added to the Dialog Model Object.
 */
public abstract class TabbedDialogAction extends DialogAction {
	/**
	 * Constant value <b> {@value #COPYRIGHT}</b>
	 */
	final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Retrieves the name of the tab widget.
	 */
	private String tabbedDialogName = null;

	/**
	 * Retrieves the index of the tabbed-pane where dialog required to be on-top.
	 */
	private int tabbedDialogIndex = -1;

	/**
	 * Abstract cst. Constructs a <em>TabbedDialogAction</em> with the specified arguments representing the identifier of the action,
	 * the name of the tab dialog and its index in the tabbed pane.
	 * 
	 * @param actionName
	 * @param argumentNames
	 * @param tabbedDialogName
	 * @param tabbedDialogIndex
	 */
	protected TabbedDialogAction(String actionName, String[] argumentNames, String tabbedDialogName, int tabbedDialogIndex) {
		// With this constructor, every argument name is also used as a target argument.
		super(actionName, argumentNames, argumentNames);
		this.tabbedDialogName = tabbedDialogName;
		this.tabbedDialogIndex = tabbedDialogIndex;
	}

	/**
	 * Abstract cst. Constructs a <em>TabbedDialogAction</em> with the specified arguments representing the identifier of the action,
	 * the name of the tab dialog and its index in the tabbed pane.
	 * 
	 * @param actionName
	 * @param argumentNames
	 * @param targetArguments
	 * @param tabbedDialogName
	 * @param tabbedDialogIndex
	 */
	protected TabbedDialogAction(String actionName, String[] argumentNames, String[] targetArguments, String tabbedDialogName, int tabbedDialogIndex) {
		super(actionName, argumentNames, targetArguments);
		this.tabbedDialogName = tabbedDialogName;
		this.tabbedDialogIndex = tabbedDialogIndex;
	}

	protected final String getTabbedDialogName() {
		return tabbedDialogName;
	}

	protected final int getTabbedDialogIndex() {
		return tabbedDialogIndex;
	}

	/**
	 * Adds the tab dialog to the previous dialog if it is missing, then puts the tab at the tabbed dialog index on top.
	 */
	protected void execute() throws CmnException {

		// The tab dialog is created only the first time it is needed. After that it is reused from
		// the previous dialog, so switching back to a tab keeps its state.
		Dialog dialog = getPreviousDialog();
		tracer.trace("Retrieved dialog [{0}].", dialog.getId());
		// Look up the tab dialog inside the previous dialog by its name
		Dialog currentDisplayDialog = (Dialog) dialog.findWidget(getTabbedDialogName());

		if (currentDisplayDialog == null) {
			// createDialog is called only when no widget with the tab name exists yet.
			currentDisplayDialog = createDialog(userSession.getLocale());
			tracer.trace("Adding dialog [{0}]...", currentDisplayDialog.getId());
			// Inserts, if new, the Dialog Model Object into the previous dialog
			dialog.addWidget(currentDisplayDialog);
		}

		// Puts the tab at the passed index on top
		TabbedPane tabbedPane = (TabbedPane) dialog.getWidget("TabbedPane");
		// The previous dialog must hold a TabbedPane widget, or this line fails. The index must be
		// a valid tab position.
		tabbedPane.setOnTop(getTabbedDialogIndex());
		// Messages are cleared so that messages from an earlier tab do not show up on the one just
		// brought to the front.
		dialog.clearMessages();

	}

	/**
	 * Abstract method to be implemented by implementors of this class.
	 * @param locale
	 * @return newly created dialog
	 * @throws CmnException
	 */
	protected abstract Dialog createDialog(Locale locale) throws CmnException;

}
