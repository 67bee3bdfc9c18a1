package com.installshield.beans.editors;

import com.installshield.util.LocaleUtils;
import com.installshield.util.PropertyUtils;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * This class describes a property editor for a Locale property.
 *
 * <P>
 * This class should be used when editing properties of type
 * java.lang.String whose values represent a language locale.  For example,
 * a property "locale" could be set for a product to support differing
 * language versions.  A simple string could be used for this property, as
 * there is only one value (like "English").  A Locale object would not be
 * necessary.
 */
public class LocaleEditor extends AbstractEditor {

	public EditorUI createUI() {
		return new LocaleEditorUI(true);
	}


	// a semicolon separated list of locales; shows the locale name
	// for one entry, or the number of locales for several
        public String getAsText()
        {
            // Null means language independent. The value is a ';'-separated list of locale codes.
            if ( (String) getValue() == null )
		return "Language Independent";

	    StringTokenizer st = new StringTokenizer((String)getValue(), ";");

	    // A value made only of separators, such as ";;", also counts as language independent.
	    if( st.countTokens() == 0 )
		    return "Language Independent";
	    else if( st.countTokens() > 1 )
		    return String.valueOf( st.countTokens() ) + " locales selected";
	    else
		    return LocaleUtils.getLocaleDisplayName( PropertyUtils.createLocale(st.nextToken()) );

        }


	public void setValue(Object  value) {

		// Only String or null is allowed, because getAsText casts the value to String.
		if ((value != null) && (!(value instanceof String)))
		    throw new IllegalArgumentException("value must be String");

	    super.setValue((String)value);
	}


	public void setAsText(String text) {
	    // A null text throws a NullPointerException here, and setValue(null) is how the value is
	    // cleared.
	    setValue(text.trim());
	}


	public static Locale createLocale(String strLocale)
	{
                if ( strLocale == null )
			return null;
                StringTokenizer st = new StringTokenizer(strLocale, "_");
                // Splits on '_' as language, country, variant. Tokens after the third are ignored,
                // and an empty or all-'_' string gives null.
                if ( st.countTokens() >= 3 )
			return new Locale( st.nextToken(), st.nextToken(), st.nextToken() );
                if ( st.countTokens() == 2 )
			return new Locale( st.nextToken(), st.nextToken() );
                if ( st.countTokens() == 1 )
			return new Locale( st.nextToken(), "" );

		return null;
	}
}
