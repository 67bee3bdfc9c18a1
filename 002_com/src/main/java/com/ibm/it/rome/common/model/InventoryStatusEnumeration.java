package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps the inventory status of an agent, as given by InventoryStatusHandler.getStatus,
 * to names localized from the display-names bundle and to the key of its image.
 */
public class InventoryStatusEnumeration extends LocalizedEnumeration {


	/** No unmapped components, no server inventory. */
	public static final Integer MAPPED_STATUS = new Integer(0);
	/** The agent has unmapped components. */
	public static final Integer UNMAPPED_STATUS = new Integer(1);
	/** The agent has server inventory (automatic links). */
	public static final Integer AUTOMATIC_STATUS = new Integer(2);

	public InventoryStatusEnumeration(Locale locale) {
		super(locale);
	}

	/**
	 * Returns the image key of the given inventory status.
	 */
	public static String getImgKey(int status) {
		// Any value other than 1 or 2, including 0 and unknown values, gives the mapped image key.
		switch (status) {
			case 1:
				return "mappingUnmapped";
			case 2:
				return "mappingAutomatic";
			default:
				return "mappingOk";
		}
	}

	protected Map initEnumeration(Locale locale) {
		Map enumeration = new HashMap();
		// The map keys are the Integer constants, whose values 0, 1 and 2 match the cases that
		// getImgKey switches on.
		enumeration.put(MAPPED_STATUS,
				DisplayNamesBundle.getStringFromBundle(locale, "mappingStatusMapped", "mappingStatusMapped"));
		enumeration.put(UNMAPPED_STATUS,
				DisplayNamesBundle.getStringFromBundle(locale, "mappingStatusUnmapped", "mappingStatusUnmapped"));
		enumeration.put(AUTOMATIC_STATUS,
				DisplayNamesBundle.getStringFromBundle(locale, "mappingStatusAutomaticMapping", "mappingStatusAutomaticMapping"));
		return enumeration;
	}
}
