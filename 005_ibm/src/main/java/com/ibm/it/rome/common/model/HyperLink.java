package com.ibm.it.rome.common.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Class HyperLink represents a set of logically correlated data and
 * the methods related to a Widget.
 */
public class HyperLink extends AbstractWidget {
	
	//-----------------------------------
	//	Attributes
	//-----------------------------------
	private Properties parameters = new Properties();
	private StringBuffer queryString = new StringBuffer();
	private boolean onTop = false;
	/**
	 * Set by setPosition; its meaning is not defined in this class.
	 */
	private int position = 0;
	private static final String LABELS_BUNDLE_BASE_NAME = "buttonLabels";
    /**
     * Public name constant with the value "Position"; it is not used in this class.
     */
    public static final String SELECTED_LINK_ID = "Position";
    private String reply = "";
    private String dialogId = "";
	
	//-----------------------------------
	//	Constructor
	//-----------------------------------
	
	public HyperLink(String widgetId, boolean enabled) {
		super(widgetId, enabled);
	}
	
	public HyperLink(String widgetId, String reply, boolean enabled) {
		super(widgetId, enabled);
		this.reply = reply;
	}
	
	public HyperLink(String widgetId, String reply, boolean enabled, String dialogId) {
		super(widgetId, enabled);
		this.reply = reply;
		this.dialogId = dialogId;
	}
	
	
	//-----------------------------------
	//	Methods
	//-----------------------------------
	
	//
	//Local methods
	//
	public void setOnTop(boolean onTop) {
		this.onTop = onTop;
	}
	
	public boolean isOnTop() {
		return onTop;
	}
	
	public void setPosition(int pos) {
		this.position = pos;
	}
	
	public int getPosition() {
		return this.position;
	}
	
	
	// Formatting methods

	protected void setLabel(Locale locale) {
		try {
			// The label is looked up with the widget id as key; if no bundle or key is found, the
			// label is left as it was.
			label = ResourceBundle.getBundle(LABELS_BUNDLE_BASE_NAME, locale).getString(widgetId);
		}
		catch(MissingResourceException ex) {
			tracer.debug("Resource bundle {0} was not found. Button key set as label.", LABELS_BUNDLE_BASE_NAME);
		}
	}
	
	protected void setTipText(Locale locale) {
	}
	
	public void format(Locale locale) {
		this.setLabel(locale);
		this.setTipText(locale);
	}
	
	
	public void validate() { // Validate is not needed because HyperLink values can not be changed
	}
	

	//
	// properties methods
	//
	public void setProperty(String key, String value) {
		parameters.setProperty(key, value);
	}

	/**
	 * Adds the parameter to the query string of the link, once for each value.
	 */
	public void addQueryStringParam(String name, String[] values) {
		for (int i = 0; i < values.length; i++) {
			if (queryString.length() > 0) {
				queryString.append('&');
			}
			queryString.append(encode(name)).append('=').append(encode(values[i]));
		}
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always present in the Java platform
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * Returns the query string of the parameters added, URL encoded.
	 */
	public String getHref() {
		return queryString.toString();
	}

	public String getProperty(String key) {
		return parameters.getProperty(key);
	}
	
	public void setReply(String reply) {
		this.reply = reply;
	}
	
	public String getReply() {
		return reply;
	}
	
	public final Properties getProperties() {
		return parameters;
	}

	public final Enumeration getPropertyNames() {
		return parameters.propertyNames();
	}

    public String getDialogId(){
        return dialogId;
    }
}
