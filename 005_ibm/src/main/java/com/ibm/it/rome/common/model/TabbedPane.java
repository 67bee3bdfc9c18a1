package com.ibm.it.rome.common.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * This is a particular widget that contains a list of HyperLinks,
 * one of which can be put on top.
 */
public class TabbedPane extends AbstractWidget {
    
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
	
	public static final String TABBED_PANE_ID = "TABBED_PANE_ID";
	public static final String USER_REFERENCE_ID = "UserRef";
	
	private ArrayList 	buttons;
	/**
	 * Stays empty until setOnTop is called.
	 */
	private String 		selectedDialogId = "";
	
	/** Creates a new instance of TabbedPane and assings <code>TABBED_PANE_ID</code> as
	 * the instance identifier.
	 */
	public TabbedPane() {
		super(TABBED_PANE_ID);
		enabled=true;
		buttons = new ArrayList();
	}
	/** Creates a new instance of TabbedPane and assings <tt>id</tt> as the instance unique identifier.
	 *
	 * @param id the unique identifier
	 * @param enabled <tt>true</tt> if it's enabled, otherwise <tt>false</tt> value
	 */
	public TabbedPane(String id, boolean enabled) {
		super(id);
		this.enabled=enabled;
		buttons = new ArrayList();
	}
    
	/** Creates a new instance of TabbedPane and assings <code>TABBED_PANE_ID</code> as
	 * the instance identifier.
	 *
	 * @param enabled <tt>true</tt> if it's enabled, otherwise <tt>false</tt> value
	 */
	public TabbedPane(boolean enabled) {
		super(TABBED_PANE_ID);
		this.enabled=enabled;
		buttons = new ArrayList();
	}
    
    /**
     * Appends the given hyperlink; positions start from 1.
     */
    public void addHyperLink (HyperLink hl) {
    	// Positions are 1-based and follow insertion order; for example, the third link added gets
    	// position 3.
    	hl.setPosition(buttons.size()+1);
    	buttons.add(hl);
    }
	
	/**
	 * Returns the hyperlink at the given 1-based position.
	 */
    public HyperLink getHyperLink (int hl) {
		// Converts the 1-based position to a list index; 0 or a value above the count throws
		// IndexOutOfBoundsException.
		return (HyperLink) buttons.get(hl-1);
    }
    
	public void validate() {
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean value) {
		enabled=value;
	}
	
	public Iterator getButtonsIterator() {
		return buttons.iterator();
	}
	public void format(Locale locale) {
		Iterator iterator=buttons.iterator();
		HyperLink hl=null;
		while (iterator.hasNext()) {
			hl=(HyperLink) iterator.next();
			hl.format(locale);
		}
	}

	/**
	 * Clears the flag on every link first so that only one link is on top. An invalid position
	 * throws only after all links have been cleared, leaving none on top and selectedDialogId
	 * unchanged.
	 */
	public void setOnTop (int hyperLinkToOnTop) {
		
		Iterator iterator=buttons.iterator();
		HyperLink hl=null;
		
		while (iterator.hasNext()) {
			hl=(HyperLink) iterator.next();
			hl.setOnTop(false);
		}
		
		hl = getHyperLink(hyperLinkToOnTop);
		hl.setOnTop(true);
		
		selectedDialogId = hl.getDialogId();
	}
	
	public String getSelectedDialogId () {
		return selectedDialogId;
	}
}
