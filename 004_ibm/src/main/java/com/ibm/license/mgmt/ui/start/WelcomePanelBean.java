/*
 * Builds the two localized help texts on the welcome panel: one for the information center and one
 * for the tutorials. load() joins the scheme, server name and port set by the caller with a path
 * taken from the bundle to make a URL. It wraps the URL as a link labelled with a bundle name and
 * puts that link into a message pattern from the bundle. The three setters must run before load.
 * If the URL cannot be built, the plain name takes the link's place.
 */
package com.ibm.license.mgmt.ui.start;

import com.ibm.icu.text.MessageFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.util.TextUtilities;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

public class WelcomePanelBean implements DataBean, WelcomeElement {
    static final String                COPYRIGHT                       = Copyright.COPYRIGHT_2007;

	/* Trace object */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(WelcomePanelBean.class);
	private Locale locale;
	private ResourceBundle bundle;
	private String m_sLabelTutorials;
	private String m_sLabelInformationCenter;
	/**
	 * Scheme, host and port come from the current request, so the links point back to the server
	 * that served the page.
	 */
	private String scheme;
	private String serverName;
	private int serverPort;

	public WelcomePanelBean(Locale locale) {
		super();
		this.locale = locale;
		bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
	}	
	
	public void setLabelTutorials(String aLabelTutorials) throws IllegalUserDataException {
		this.m_sLabelTutorials = aLabelTutorials;
	}

	public String getLabelTutorials() {
		return m_sLabelTutorials;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	public void setLabelInformationCenter(String aLabelInformationCenter) throws IllegalUserDataException {
		this.m_sLabelInformationCenter = aLabelInformationCenter;
	}

	public String getLabelInformationCenter() {
		return m_sLabelInformationCenter;
	}

	public void load() {
		trace.entry("load");
		//prepare information center and tutorials links
		URL url;
		String formatText;
		try {
			//prepare information center link
			url = new URL(scheme, serverName, serverPort , bundle.getString(WELCOME_INFOCENTER_URL));
			// autoQuoteApostrophe doubles lone apostrophes, so text such as "don't" is not read as
			// MessageFormat quoting and {0} is still replaced.
			formatText = MessageFormat.autoQuoteApostrophe(bundle.getString(WELCOME_INFOCENTER_INFO));			
			MessageFormat mf = new MessageFormat(formatText, locale); //I have to set locale, for information center link
			String link = TextUtilities.linkWithoutHtmlTags(url.toString(), bundle.getString(WELCOME_INFOCENTER_NAME));
			// The link fills argument {0} of the info pattern.
			m_sLabelInformationCenter = mf.format(new Object[] {link});
		} catch (MalformedURLException e) {
			//invalid URL, show the plain name instead of a link
			formatText = MessageFormat.autoQuoteApostrophe(bundle.getString(WELCOME_INFOCENTER_INFO));
			// Same pattern as the link case, but {0} gets the plain name.
			m_sLabelInformationCenter = new MessageFormat(formatText, locale).format(new Object[] {bundle.getString(WELCOME_INFOCENTER_NAME)});
			trace.jerror("load", e);
		}
		// Each link has its own try block, so a bad information center URL does not stop the
		// tutorials text from being built.
		try {
			//prepare tutorials link
			url = new URL(scheme, serverName, serverPort, bundle.getString(WELCOME_TUTORIALS_URL));

			formatText = MessageFormat.autoQuoteApostrophe(bundle.getString(WELCOME_TUTORIALS_INFO));
			MessageFormat mf = new MessageFormat(formatText, locale); //I have to set locale, for tutorials link 
			String link = TextUtilities.linkWithoutHtmlTags(url.toString(), bundle.getString(WELCOME_TUTORIALS_NAME));
			m_sLabelTutorials = mf.format(new Object[] {link});
		} catch (MalformedURLException e) {
			//invalid URL, show the plain name instead of a link
			formatText = MessageFormat.autoQuoteApostrophe(bundle.getString(WELCOME_TUTORIALS_INFO));
			m_sLabelTutorials = new MessageFormat(formatText, locale).format(new Object[] {bundle.getString(WELCOME_TUTORIALS_NAME)});
			trace.jerror("load", e);
		}
		trace.exit("load");
	}	


	public void save() {
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}



}
