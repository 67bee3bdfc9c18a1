package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Contract;

/**
 * Map class containing association between a Domain class that could contain custom fields
 * and the associated context.
 */
public class CustomContextMap  {
	
	public final static String PROCURED_LICENSE_CONTEXT = "PLICENSE";
	public final static String CONTRACT_CONTEXT = "CONTRACT";
	
	/**
	 * The classes are loaded once, during static initialisation. A missing class fails class
	 * initialisation with NoClassDefFoundError.
	 */
	private final static Class classArray[] = {
		com.ibm.it.rome.slm.admin.bl.ProcuredLicense.class,
		Contract.class

	};
	
	/**
	 * Must stay in the same order as classArray: entry i of one belongs with entry i of the other.
	 */
	private final static String contextArray[] = {
		PROCURED_LICENSE_CONTEXT,
		CONTRACT_CONTEXT
	};
	
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(CustomContextMap.class );

	/**
	 * Returns the Domain class that is associated with the specified context.
	 * @param context  the context name
	 * @return the Domain class that is associated with the specified context.
	 * @throws IllegalArgumentException If the context is not defined in this map.
	 */
	public static Class getClass(String context) throws IllegalArgumentException {
		// Matching is case-sensitive. A null context never matches and ends in
		// IllegalArgumentException.
		for(int i=0; i<contextArray.length; i++) {
			if(contextArray[i].equals(context)) {
				return classArray[i];
			}
		}	
		
		tracer.trace("Context {0} does not exist.", context);
		IllegalArgumentException e = new IllegalArgumentException();
		tracer.error(e);
		throw e;
	}

}
