package com.ibm.license.mgmt.ui.agent.missing;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.util.TextUtilities;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.Locale;
import java.util.ResourceBundle;

/** 
 * Data bean for Missing Agents - Exclude panel.
 */
@SuppressWarnings( { "PMD" } )
public class MissingAgentsExcludePanelBean implements
		DataBean, MissingAgentsElement {

	/**
	 * Resource with IBM copyright on it.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private ResourceBundle bundle;
	/**
	 * Trace and log object.
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			MissingAgentsExcludePanelBean.class);
	
	/**
	 * Label shown above the list of systems to be excluded.
	 */
	private String m_sSystemsToExcludeLabel;

	/**
	 * List of systems to be excluded
	 */
	private String m_sExcludedSystemsList;

	private Locale locale;
	
	/**
	 * Discovered systems to be excluded.
	 */
	String[] selectedDiscoveredSystemIPs;

	/**
	 * Optional comments.
	 */
	private String m_sStringComments;
	
	public MissingAgentsExcludePanelBean(String[] selectedDiscoveredSystemIPs,  Locale locale) {
		this.selectedDiscoveredSystemIPs = selectedDiscoveredSystemIPs;
		this.locale=locale;
		// BUNDLE_NAME is the shared bundle from MissingAgentsElement; a missing bundle throws
		// MissingResourceException.
		this.bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
		
	}
	
	public void setSystemsToExcludeLabel(String sSystemsToExcludeLabel)
			throws IllegalUserDataException {
		this.m_sSystemsToExcludeLabel = sSystemsToExcludeLabel;

	}

	public String getSystemsToExcludeLabel() {
		return this.m_sSystemsToExcludeLabel;
	}

	public void setExcludedSystemsList(String sExcludedSystemsList)
			throws IllegalUserDataException {
		this.m_sExcludedSystemsList = sExcludedSystemsList;

	}

	public String getExcludedSystemsList() {
		return this.m_sExcludedSystemsList;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
		// no changes
	}

	/**
	 * Set exclude reason.
	 * @param comments exclude reason
	 */
	public void setStringComments(String comments) throws IllegalUserDataException {
		m_sStringComments = comments;
	}

	/**
	 * Returns exclude reason
	 * @return exclude reason
	 */
	public String getStringComments() {
		return m_sStringComments;
	}

	/**
	 * Load data and labels to the panel.
	 */
	public void load() {
		trace.entry("load");
		trace.jtrace("load()", "Load data and labels to the panel");
		// clear data
		m_sSystemsToExcludeLabel = "";
		m_sExcludedSystemsList = "";

		// set labels and data
		m_sSystemsToExcludeLabel = TextUtilities.bold(
				bundle.getString("PanelExclude.StringSystemToExcludeLabel"));
		
		// Each IP is followed by NEW_LINE, including the last one; for example, two IPs give
		// "a\n\rb\n\r". A null array throws here.
		for (int i=0; i<this.selectedDiscoveredSystemIPs.length; i++)
			m_sExcludedSystemsList = m_sExcludedSystemsList+selectedDiscoveredSystemIPs[i]+NEW_LINE;
		
		trace.exit("load");
	}
	
	public void save() {
		// no need to save here
		// saving is performed in the listener
	}
	
	/**
	 * Returns IPs of the discovered systems selected on display
	 */
	public String[] getSelectedDiscoveredSystemIPs() {
		return this.selectedDiscoveredSystemIPs;
	}
}
