package com.ibm.it.rome.common.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * This object provides the implementation of the model component for
 * the management of tabbed panes. <br>
 * To be added to the view model in order to make the dialogs visually
 * layer-abled.
 */
public class TabbedPane extends AbstractWidget {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	/** The List identifier to be used as the id when the tabbed pane is added to the view model. */
	public static final String TABBED_PANE_ID = "TABBED_PANE_ID";

	/** The id to be used as the key for the user reference. */
	public static final String USER_REFERENCE_ID = "UserRef";

	/** The id of the dialog which is on top, i.e. the dialog the user is working. */
	private String selectedDialogId = "";
	
	/** The buttons to be shown on the tabbed pane: each button has an associated dialog. */
	private ArrayList buttons = new ArrayList();
	
	/**
	 * Constructor.
	 */
	public TabbedPane() {
		super(TABBED_PANE_ID);
		enabled = true;
	}

	/**
	 * Constructor.
	 * @param id The id of the model
	 * @param en enabled flag
	 */
	public TabbedPane(String id, boolean en) {
		super(id);
		enabled = en;
	}

	/**
	 * Constructor.
	 * @param en enabled flag
	 */
	public TabbedPane(boolean en) {
		super(TABBED_PANE_ID);
		enabled = en;
	}

	/**
	 * Adds an Hyperlink to the view model.
	 * @param hl the Hyperlink to be added
	 */
	public void addHyperLink(HyperLink hl) {
		// Positions start at 1 and follow the order in which links are added, so a link's position
		// matches its index in getHyperLink.
		hl.setPosition(buttons.size() + 1);
		buttons.add(hl);
	}

	/**
	 * Returns an Hyperlink from the view model.
	 * @param i position of the Hyperlink, starting at 1
	 * @return the Hyperlink found
	 */
	public HyperLink getHyperLink(int i) {
		// i must be between 1 and the number of links; otherwise the ArrayList throws
		// IndexOutOfBoundsException.
		return (HyperLink) buttons.get(i - 1);
	}

	/** {@inheritDoc} */
	public void validate() {
	}

	/** {@inheritDoc} */
	public boolean isEnabled() {
		return enabled;
	}

	/** {@inheritDoc} */
	public void setEnabled(boolean en) {
		enabled = en;
	}

	/**
	 * Returns the iterator to the List of buttons
	 * @return an Iterator to the button array.
	 */
	public Iterator getButtonsIterator() {
		return buttons.iterator();
	}

	/** {@inheritDoc} */
	public void format(Locale locale) {
		Iterator iter = buttons.iterator();
		HyperLink ahl;
		while (iter.hasNext()) {
			ahl = (HyperLink) iter.next();
			ahl.format(locale);
		}
	}

	/**
	 * Sets the on top button according to the current on top dialog
	 * @param i position of the button, starting at 1
	 */
	public void setOnTop(int i) {
		HyperLink ahl;
		// First of all demotes all the labels
		Iterator iter = buttons.iterator();
		// Every button is cleared first, so at most one button is ever on top.
		while (iter.hasNext()) {
			ahl = (HyperLink) iter.next();
			//demotes the button
			ahl.setOnTop(false);
		}
		// An index that is out of range throws here, after all buttons have already been cleared,
		// and selectedDialogId keeps its old value.
		ahl = getHyperLink(i);
		//promotes the button
		ahl.setOnTop(true);
		// sets the selectedDialogId
        selectedDialogId = ahl.getDialogId();		
	}

	/**
	 * Returns the dialog id for the user's currently selected dialog.
	 * @return the selectedDialogId
	 */

	public String getSelectedDialogId() {
		// Until setOnTop is called, this returns an empty string.
		return selectedDialogId;
	}

}
