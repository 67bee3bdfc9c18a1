package com.ibm.license.mgmt.ui.admin.classification;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * The Java(TM) bean used to implement the functionality of the first panel of
 * Classify Product Instance wizard.
 * 
 */
public class ClassifyProductInstancesSelectActionBean implements DataBean,
		ClassifyProductInstancesElements {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * The trace object used for the component class.
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			ClassifyProductInstancesSelectActionBean.class);

	/**
	 * Specify a selection for a task (wizard) element.
	 */
	private String[] m_sSelectActionSelection;

	/**
	 * Name of chosen radio button.
	 */
	private String selectedActionName;

	/**
	 * Specify a selection for a task (wizard) element.
	 * 
	 * @throws IllegalUserDataException
	 *             Thrown if more than one selection is given.
	 * 
	 * @param m_sSelectActionSelection
	 *            Radio button selection.
	 */
	public void setSelectActionSelection(String[] m_sSelectActionSelection)
			throws IllegalUserDataException {
		trace.entry("setSelectActionSelection");
		// An empty array passes this check and then fails on index 0; only arrays longer than one
		// are rejected.
		if (m_sSelectActionSelection.length > 1)
			throw new IllegalUserDataException();
		// The name is cached here and read again in the getters, so it always follows the last
		// stored array.
		selectedActionName = m_sSelectActionSelection[0];
		this.m_sSelectActionSelection = m_sSelectActionSelection;
		trace.exit("setSelectActionSelection");
	}

	/**
	 * Return a selected property of a task (wizard) element.
	 * 
	 * @return Radio button selection.
	 */
	public String[] getSelectActionSelection() {
		selectedActionName = m_sSelectActionSelection[0];
		return m_sSelectActionSelection;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#getCapabilities()
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#verifyChanges()
	 */
	public void verifyChanges() throws IllegalUserDataException {
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#load()
	 */
	public void load() {
		selectedActionName = new String();
		// The product radio button is the default, so a fresh wizard starts on path 0.
		m_sSelectActionSelection = new String[] { "PanelClassifyProductInstancesSelectAction.RadioButtonSearchForProduct" };
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#save()
	 */
	public void save() {
	}

	/**
	 * Get ID of selected wizard path. From first panel.
	 * 
	 * @return The ID of wizard path. 0 for path with product, 1 for server,
	 *         -1 if the selection is unknown.
	 */
	public int getCurrentPathID() {
		int id = 0;

		// The name is read from the array each time; calling this before load() or a setter fails
		// because the array is still null.
		selectedActionName = m_sSelectActionSelection[0];
		if (selectedActionName.equals("PanelClassifyProductInstancesSelectAction.RadioButtonSearchForProduct"))
			id = 0;
		else if (selectedActionName.equals("PanelClassifyProductInstancesSelectAction.RadioButtonSearchForServer"))
			id = 1;
		else {
			trace.jerror("getCurrentPathID()", new Throwable(" Unknown name of selected action"));
			// -1 is taken as the server path by the listener, which checks only for 0 or 1.
			id = -1;
		}

		return id;
	}
}
