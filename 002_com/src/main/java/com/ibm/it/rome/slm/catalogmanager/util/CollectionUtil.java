package com.ibm.it.rome.slm.catalogmanager.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Utility class for the <code>java.util.Collection</code> objects. 
 */

public final class CollectionUtil {
	
	/**
	 * This static final constant is used to have the copyright in the output file of the class.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * The difference between two <code>java.util.List</code> objects.
	 *
	 * @param c1 the first list input parameter.
	 * @param c2 the second list input parameter.
	 * @return the elements of the first list that are not contained in the second one.
	 */
	public static List diffLists (List c1, List c2) {
		// Copying c1 first leaves both arguments unchanged. removeAll drops every copy of a
		// matching element, so c1 = [a, a, b] minus c2 = [a] gives [b].
		List result = new ArrayList (c1);
		result.removeAll (c2);
		return result;
	}

	/**
	 * The union of two <code>java.util.List</code> objects.
	 *
	 * @param c1 the first list input parameter.
	 * @param c2 the second list input parameter.
	 * @return the union of the two lists, without duplicates.
	 */
	public static List unionLists (List c1, List c2) {
		// Going through a HashSet removes duplicates but loses the order of both lists, so callers
		// must not rely on the order of the result.
		Set s = new HashSet (c1);
		s.addAll (c2);
		return new ArrayList (s);
	}

	
	/**
	 * The creation of a <code>java.util.List</code> from an XSD IDREFS attribute. The normalized String value of this attribute is 
	 * composed by a whitespace separated set of XSD ID attribute values.   
	 *
	 * @param idrefsString the String containing the XSD IDREFS attribute value.
	 * @return the corresponding <code>java.util.List</code>.
	 */
	public static List getListFromIDREFS (String idrefsString) {
		List result;
		// Null and empty input both give the shared immutable empty list. Adding to that result
		// throws, unlike the ArrayList built from non-empty input.
		if (null == idrefsString) 
			result = Collections.EMPTY_LIST;
		else if (0 == idrefsString.length ())
			result = Collections.EMPTY_LIST;
		else {
			result = new ArrayList ();
			// The default StringTokenizer delimiters are space, tab, newline, carriage return and
			// form feed, so "a  b" gives [a, b] with no empty tokens. An all-whitespace string
			// gives an empty but mutable list.
			StringTokenizer st = new StringTokenizer (idrefsString);
			while (st.hasMoreElements ())
				result.add (st.nextToken ());
		}
		return result;
	}	
	
}
