package com.ibm.it.rome.itam.utils.logging;

/**
 * Basic interface to a shared tracer.
 */
public interface ITracer {

	/**
	 * This interface fixes three reporting levels: trace reports at debug level LOW, debug at
	 * MEDIUM, and log writes component messages. entry and exit mark method boundaries. error
	 * records a Throwable with FFDC and its stack trace. Every call takes the fully qualified
	 * signature of the calling method as its first argument. Each level has a base form that takes
	 * an Object[] of format arguments and a form with no arguments. Every other overload passes
	 * one to three primitive, String or Object values. An implementation must provide every
	 * overload. AbstractTracer collapses the fixed-arity forms into the Object[] form, so a
	 * subclass of it only needs the array, no-argument, entry, exit and error methods. Overload
	 * resolution follows Java rules. A char or short argument widens to the int form. A String
	 * literal picks the String form rather than Object. Changing a parameter type can therefore
	 * silently reroute existing callers to a different overload.
	 */
	public static final String COPYRIGHT = "(C) Copyright Sample Software Ltd. 2001,2008. All rights reserved.";

	/**
	 * Trace an entry into a method. (calling this method indicates the calling
	 * method has been entered. )
	 * 
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method being entered
	 */
	public abstract void entry(String callingMethod);

	/**
	 * Trace an exit from a method.  (calling this method indicates the calling method
	 * is being exited.
	 * 
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method being exited
	 */
	public abstract void exit(String callingMethod);

	/** 
	 * Catch an exception, perform FFDC, and dump the associated stack trace.
	 * 
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the error
	 *            log
	 * @param t
	 *            Exception to be dumped
	 */
	public abstract void error(String callingMethod, Throwable t);

	/**
	 * Perform a debug trace at debug level LOW.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the trace.
	 * @param message
	 *            The message to be traced.
	 * @param traceArgs
	 *            The message's format arguments.
	 */
	public abstract void trace(String callingMethod, String message,
			Object[] traceArgs);

	/**
	 * Issue a debug trace at debug level MEDIUM.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the trace.
	 * @param message
	 *            The message to be traced.
	 * @param debugArgs
	 *            The message's format arguments.
	 */
	public abstract void debug(String callingMethod, String message,
			Object[] debugArgs);

	/**
	 * Perform component logging for the shared framework.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the log
	 *            method.
	 * @param message
	 *            The message to be logged.
	 * @param traceArgs
	 *            The message's format arguments.
	 */
	public abstract void log(String callingMethod, String message,
			Object[] traceArgs);

	/**
	 * Perform a debug trace at debug level LOW.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the trace.
	 * @param message
	 *            The message to be traced.
	 */
	public abstract void trace(String callingMethod, String message);

	/**
	 * Perform a debug trace at debug level MEDIUM.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the debug.
	 * @param message
	 *            The message to be traced.
	 */
	public abstract void debug(String callingMethod, String message);

	/**
	 * Perform component logging for the shared framework
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the log
	 *            method.
	 * @param message
	 *            The message to be logged.
	 */
	public abstract void log(String callingMethod, String message);

	/**
	 * Perform a debug trace at debug level MEDIUM.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the debug.
	 * @param message
	 *            The message to be traced.
	 * @param arg
	 *            The message's format argument.
	 */
	public void debug(String callingMethod, String message, double arg);

	/**
	 * Perform a debug trace at debug level MEDIUM.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the debug.
	 * @param message
	 *            The message to be traced.
	 * @param arg
	 *            The message's format argument.
	 */
	public void debug(String callingMethod, String message, float arg);

	/**
	 * Perform a debug trace at debug level MEDIUM.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the debug.
	 * @param message
	 *            The message to be traced.
	 * @param arg1
	 *            The message's format argument number 1.
	 * @param arg2
	 *            The message's format argument number 2.
	 * @param arg3
	 *            The message's format argument number 3.
	 */
	public void debug(String callingMethod, String message, int arg1, int arg2,
			int arg3);

	/**
	 * Perform a debug trace at debug level MEDIUM.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the debug.
	 * @param message
	 *            The message to be traced.
	 * @param arg
	 *            The message's format argument.
	 */
	public void debug(String callingMethod, String message, int arg);

	/**
	 * Perform a debug trace at debug level MEDIUM. 
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the debug.
	 * @param message
	 *            The message to be traced.
	 * @param arg1
	 *            The message's format argument number 1.
	 * @param arg2
	 *            The message's format argument number 2.
	 */
	public void debug(String callingMethod, String message, int arg1, int arg2);

	/**
	 * Perform a debug trace at debug level MEDIUM.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the debug.
	 * @param message
	 *            The message to be traced.
	 * @param arg
	 *            The message's format argument.
	 */
	public void debug(String callingMethod, String message, long arg);

	/**
	 * Perform a debug trace at debug level MEDIUM.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the debug.
	 * @param message
	 *            The message to be traced.
	 * @param arg1
	 *            The message's format argument number 1.
	 * @param arg2
	 *            The message's format argument number 2.
	 * @param arg3
	 *            The message's format argument number 3.
	 */
	public void debug(String callingMethod, String message, long arg1,
			long arg2, long arg3);
	
	/**
	 * Perform a debug trace at debug level MEDIUM.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the debug.
	 * @param message
	 *            The message to be traced.
	 * @param arg1
	 *            The message's format argument number 1.
	 * @param arg2
	 *            The message's format argument number 2.
	 */
	public void debug(String callingMethod, String message, long arg1, long arg2);

	/**
	 * Perform a debug trace at debug level MEDIUM.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the debug.
	 * @param message
	 *            The message to be traced.
	 * @param arg
	 *            The message's format argument.
	 */
	public void debug(String callingMethod, String message, Object arg);

	/**
	 * Perform a debug trace at debug level MEDIUM.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the debug.
	 * @param message
	 *            The message to be traced.
	 * @param arg1
	 *            The message's format argument number 1.
	 * @param arg2
	 *            The message's format argument number 2.
	 */
	public void debug(String callingMethod, String message, String arg1,
			String arg2);
	/**
	 * Perform a debug trace at debug level MEDIUM.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the debug.
	 * @param message
	 *            The message to be traced.
	 * @param arg
	 *            The message's format argument.
	 */
	public void debug(String callingMethod, String message, String arg);

	/**
	 * Perform component logging for the shared framework
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the log
	 *            method.
	 * @param message
	 *            The message to be logged.
	 * @param arg
	 *            The message's format argument.
	 */
	public void log(String callingMethod, String message, double arg);

	/**
	 * Perform component logging for the shared framework
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the log
	 *            method.
	 * @param message
	 *            The message to be logged.
	 * @param arg
	 *            The message's format argument.
	 */
	public void log(String callingMethod, String message, float arg);

	/**
	 * Perform component logging for the shared framework
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the log
	 *            method.
	 * @param message
	 *            The message to be logged.
	 * @param arg
	 *            The message's format argument.
	 */
	public void log(String callingMethod, String message, int arg);

	/**
	 * Perform component logging for the shared framework
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the log
	 *            method.
	 * @param message
	 *            The message to be logged.
	 * @param arg
	 *            The message's format argument.
	 */
	public void log(String callingMethod, String message, long arg);
	
	/**
	 * Perform component logging for the shared framework
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the log
	 *            method.
	 * @param message
	 *            The message to be logged.
	 * @param arg
	 *            The message's format argument.
	 */
	public void log(String callingMethod, String message, Object arg);
	/**
	 * Perform component logging for the shared framework
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the log
	 *            method.
	 * @param message
	 *            The message to be logged.
	 * @param arg1
	 *            The message's format argument number 1.
	 * @param arg2
	 *            The message's format argument number 2.
	 */
	public void log(String callingMethod, String message, String arg1,
			String arg2);

	/**
	 * Perform component logging for the shared framework
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the log
	 *            method.
	 * @param message
	 *            The message to be logged.
	 * @param arg
	 *            The message's format argument.
	 */
	public void log(String callingMethod, String message, String arg);

	/**
	 * Perform a debug trace at debug level LOW.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the trace.
	 * @param message
	 *            The message to be traced.
	 * @param arg1
	 *            The message's format argument number 1.
	 * @param arg2
	 *            The message's format argument number 2.
	 * @param arg3
	 *            The message's format argument number 3.
	 */
	public abstract void trace(String callingMethod, String message, int arg1, int arg2, int arg3) ;

	/**
	 * Perform a debug trace at debug level LOW.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the trace.
	 * @param message
	 *            The message to be traced.
	 * @param arg1
	 *            The message's format argument number 1.
	 * @param arg2
	 *            The message's format argument number 2.
	 */
	public abstract void trace(String callingMethod, String message, int arg1, int arg2) ;

	/**
	 * Perform a debug trace at debug level LOW.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the trace.
	 * @param message
	 *            The message to be traced.
	 * @param arg1
	 *            The message's format argument number 1.
	 * @param arg2
	 *            The message's format argument number 2.
	 * @param arg3
	 *            The message's format argument number 3.
	 */
	public abstract  void trace(String callingMethod, String message, long arg1, long arg2, long arg3);
	
	/**
	 * Perform a debug trace at debug level LOW.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the trace.
	 * @param message
	 *            The message to be traced.
	 * @param arg1
	 *            The message's format argument number 1.
	 * @param arg2
	 *            The message's format argument number 2.
	 */
	public abstract void trace(String callingMethod, String message, long arg1, long arg2);

	/**
	 * Perform a debug trace at debug level LOW.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the trace.
	 * @param message
	 *            The message to be traced.
	 * @param arg1
	 *            The message's format argument number 1.
	 * @param arg2
	 *            The message's format argument number 2.
	 */
	public abstract  void trace(String callingMethod, String message, String arg1,
			String arg2);
	
	/**
	 * Perform a debug trace at debug level LOW.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the trace.
	 * @param message
	 *            The message to be traced.
	 * @param arg
	 *            The message's format argument.
	 */
	public abstract void trace(String callingMethod, String message,
			String arg);

	/**
	 * Perform a debug trace at debug level LOW.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the trace.
	 * @param message
	 *            The message to be traced.
	 * @param arg
	 *            The message's format argument.
	 */
	public abstract void trace(String callingMethod, String message,
			int arg);

	/**
	 * Perform a debug trace at debug level LOW.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the trace.
	 * @param message
	 *            The message to be traced.
	 * @param arg
	 *            The message's format argument.
	 */
	public abstract void trace(String callingMethod, String message,
			float arg);
	
	/**
	 * Perform a debug trace at debug level LOW.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the trace.
	 * @param message
	 *            The message to be traced.
	 * @param arg
	 *            The message's format argument.
	 */
	public abstract void trace(String callingMethod, String message,
			double arg);
	
	
	/**
	 * Perform a debug trace at debug level LOW.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the trace.
	 * @param message
	 *            The message to be traced.
	 * @param arg
	 *            The message's format argument.
	 */
	public abstract void trace(String callingMethod, String message,
			long  arg);

	/**
	 * Perform a debug trace at debug level LOW.
	 * 
	 * @param callingMethod
	 *            The fully qualified signature of the method calling the trace.
	 * @param message
	 *            The message to be traced.
	 * @param arg
	 *            The message's format argument.
	 */
	public abstract void trace(String callingMethod, String message, Object arg);


}
