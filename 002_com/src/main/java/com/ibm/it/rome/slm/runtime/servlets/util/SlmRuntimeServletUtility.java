package com.ibm.it.rome.slm.runtime.servlets.util;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.CustomerContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.data.ControlManager;

import java.util.Locale;

/**
 * The SlmRuntimeServletUtility class is the
 * class that contains all the common behaviour of the Slm servlets.
 */
public class SlmRuntimeServletUtility {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
 	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(SlmRuntimeServletUtility.class);

	/**
	 * SlmRuntimeServletUtility constructor.
	 */
	private SlmRuntimeServletUtility() {
		super();
	}

	/**
	 * Returns null if the first element of the passed array equals the passed long value, otherwise the array itself.
	 */
	public static final long[] assignNULL(long[] value, long discriminator) {
		// Only the first element is compared. An empty array throws
		// ArrayIndexOutOfBoundsException; for example {5, 7} with 5 gives null.
		if (value != null)
		 if (value[0] == discriminator) {
		 	value = null;
		 }
		return value;
	} // end assignNULL method

	/**
	 * Returns null if the first element of the passed array equals the passed String value, otherwise the array itself.
	 */
	public static final String[] assignNULL(String[] value, String discriminator) {
		if (value != null)
		 if (value[0] == discriminator || (value[0] != null && value[0].equals(discriminator))) {
		 	value = null;
		 }
		return value;
	} // end assignNULL method

	/**
	 * Converts an array of Strings to its double array equivalent.
	 * Returns null if any item is not a valid number.
	 */
	public static final double[] parseToDoubleArray(String[] line) throws NumberFormatException {
		double[] value = null;
		
		try {
		 // A null or empty array gives null, the same as an invalid item. Overflowing ints, such
		 // as "3000000000", also give null.
		 if ((line != null) && (line.length > 0)) {
			value = new double[line.length];
			// Double.parseDouble accepts "NaN" and "1e3", and a null element throws
			// NullPointerException, which is not caught here.
			for (int i=0;i<line.length;i++)
			  value[i] = Double.parseDouble(line[i]);
		 }	  
		 return value;
		}
		catch (NumberFormatException exc) {
			return null;
		}
	}

	/**
	 * Converts an array of Strings to its float array equivalent.
	 * Returns null if any item is not a valid number.
	 */
	public static final float[] parseToFloatArray(String[] line) throws NumberFormatException {
		float[] value = null;
		
		try {
		 if ((line != null) && (line.length > 0)) {
			value = new float[line.length];
			// Values out of float range, such as "1e40", become Infinity rather than failing, and
			// a null element throws NullPointerException.
			for (int i=0;i<line.length;i++)
			  value[i] = Float.parseFloat(line[i]);
		 }	  
		 return value;
		}
		catch (NumberFormatException exc) {
			return null;
		}
	}

	/**
	 * Converts an array of Strings to its int array equivalent.
	 * Returns null if any item is not a valid number.
	 */
	public static final int[] parseToIntArray(String[] line) throws NumberFormatException {
		int[] value = null;
		
		try {
		 if ((line != null) && (line.length > 0)) {
			value = new int[line.length];
			for (int i=0;i<line.length;i++)
			  value[i] = Integer.parseInt(line[i]);
		 }	  
		 return value;
		}
		catch (NumberFormatException exc) {
			return null;
		}
	}

	/**
	 * Converts an array of Strings to its int array equivalent.
	 * Returns null if any item is not a valid number.
	 * The second parameter is the value that should not be present in any of the int array items;
	 * if it is found, null is returned.
	 */
	public static final int[] parseToIntArray(String[] line, int discriminator) throws NumberFormatException {
		int[] value = null;
		
		try {
		 if ((line != null) && (line.length > 0)) {
			value = new int[line.length];
			for (int i=0;i<line.length;i++) {
			  value[i] = Integer.parseInt(line[i]);
			  // Stops at the first match, so later items are not parsed and an invalid one after
			  // it does not matter.
			  if (value[i] == discriminator) {
			   value = null;
			   break;
			  }
			}
		 }	  
		 return value;
		}
		catch (NumberFormatException exc) {
			return null;
		}
	}
	
	/**
	 * Converts an array of Strings to its long array equivalent.
	 * Returns null if any item is not a valid number.
	 */	
	public static final long[] parseToLongArray(String[] line) throws NumberFormatException {
		long[] value = null;
		
		try {
		 if ((line != null) && (line.length > 0)) {
			value = new long[line.length];
			for (int i=0;i<line.length;i++)
			  value[i] = Long.parseLong(line[i]);
		 }	  
		 return value;
		}
		catch (NumberFormatException exc) {
			return null;
		}
	}

	/**
	 * Converts an array of Strings to its long array equivalent.
	 * Returns null if any item is not a valid number.
	 * The second parameter is the value that should not be present in any of the long array items;
	 * if it is found, null is returned.
	 */	
	public static final long[] parseToLongArray(String[] line, long discriminator) throws NumberFormatException {
		long[] value = null;
		
		try {
		 if ((line != null) && (line.length > 0)) {
			value = new long[line.length];
			for (int i=0;i<line.length;i++) {
			  value[i] = Long.parseLong(line[i]);
			  if (value[i] == discriminator) {
			  	value = null;
			  	break;
			  }	
			}
		 }	  
		 return value;
		}
		catch (NumberFormatException exc) {
			return null;
		}
	}
	
	/*
	 * The method initializes the operation context for one customer profile.
	 */
	public static final void assignCustomer(UserSession session) throws CmnException {			
		
		OperationContextsAliasList list = new OperationContextsAliasList();
		// Exactly one customer context, with id "1", is registered under the customer name, which
		// is also stored in the user profile.
		CustomerContext cc = new CustomerContext("1");
		list.put(SlmRuntimeServletUtility.getCustomerName(session.getLocale()),cc);
		session.setAttribute("operationContext",cc);
		session.setAttribute("operationContextsAliasList",list);
		UserProfile.getInstance(session).setCustomerName(SlmRuntimeServletUtility.getCustomerName(session.getLocale()));
	}

	/**
     *	Method to get the Customer Name; falls back to the localized "not available" text.
	 */
	public static final String getCustomerName(Locale l) { 
		String name = null;
		try {
			// Any failure of the lookup is only traced. A missing name or a failure both give the
			// localized "notAvailable" text.
			name = ControlManager.getInstance().getControl("organizationName");
		}
		catch (Exception exception) {
			tracer.debug("It was not possible to retrieve customer name.");
		}	
		if (name != null) {
			return name;
		} else {
			return DisplayNamesBundle.getStringFromBundle(l, "notAvailable");		
		}
	}


} // end SlmRuntimeServletUtility class
