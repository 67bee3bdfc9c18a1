package com.ibm.it.rome.common.trace;

import com.ibm.it.rome.slm.access.ItlmLogManager;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * TraceHandler class to handle tracing through the trace logger provided
 * by ItlmLogManager. The objects to be traced should use a TraceFeeder
 * instance bound to their class, which checks whether the needed level
 * is enabled before tracing.
 */
public class TraceHandler implements TraceErrors, TraceConstants {

	static final String COPYRIGHT =
		"(C) Copyright Example Corporation 2001-2005. " + "All rights reserved.";

	
	private static int error;

	private static TraceHandler  traceHandler = null;
	/**
	 * This is static and shared by every TraceFeeder, so all feeders write to the one logger that
	 * the last TraceHandler constructor fetched. Until createInstance has run (or when no trace
	 * logger is configured) it is a silent logger, so feeder calls trace nothing.
	 */
	private static PDLogger      tracer = silentLogger();

	/**
	 * The logger used until a trace logger is configured (tools, tests): it logs nothing.
	 */
	private static PDLogger silentLogger() {
		PDLogger silent = new PDLogger("silentTrace");
		silent.setLogging(false);
		return silent;
	}

	/**
	 * Protected constructor, binding the handler to the trace logger.
	 */
	protected TraceHandler() {
		super();

	    // The constructor assigns a static field, so it rebinds the logger for every TraceFeeder,
	    // not just for this instance.
	    // Without a configured trace logger the silent one stays, so tracing does nothing.
	    PDLogger traceLogger = ItlmLogManager.getInstance().getTraceLogger();
	    if (traceLogger != null) {
	        tracer = traceLogger;
	    }
    }


	/**
	 * Creates the TraceHandler if it does not exist yet.
	 */
	public static void createInstance()
    {
		// Repeated calls keep the first handler, so the logger is fetched only once per
		// create/delete cycle.
		if (traceHandler == null)
		{
			traceHandler = new TraceHandler();
		}
		// The reset runs on every call, even when the handler already exists.
		error = 0;
    }

	/**
	* Returns the entity of the TraceHandler
	*
	* @return TraceHandler
	*/
	public static final TraceHandler getInstance() {
		return traceHandler;
	}

	/**
	 * Deallocates the TraceHandler and disposes the trace logger.
	 */
	public static void deleteInstance()
	{
        // The logger is disposed only when a handler exists, so calling deleteInstance twice, or
        // before createInstance, does not dispose it a second time.
        if (traceHandler != null)
		{
		    ItlmLogManager.getInstance().disposeTraceLogger();
		    // Clearing the reference lets a later createInstance build a new handler and fetch a
		    // fresh trace logger.
		    traceHandler = null;
			error = 0;
		}
        // System.gc only requests a collection; the JVM is free to ignore it.
        if (error == 0) {
            System.gc();
        }
    }

	
	/**
	 * Convert a stack trace contained in a Throwable in a String.
	 * 
	 * @param exc Throwable containing the stack trace.
	 * 
	 * @return String representing the stack trace.
	 */
	public static final String stackTraceAsString(final Throwable exc) {
	    StringWriter   sw;
	    PrintWriter    pw;
	    
	    sw  = new StringWriter();
	    pw  = new PrintWriter(sw);
	    // If exc is null this throws a NullPointerException; no null check is made.
	    exc.printStackTrace(pw);
	    
	    // Closing a StringWriter has no effect, and its buffer can still be read with toString
	    // after the close.
	    sw.flush();
	    try {
			sw.close();
		} catch (IOException e) {
			// StringWriter.close declares IOException only through the Writer contract, so this
			// branch is not expected to run.
			; // Nothing to do in that case.
		}
	    // The text holds the toString of the throwable followed by one "at" line per frame, and
	    // the causes where the JVM prints them.
	    return sw.toString();
	}

	/**
	 * Checks for blocking problems; it always returns false.
	 */
	public static boolean checkBlockingProblem() {
		// A constant false means callers that branch on this check always take the non-blocking
		// path.
		return false;
	}
	
	
	/**
	 * This is a subclass that is the preferred way of another object to interface
	 * with the TraceHandler class, because it is fixed to the other calling object:
	 * the class name of the owner is used as source of every trace, e.g.:
	 * 
	 * public class ItlmTestEntity
	 * {
	 * 	 public void test()
	 *   {
	 *     tracer.data("In real method");
	 *   }
	 *   private static TraceHandler.TraceFeeder tracer = 
	 *     new TraceHandler.TraceFeeder(ItlmTestEntity.class);
	 * }
	 */
	public static class TraceFeeder {

		/**
		 * This holds the class name as a String, although its type is Object; it is fixed in the
		 * constructor and never changed afterwards.
		 */
		private Object traceSource = null;
		
		/**
		 * It constructs the TraceFeeder bound to the other object calling it;
		 * the name of the calling class is used as source of the traces.
		 * 
		 * @param callingObject   calling object or class.
		 */
		public TraceFeeder(final Object callingObject) {
			super();
			// Passing a Class, such as Foo.class, records the name of that class. Passing any
			// other object records the name of its runtime class, so a subclass instance is traced
			// under the subclass name.
			if (callingObject instanceof java.lang.Class) {
				this.traceSource = ((java.lang.Class)callingObject).getName();
			} else {
				// A null callingObject throws a NullPointerException here, so a feeder cannot be
				// built without a source.
				this.traceSource = callingObject.getClass().getName();
			}
		}

		/**
		 * Requests if a particular level is going to be traced.
		 * Levels 0 to 4 need DEBUG_MIN, 5 and 6 need DEBUG_MID, 7 and 8
		 * need DEBUG_MAX; any other level is not traced.
		 * 
		 * @param level  Level to be checked.
		 */
		public final boolean isTraceable(final int level) {
			// Higher numbers need finer levels: 0-4 need DEBUG_MIN, 5-6 need DEBUG_MID and 7-8
			// need DEBUG_MAX. Negative numbers and numbers above 8 always return false.
			switch(level) {
			  case 8:
			  case 7:
			    // Levels 7 and 8 match the debug and data methods, which write at DEBUG_MAX.
			    return tracer.isLoggable(Level.DEBUG_MAX);
				
			  case 6:
			  case 5:
			    // Levels 5 and 6 match the trace and assertion methods, which write at DEBUG_MID.
			    return tracer.isLoggable(Level.DEBUG_MID);

			  case 4:
			  case 3:
			  case 2:
			  case 1:
			  case 0:
                // Levels 0 to 4 match log, entry, exit, error, start and stop, which write at
                // DEBUG_MIN.
                return tracer.isLoggable(Level.DEBUG_MIN);
                
			  default:
				return false;
			}
        }

		/*************************************************************
	     * Traces a message at the DEBUG_MID level with the [TRACE] prefix.
	     *
	     * @param message The message to be traced.
	     */
	    public final void trace(final String message) {
	    	Level level = Level.DEBUG_MID;
            // The level is checked before the boxing and string building below, so calls that are
            // filtered out cost only this check.
            if (tracer.isLoggable(level)) {
      	        Object  source  = getTraceSourceClass();
      	        // "n/a" is the method name recorded when the caller does not supply one; every
      	        // jXxx variant takes the name as a parameter instead.
      	        String  meth = new String("n/a");
      	        String  mod  = new String("[TRACE]: ");
      	        // The prefix and message are joined into one string, so for message "x" the logged
      	        // text is "[TRACE]: x".
      	        tracer.text(level, source, meth, mod+message);
      	    }
        }

	    /**
	     * This is a extension of the previous calls, where the method can be
	     * specified. The caller class is anyway shown. 
	     */
	    public final void jtrace(final String meth, final String message) {
	    	Level level = Level.DEBUG_MID;
            if (tracer.isLoggable(level)) {
      	        Object  source  = getTraceSourceClass();
      	        String  mod  = new String("[TRACE]: ");
      	        tracer.text(level, source, meth, mod+message);
      	    }
        }
	    
	    /*************************************************************
	     * Traces a message at the DEBUG_MID level with a boolean value.
	     *
	     * @param message The message to be traced.
	     * @param val     The boolean value to print out at this point.
	     */
	    public final void trace(final String message, final boolean val) {
	    	Level level = Level.DEBUG_MID;
            if (tracer.isLoggable(level)) {
      	        Object   source  = getTraceSourceClass();
      	        String   meth = new String("n/a");
      	        String   mod  = new String("[TRACE]: ");
      	        // The boolean is boxed because the logger parameter API takes objects only.
      	        Boolean  v    = new Boolean(val);
      	        tracer.text(level, source, meth, mod+message, v);
      	    }
        }

	    /**
	     * This is a extension of the previous calls, where the method can be
	     * specified. The caller class is anyway shown. 
	     */
	    public final void jtrace(final String meth, final String message,
	    		final boolean val) {
	    	Level level = Level.DEBUG_MID;
            if (tracer.isLoggable(level)) {
      	        Object   source  = getTraceSourceClass();
      	        String   mod  = new String("[TRACE]: ");
      	        Boolean  v    = new Boolean(val);
      	        tracer.text(level, source, meth, mod+message, v);
      	    }
        }


	    /**************************************************************
	      * Traces a message at the DEBUG_MID level with an int value.
	      *
	      * @param message  Message to be traced.
	      * @param val      The int value to be traced.
	      */
	     public final void trace(final String message, final int val) {
	    	 Level level = Level.DEBUG_MID;
             if (tracer.isLoggable(level)) {
       	        Object        source  = getTraceSourceClass();
       	        String        meth = new String("n/a");
       	        String        mod  = new String("[TRACE]: ");
       	        // The int is boxed as an Integer so that it can be passed as a single logger
       	        // parameter.
       	        Integer       v    = new Integer(val);
       	        tracer.text(level, source, meth, mod+message, v);
       	    }
         }

	     
	    /**
	     * This is a extension of the previous calls, where the method can be
	     * specified. The caller class is anyway shown. 
	     */
	    public final void jtrace(final String meth, final String message,
	    		final int val) {
	    	Level level = Level.DEBUG_MID;
            if (tracer.isLoggable(level)) {
      	        Object        source  = getTraceSourceClass();
      	        String        mod  = new String("[TRACE]: ");
      	        Integer       v    = new Integer(val);
      	        tracer.text(level, source, meth, mod+message, v);
      	    }
        }

		
	    /**************************************************************
	     * Traces a message at the DEBUG_MID level with a long value.
	     *
	     * @param message  Message to be traced.
	     * @param val      The long value to be traced.
	     */
	    public final void trace(final String message, final long val) {
	    	Level tracetype = Level.DEBUG_MID;
            if (tracer.isLoggable(tracetype)) {
      	        Object      source  = getTraceSourceClass();
      	        String      meth = new String("n/a");
      	        String      mod  = new String("[TRACE]: ");
      	        // A long is boxed as a Long and keeps its full 64-bit value; it is not narrowed to
      	        // an int.
      	        Long        v    = new Long(val);
      	        tracer.text(tracetype, source, meth, mod+message, v);
      	    }
        }

	    /**
	     * This is a extension of the previous calls, where the method can be
	     * specified. The caller class is anyway shown. 
	     */
	    public final void jtrace(final String meth, final String message,
	    		final long val) {
	    	Level tracetype = Level.DEBUG_MID;
            if (tracer.isLoggable(tracetype)) {
      	        Object      source = getTraceSourceClass();
      	        String      mod = new String("[TRACE]: ");
      	        Long        v = new Long(val);
      	        tracer.text(tracetype, source, meth, mod+message, v);
      	    }
        }

	    
	    /**************************************************************
	     * Traces a message at the DEBUG_MID level with two int values.
	     *
	     * @param message  Message to be traced.
	     * @param val1     The first int value to be traced.
	     * @param val2     The second int value to be traced.
	     */
	    public final void trace(final String message, final int val1,
	    		final int val2) {
	    	Level tracetype = Level.DEBUG_MID;
            if (tracer.isLoggable(tracetype)) {
      	        Object      source  = getTraceSourceClass();
      	        String      meth = new String("n/a");
      	        String      mod  = new String("[TRACE]: ");
      	        Integer     v1   = new Integer(val1);
      	        Integer     v2   = new Integer(val2);
      	        // Several values go to the logger as one array, so for (3, 7) the parameters are
      	        // {3, 7}, in call order.
      	        Integer[]   edge = {v1, v2};
      	        tracer.text(tracetype, source, meth, mod+message, edge);
      	    }
	    }

	    /**
	     * This is a extension of the previous calls, where the method can be
	     * specified. The caller class is anyway shown. 
	     */
	    public final void jtrace(final String meth, final String message,
	    		final int val1, final int val2) {
	    	Level tracetype = Level.DEBUG_MID;
            if (tracer.isLoggable(tracetype)) {
      	        Object      source  = getTraceSourceClass();
      	        String      mod  = new String("[TRACE]: ");
      	        Integer     v1   = new Integer(val1);
      	        Integer     v2   = new Integer(val2);
      	        Integer[]   edge = {v1, v2};
      	        tracer.text(tracetype, source, meth, mod+message, edge);
      	    }
	    }
	    
		
	    /**************************************************************
	     * Traces a message at the DEBUG_MID level with three int values.
	     *
	     * @param message  Message to be traced.
	     * @param val1     The first int value to be traced.
	     * @param val2     The second int value to be traced.
	     * @param val3     The third int value to be traced.
	     */
	    public final void trace(final String message, final int val1,
	    		final int val2, final int val3) {
	    	Level tracetype = Level.DEBUG_MID;
            if (tracer.isLoggable(tracetype)) {
      	        Object     source  = getTraceSourceClass();
      	        String     meth = new String("n/a");
      	        String     mod  = new String("[TRACE]: ");
      	        Integer    v1   = new Integer(val1);
      	        Integer    v2   = new Integer(val2);
      	        Integer    v3   = new Integer(val3);
      	        // Three values keep their call order in the array, so (1, 2, 3) is logged as {1,
      	        // 2, 3}.
      	        Integer[]  edge = {v1, v2, v3};
      	        tracer.text(tracetype, source, meth, mod+message, edge);
      	    }
	    }

	    /**
	     * This is a extension of the previous calls, where the method can be
	     * specified. The caller class is anyway shown. 
	     */
	    public final void jtrace(final String meth, final String message,
	    		final int val1, final int val2, final int val3) {
	    	Level tracetype = Level.DEBUG_MID;
            if (tracer.isLoggable(tracetype)) {
      	        Object     source  = getTraceSourceClass();
      	        String     mod  = new String("[TRACE]: ");
      	        Integer    v1   = new Integer(val1);
      	        Integer    v2   = new Integer(val2);
      	        Integer    v3   = new Integer(val3);
      	        Integer[]  edge = {v1, v2, v3};
      	        tracer.text(tracetype, source, meth, mod+message, edge);
      	    }
	    }

			
	    /**
	 	  * Traces a message at the DEBUG_MID level with a float value.
	 	  *
	 	  * @param message    Message to be traced.
	 	  * @param val        The float value to be traced.
	 	  */
	    public final void trace(final String message, final float val) {
	    	Level tracetype = Level.DEBUG_MID;
            if (tracer.isLoggable(tracetype)) {
      	        Object      source  = getTraceSourceClass();
      	        String      meth = new String("n/a");
      	        String      mod  = new String("[TRACE]: ");
      	        Float       v    = new Float(val);
      	        tracer.text(tracetype, source, meth, mod+message, v);
      	    }
        }

	    /**
	     * This is a extension of the previous calls, where the method can be
	     * specified. The caller class is anyway shown. 
	     */
	    public final void jtrace(final String meth, final String message,
	    		final float val) {
	    	Level tracetype = Level.DEBUG_MID;
            if (tracer.isLoggable(tracetype)) {
      	        Object      source = getTraceSourceClass();
      	        String      mod = new String("[TRACE]: ");
      	        Float       v   = new Float(val);
      	        tracer.text(tracetype, source, meth, mod+message, v);
      	    }
        }


	    /**
	      * Traces a message at the DEBUG_MID level with an object value.
	      *
	      * @param message  Message to be traced.
	      * @param val      The object to be traced.
	      */
	     public final void trace(final String message, final Object val) {
	    	 Level tracetype = Level.DEBUG_MID;
             if (tracer.isLoggable(tracetype)) {
       	        Object     source  = getTraceSourceClass();
       	        String     meth = new String("n/a");
       	        String     mod  = new String("[TRACE]: ");
       	        // The object is handed to the logger as it is; how null or the object's text is
       	        // shown is up to the logger.
       	        tracer.text(tracetype, source, meth, mod+message, val);
       	    }
         }

	     /**
	      * This is a extension of the previous calls, where the method can be
	      * specified. The caller class is anyway shown. 
	      */
	     public final void jtrace(final String meth, final String message,
	    		 final Object val) {
	    	 Level tracetype = Level.DEBUG_MID;
             if (tracer.isLoggable(tracetype)) {
       	        Object     source  = getTraceSourceClass();
       	        String     mod  = new String("[TRACE]: ");
       	        tracer.text(tracetype, source, meth, mod+message, val);
       	    }
         }

	     
	    /**
	     * Traces a message at the DEBUG_MID level with an array of objects.
	     *
	     * @param message  Message to be traced.
	     * @param vals     The array of objects to be traced 
	     */
	    public final void trace(final String message, final Object[] vals) {
	    	Level tracetype = Level.DEBUG_MID;
            if (tracer.isLoggable(tracetype)) {
      	        Object     source  = getTraceSourceClass();
      	        String     meth = new String("n/a");
      	        String     mod  = new String("[TRACE]: ");
      	        // The array is passed as the parameter list itself rather than wrapped, so each
      	        // element is a separate parameter.
      	        tracer.text(tracetype, source, meth, mod+message, vals);
      	    }
        }

	    /**
	     * This is a extension of the previous calls, where the method can be
	     * specified. The caller class is anyway shown. 
	     */
	    public final void jtrace(final String meth, final String message,
	    		final Object[] vals) {
	    	Level tracetype = Level.DEBUG_MID;
            if (tracer.isLoggable(tracetype)) {
      	        Object     source  = getTraceSourceClass();
      	        String     mod  = new String("[TRACE]: ");
      	        tracer.text(tracetype, source, meth, mod+message, vals);
      	    }
	    }
	    
	    /********************************************************************
	     * Traces a message at the DEBUG_MIN level with the [LOG] prefix.
	     *
	     * @param message  Message to be traced.
	     */
	    public final void log(final String message) {
	    	Level level = Level.DEBUG_MIN;
	    	// Messages with the [LOG] prefix are written at DEBUG_MIN, the coarsest level, so they
	    	// appear whenever any debug tracing is on.
	    	if (tracer.isLoggable(level)) {
	      	    Object source  = getTraceSourceClass();
	      	    String meth = new String("n/a");
	      	    String mod  = new String("[LOG]: ");
	      	    tracer.text(level, source, meth, mod+message);
	        }
	    }

	    /**
	     * This is a extension of the previous calls, where the method can be
	     * specified. The caller class is anyway shown. 
	     */
	    public final void jlog	(final String meth, final String message) {
	    	Level level = Level.DEBUG_MIN;
	    	if (tracer.isLoggable(level)) {
	      	    Object source  = getTraceSourceClass();
	      	    String mod  = new String("[LOG]: ");
	      	    tracer.text(level, source, meth, mod+message);
	        }
	    }

	    /***********************************************************************
	     * Traces a message at the DEBUG_MAX level with the [DEBUG] prefix.
	     *
	     * @param message The message to be attached to the debug level.
	     */
	    public final void debug(final String message) {
	    	Level level = Level.DEBUG_MAX;
            // Messages with the [DEBUG] prefix need DEBUG_MAX, so they are written only at the
            // finest trace setting.
            if (tracer.isLoggable(level)) {
      	        Object source  = getTraceSourceClass();
      	        String meth = new String("n/a");
      	        String mod  = new String("[DEBUG]: ");
      	        tracer.text(level, source, meth, mod+message);
      	    }
	    }

	    /**
	     * This is a extension of the previous calls, where the method can be
	     * specified. The caller class is anyway shown. 
	     */
	    public final void jdebug(final String meth, final String message) {
	    	Level level = Level.DEBUG_MAX;
            if (tracer.isLoggable(level)) {
      	        Object source  = getTraceSourceClass();
      	        String mod  = new String("[DEBUG]: ");
      	        tracer.text(level, source, meth, mod+message);
      	    }
	    }
	    
	    /*******************************************************************
	     * Traces a message at the DEBUG_MAX level with a boolean value.
	     *
	     * @param message The message to be attached to the debug level.
	     * @param val  The boolean value to print out at this point.
	     */
	    public final void debug(final String message, final boolean val) {
	    	Level level = Level.DEBUG_MAX;
            if (tracer.isLoggable(level)) {
      	        Object   source  = getTraceSourceClass();
      	        String   meth = new String("n/a");
      	        String   mod  = new String("[DEBUG]: ");
      	        Boolean  v    = new Boolean(val);
      	        tracer.text(level, source, meth, mod+message, v);
      	    }
	    }

	    /**
	     * This is a extension of the previous calls, where the method can be
	     * specified. The caller class is anyway shown. 
	     */
	    public final void jdebug(final String meth, final String message,
	    		final boolean val) {
	    	Level level = Level.DEBUG_MAX;
            if (tracer.isLoggable(level)) {
      	        Object   source  = getTraceSourceClass();
      	        String   mod  = new String("[DEBUG]: ");
      	        Boolean  v    = new Boolean(val);
      	        tracer.text(level, source, meth, mod+message, v);
      	    }
	    }

	    /****************************************************************
	      * Traces a message at the DEBUG_MAX level with an int value.
	      *
	      * @param message  Message to be attached to the debug level.
	      * @param val      The int value to be traced.
	      */
	     public final void debug(final String message, final int val) {
	    	Level level = Level.DEBUG_MAX;
            if (tracer.isLoggable(level)) {
         	    Object   source  = getTraceSourceClass();
         	    String   meth = new String("n/a");
         	    String   mod  = new String("[DEBUG]: ");
         	    Integer  v    = new Integer(val);
         	    tracer.text(level, source, meth, mod+message, v);
         	}
	     }

		 /**
		  * This is a extension of the previous calls, where the method can be
		  * specified. The caller class is anyway shown. 
		  */
	     public final void jdebug(final String meth, final String message,
	    		 final int val) {
	    	Level level = Level.DEBUG_MAX;
            if (tracer.isLoggable(level)) {
      	        Object   source  = getTraceSourceClass();
      	        String   mod  = new String("[DEBUG]: ");
      	        Integer  v    = new Integer(val);
      	        tracer.text(level, source, meth, mod+message, v);
      	    }
	     }

	     
	    /*************************************************************
	      * Traces a message at the DEBUG_MAX level with a long value.
	      *
	      * @param message   Message to be attached to the debug level.
	      * @param val       The long value to be traced.
	      */
	     public final void debug(final String message, final long val) {
	    	 Level tracetype = Level.DEBUG_MAX;
             if (tracer.isLoggable(tracetype)) {
       	        Object        source  = getTraceSourceClass();
       	        String        meth = new String("n/a");
       	        String        mod  = new String("[DEBUG]: ");
       	        Long          v    = new Long(val);
       	        tracer.text(tracetype, source, meth, mod+message, v);
       	    }
         }

	     /**
	      * This is a extension of the previous calls, where the method can be
	      * specified. The caller class is anyway shown. 
	      */
	     public final void jdebug(final String meth, final String message,
	    		 final long val) {
	    	 Level tracetype = Level.DEBUG_MAX;
             if (tracer.isLoggable(tracetype)) {
       	        Object        source  = getTraceSourceClass();
       	        String        mod  = new String("[DEBUG]: ");
       	        Long          v    = new Long(val);
       	        tracer.text(tracetype, source, meth, mod+message, v);
       	    }
         }

	     
	     /************************************************************
		  * Traces a message at the DEBUG_MAX level with 2 integers.
		  *
		  * @param message The message to attach to the debug level.
		  * @param val1    The integer value 1 to print out.
		  * @param val2    The integer value 2 to print out.
		  */
	     public final void debug(final String message, final int val1, 
	    		 final int val2) {
	    	 Level tracetype = Level.DEBUG_MAX;
             if (tracer.isLoggable(tracetype)) {
       	        Object     source  = getTraceSourceClass();
       	        String     meth = new String("n/a");
       	        String     mod  = new String("[DEBUG]: ");
       	        Integer    v1   = new Integer(val1);
       	        Integer    v2   = new Integer(val2);
       	        Integer[]  edge = {v1, v2};
       	        tracer.text(tracetype, source, meth, mod+message, edge);
       	    }
	     }
	     
		 /**
		  * This is a extension of the previous calls, where the method can be
		  * specified. The caller class is anyway shown. 
		  */
	     public final void jdebug(final String meth, final String message,
	    		 final int val1, final int val2) {
	    	 Level tracetype = Level.DEBUG_MAX;
             if (tracer.isLoggable(tracetype)) {
       	        Object     source  = getTraceSourceClass();
       	        String     mod  = new String("[DEBUG]: ");
       	        Integer    v1   = new Integer(val1);
       	        Integer    v2   = new Integer(val2);
       	        Integer[]  edge = {v1, v2};
       	        tracer.text(tracetype, source, meth, mod+message, edge);
       	    }
	     }	     

	     
	    /**********************************************************************
	     * Traces a message at the DEBUG_MAX level with 3 integers.
	     *
	     * @param message The message to attach to the debug level.
	     * @param val1    The integer value 1 to print out.
	     * @param val2    The integer value 2 to print out.
	     * @param val3    The integer value 3 to print out. 
	     */
	     public final void debug(final String message, final int val1,
	    		 final int val2, final int val3) {
	    	Level tracetype = Level.DEBUG_MAX;
            if (tracer.isLoggable(tracetype)) {
      	        Object      source  = getTraceSourceClass();
      	        String      meth = new String("n/a");
      	        String      mod  = new String("[DEBUG]: ");
      	        Integer     v1   = new Integer(val1);
      	        Integer     v2   = new Integer(val2);
      	        Integer     v3   = new Integer(val3);
      	        Integer[]   edge = {v1, v2, v3};
      	        tracer.text(tracetype, source, meth, mod+message, edge);
      	    }
	     }
	     
		 /**
		  * This is a extension of the previous calls, where the method can be
		  * specified. The caller class is anyway shown. 
		  */
	     public final void jdebug(final String meth, final String message,
	    		 final int val1, final int val2, final int val3) {
	    	Level tracetype = Level.DEBUG_MAX;
            if (tracer.isLoggable(tracetype)) {
      	        Object      source  = getTraceSourceClass();
      	        String      mod  = new String("[DEBUG]: ");
      	        Integer     v1   = new Integer(val1);
      	        Integer     v2   = new Integer(val2);
      	        Integer     v3   = new Integer(val3);
      	        Integer[]   edge = {v1, v2, v3};
      	        tracer.text(tracetype, source, meth, mod+message, edge);
      	    }
	     }
	     
	    /*****************************************************************
		  * Traces a message at the DEBUG_MAX level with a float value.
		  *
		  * @param message  Message to be attached to the debug level.
		  * @param val      The float value to be traced.
		  */
	    public final void debug(final String message, final float val) {
	    	Level tracetype = Level.DEBUG_MAX;
            if (tracer.isLoggable(tracetype)) {
      	        Object        source  = getTraceSourceClass();
      	        String        meth = new String("n/a");
      	        String        mod  = new String("[DEBUG]: ");
      	        Float         v    = new Float(val);
      	        tracer.text(tracetype, source, meth, mod+message, v);
      	    }
        }
	    
	    /**
	     * This is a extension of the previous calls, where the method can be
	     * specified. The caller class is anyway shown. 
	     */
	    public final void jdebug(final String meth, final String message,
	    		final float val) {
	    	Level tracetype = Level.DEBUG_MAX;
            if (tracer.isLoggable(tracetype)) {
      	        Object        source  = getTraceSourceClass();
      	        String        mod  = new String("[DEBUG]: ");
      	        Float         v    = new Float(val);
      	        tracer.text(tracetype, source, meth, mod+message, v);
      	    }
        }


	    /***********************************************************
	     * Traces a message at the DEBUG_MAX level with an object value.
	     *
	     * @param message  Message to be attached to the debug level.
	     * @param arg      The object to be traced.
	     */
	    public final void debug(final String message, final Object arg) {
	    	Level tracetype = Level.DEBUG_MAX;
            if (tracer.isLoggable(tracetype)) {
      	      	Object         source  = getTraceSourceClass();
      	      	String         meth = new String("n/a");
      	      	String         mod  = new String("[DEBUG]: ");
      	      	tracer.text(tracetype, source, meth, mod+message, arg);
      	    }
        }

	    /**
	     * This is a extension of the previous calls, where the method can be
	     * specified. The caller class is anyway shown. 
	     */
	    public final void jdebug(final String meth, final String message,
	    		final Object arg) {
	    	Level tracetype = Level.DEBUG_MAX;
            if (tracer.isLoggable(tracetype)) {
      	      	Object         source  = getTraceSourceClass();
      	      	String         mod  = new String("[DEBUG]: ");
      	      	tracer.text(tracetype, source, meth, mod+message, arg);
      	    }
        }

        
	    /**
	     * Traces a message at the DEBUG_MAX level with an array of objects.
	     *
	     * @param message The message to be attached to debug level.
	     * @param args    The array object to be traced.
	     */
	    public final void debug(final String message, final Object[] args) {
	    	Level tracetype = Level.DEBUG_MAX;
            if (tracer.isLoggable(tracetype)) {
      	      	Object         source  = getTraceSourceClass();
      	      	String         meth = new String("n/a");
      	      	String         mod  = new String("[DEBUG]: ");
      	      	tracer.text(tracetype, source, meth, mod+message, args);
      	    }
        }

	    /**
	     * This is a extension of the previous calls, where the method can be
	     * specified. The caller class is anyway shown. 
	     */
	    public final void jdebug(final String meth, final String message,
	    		final Object[] args) {
	    	Level tracetype = Level.DEBUG_MAX;
            if (tracer.isLoggable(tracetype)) {
      	      	Object         source  = getTraceSourceClass();
      	      	String         mod  = new String("[DEBUG]: ");
      	      	tracer.text(tracetype, source, meth, mod+message, args);
      	    }
        }

	    /********************************************************************
	     * Traces a message at the DEBUG_MAX level with the [DATA] prefix.
	     *
	     * @param message The message to be traced.
	     */
	    public final void data(final String message) {
	    	Level dataLevel = Level.DEBUG_MAX;
            // Messages with the [DATA] prefix share the DEBUG_MAX level with debug and differ only
            // in their prefix.
            if (tracer.isLoggable(dataLevel)) {
      	        Object  source  = getTraceSourceClass();
      	        String  meth = new String("n/a");
      	        String  mod  = new String("[DATA]: ");
      	        tracer.text(dataLevel, source, meth, mod+message);
      	    }
	    }

	    /**
	     * This is a extension of the previous calls, where the method can be
	     * specified. The caller class is anyway shown. 
	     */
	    public final void jdata(final String meth, final String message) {
	    	Level dataLevel = Level.DEBUG_MAX;
            if (tracer.isLoggable(dataLevel)) {
      	        Object  source  = getTraceSourceClass();
      	        String  mod  = new String("[DATA]: ");
      	        // The level is written here as Level.DEBUG_MAX instead of dataLevel, but it is the
      	        // same value that was checked above.
      	        tracer.text(Level.DEBUG_MAX, source, meth, mod+message);
      	    }
	    }


	    /*******************************************************************
	     * Traces the entry in a method at the DEBUG_MIN level.
	     *
	     * @param method Method name to be traced.
	     */
		public final void entry(final String method) {
		    Level level = Level.DEBUG_MIN;
		    if (tracer.isLoggable(level)) {
      	        Object source = getTraceSourceClass();
      	        // entry and exit use the logger's own entry and exit records rather than text, and
      	        // add no prefix.
      	        tracer.entry(level, source, method);
      	   }
        }

		
		/***********************************************************************
		  * Traces the exit from a method at the DEBUG_MIN level.
		  * 
		  * @param method Method name to be traced.
		  */
		public final void exit(final String method) {
		    Level level = Level.DEBUG_MIN;
		    if (tracer.isLoggable(level)) {
      	        Object source = getTraceSourceClass();
      	        // Writes at DEBUG_MIN like entry, so each entry and exit pair is recorded at one
      	        // level.
      	        tracer.exit(level, source, method);
      	   }
		}

		/***************************************************************************
		  * Traces a message at the DEBUG_MAX level with a boolean value.
		  *
		  * @param message The message to be traced.
		  * @param val     The boolean value to print out at this point. 
		  */
		  public final void data(final String message, final boolean val) {
		  	Level dataLevel = Level.DEBUG_MAX;
              if (tracer.isLoggable(dataLevel)) {
        	Object      source  = getTraceSourceClass();
        	String      meth = new String("n/a");
        	String      mod  = new String("[DATA]: ");
        	Boolean     v    = new Boolean(val);
        	tracer.text(Level.DEBUG_MAX, source, meth, mod+message, v);
        }
          }
		  
		  /**
		   * This is a extension of the previous calls, where the method can be
		   * specified. The caller class is anyway shown. 
		   */
		  public final void jdata(final String meth, final String message,
				  final boolean val) {
			  Level dataLevel = Level.DEBUG_MAX;
              if (tracer.isLoggable(dataLevel)) {
        	Object      source  = getTraceSourceClass();
        	String      mod  = new String("[DATA]: ");
        	Boolean     v    = new Boolean(val);
        	tracer.text(Level.DEBUG_MAX, source, meth, mod+message, v);
        }
          }

	     /************************************************************************
	      * Traces a message at the DEBUG_MAX level with an int value.
	      *
	      * @param message  Message to be traced.
	      * @param val      The int value to be traced.
	      */
	      public final void data(final String message, final int val) {
	    	  Level dataLevel = Level.DEBUG_MAX;
              if (tracer.isLoggable(dataLevel)) {
        	Object          source  = getTraceSourceClass();
        	String          meth = new String("n/a");
        	String          mod  = new String("[DATA]: ");
        	Integer         v    = new Integer(val);
        	tracer.text(Level.DEBUG_MAX, source, meth, mod+message, v);
        }
	      }

	      /**
		   * This is a extension of the previous calls, where the method can be
		   * specified. The caller class is anyway shown. 
		   */
	      public final void jdata(final String meth, final String message,
	    		  final int val) {
	    	  Level dataLevel = Level.DEBUG_MAX;
              if (tracer.isLoggable(dataLevel)) {
        	Object          source  = getTraceSourceClass();
        	String          mod  = new String("[DATA]: ");
        	Integer         v    = new Integer(val);
        	tracer.text(Level.DEBUG_MAX, source, meth, mod+message, v);
        }
	      }

	      
	     /**********************************************************************
	      * Traces a message at the DEBUG_MAX level with a long value.
	      *
	      * @param message   Message to be traced.
	      * @param val       The long value to be traced.
	      */
	      public final void data(final String message, final long val) {
	    	  Level dataLevel = Level.DEBUG_MAX;
              if (tracer.isLoggable(dataLevel)) {
        	Object        source  = getTraceSourceClass();
        	String        meth = new String("n/a");
        	String        mod  = new String("[DATA]: ");
        	Long          v    = new Long(val);
        	tracer.text(Level.DEBUG_MAX, source, meth, mod+message, v);
        }
	      }
		  
	      /**
		   * This is a extension of the previous calls, where the method can be
		   * specified. The caller class is anyway shown. 
		   */
	      public final void jdata(final String meth, final String message,
	    		  final long val) {
	    	  Level dataLevel = Level.DEBUG_MAX;
              if (tracer.isLoggable(dataLevel)) {
        	Object        source  = getTraceSourceClass();
        	String        mod  = new String("[DATA]: ");
        	Long          v    = new Long(val);
        	tracer.text(Level.DEBUG_MAX, source, meth, mod+message, v);
        }
	      }

	      
	      /**********************************************************************
	       * Traces a message at the DEBUG_MAX level with 2 integers.
	       *
	       * @param message  The message to be traced.
	       * @param val1     The integer value 1 to print out.
	       * @param val2     The integer value 2 to print out.
	       */
	      public final void data(final String message, final int val1,
	    		  final int val2) {
	    	  Level dataLevel = Level.DEBUG_MAX;
              if (tracer.isLoggable(dataLevel)) {
        	Object     source  = getTraceSourceClass();
        	String     meth = new String("n/a");
        	String     mod  = new String("[DATA]: ");
        	Integer    v1   = new Integer(val1);
        	Integer    v2   = new Integer(val2);
        	Integer[]  edge = {v1, v2};
        	tracer.text(Level.DEBUG_MAX, source, meth, mod+message, edge);
        }
	      }
		  
	      /**
		   * This is a extension of the previous calls, where the method can be
		   * specified. The caller class is anyway shown. 
		   */
	      public final void jdata(final String meth, final String message,
	    		  final int val1, final int val2) {
	    	  Level dataLevel = Level.DEBUG_MAX;
              if (tracer.isLoggable(dataLevel)) {
        	Object     source  = getTraceSourceClass();
        	String     mod  = new String("[DATA]: ");
        	Integer    v1   = new Integer(val1);
        	Integer    v2   = new Integer(val2);
        	Integer[]  edge = {v1, v2};
        	tracer.text(Level.DEBUG_MAX, source, meth, mod+message, edge);
        }
	      }
	      
	      
	      /**********************************************************************
	       * Traces a message at the DEBUG_MAX level with 3 integers.
	       *
	       * @param message The message to be traced.
	       * @param val1    The integer value 1 to print out.
	       * @param val2    The integer value 2 to print out.
	       * @param val3    The integer value 3 to print out.
	       */
	      public final void data(final String message, final int val1,
	    		  final int val2, final int val3) {
	    	  Level dataLevel = Level.DEBUG_MAX;
              if (tracer.isLoggable(dataLevel)) {
        	Object     source  = getTraceSourceClass();
        	String     meth = new String("n/a");
        	String     mod  = new String("[DATA]: ");
        	Integer    v1 = new Integer(val1);
        	Integer    v2 = new Integer(val2);
        	Integer    v3 = new Integer(val3);
        	Integer[]  edge = {v1, v2, v3};
        	tracer.text(Level.DEBUG_MAX, source, meth, mod+message, edge);
        }
	      }
		  
	      /**
		   * This is a extension of the previous calls, where the method can be
		   * specified. The caller class is anyway shown. 
		   */
	      public final void jdata(final String meth, final String message,
	    		  final int val1, final int val2, final int val3) {
	    	  Level dataLevel = Level.DEBUG_MAX;
              if (tracer.isLoggable(dataLevel)) {
        	Object     source  = getTraceSourceClass();
        	String     mod  = new String("[DATA]: ");
        	Integer    v1 = new Integer(val1);
        	Integer    v2 = new Integer(val2);
        	Integer    v3 = new Integer(val3);
        	Integer[]  edge = {v1, v2, v3};
        	tracer.text(Level.DEBUG_MAX, source, meth, mod+message, edge);
        }
	      }
	      
		  /****************************************************************************
		   * Traces a message at the DEBUG_MAX level with a float value.
		   *
		   * @param message  Message to be traced.
		   * @param val       The float value to be traced.
		   */
		   public final void data(final String message, final float val) {
		   	Level dataLevel = Level.DEBUG_MAX;
               if (tracer.isLoggable(dataLevel)) {
        	 Object         source  = getTraceSourceClass();
        	 String         meth = new String("n/a");
        	 String         mod  = new String("[DATA]: ");
        	 Float          v    = new Float(val);
        	 tracer.text(dataLevel, source, meth, mod+message, v);
         }
		   }
		  
		  /**
		   * This is a extension of the previous calls, where the method can be
		   * specified. The caller class is anyway shown. 
		   */
		   public final void jdata(final String meth, final String message,
				   final float val) {
			   Level dataLevel = Level.DEBUG_MAX;
               if (tracer.isLoggable(dataLevel)) {
        	 Object         source  = getTraceSourceClass();
        	 String         mod  = new String("[DATA]: ");
        	 Float          v    = new Float(val);
        	 tracer.text(dataLevel, source, meth, mod+message, v);
         }
		   }

		   /**************************************************************************
		    * Traces a message at the DEBUG_MAX level with an object value.
		    *
		    * @param message Message to be traced.
		    * @param arg     The object to be traced.
		    */
		   public final void data(final String message, final Object arg) {
		   	Level dataLevel = Level.DEBUG_MAX;
               if (tracer.isLoggable(dataLevel)) {
        	 Object         source  = getTraceSourceClass();
        	 String         meth = new String("n/a");
        	 String         mod  = new String("[DATA]: ");
        	 tracer.text(Level.DEBUG_MAX, source, meth, mod+message, arg);
         }
		   }
		  
		   /**
		    * This is a extension of the previous calls, where the method can be
		    * specified. The caller class is anyway shown. 
		    */
		   public final void jdata(final String meth, final String message,
				   final Object arg) {
			   Level dataLevel = Level.DEBUG_MAX;
             if (tracer.isLoggable(dataLevel)) {
        	 Object         source  = getTraceSourceClass();
        	 String         mod  = new String("[DATA]: ");
        	 tracer.text(Level.DEBUG_MAX, source, meth, mod+message, arg);
         }
           }

		  /******************************************************************
		   * Traces a message at the DEBUG_MAX level with an array of objects.
		   *
		   * @param message The message to be traced.
		   * @param an      The array object to be traced.
		   */
		   public final void data(final String message, final Object[] an) {
		   	Level dataLevel = Level.DEBUG_MAX;
               if (tracer.isLoggable(dataLevel)) {
        	 Object     source  = getTraceSourceClass();
        	 String     meth = new String("n/a");
        	 String     mod  = new String("[DATA]: ");
        	 tracer.text(dataLevel, source, meth, mod+message, an);
		   }
		   }
		  
		   /**
		    * This is a extension of the previous calls, where the method can be
		    * specified. The caller class is anyway shown. 
		    */
		   public final void jdata(final String meth, final String message,
				   final Object[] an) {
			 Level dataLevel = Level.DEBUG_MAX;
            if (tracer.isLoggable(dataLevel)) {
        	 Object     source  = getTraceSourceClass();
        	 String     mod  = new String("[DATA]: ");
        	 tracer.text(dataLevel, source, meth, mod+message, an);
		   }
		   }

		   /********************************************************************
		     * Traces the assertion at the DEBUG_MID level when the condition
		     * holds, otherwise throws an AssertionError.
		     *
		     * @param cond         Condition to be asserted.
		     * @param debugString  Message of assertion.
		     */
		    public final void assertion(final boolean cond, final String debugString) {
		    	// A false condition always throws, whatever the trace level, so this check stays
		    	// active even when tracing is off; only the passing case depends on DEBUG_MID
		    	// being loggable.
		    	if (cond) {
		    		Level tracetype = Level.DEBUG_MID;
		            if (tracer.isLoggable(tracetype)) {
		      	        Object source  = getTraceSourceClass();
		      	        String meth = new String("n/a");
		      	        String mod  = new String("[ASSERT]: ");
		      	        // Unlike jassertion, the prefix and debugString go to text as two separate
		      	        // arguments rather than one joined string, so the logger decides how the
		      	        // string is shown.
		      	        tracer.text(tracetype, source, meth, mod, debugString);
		      	    }
		    	} else {
		    		// AssertionError is an Error, not an Exception, so a catch (Exception) block
		    		// in the caller does not stop it.
		    		throw new AssertionError(debugString);
		    	}
		    }

		    /**
		     * This is a extension of the previous calls, where the method can be
		     * specified. The caller class is anyway shown. 
		     */
		    public final void jassertion(final boolean cond, final String meth, 
		    		final String debugString)	{
		    	if (cond) {
		    		Level tracetype = Level.DEBUG_MID;
		            if (tracer.isLoggable(tracetype)) {
		      	        Object source  = getTraceSourceClass();
		      	        String mod  = new String("[ASSERT]: ");
		      	        tracer.text(tracetype, source, meth, mod+debugString);
		      	    }
		    	} else {
		    		// This throws whatever the trace level, as in assertion, so a false condition
		    		// is never silently traced and dropped.
		    		throw new AssertionError(debugString);
		    	}
		    }


		    /**
		     * Traces a Throwable with its stack trace at the DEBUG_MIN level.
		     *
		     * @param e        The Exception with its stack trace.
		     */
		    public final void error(final Throwable e) {
		        Level level = Level.DEBUG_MIN;
		        // Errors are traced at DEBUG_MIN, so they are recorded at the coarsest debug
		        // setting.
		        if (tracer.isLoggable(level)) {
		      	    Object source  = getTraceSourceClass();
		      	    String meth = new String("n/a");
		      	    String mod  = new String("[ERROR]");
		      	    // The throwable goes to the logger's exception call, with the "[ERROR]" prefix
		      	    // (which has no colon) as the extra text.
		      	    tracer.exception(level, source, meth, e, mod);
		      	}
	        }

		    /**
		     * This is a extension of the previous calls, where the method can be
		     * specified. The caller class is anyway shown. 
		     */
		    public final void jerror(final String meth, final Throwable e) {
		        Level level = Level.DEBUG_MIN;
		        if (tracer.isLoggable(level)) {
		      	    Object source  = getTraceSourceClass();
		      	    String mod  = new String("[ERROR]");
		      	    tracer.exception(level, source, meth, e, mod);
		      	}
	        } 
	        
		    /*************************************************************
		     * Traces a message at the DEBUG_MIN level with the [START] prefix.
		     *
		     * @param message The message to be attached to start.
		     */
			public final void start(final String message) {
				Level dataLevel = Level.DEBUG_MIN;
              // START and STOP markers are written at DEBUG_MIN, the same level as log, entry and
              // exit.
              if (tracer.isLoggable(dataLevel)) {
            	  Object source  = getTraceSourceClass();
            	  String meth = new String("n/a");
            	  String mod  = new String("[START]: ");
            	  tracer.text(dataLevel, source, meth, mod+message);
              }
		    }

		    /**
		     * This is a extension of the previous calls, where the method can be
		     * specified. The caller class is anyway shown. 
		     */
			public final void jstart(final String meth, final String message) {
				Level dataLevel = Level.DEBUG_MIN;
            if (tracer.isLoggable(dataLevel)) {
          	  Object source  = getTraceSourceClass();
          	  String mod  = new String("[START]: ");
          	  tracer.text(dataLevel, source, meth, mod+message);
            }
		    }

			/**
			 * Traces a start without message.
			 *
			 */
			public final void start() {
				// Passing null makes the text "[START]: null", because Java string concatenation
				// turns a null reference into "null".
				this.start(null);
			}
				
			/**
			 * Traces a stop without message.
			 *
			 */
			public final void stop() {
				// As with start(), the text becomes "[STOP]: null", because a null message
				// concatenates as "null".
				this.stop(null);
			}

			
		    /*************************************************************
		     * Traces a message at the DEBUG_MIN level with the [STOP] prefix.
		     *
		     * @param message The message to be attached to stop.
		     */
			public final void stop(final String message) {
				Level dataLevel = Level.DEBUG_MIN;
              if (tracer.isLoggable(dataLevel)) {
            	  Object source = getTraceSourceClass();
            	  String meth = new String("n/a");
            	  String mod  = new String("[STOP]: ");
            	  tracer.text(dataLevel, source, meth, mod+message);
              }
		    }
			
		    /**
		     * This is a extension of the previous calls, where the method can be
		     * specified. The caller class is anyway shown. 
		     */
			public final void jstop(final String meth, final String message) {
				Level dataLevel = Level.DEBUG_MIN;
            if (tracer.isLoggable(dataLevel)) {
          	   Object source  = getTraceSourceClass();
          	   String mod  = new String("[STOP]: ");
          	   tracer.text(dataLevel, source, meth, mod+message);
            }
		    }			

		    /*******************************************************************
		     * Logs the message when trace is active, printing it also to stdout
		     * if <code>report</code> is true; when trace is not active the
		     * message goes to stdout only.
		     *
		     * @param meth    method name to be traced.
		     * @param message message string to be traced.
		     * @param report  if true the message is also printed to stdout.
		     */
		    public void jtraceLog(final String meth, final String message,
		    		final boolean report) {
		    	// Whether tracing is active is read from the manager on each call, not cached, so
		    	// a change to trace activation takes effect on the next message.
		    	if (ItlmLogManager.isTraceActive() == true) {
		    		// Trace active: record to log and, only if report is
		    		// requested, also to stdout.
		            this.jlog(meth, message);
		            if (report == true) {
		        	    // With trace active and report true, the message goes both to the log and
		        	    // to stdout.
		        	    System.out.println(message);
		            }
		    	} else {
		    		// Trace not active: the message goes to stdout.
		    		System.out.println(message);
		    	}
		    }
		    
		    
		    /***************************************************************
		     * Public method implementing a standard way of error reports.
		     * The message is logged when trace is active; when trace is not
		     * active or <code>report</code> is true, the message and the error
		     * are printed to stdout and stderr with the stack trace.
		     *      
		     * @param report   if true anyway a message is forced to stdout
		     * @param message  the message with some contained info about error
		     */
		    public void jtraceError(final Throwable e, final String meth, 
		    		final String message,  final boolean report) {
		    	// In case of active trace, then everything goes to log 
		    	// otherwise forced to stdout
		    	boolean activation = ItlmLogManager.isTraceActive();
		    	// The activation flag is read once into a local, so the log branch and the print
		    	// branch below always see the same value.
		    	if (activation) {
		    		this.jlog(meth, message);
		    	}
		    	// Trace off or report true: the message and the error are printed. Trace on and
		    	// report false: the message is only logged, and the throwable is not logged at
		    	// all.
		    	if ((activation == false) || (report == true)) {
		    		// Trace not active or report forced: the error also goes
		    		// to stdout and stderr
		    		System.out.println(message);
		    		// The throwable is printed only through its toString and the stack trace
		    		// below; a null e throws a NullPointerException here.
		    		System.out.println("ERROR: " + e.toString());
		            System.err.println(message);
		            // printStackTrace writes to stderr, so stdout gets the message and the error
		            // line while stderr gets the message and the stack.
		            e.printStackTrace();
		            
		    	}
	    	}
		    
		    /***************************************************************
		     * Public method implementing a standard way of error reports.
		     * The message is logged when trace is active; when trace is not
		     * active or <code>report</code> is true, the message is printed
		     * to stdout and stderr.
		     *      
		     * @param report   if true anyway a message is forced to stdout
		     * @param message  the message with some contained info about error
		     */
		    public void jtraceError(final String meth, final String message, 
		    		final boolean report) {
		    	// In case of active trace, then everything goes to log 
		    	// otherwise is forced to stdout
		    	boolean activation = ItlmLogManager.isTraceActive();
		    	if (activation) {
		    		this.jlog(meth, message);
		    	}
		    	// Same rule as the overload taking a throwable, without the error line and the
		    	// stack trace.
		    	if ((activation == false) || (report == true)) {
		    		// Trace not active or report forced: the message also goes
		    		// to stdout and stderr
		    		System.out.println(message);
		            System.err.println(message);
		    	}
	    	}

		    /*************************************************************
		     * Traces the message at the data level when trace is active,
		     * otherwise prints it to stdout.
			 *      
			 * @param message  the message with some contained info
			 */
			public void jtraceData(final String meth, final String message) {
				// Trace on: the message goes to the log at DEBUG_MAX with the [DATA] prefix and
				// nothing is printed. Trace off: it goes to stdout only, with no prefix.
				if (ItlmLogManager.isTraceActive() == false) {
					// Trace not active: the message goes to stdout.
					System.out.println(message);
				} else {
					this.jdata(meth, message);
				}
			}
			
			/**
			 * Trace on: the message is written through jtrace at DEBUG_MID. Trace off: it is
			 * printed to stdout without a prefix.
			 */
			public void jtraceTrace(final String meth, final String message) {
				if (ItlmLogManager.isTraceActive() == false) {
					System.out.println(message);
				} else {
					this.jtrace(meth, message);
				}
				
			}

			
		    /*************************************************************
	         * Logs the message when trace is active, printing it also to stdout
	         * if <code>report</code> is true; when trace is not active the
	         * message goes to stdout only.
		     *      
		     * @param message  the message with some contained info
		     * @param report   if true the message is also printed to stdout.
		     */
		    public void traceLog(final String message, final boolean report) {
		    	// Same rule as jtraceLog, with the method name recorded as "n/a".
		    	if (ItlmLogManager.isTraceActive() == true) {
		    		// Trace active: record to log and, only if report is
		            // requested, also to stdout.
		            this.log(message);
		            if (report == true) {
		        	    System.out.println(message);
		            }
		    	} else {
		    		// Trace not active: the message goes to stdout.
		    		System.out.println(message);
		    	}
		    }

		    
		    /*************************************************************
		     * Public method implementing a standard way of error reports.
		     * The message is logged when trace is active; when trace is not
		     * active or <code>report</code> is true, the message and the error
		     * are printed to stdout and stderr with the stack trace.
		     *      
		     * @param report   if true anyway a message is forced to stdout
		     * @param message  the message with some contained info about error
		     */
		    public void traceError(final Throwable e, 
		    		final String message, final boolean report) {
	            // In case of active trace, then everything goes to log 
	            // otherwise is forced to stdout
	            boolean activation = ItlmLogManager.isTraceActive();
	            // The activation flag is read once, so logging and printing cannot disagree if
	            // activation changes in the middle of the call.
	            if (activation) {
		            this.log(message);
		        }
		        // A null e is reached only in this branch, where e.toString throws a
		        // NullPointerException; with trace on and report false, e is never used.
		        if ((activation == false) || (report == true)) {
		        	// Trace not active or report forced: the error also goes
		        	// to stdout and stderr
		        	System.out.println(message);
		        	System.out.println("ERROR: " + e.toString());
		            System.err.println(message);
		            e.printStackTrace();
		        }
		    }

		    /*************************************************************
		     * Public method implementing a standard way of error reports.
		     * The message is logged when trace is active; when trace is not
		     * active or <code>report</code> is true, the message is printed
		     * to stdout and stderr.
		     *      
		     * @param report   if true anyway a message is forced to stdout
		     * @param message  the message with some contained info about error
		     */
		    public void traceError(final String message, final boolean report) {
	            // In case of active trace, then everything goes to log 
	            // otherwise is forced to stdout
	            boolean activation = ItlmLogManager.isTraceActive();
	            if (activation) {
		            this.log(message);
		        }
		        // Trace off or report true: the message is printed to both stdout and stderr.
		        if ((activation == false) || (report == true)) {
		        	// Trace not active or report forced: the message also goes
		        	// to stdout and stderr
		        	System.out.println(message);
		            System.err.println(message);
		        }
		    }

		    
		    /*************************************************************
			 * Traces the message at the data level when trace is active,
			 * otherwise prints it to stdout.
			 *      
			 * @param message  the message with some contained info
			 */
			public void traceData(final String message) {
				// Trace on: the message is written as [DATA] at DEBUG_MAX. Trace off: it is
				// printed to stdout only.
				if (ItlmLogManager.isTraceActive() == false) {
					// Trace not active: the message goes to stdout.
					System.out.println(message);
				} else {
					this.data(message);
				}
			}

			
			/**
			 * Trace on: the message is written as [TRACE] at DEBUG_MID. Trace off: it is printed
			 * to stdout only.
			 */
			public void traceTrace(final String message) {
				if (ItlmLogManager.isTraceActive() == false) {
					System.out.println(message);
				} else {
					this.trace(message);
				}
			}

			/**
			 * This returns the class name fixed at construction. Every method passes it to the
			 * logger as the source, so all traces from one feeder share one source name.
			 */
			public Object getTraceSourceClass() {
				return traceSource;
			}
		}
	    
}
