package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.Locale;

/**
 * The kind of a chart: its id (one of the ChartStyle values) and the display name key of its
 * localized name.
 */
public abstract class ChartType {

	private final String type;
	private final String displayNameKey;

	/**
	 * Subclasses pass a ChartStyle value and a DisplayNames key; both stay fixed for the life of
	 * the object.
	 */
	protected ChartType(String type, String displayNameKey) {
		this.type = type;
		this.displayNameKey = displayNameKey;
	}

	public final String getType() {
		return type;
	}

	/**
	 * The type id is passed to the bundle lookup along with the key.
	 */
	public final String getDisplayName(Locale locale) {
		return DisplayNamesBundle.getStringFromBundle(locale, displayNameKey, type);
	}
}
