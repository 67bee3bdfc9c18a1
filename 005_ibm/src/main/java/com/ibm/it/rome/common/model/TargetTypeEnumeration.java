package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Class <tt>TargetTypeEnumeration</tt> is responsible of handling the target
 * types.
 *
 */
public class TargetTypeEnumeration extends LocalizedEnumeration {

    /** Target value for Enterprise. */
    public static final Integer ENTERPRISE = new Integer(1);

    /** Target value for Division. */
    public static final Integer DIVISION = new Integer(2);

    /** Target value for Agent */
    public static final Integer AGENT = new Integer(4);

    /** Target value for Node */
    public static final Integer NODE = new Integer(3);

    /**
     * This field is never assigned; the names come from the map returned by initEnumeration.
     */
    private Map map = null;
    

    /**
     * Creates an instance of <tt>TargetTypeEnumeration</tt> for the given locale.
     *
     * @param locale the locale to use for calculating the names of the target types
     */
    public TargetTypeEnumeration(Locale locale) {
        super(locale);
    }

    /**
     * The Map that is initialized to contain the key/value couples with the
     * following information:<br/>
     * <li>key:   the id of the enumeration element value</li>
     * <li>value: the name of the enumeration element value</li>
     *
     * @return the map containing the target type values like
     *         <code>Organization</code>, <code>Division</code>, <code>Node</code>
     *         and <code>Agent</code> values labeled as expected.
     * @param locale
     */
    protected final Map initEnumeration(Locale locale) {
        // Keys are the Integer constants above. ENTERPRISE is labeled with the
        // "targetTypeOrganization" text, which is why it appears as Organization.
        HashMap map = new HashMap();

        map.put(ENTERPRISE, DisplayNamesBundle.getStringFromBundle(locale, "targetTypeOrganization"));

        map.put(DIVISION, DisplayNamesBundle.getStringFromBundle(locale, "targetTypeDivision"));

        map.put(AGENT, DisplayNamesBundle.getStringFromBundle(locale, "targetTypeAgent"));

        map.put(NODE, DisplayNamesBundle.getStringFromBundle(locale, "targetTypeNode"));
        
        return map;
    }
}
