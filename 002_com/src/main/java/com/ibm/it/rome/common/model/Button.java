package com.ibm.it.rome.common.model;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Button widget. Buttons have no
 * contraints, so they are always valid. A button can have the following types: submit, button or image.
 */
public class Button extends AbstractWidget {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    
    /**
     * Possible button types Submit : type value is <code>submit</code>.
     * Button : type value is <code>button</code>. Image : type value is
     * <code>image</code>.
     */
    public static final String[] BUTTON_TYPES = new String[] { "submit", "button", "image" };
    
    /**
     * ID of submit button type.
     */
    public static final int SUBMIT = 0;
    /**
     * ID of button button type.
     */
    public static final int BUTTON = 1;
    /**
     * ID of image button type.
     */
    public static final int IMAGE = 2;
    
    private String name = null;

    private String type = null;

    private Properties properties = new Properties();
    
    public final static String BACKWARD_STEPS = "BackwardSteps";
    
    private ResourceBundle resourceBundle = null;

    private static final String LABELS_BUNDLE_BASE_NAME = "buttonLabels";
    
    /**
     * Constructs a new button with the HTML <code>name</code> parameter,
     * the button type and the enabled state. Button labels are contained into
     * a <code>ResourceBoundle</code>
     * 
     * @see java.util.ResourceBundle
     * 
     * @param buttonId
     *            button name
     * @param buttonType
     *            button type
     * @param isButtonEnabled
     *            enabled state
     */
    public Button(String buttonId, String buttonName, String buttonType, boolean isButtonEnabled) {
        super(buttonId);
        // A null HTML name becomes the empty string, so getName never returns null.
        this.name = (buttonName != null) ? buttonName : "";
        // The label starts as the widget id and stays that way until setLabel finds a localized
        // text.
        this.label = widgetId;
        // Any type other than "submit", "button" or "image" falls back to "submit". A null
        // buttonType throws NullPointerException here.
        this.type = (buttonType.equals(BUTTON_TYPES[SUBMIT]) ||
                     buttonType.equals(BUTTON_TYPES[BUTTON]) ||
                     buttonType.equals(BUTTON_TYPES[IMAGE])) ? buttonType : BUTTON_TYPES[SUBMIT];
        this.enabled = isButtonEnabled;
    }

    /**
     * Constructs a new button with the HTML <code>name</code> parameter,
     * the button type and the enabled state. Button labels are contained into
     * a <code>ResourceBoundle</code>
     *
     * @see java.util.ResourceBundle
     *
     * @param buttonId
     *            button name
     * @param buttonType
     *            button type
     * @param isButtonEnabled
     *            enabled state
     * @param locale button language
     */
    public Button(String buttonId, String buttonName, String buttonType, boolean isButtonEnabled, Locale locale) {
        super(buttonId);
        this.name = (buttonName != null) ? buttonName : "";
        this.label = widgetId;
        this.type = (buttonType.equals(BUTTON_TYPES[SUBMIT]) ||
                     buttonType.equals(BUTTON_TYPES[BUTTON]) ||
                     buttonType.equals(BUTTON_TYPES[IMAGE])) ? buttonType : BUTTON_TYPES[SUBMIT];
        this.enabled = isButtonEnabled;
        // Only the locale constructors format at build time; the others keep the id as label until
        // format is called.
        format(locale);
    }

    
    /**
     * Constructs a new button with the HTML <code>name</code> parameter and
     * the button type. This button is enabled and its label is contained into a
     * <code>ResourceBundle</code>.
     * 
     * @see java.util.ResourceBundle
     * 
     * @param buttonId
     *            button name
     * @param buttonType
     *            button type
     */
    public Button(String buttonId, String buttonName, String buttonType) {
        // Delegates with enabled set to true and no locale, so the label remains the widget id.
        this(buttonId, buttonName, buttonType, true);
    }

    /**
     * Constructs a new button with the HTML <code>name</code> parameter and
     * the button type. This button is enabled and its label is contained into a
     * <code>ResourceBundle</code>.
     *
     * @see java.util.ResourceBundle
     *
     * @param buttonId button name
     * @param buttonType button type
     * @param locale button language
     */
    public Button(String buttonId, String buttonName, String buttonType, Locale locale) {
        this(buttonId, buttonName, buttonType, true, locale);
    }

    /**
     * Constructs a new submit button with the button enabled state. Button
     * labels are contained into a <code>ResourceBoundle</code>.
     * 
     * @see java.util.ResourceBundle
     * 
     * @param buttonId
     *            button name
     * @param isButtonEnabled
     *            enabled state
     */
    public Button(String buttonId, String buttonName, boolean isButtonEnabled) {
        // Submit button with the given enabled state.
        this(buttonId, buttonName, BUTTON_TYPES[SUBMIT], isButtonEnabled);
    }

    /**
     * Constructs a new submit button with the button enabled state. Button
     * labels are contained into a <code>ResourceBoundle</code>.
     *
     * @see java.util.ResourceBundle
     *
     * @param buttonId button name
     * @param isButtonEnabled button state
     * @param locale button language
     */
    public Button(String buttonId, String buttonName, boolean isButtonEnabled, Locale locale) {
        this(buttonId, buttonName, BUTTON_TYPES[SUBMIT], isButtonEnabled, locale);
    }

    /**
     * Constructs a new submit button. Button labels are contained into a
     * <code>ResourceBoundle</code>. This button is enabled.
     * 
     * @see java.util.ResourceBundle
     * 
     * @param buttonId
     *            button name
     */
    public Button(String buttonId, String buttonName) {
        this(buttonId, buttonName, BUTTON_TYPES[SUBMIT], true);
    }

    /**
     * Constructs a new submit button. Button labels are contained into a
     * <code>ResourceBoundle</code>. This button is enabled.
     *
     * @see java.util.ResourceBundle
     *
     * @param buttonId button name
     * @param locale button language
     */
    public Button(String buttonId, String buttonName, Locale locale) {
        this(buttonId, buttonName, BUTTON_TYPES[SUBMIT], true, locale);
    }

    /**
     * Used for buttons, which have no validation.
     */
    public void validate() {
    }

    /**
     * Gets the button HTML<code>name</code> parameter.
     * 
     * @return name HTML button name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the button type. Only three types are supported: submit, button and
     * image.
     * 
     * @return type button type
     */
    public String getType() {
        return type;
    }

    /**
     * Gets the HTML button label.
     * 
     * @return String HTML button label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns this button enable status.
     * 
     * @return boolean button enable status
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Tells whether this button needs to be disabled when submitting a
     * generic request to the <code>Controller</code>.
     * 
     * @return <code>true</code> if the button needs to be disabled,
     *         otherwise <code>false</code>
     */
    public boolean isDisabledOnSubmit() {
        boolean isDisabled = false;
        // Only the browse report button is disabled on submit; every other id returns false.
        if (ButtonIDs.BROWSE_REPORT_ID.equals(widgetId)) {
            isDisabled = true;
        }
        return isDisabled;
    }
    
    /**
     * Sets the enable status of this button.
     * 
     * @param isButtonEnabled
     *            true to enable, false to disable
     */
    public void setEnabled(boolean isButtonEnabled) {
        this.enabled = isButtonEnabled;
    }

    /**
     * Sets the label of this button, according to the specified
     * <code>Locale</code>.
     * 
     * @param locale
     *            <code>Locale</code>
     */
    protected void setLabel(Locale locale) {
        try {
            // The bundle is looked up again on every call and kept in a field only to read this
            // one key.
            resourceBundle = ResourceBundle.getBundle(LABELS_BUNDLE_BASE_NAME, locale);
            // The localized label is trimmed, so leading or trailing spaces in the bundle value
            // are dropped.
            label = resourceBundle.getString(widgetId).trim();
        }
        catch (MissingResourceException mre) {
            // A missing bundle or key leaves the label as it was, which is the widget id unless a
            // label was set earlier.
            tracer.debug("Key {0} in resource bundle {1} was not found. Button key set as label.", new Object[] {
                    widgetId, LABELS_BUNDLE_BASE_NAME});
        }
    }

    /**
     * Buttons have no tip text, so this method does nothing.
     * 
     * @see #format(Locale locale)
     * 
     * @param locale
     *            <code>Locale</code>
     */
    protected void setTipText(Locale locale) {
    }

    /**
     * Formats label and tip text of this <code>Button</code>, according to
     * the specified<code>Locale</code>.
     * 
     * @param locale <code>Locale</code>
     */
    public void format(Locale locale) {
        // Label first, then tip text; for a button the tip text step does nothing.
        setLabel(locale);
        setTipText(locale);
    }

    /**
     * Sets the specified <i>property</i> for this button to the 
     * specified <i>value</i>.
     * @param key <code>String</code>: property name
     * @param value <code>String</code>: property value
     * 
     */
    public final void setProperty(String key, String value) {
    	// Properties.setProperty rejects null keys and values with NullPointerException.
    	properties.setProperty(key, value);
    }

    /**
     * Gets the <code>Properties</code> of this button.
     * 
     * @return <code>Properties</code>
     */
    public final Properties getProperties() {
    	// Returns the live Properties object, so callers' changes affect this button.
    	return properties;
    }
    
    /**
     * Gets the names of the properties of this button.
     * 
     * @return <code>Enumeration</code>: property names
     */
    public final Enumeration getPropertyNames() {
    	return properties.propertyNames();
    }
    
    /**
     * Gets the value of a specific property.
     * 
     * @param key <code>String</code>: property name
     * @return <code>String</code>: property value
     */
    public final String getProperty(String key) {
    	return properties.getProperty(key);
    }
    
    /**
     * Clears the properties of this button.
     */
    public final void clearProperties() {
    	properties.clear();
    }
    
    /**
     * Sets the HTML name of this button.
     * 
     * @param buttonName HTML name to assign
     */
    public void setName(String buttonName)
    {
        // Same null handling as the constructors: null becomes "".
        this.name = (buttonName != null) ? buttonName : "";
    }

}
