/*
 * Comparator for lists of LicenseEntry objects, which casts both arguments. Entries with equal
 * target type and quantity compare as 0, so a stable sort keeps their input order.
 */
package com.ibm.it.rome.slm.runtime.license;

import java.util.Comparator;

public class LicenseEntryComparator implements Comparator {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";

	/**
	 * Orders entries by descending target type, then by descending quantity.
	 */
	public int compare(Object o1, Object o2) {
		
		if (((LicenseEntry) o1).getTargetType() != ((LicenseEntry) o2).getTargetType()) {
			// Example: target types 4 and 2 give 2 - 4 = -2, so the type-4 entry sorts first.
			return ((LicenseEntry) o2).getTargetType() - ((LicenseEntry) o1).getTargetType();
		} else if (((LicenseEntry) o1).getQuantity() != ((LicenseEntry) o2).getQuantity()) {
			return ((LicenseEntry) o2).getQuantity() - ((LicenseEntry) o1).getQuantity(); 
		} else {
			return 0;
		}
	}
	
}
