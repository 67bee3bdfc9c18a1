/*
 * Maps the five integer unit-type codes to display names read from DisplayNamesBundle for a given
 * locale. The constructor only passes the locale to LocalizedEnumeration, and initEnumeration,
 * declared there, builds the code-to-name table.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UnitTypeEnumeration extends LocalizedEnumeration
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
    
    /**
     * The codes used here are 0, 1, 2, 4 and 5, so they do not follow the order in which the
     * constants are declared.
     */
    public static final Integer UNIT_TYPE_DISKS = new Integer(4);

    public static final Integer UNIT_TYPE_MEMORY = new Integer(1);

    public static final Integer UNIT_TYPE_PROCESSORS = new Integer(2);

    public static final Integer UNIT_TYPE_USER = new Integer(0);

    public static final Integer UNIT_TYPE_VALUE_UNITS = new Integer(5);

    public UnitTypeEnumeration(Locale locale)
    {
        super(locale);
    }

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.common.model.LocalizedEnumeration#initEnumeration(java.util.Locale)
	 */
	protected final Map initEnumeration(Locale locale)
	{
        // A new HashMap is built on each call. Lookups go by Integer equality, so any Integer with
        // the value 4, for example, finds the disks name.
        Map enumeration = new HashMap();
        enumeration.put(UnitTypeEnumeration.UNIT_TYPE_DISKS, DisplayNamesBundle.getStringFromBundle(locale, "unitTypeDisks"));
        enumeration.put(UnitTypeEnumeration.UNIT_TYPE_MEMORY, DisplayNamesBundle.getStringFromBundle(locale, "unitTypeMemory"));
        enumeration.put(UnitTypeEnumeration.UNIT_TYPE_PROCESSORS, DisplayNamesBundle.getStringFromBundle(locale, "unitTypeProcessors"));
        enumeration.put(UnitTypeEnumeration.UNIT_TYPE_USER, DisplayNamesBundle.getStringFromBundle(locale, "unitTypeUser"));
        enumeration.put(UnitTypeEnumeration.UNIT_TYPE_VALUE_UNITS, DisplayNamesBundle.getStringFromBundle(locale, "unitTypeValueUnits"));
        return enumeration;
    }
}
