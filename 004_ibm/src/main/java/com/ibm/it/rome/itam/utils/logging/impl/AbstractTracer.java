/*
 * Base tracer that leaves entry, exit, error and the array and no-argument forms of trace, debug
 * and log abstract. It implements every fixed-argument overload by packing the arguments, in
 * parameter order, into a new Object[] and forwarding to the array form of the same method. A
 * subclass therefore only has to handle the array forms to serve all overloads. Primitive values
 * are boxed into new wrapper instances, so each such call allocates an array and wrappers before
 * the subclass sees them. No state is kept here; any level checks or output belong to subclasses.
 */
package com.ibm.it.rome.itam.utils.logging.impl;

import com.ibm.it.rome.itam.utils.logging.ITracer;

/**
 * @see com.ibm.it.rome.itam.utils.logging.ITracer
 */
public abstract class AbstractTracer implements ITracer {
	
	public static final String COPYRIGHT = "(C) Copyright Sample Software Ltd. 2001,2008. All rights reserved.";
	
	//
	// Tracing methods.
	//
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#entry(java.lang.String)
     */
    public abstract void entry(String callingMethod);
	
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#exit(java.lang.String)
     */
    public abstract void exit(String callingMethod);
	
	//
	// FFDC methods.
	//
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#error(java.lang.String, java.lang.Throwable)
     */
    public abstract void error(String callingMethod, Throwable t);
    
    //
    // Debug methods
    //
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#trace(java.lang.String, java.lang.String, java.lang.Object[])
     */
    public abstract void trace(String callingMethod, String message, Object[] traceArgs);
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#debug(java.lang.String, java.lang.String, java.lang.Object[])
     */
    public abstract void debug(String callingMethod, String message,
            Object[] debugArgs);
    
    //
    // Log Methods
    //
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#log(java.lang.String, java.lang.String, java.lang.Object[])
     */
    public abstract void log(String callingMethod, String message, Object[] traceArgs);
    
    //
    // Debug methods
    //
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#trace(java.lang.String, java.lang.String)
     */
    public abstract void trace(String callingMethod, String message);
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#debug(java.lang.String, java.lang.String)
     */
    public abstract void debug(String callingMethod, String message);
    
    //
    // Log Methods
    //
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#log(java.lang.String, java.lang.String)
     */
    public abstract void log(String callingMethod, String message);
    
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#debug(java.lang.String, java.lang.String, double)
     */
    public void debug(String callingMethod, String message, double arg) {
    	// A double keeps its full precision as a Double; for example debug(m, s, 2.5) forwards the
    	// array {Double 2.5}.
    	debug(callingMethod, message, new Object[] {new Double(arg)});
    }
    
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#debug(java.lang.String, java.lang.String, float)
     */
    public void debug(String callingMethod, String message, float arg) {
    	// Overload resolution picks this method for a float argument, so the value is boxed as a
    	// Float rather than widened to double.
    	debug(callingMethod, message, new Object[] {new Float(arg)});
    }
    
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#debug(java.lang.String, java.lang.String, int, int, int)
     */
    public void debug(String callingMethod, String message, int arg1, int arg2, int arg3) {
    	// Three ints become a three-element array in the same order, so (1, 2, 3) forwards {1, 2,
    	// 3} with arg1 at index 0.
    	debug(callingMethod, message, new Object[] {new Integer(arg1), new Integer(arg2), new Integer(arg3)});
    }

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#debug(java.lang.String, java.lang.String, int, int)
     */
    public void debug(String callingMethod, String message, int arg1, int arg2) {
    	// Two ints forward a two-element array; an int paired with a long instead widens to the
    	// two-long overload.
    	debug(callingMethod, message, new Object[] {new Integer(arg1), new Integer(arg2)});
    }
    
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#debug(java.lang.String, java.lang.String, int)
     */
    public void debug(String callingMethod, String message, int arg) {
    	// A byte, short or char argument also widens to this overload, since int is the most
    	// specific primitive match.
    	debug(callingMethod, message, new Object[] {new Integer(arg)});
    }
    
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#debug(java.lang.String, java.lang.String, long, long, long)
     */
    public void debug(String callingMethod, String message, long arg1, long arg2, long arg3) {
    	// Longs are boxed as Long, so the subclass sees Long values even when they would fit in an
    	// int.
    	debug(callingMethod, message, new Object[] {new Long(arg1), new Long(arg2), new Long(arg3)});
    }

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#debug(java.lang.String, java.lang.String, long, long)
     */
    public void debug(String callingMethod, String message, long arg1, long arg2) {
    	// For example (5L, 9L) forwards {Long 5, Long 9}.
    	debug(callingMethod, message, new Object[] {new Long(arg1), new Long(arg2)});
    }
    
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#debug(java.lang.String, java.lang.String, long)
     */
    public void debug(String callingMethod, String message, long arg) {
    	// Plain int arguments never land here because the int overload is more specific.
    	debug(callingMethod, message, new Object[] {new Long(arg)});
    }
    
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#debug(java.lang.String, java.lang.String, java.lang.Object)
     */
    public void debug(String callingMethod, String message, Object arg) {
    	// A null arg still yields the one-element array {null}, never a null array; an argument
    	// statically typed Object[] selects the abstract array overload instead and is not wrapped
    	// again.
    	debug(callingMethod, message, new Object[] {arg});
    }

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#debug(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public void debug(String callingMethod, String message, String arg1, String arg2) {
    	// Both strings are passed as they are, nulls included, so the subclass always receives
    	// exactly two elements.
    	debug(callingMethod, message, new Object[] {arg1, arg2});
    }

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#debug(java.lang.String, java.lang.String, java.lang.String)
     */
    public void debug(String callingMethod, String message, String arg) {
    	// A String argument picks this overload over the Object one; both build the same
    	// one-element array.
    	debug(callingMethod, message, new Object[] {arg});
    }
    
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#log(java.lang.String, java.lang.String, double)
     */
	public void log(String callingMethod, String message, double arg) {
		// The log overloads mirror the debug ones but forward to the abstract log(String, String,
		// Object[]).
		log(callingMethod, message, new Object[] { new Double(arg) });
	}

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#log(java.lang.String, java.lang.String, float)
     */
	public void log(String callingMethod, String message, float arg) {
		// The value is boxed as a Float, not widened, because this overload matches a float
		// argument more specifically than the double one.
		log(callingMethod, message, new Object[] { new Float(arg) });
	}

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#log(java.lang.String, java.lang.String, int)
     */
	public void log(String callingMethod, String message, int arg) {
		// For example log(m, s, 42) forwards {Integer 42} to the array form.
		log(callingMethod, message, new Object[] { new Integer(arg) });
	}

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#log(java.lang.String, java.lang.String, long)
     */
	public void log(String callingMethod, String message, long arg) {
		// Int arguments do not reach here, since the int overload is more specific.
		log(callingMethod, message, new Object[] { new Long(arg) });
	}

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#log(java.lang.String, java.lang.String, java.lang.Object)
     */
	public void log(String callingMethod, String message, Object arg) {
		// A null arg forwards {null}, a one-element array rather than a null array.
		log(callingMethod, message, new Object[] { arg });
	}

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#log(java.lang.String, java.lang.String, java.lang.String)
     */
	public void log(String callingMethod, String message, String arg) {
		// Chosen over the Object overload whenever the argument is statically a String.
		log(callingMethod, message, new Object[] { arg });
	}

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#log(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
	public void log(String callingMethod, String message, String arg1,
			String arg2) {
		// log offers no int or long pair overloads, so two numeric values must be passed through
		// the array form directly.
		log(callingMethod, message, new Object[] { arg1, arg2 });
	}
    /**
    * @see com.ibm.it.rome.itam.utils.logging.ITracer#trace(java.lang.String, java.lang.String, int, int, int)
    */
    public void trace(String callingMethod, String message, int arg1, int arg2, int arg3) {
    	// The trace overloads forward to the abstract trace(String, String, Object[]); for example
    	// (1, 2, 3) forwards {1, 2, 3}.
    	trace(callingMethod, message, new Object[] {new Integer(arg1), new Integer(arg2), new Integer(arg3)});
    }

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#trace(java.lang.String, java.lang.String, int, int)
     */
    public void trace(String callingMethod, String message, int arg1, int arg2) {
    	// An int paired with a long widens to the two-long overload instead of this one.
    	trace(callingMethod, message, new Object[] {new Integer(arg1), new Integer(arg2)});
    }

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#trace(java.lang.String, java.lang.String, long, long, long)
     */
    public void trace(String callingMethod, String message, long arg1, long arg2, long arg3) {
    	// Three longs are boxed as Long in parameter order.
    	trace(callingMethod, message, new Object[] {new Long(arg1), new Long(arg2), new Long(arg3)});

    }
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#trace(java.lang.String, java.lang.String, long, long)
     */
    public void trace(String callingMethod, String message, long arg1, long arg2) {
    	// For example (5L, 9L) forwards {Long 5, Long 9}.
    	trace(callingMethod, message, new Object[] {new Long(arg1), new Long(arg2)});

    }
    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#trace(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public void trace(String callingMethod, String message, String arg1, String arg2) {
		// Nulls are kept as elements, so the array length is always two.
		trace(callingMethod, message, new Object[] { arg1, arg2 });
    }

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#trace(java.lang.String, java.lang.String, java.lang.String)
     */
    public void trace(String callingMethod, String message, String arg) {
    	// Preferred over the Object overload for a String argument, with the same one-element
    	// result.
    	trace(callingMethod, message, new Object[] {arg});
    }

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#trace(java.lang.String, java.lang.String, int)
     */
    public void trace(String callingMethod, String message, int arg) {
    	// byte, short and char arguments widen to this overload.
    	trace(callingMethod, message, new Object[] {new Integer(arg)});
    }

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#trace(java.lang.String, java.lang.String, float)
     */
    public void trace(String callingMethod, String message, float arg) {
    	// The value is boxed as a Float rather than widened to double.
    	trace(callingMethod, message, new Object[] {new Float(arg)});
    }

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#trace(java.lang.String, java.lang.String, double)
     */
    public void trace(String callingMethod, String message, double arg) {
    	// For example trace(m, s, 0.5) forwards {Double 0.5}.
    	trace(callingMethod, message, new Object[] {new Double(arg)});
    }

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#trace(java.lang.String, java.lang.String, long)
     */
    public void trace(String callingMethod, String message, long arg) {
    	// Reached only by long arguments, since ints match the int overload first.
    	trace(callingMethod, message, new Object[] {new Long(arg)});
    }

    /**
     * @see com.ibm.it.rome.itam.utils.logging.ITracer#trace(java.lang.String, java.lang.String, java.lang.Object)
     */
    public void trace(String callingMethod, String message, Object arg) {
    	// A null arg forwards {null}; an argument statically typed Object[] goes to the abstract
    	// array form unwrapped.
    	trace(callingMethod, message, new Object[] {arg});
    }
}
