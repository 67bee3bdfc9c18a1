package com.ibm.it.rome.common.model;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * The Button class implements a button of the user interface.
 *
 *
 */
public class Button extends AbstractWidget
{
    /**
     * Copyright.
     */
	private final static String COPYRIGHT =
    	"(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /**
     * List of types of Button. Indexes are indicated by static constants SUBMIT, BUTTON, IMAGE.
     */
    public final static String[] BUTTON_TYPES = { "submit", "button", "image" };

    /**
     * [0]
     */
    public final static int SUBMIT  = 0;

    /**
     * [1]
     */
    public final static int BUTTON  = 1;

    /**
     * [2]
     */
    public final static int IMAGE   = 2;

    /**
     * Button name.
     */
    private String name = null;

    /**
     * Button type.
     */
    private String type = null;

    /**
     * Properties associated with the button.
     */
    private Properties properties = new Properties();


    /**
     * Basic constructor of the class: value of Button type field is checked to assign a value which is
     * between available ones. Value of name field is checked to assign an empty value if current value is null.
     * Value provided for label field in base class is assigned the value of the Id. This is
     * done to rapidly get a button which can be used in the user interface; label value can be
     * considered a default value and can be retrieved from a resource bundle with given Id. It is up to
     * the user (who creates the button) to call the format method or setLabel method specific for
     * Button to retrieve from a resource bundle the label corret value.
     * Validate method that is defined abstract in base class is redefined to do nothing.
     * @param id the button Id to be assigned
     * @param name the button name
     * @param type the button type
     * @param enabled true if button is enabled
     */
    public Button(String id, String name, String type, boolean enabled)
    {
        // The id doubles as the default label and as the key looked up later by setLabel, so it
        // must be set before format can run.
        super(id);
        // A null name is stored as an empty string, so getName never returns null.
        this.name  = (name!=null)? name : "";
        // retrieve label value of button from button id
        this.label = widgetId;
        // Any type outside BUTTON_TYPES falls back to "submit"; a null type throws
        // NullPointerException here, since equals is called on it.
        this.type  = (type.equals(BUTTON_TYPES[SUBMIT])) ||
            			 (type.equals(BUTTON_TYPES[BUTTON])) ||
            			 (type.equals(BUTTON_TYPES[IMAGE])) ?
            			 type : BUTTON_TYPES[SUBMIT];
        this.enabled = enabled;
    }

    /**
     * Basic constructor of the class: value of Button type field is checked to assign a value which is
     * between available ones. Value of name field is checked to assign an empty value if current value is null.
     * The label is taken, through a resource bundle, from the button Id using the given locale.
     * Validate method that is defined abstract in base class is redefined to do nothing.
     * @param id the button Id to be assigned
     * @param name the button name
     * @param type the button type
     * @param enabled true if button is enabled
     * @param locale the user's locale, for localized label value
     */
    public Button(String id, String name, String type, boolean enabled, Locale locale)
    {
        super(id);
        this.name    = (name!=null)? name : "";
        // The id is stored as the label first so it stays in place when the bundle lookup in
        // format finds no entry.
        this.label   = widgetId;
        this.type    = (type.equals(BUTTON_TYPES[SUBMIT]) ||
            			  type.equals(BUTTON_TYPES[BUTTON]) ||
            			  type.equals(BUTTON_TYPES[IMAGE]) ) ?
            			  type : BUTTON_TYPES[SUBMIT];
        this.enabled = enabled;
        // Called last because setLabel reads widgetId and overwrites the label set just above.
        this.format(locale);
    }

    /**
     * This is the constructor that corresponds to the basic one where button is supposed to
     * be enabled.
     * @param id the button Id to be assigned
     * @param name the button name
     * @param type the button type
     */
    public Button(String id, String name, String type)
    {
        this(id, name, type, true);
    }

    /**
     * This is the constructor that corresponds to the basic one where button is supposed to
     * be enabled and the label is taken, through a resource bundle, from the button Id.
     * @param id the button Id to be assigned
     * @param name the button name
     * @param type the button type
     * @param locale the user's locale, for localized label value
     */
    public Button(String id, String name, String type, Locale locale)
    {
        this(id, name, type, true, locale);
    }

    /**
     * This is the constructor that corresponds to the basic one where button type is supposed
     * to be "submit".
     * @param id the button Id to be assigned
     * @param name the button name
     * @param enabled true if button is enabled
     */
    public Button(String id, String name, boolean enabled)
    {
        this(id, name, BUTTON_TYPES[SUBMIT], enabled);
    }

    /**
     * This is the constructor that corresponds to the basic one where button type is supposed
     * to be "submit" and the label is taken, through a resource bundle, from the button Id.
     * @param id the button Id to be assigned
     * @param name the button name
     * @param enabled true if button is enabled
     * @param locale the user's locale, for localized label value
     */
    public Button(String id, String name, boolean enabled, Locale locale)
    {
        this(id, name, BUTTON_TYPES[SUBMIT], enabled, locale);
    }

    /**
     * This is the constructor that corresponds to the basic one where button type is supposed to
     * be "submit" and the button is supposed to be enabled.
     * @param id the button Id to be assigned
     * @param name the button name
     */
    public Button(String id, String name)
    {
        this(id, name, BUTTON_TYPES[SUBMIT], true);
    }

    /**
     * This is the constructor that corresponds to the basic one where button type is supposed
     * to be "submit", the button is enabled and the label is taken, through a resource bundle,
     * from the button Id.
     * @param id the button Id to be assigned
     * @param name the button name
     * @param locale the user's locale, for localized label value
     */
    public Button(String id, String name, Locale locale)
    {
        this(id, name, BUTTON_TYPES[SUBMIT], true, locale);
    }

    /**
     * Method overriding the abstract one defined in the base class. It does nothing.
     * @see AbstractWidget#validate()
     */
    public void validate()
    {}

    public String getName()
    {
        return name;
    }

    public String getType()
    {
        return this.type;
    }

    // Returns the label of the widget
    public String getLabel()
    {
        return this.label;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

	public boolean isDisabledOnSubmit() {
		// Only the button whose id equals GENERATE_REPORT_ID reports true; the check is by id, not
		// by type or state.
		return ButtonIDs.GENERATE_REPORT_ID.equals(widgetId);
	}

    public void setEnabled(boolean b)
    {
        this.enabled = b;
    }

    /**
     * Resource bundle storing button labels localized.
     *
     * @see ResourceBundle
     */
    private ResourceBundle resourceBundle = null;

    /**
     * The base name that defines the resource bundle storing localized labels of buttons.
     */
    private static final String LABELS_BUNDLE_BASE_NAME = "buttonLabels";

    /**
     * Sets the value of the button label looking for it in a resource bundle. This
     * value is overriding the one taken from the Id, which is put in the label field
     * by default.
     * @param locale the user's locale, for localized label value
     */
    protected void setLabel(Locale locale)
    {
        try
        {
            // Either a missing bundle or a missing key throws MissingResourceException, and both
            // leave the previous label unchanged.
            resourceBundle = ResourceBundle.getBundle(LABELS_BUNDLE_BASE_NAME, locale);
            // The localized text is trimmed, so surrounding blanks in the bundle value never reach
            // the label.
            this.label     = resourceBundle.getString(this.widgetId).trim();
        }
        catch(MissingResourceException e)
        {
            // The failure is only traced at debug level; the caller is not told the label is still
            // the id.
            tracer.debug("Key {0} in resource bundle {1} was not found. "+
						 "Button key set as label.", new Object[] { this.widgetId, LABELS_BUNDLE_BASE_NAME } );

        }
    }

    /**
     * Buttons have no tip text: this implementation of the abstract method
     * defined in the parent class does nothing.
     * @param locale the widget locale
     */
    protected void setTipText(Locale locale)
    {}


    /**
     * Implementation of the format method to set button labels and tip texts. It is a shortcut method to call
     * at the same time former methods that have to be called to format a widget.
     * There is no guarantee that the format method has to be called to format a widget.
     * It is only a common way to format widgets if it is needed.
     * When invoking this method, button label and tip text are updated using the locale passed as the argument.
     * @param locale the widget locale
     */
    public void format(Locale locale)
    {
        setLabel(locale);
        setTipText(locale);
    }

    /**
     * Set a property for the Button.
     * @param key Key of the property
     * @param value Value of the property
     */
    public final void setProperty( String key, String value )
    {
        properties.setProperty( key, value );
    }

    /**
     * Get the properties for this Button.
     * @return Properties
     */
    public final Properties getProperties()
    {
        // Returns the internal Properties object itself, so changes made through it affect this
        // button.
        return properties;
    }

    /**
     * Get the property names for this Button.
     * @return Enumeration
     */
    public final Enumeration getPropertyNames()
    {
        return properties.propertyNames();
    }

    /**
     * Get a property of this Button.
     * @param key Key of the property
     * @return Value of the property
     */
    public final String getProperty( String key )
    {
        return properties.getProperty( key );
    }

    /**
     * Clear the properties for this Button.
     */
    public final void clearProperties()
    {
        properties.clear();
    }

	public void setName(String name)
	{
		// Same rule as the constructors: null becomes an empty string.
		this.name = name != null ? name : "";
	}

}
