package com.ibm.license.mgmt.common.trace;

import com.ibm.license.mgmt.access.ItlmLogManager;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This class provides the implementation for the logging mechanism.
 * <P>
 * The output of the logs depends on the trace logger provided by
 * {@link ItlmLogManager}.
 *
 */
public class TraceHandler implements TraceErrors, TraceConstants {
   /**
    * Only ever assigned 0 in the code shown, both on create and on delete.
    */
   private static int error = 0;

   static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

   /** TRACE HANDLER */
   private static TraceHandler traceHandler = null;

   /** USE FOR STATIC CALL OF TRACE METHODS */
   private static PDLogger tracer = null;

   /**
    * Create a TraceHandler instance that will be used in the scope
    * of the logging mechanism.
    */
   protected TraceHandler() {
      // The trace logger is taken from the ItlmLogManager singleton at construction time. Later
      // changes to the manager's logger are not picked up until a new TraceHandler is built.
      ItlmLogManager refToManager = ItlmLogManager.getInstance();
      tracer = refToManager.getTraceLogger();
   }


   /**
    * Creates the TraceHandler instance to be used.
    * To reuse a previously created TraceHandler
    * you need to call {@link #getInstance()}.
    * <P>
    *<br>The caller should call
    * {@link #deleteInstance()} when terminating.
    *
    *@see #getInstance()
    */
   public static void createInstance() {
      // Idempotent. A second call keeps the existing handler and does not fetch a new logger, but
      // still resets error.
      if (traceHandler == null) {
         traceHandler = new TraceHandler();
      }

      error = 0;
   }


   /**
    * To get the TraceHandler instance that was previously created with
    * {@link #createInstance()}, the caller should call this <code>static</code>
    * method.
    *
    * @return The previously created TraceHandler
    *
    * @see #createInstance()
    */
   public static final TraceHandler getInstance() {
      // Returns null if createInstance() has not been called or deleteInstance() ran last. Callers
      // must not assume a non-null result.
      return traceHandler;
   }


   /**
    * Cleaning of the TraceHandler instance before exiting the scope
    * of the implementation of the Logging mechanism.
    * The TraceHandler instance is recreated when calling {@link #createInstance()}.
    *
    * @see #createInstance()
    * @see #getInstance()
    */
   public static void deleteInstance() {

      // Disposal happens only when a handler exists, so repeated calls do not dispose the logger
      // twice. After this, createInstance() builds a fresh handler and fetches the logger again.
      if (traceHandler != null) {
   	   ItlmLogManager refToManager = ItlmLogManager.getInstance();
   	   refToManager.disposeTraceLogger();
   	   traceHandler = null;
         error = 0;
      }

      // Since error is only ever set to 0 in the code shown, this garbage-collection request runs
      // on every call, including when no handler existed.
      if (error == 0) {
         System.gc();
      }
   }


   /**
    * Provides the stack trace corresponding to the <code>Throwable</code>
    * passed in parameter as a <code>String</code>.
    *
    *@param t The exception we want the trace of.
    */
   public static final String stackTraceAsString(Throwable t) {
      // Throws NullPointerException when t is null. The result includes the whole cause chain, as
      // printed by printStackTrace.
      StringWriter sw = new StringWriter();

      /* Write stack trace */
      PrintWriter pw = new PrintWriter(sw);
      t.printStackTrace(pw);
      // The flush is required: without it, text still buffered in the PrintWriter might not reach
      // the StringWriter before toString() is read.
      pw.flush();

      try {
         // Closing a StringWriter has no effect on its contents, so toString() still works
         // afterwards. The declared IOException is ignored.
         sw.close();
      }
      catch (IOException ioe) {
      }

      return sw.toString();
   }

   /**
    * This method checks if any blocking problem occurred in the TraceHandler implementation
    * class. It returns true if a problem occurred.
    *
    *@return <code>true</code> if a blocking problem occurred, <code>false</code>
    * otherwise.
    */
   public static boolean checkBlockingProblem() {
      // Always reports no blocking problem, whatever the state of the handler.
      return false;
   }


   /**
    * An instance of <code>TraceFeeder</code> implements the
    * {@link com.ibm.license.mgmt.common.trace.TraceFeederInterface} interface
    * using an <code>Object</code> as the source parameter.
    * <P>
    * Only the information corresponding to the trace level
    * you've set will be in the log.
    *
    * @see com.ibm.license.mgmt.common.trace.TraceFeederInterface
    *
    */
   public static class TraceFeeder implements TraceFeederInterface {
      /** THE SOURCE OF THE TRACE */
      private Object traceSource;

      /**
       * This constructor builds a <code>TraceFeeder</code> with
       * the object <code>source</code> of the trace.
       *@param source    The object source of the trace.
       */
      public TraceFeeder(Object source) {
         // Utilise le nom complet d'un objet
         if (source instanceof Class)
            this.traceSource = ((Class) source).getName();
         else
            this.traceSource = source.getClass().getName();
      }


      /**
       * Check wether a PD logger can be used at the given level.
       * If yes, the message logged at least level is output; otherwise nothing is printed.
       *@param level Level of information return by the method.
       *@return <code>true</code> if the <code>level</code> corresponds to
       *        the one set up in the PD Logger, <code>false</code> otherwise.
       */
      public final boolean isTraceable(int level) {
         // Maps the numeric level to a PD logger level. 7 and 8 need DEBUG_MAX, 5 and 6 need
         // DEBUG_MID, 0 to 4 need DEBUG_MIN. Any other value, including negatives and 9 or more,
         // returns false without asking the logger. Example: isTraceable(6) is true only when
         // DEBUG_MID output is enabled.
         if ((level == 8) || (level == 7))
            return tracer.isLoggable(Level.DEBUG_MAX);
         if ((level == 5) || (level == 6))
            return tracer.isLoggable(Level.DEBUG_MID);
         if ((level == 4) || (level == 3) || (level == 0)
               || (level == 1) || (level == 1) || (level == 2)) {
            return tracer.isLoggable(Level.DEBUG_MIN);
         }
         // Unknown levels are never traceable.
         return false;
      }


      /**
       * Logs the <code>msg</code> string.
       *@param msg Message to log.
       */
      public final void trace(String msg) {
         // trace() and its overloads are gated on DEBUG_MID. Nothing is built or written when that
         // level is off, so the check must stay before the message is composed.
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            // The non-"j" variants have no method name, so they record the fixed "n/a" in the
            // method field. The "j" variants pass the caller's fct instead.
            String fct = new String("n/a");
            String traceSignature = new String("[TRACE]: ");
            // A null msg does not throw here. String concatenation turns it into the text
            // "[TRACE]: null".
            tracer.text(level, source, fct, traceSignature + msg);
         }
      }

      /** Trace with method parameter */
      public final void jtrace(String fct, String msg) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[TRACE]: ");
            tracer.text(level, source, fct, traceSignature + msg);
         }
      }


      /**
       * Logs the <code>msg</code> string and value.
       *@param msg   Message to log.
       *@param value Additional value to log.
       */
      public final void trace(String msg, boolean value) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[TRACE]: ");
            // The primitive is boxed because the logger's text() takes an Object parameter.
            Boolean valueToWrite = new Boolean(value);
            tracer.text(level, source, fct, traceSignature + msg, valueToWrite);
         }
      }

      /** Trace with method parameter */
      public final void jtrace(String fct, String msg, boolean value) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[TRACE]: ");
            Boolean valueToWrite = new Boolean(value);
            tracer.text(level, source, fct, traceSignature + msg, valueToWrite);
         }
      }


      /**
       * Logs the <code>msg</code> string and value.
       *@param msg   Message to log.
       *@param value Additional value to log.
       */
      public final void trace(String msg, int value) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[TRACE]: ");
            Integer valToWrite = new Integer(value);
            tracer.text(level, source, fct, traceSignature + msg, valToWrite);
         }
      }

      /** Trace with method parameter */
      public final void jtrace(String fct, String msg, int value) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[TRACE]: ");
            Integer valToWrite = new Integer(value);
            tracer.text(level, source, fct, traceSignature + msg, valToWrite);
         }
      }


      /**
       * Logs the <code>msg</code> string and value.
       *@param msg   Message to log.
       *@param value Additional value to log.
       */
      public final void trace(String msg, long value) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[TRACE]: ");
            Long valToWrite = new Long(value);
            tracer.text(level, source, fct, traceSignature + msg, valToWrite);
         }
      }

      /** Trace with method parameter */
      public final void jtrace(String fct, String msg, long value) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[TRACE]: ");
            Long valToWrite = new Long(value);
            tracer.text(level, source, fct, traceSignature + msg, valToWrite);
         }
      }


      /**
       * Logs the <code>msg</code> string and values.
       *@param msg   Message to log.
       *@param value1 		First additional integer value to log.
       *@param value2 		Second additional integer value to log.
       */
      public final void trace(String msg, int value1, int value2) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[TRACE]: ");
            Integer valToWrite1 = new Integer(value1);
            Integer valToWrite2 = new Integer(value2);
            // Several int values are packed into one array and passed as a single parameter
            // argument, in the order given.
            Integer[] valuesTable = { valToWrite1, valToWrite2 };
            tracer.text(level, source, fct, traceSignature + msg, valuesTable);
         }
      }

      /** Trace with method parameter */
      public final void jtrace(String fct, String msg, int value1, int value2) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[TRACE]: ");
            Integer valToWrite1 = new Integer(value1);
            Integer valToWrite2 = new Integer(value2);
            Integer[] valuesTable = { valToWrite1, valToWrite2 };
            tracer.text(level, source, fct, traceSignature + msg, valuesTable);
         }
      }


      /**
       * Logs the <code>msg</code> string and values.
       *@param msg   Message to log.
       *@param value1 		First additional integer value to log.
       *@param value2 		Second additional integer value to log.
       *@param value3 		Third additional integer value to log.
       */
      public final void trace(String msg, int value1, int value2, int value3) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[TRACE]: ");
            Integer valToWrite1 = new Integer(value1);
            Integer valToWrite2 = new Integer(value2);
            Integer valToWrite3 = new Integer(value3);
            Integer[] valuesTable = { valToWrite1, valToWrite2, valToWrite3 };
            tracer.text(level, source, fct, traceSignature + msg, valuesTable);
         }
      }

      /** Trace with method parameter */
      public final void jtrace(String fct, String msg, int value1, int value2, int value3) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[TRACE]: ");
            Integer valToWrite1 = new Integer(value1);
            Integer valToWrite2 = new Integer(value2);
            Integer valToWrite3 = new Integer(value3);
            Integer[] valuesTable = { valToWrite1, valToWrite2, valToWrite3 };
            tracer.text(level, source, fct, traceSignature + msg, valuesTable);
         }
      }


      /**
       * Logs the <code>msg</code> string and value.
       *@param msg   Message to log.
       *@param value Additional value to log.
       */
      public final void trace(String msg, float value) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[TRACE]: ");
            Float valToWrite = new Float(value);
            tracer.text(level, source, fct, traceSignature + msg, valToWrite);
         }
      }

      /** Trace with method parameter */
      public final void jtrace(String fct, String msg, float value) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[TRACE]: ");
            Float valToWrite = new Float(value);
            tracer.text(level, source, fct, traceSignature + msg, valToWrite);
         }
      }


      /**
       * Logs the <code>msg</code> string and value.
       *@param msg   Message to log.
       *@param value Additional value to log.
       */
      public final void trace(String msg, Object value) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[TRACE]: ");
            // The value is passed as is. A null value reaches the logger unchanged.
            tracer.text(level, source, fct, traceSignature + msg, value);
         }
      }

      /** Trace with method parameter */
      public final void jtrace(String fct, String msg, Object value) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[TRACE]: ");
            tracer.text(level, source, fct, traceSignature + msg, value);
         }
      }

      /**
       * Logs the <code>msg</code> string and values.
       *@param msg   Message to log.
       *@param values Additional values to log (objects).
       */
      public final void trace(String msg, Object[] values) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[TRACE]: ");
            tracer.text(level, source, fct, traceSignature + msg, values);
         }
      }

      /** Trace with method parameter */
      public final void jtrace(String fct, String msg, Object[] values) {
         Level level = Level.DEBUG_MID;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[TRACE]: ");
            tracer.text(level, source, fct, traceSignature + msg, values);
         }
      }

      /**
       * Logs the <code>msg</code> string.
       *@param msg Message to log.
       */
      public final void log(String msg) {
         // log() is gated on DEBUG_MIN, the least verbose debug level, so it appears whenever any
         // debug tracing is on.
         Level level = Level.DEBUG_MIN;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[LOG]: ");
            tracer.text(level, source, fct, traceSignature + msg);
         }
      }

      /** Trace with method parameter */
      public final void jlog(String fct, String msg) {
         Level level = Level.DEBUG_MIN;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[LOG]: ");
            tracer.text(level, source, fct, traceSignature + msg);
         }
      }


      /**
       * Logs the <code>msg</code> string.
       *@param msg Message to log.
       */
      public final void debug(String msg) {
         // debug() is gated on DEBUG_MAX, so it is written only at the most verbose setting.
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DEBUG]: ");
            tracer.text(level, source, fct, traceSignature + msg);
         }
      }

      /** Trace with method parameter */
      public final void jdebug(String fct, String msg) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DEBUG]: ");
            tracer.text(level, source, fct, traceSignature + msg);
         }
      }


      /**
       * Logs the <code>msg</code> string and value.
       *@param msg   Message to log.
       *@param value Additional value to log.
       */
      public final void debug(String msg, boolean value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DEBUG]: ");
            Boolean valToWrite = new Boolean(value);
            tracer.text(level, source, fct, traceSignature + msg, valToWrite);
         }
      }

      /** Trace with method parameter */
      public final void jdebug(String fct, String msg, boolean value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DEBUG]: ");
            Boolean valToWrite = new Boolean(value);
            tracer.text(level, source, fct, traceSignature + msg, valToWrite);
         }
      }


      /**
       * Logs the <code>msg</code> string and value.
       *@param msg   Message to log.
       *@param value Additional value to log.
       */
      public final void debug(String msg, int value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DEBUG]: ");
            Integer valToWrite = new Integer(value);
            tracer.text(level, source, fct, traceSignature + msg, valToWrite);
         }
      }

      /** Trace with method parameter */
      public final void jdebug(String fct, String msg, int value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DEBUG]: ");
            Integer valToWrite = new Integer(value);
            tracer.text(level, source, fct, traceSignature + msg, valToWrite);
         }
      }


      /**
       * Logs the <code>msg</code> string and value.
       *@param msg   Message to log.
       *@param value Additional value to log.
       */
      public final void debug(String msg, long value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DEBUG]: ");
            Long valToWrite = new Long(value);
            tracer.text(level, source, fct, traceSignature + msg, valToWrite);
         }
      }

      /** Trace with method parameter */
      public final void jdebug(String fct, String msg, long value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DEBUG]: ");
            Long valToWrite = new Long(value);
            tracer.text(level, source, fct, traceSignature + msg, valToWrite);
         }
      }


      /**
       * Logs the <code>msg</code> string and values (highest level).
       *@param msg   Message to log.
       *@param value1 		First additional integer value to log.
       *@param value2 		Second additional integer value to log.
       */
      public final void debug(String msg, int value1, int value2) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DEBUG]: ");
            Integer valToWrite1 = new Integer(value1);
            Integer valToWrite2 = new Integer(value2);
            Integer[] valuesTable = { valToWrite1, valToWrite2 };
            tracer.text(level, source, fct, traceSignature + msg, valuesTable);
         }
      }

      /** Trace with method parameter */
      public final void jdebug(String fct, String msg, int value1, int value2) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DEBUG]: ");
            Integer valToWrite1 = new Integer(value1);
            Integer valToWrite2 = new Integer(value2);
            Integer[] valuesTable = { valToWrite1, valToWrite2 };
            tracer.text(level, source, fct, traceSignature + msg, valuesTable);
         }
      }


      /**
       * Logs the <code>msg</code> string and values (highest level).
       *@param msg   Message to log.
       *@param value1 		First additional integer value to log.
       *@param value2 		Second additional integer value to log.
       *@param value3 		Third additional integer value to log.
       */
      public final void debug(String msg, int value1, int value2, int value3) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DEBUG]: ");
            Integer valToWrite1 = new Integer(value1);
            Integer valToWrite2 = new Integer(value2);
            Integer valToWrite3 = new Integer(value3);
            Integer[] valuesTable = { valToWrite1, valToWrite2, valToWrite3 };
            tracer.text(level, source, fct, traceSignature + msg, valuesTable);
         }
      }

      /** Trace with method parameter */
      public final void jdebug(String fct, String msg, int value1, int value2, int value3) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DEBUG]: ");
            Integer valToWrite1 = new Integer(value1);
            Integer valToWrite2 = new Integer(value2);
            Integer valToWrite3 = new Integer(value3);
            Integer[] valuesTable = { valToWrite1, valToWrite2, valToWrite3 };
            tracer.text(level, source, fct, traceSignature + msg, valuesTable);
         }
      }


      /**
       * Logs the <code>msg</code> string and value.
       *@param msg   Message to log.
       *@param value Additional value to log.
       */
      public final void debug(String msg, float value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DEBUG]: ");
            Float valToWrite = new Float(value);
            tracer.text(level, source, fct, traceSignature + msg, valToWrite);
         }
      }

      /** Trace with method parameter */
      public final void jdebug(String fct, String msg, float value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DEBUG]: ");
            Float valToWrite = new Float(value);
            tracer.text(level, source, fct, traceSignature + msg, valToWrite);
         }
      }


      /**
       * Logs the <code>msg</code> string and value.
       *@param msg   Message to log.
       *@param value Additional value to log.
       */
      public final void debug(String msg, Object value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DEBUG]: ");
            tracer.text(level, source, fct, traceSignature + msg, value);
         }
      }

      /** Trace with method parameter */
      public final void jdebug(String fct, String msg, Object value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DEBUG]: ");
            tracer.text(level, source, fct, traceSignature + msg, value);
         }
      }


      /**
       * Logs the <code>msg</code> string and values.
       *@param msg   Message to log.
       *@param values Additional values to log (objects).
       */
      public final void debug(String msg, Object[] values) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DEBUG]: ");
            tracer.text(level, source, fct, traceSignature + msg, values);
         }
      }

      /** Trace with method parameter */
      public final void jdebug(String fct, String msg, Object[] values) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DEBUG]: ");
            tracer.text(level, source, fct, traceSignature + msg, values);
         }
      }

      /**
       * Logs the <code>msg</code> string.
       * @param msg Message to log.
       */
      public final void data(String msg) {
         // data() is also gated on DEBUG_MAX. Only its "[DATA]: " prefix tells it apart from
         // debug() in the output.
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DATA]: ");
            tracer.text(level, source, fct, traceSignature + msg);
         }
      }

      /** Trace with method parameter */
      public final void jdata(String fct, String msg) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DATA]: ");
            tracer.text(Level.DEBUG_MAX, source, fct, traceSignature + msg);
         }
      }

      /**
       *   Add this method for entering a new method
       *    @param method the new method string name
       */
      public final void entry(String method) {
         // Entry and exit records are gated on DEBUG_MIN. Here the method name is the caller's
         // argument rather than "n/a".
         Level level = Level.DEBUG_MIN;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = method;
            tracer.entry(level, source, fct);
         }
      }

      /**
       *   Add this method for exiting a method
       *    @param method the new method string name
       */
      public final void exit(String method) {
         Level level = Level.DEBUG_MIN;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = method;
            tracer.exit(level, source, fct);
         }
      }


      /**
       * Logs the <code>msg</code> string and value.
       *@param msg   Message to log.
       *@param value Additional value to log.
       */
      public final void data(String msg, boolean value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DATA]: ");
            Boolean valToWrite = new Boolean(value);
            tracer.text(Level.DEBUG_MAX, source, fct, traceSignature + msg, valToWrite);
         }
      }

      /** Trace with method parameter */
      public final void jdata(String fct, String msg, boolean value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DATA]: ");
            Boolean valToWrite = new Boolean(value);
            tracer.text(Level.DEBUG_MAX, source, fct, traceSignature + msg, valToWrite);
         }
      }


      /**
       * Logs the <code>msg</code> string and value.
       *@param msg   Message to log.
       *@param value Additional value to log.
       */
      public final void data(String msg, int value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DATA]: ");
            Integer valToWrite = new Integer(value);
            tracer.text(Level.DEBUG_MAX, source, fct, traceSignature + msg, valToWrite);
         }
      }

      /** Trace with method parameter */
      public final void jdata(String fct, String msg, int value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DATA]: ");
            Integer valToWrite = new Integer(value);
            tracer.text(Level.DEBUG_MAX, source, fct, traceSignature + msg, valToWrite);
         }
      }


      /**
       * Logs the <code>msg</code> string and values (highest level).
       *@param msg   Message to log.
       *@param value Additional value to log.
       */
      public final void data(String msg, long value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DATA]: ");
            Long valToWrite = new Long(value);
            tracer.text(Level.DEBUG_MAX, source, fct, traceSignature + msg, valToWrite);
         }
      }

      /** Trace with method parameter */
      public final void jdata(String fct, String msg, long value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DATA]: ");
            Long valToWrite = new Long(value);
            tracer.text(Level.DEBUG_MAX, source, fct, traceSignature + msg, valToWrite);
         }
      }


      /**
       * Logs the <code>msg</code> string and values (highest level).
       *@param msg   Message to log.
       *@param value1 		First additional integer value to log.
       *@param value2 		Second additional integer value to log.
       */
      public final void data(String msg, int value1, int value2) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DATA]: ");
            Integer valToWrite1 = new Integer(value1);
            Integer valToWrite2 = new Integer(value2);
            Integer[] valuesTable = { valToWrite1, valToWrite2 };
            tracer.text(Level.DEBUG_MAX, source, fct, traceSignature + msg, valuesTable);
         }
      }

      /** Trace with method parameter */
      public final void jdata(String fct, String msg, int value1, int value2) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DATA]: ");
            Integer valToWrite1 = new Integer(value1);
            Integer valToWrite2 = new Integer(value2);
            Integer[] valuesTable = { valToWrite1, valToWrite2 };
            tracer.text(Level.DEBUG_MAX, source, fct, traceSignature + msg, valuesTable);
         }
      }


      /**
       * Logs the <code>msg</code> string and values (highest level).
       *@param msg   Message to log.
       *@param value1 		First additional integer value to log.
       *@param value2 		Second additional integer value to log.
       *@param value3 		Third additional integer value to log.
       */
      public final void data(String msg, int value1, int value2, int value3) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DATA]: ");
            Integer valToWrite1 = new Integer(value1);
            Integer valToWrite2 = new Integer(value2);
            Integer valToWrite3 = new Integer(value3);
            Integer[] valuesTable = { valToWrite1, valToWrite2, valToWrite3 };
            tracer.text(Level.DEBUG_MAX, source, fct, traceSignature + msg, valuesTable);
         }
      }

      /** Trace with method parameter */
      public final void jdata(String fct, String msg, int value1, int value2, int value3) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DATA]: ");
            Integer valToWrite1 = new Integer(value1);
            Integer valToWrite2 = new Integer(value2);
            Integer valToWrite3 = new Integer(value3);
            Integer[] valuesTable = { valToWrite1, valToWrite2, valToWrite3 };
            tracer.text(Level.DEBUG_MAX, source, fct, traceSignature + msg, valuesTable);
         }
      }


      /**
       * Logs the <code>msg</code> string and value (highest level).
       *@param msg   Message to log.
       *@param value Additional value to log.
       */
      public final void data(String msg, float value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DATA]: ");
            Float valToWrite = new Float(value);
            tracer.text(level, source, fct, traceSignature + msg, valToWrite);
         }
      }

      /** Trace with method parameter */
      public final void jdata(String fct, String msg, float value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DATA]: ");
            Float valToWrite = new Float(value);
            tracer.text(level, source, fct, traceSignature + msg, valToWrite);
         }
      }


      /**
       * Logs the <code>msg</code> string and value (highest level).
       *@param msg   Message to log.
       *@param value Additional value to log.
       */
      public final void data(String msg, Object value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DATA]: ");
            tracer.text(Level.DEBUG_MAX, source, fct, traceSignature + msg, value);
         }
      }

      /** Trace with method parameter */
      public final void jdata(String fct, String msg, Object value) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DATA]: ");
            tracer.text(Level.DEBUG_MAX, source, fct, traceSignature + msg, value);
         }
      }

      /**
       * Logs the <code>msg</code> string and values (highest level).
       *@param msg   Message to log.
       *@param values Additional values to log (objects).
       */
      public final void data(String msg, Object[] values) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[DATA]: ");
            tracer.text(level, source, fct, traceSignature + msg, values);
         }
      }

      /** Trace with method parameter */
      public final void jdata(String fct, String msg, Object[] values) {
         Level level = Level.DEBUG_MAX;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[DATA]: ");
            tracer.text(level, source, fct, traceSignature + msg, values);
         }
      }


      /**
       * Processes assertion; logs the <code>msg</code> string if the assertion holds
       * and throws an <code>AssertionError</code> if it fails.
       *@param assertValue The boolean value to assert.
       *@param msg         Additional message.
       */
      public final void assertion(boolean assertValue, String msg) {
         // A true assertion only writes a DEBUG_MID record. A false one always throws
         // AssertionError with msg, regardless of logger level or the JVM's assertion setting.
         if (assertValue) {
            Level level = Level.DEBUG_MID;
            if (tracer.isLoggable(level)) {
               Object source = getTraceSourceClass();
               String fct = new String("n/a");
               String traceSignature = new String("[ASSERT]: ");
               tracer.text(level, source, fct, traceSignature + msg);
            }
         }
         else
            throw new AssertionError(msg);
      }

      /** Trace with method parameter */
      public final void jassertion(boolean assertValue, String fct, String msg) {
         // Same rule as assertion(): failure throws even when tracing is off. Note that fct comes
         // second here, after the asserted value.
         if (assertValue) {
            Level level = Level.DEBUG_MID;
            if (tracer.isLoggable(level)) {
               Object source = getTraceSourceClass();
               String traceSignature = new String("[ASSERT]: ");
               tracer.text(level, source, fct, traceSignature + msg);
            }
         }
         else
            throw new AssertionError(msg);
      }


      /**
       * Logs the stack trace for the throwable t.
       *@param t Throwable to log.
       */
      public final void error(Throwable t) {
         // Errors are gated on DEBUG_MIN. The throwable goes to the logger's exception() call, and
         // the "[ERROR]" signature is passed separately without the ": " used by the other
         // prefixes.
         Level level = Level.DEBUG_MIN;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[ERROR]");
            tracer.exception(level, source, fct, t, traceSignature);
         }
      }

      /** Trace with method parameter */
      public final void jerror(String fct, Throwable t) {
         Level level = Level.DEBUG_MIN;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[ERROR]");
            tracer.exception(level, source, fct, t, traceSignature);
         }
      }


      /**
       * Logs the <code>msg</code> string and the fact that a section of code
       * begins.
       *@param msg Message to log.
       */
      public final void start(String msg) {
         Level level = Level.DEBUG_MIN;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[START]: ");
            tracer.text(level, source, fct, traceSignature + msg);
         }
      }

      /**
       * The method-named form of start(), gated on DEBUG_MIN.
       */
      public final void jstart(String fct, String msg) {
         Level level = Level.DEBUG_MIN;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[START]: ");
            tracer.text(level, source, fct, traceSignature + msg);
         }
      }

      /**
       * Logs the fact that a section of code begins.
       */
      public final void start() {
         // Passing null makes the record read "[START]: null".
         start(null);
      }

      /**
       * Logs the fact that a section of code end.
       */
      public final void stop() {
         // Passing null makes the record read "[STOP]: null".
         stop(null);
      }


      /**
       * Logs the <code>msg</code> string and the fact that a section of code
       * ends.
       *@param msg Message to log.
       */
      public final void stop(String msg) {
         Level level = Level.DEBUG_MIN;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String fct = new String("n/a");
            String traceSignature = new String("[STOP]: ");
            tracer.text(level, source, fct, traceSignature + msg);
         }
      }

      /**
       * The method-named form of stop(), gated on DEBUG_MIN.
       */
      public final void jstop(String fct, String msg) {
         Level level = Level.DEBUG_MIN;
         if (tracer.isLoggable(level)) {
            Object source = getTraceSourceClass();
            String traceSignature = new String("[STOP]: ");
            tracer.text(level, source, fct, traceSignature + msg);
         }
      }


      /** Logs the string into the ITLM log and in standard output if wanted. */
      public void jtraceLog(String calledFrom, String msg, boolean stdOutToo) {
         // When tracing is inactive, the message always goes to standard output and stdOutToo is
         // ignored. When tracing is active, the record still depends on DEBUG_MIN being enabled,
         // so it may be dropped while stdOutToo stays false.
         if (! ItlmLogManager.isTraceActive()) {
            System.out.println(msg);
         }
         else {
            jlog(calledFrom, msg);

            if (stdOutToo) {
               System.out.println(msg);
            }
         }
      }


      /** Logs an error and the message. */
      public void jtraceError(Throwable t, String calledFrom, String msg, boolean stdOutErrToo) {
         // The trace state is read once, so the log decision and the console decision use the same
         // value.
         boolean bTraceOK = ItlmLogManager.isTraceActive();

         if (bTraceOK) {
            jlog(calledFrom, msg);
         }

         // The console branch runs when tracing is inactive or when stdOutErrToo is set. The
         // message is written to both standard output and standard error, and the stack trace goes
         // to standard error. A null t throws NullPointerException only in this branch.
         if ((! bTraceOK) || (stdOutErrToo)) {
            System.out.println(msg);
            System.out.println("ERROR: " + t.toString());
            System.err.println(msg);
            t.printStackTrace();
         }
      }


      /**
       * Logs an error and the message.
       */
      public void jtraceError(String calledFrom, String msg, boolean stdOutErrToo) {
         // Same rule as the Throwable form, without the stack trace. With tracing inactive, the
         // message appears on both streams.
         boolean bTraceOK = ItlmLogManager.isTraceActive();

         if (bTraceOK) {
            jlog(calledFrom, msg);
         }

         if ((! bTraceOK) || (stdOutErrToo)) {
            System.out.println(msg);
            System.err.println(msg);
         }
      }


      /** Logs data into the ITLM log and in standard output if
       *  the trace option is inactive.
       */
      public void jtraceData(String calledFrom, String msg) {
         // The message goes either to standard output or to the log, never both. With tracing
         // active it needs DEBUG_MAX to appear at all.
         if (! ItlmLogManager.isTraceActive()) {
            System.out.println(msg);
         }
         else {
            jdata(calledFrom, msg);
         }
      }


      /** Logs trace data into the ITLM log and in standard output if
       *  the trace option is inactive.
       */
      public void jtraceTrace(String calledFrom, String msg) {
         // Either standard output or the log, never both. With tracing active it needs DEBUG_MID
         // to appear at all.
         if (! ItlmLogManager.isTraceActive()) {
            System.out.println(msg);
         }
         else {
            jtrace(calledFrom, msg);
         }
      }


      /** Logs the string into the ITLM log and in standard output if wanted. */
      public void traceLog(String msg, boolean stdOutToo) {
         // Same rule as jtraceLog(), but the log record carries "n/a" as the method name.
         if (! ItlmLogManager.isTraceActive()) {
            System.out.println(msg);
         }
         else {
            log(msg);

            if (stdOutToo) {
               System.out.println(msg);
            }
         }
      }


      /** Logs the string into the ITLM log and in standard output if wanted. */
      public void traceError(Throwable t, String msg, boolean stdOutErrToo) {
         // Same rule as jtraceError(), but the log record carries "n/a" as the method name.
         boolean bTraceOK = ItlmLogManager.isTraceActive();

         if (bTraceOK) {
            log(msg);
         }

         if ((! bTraceOK) || (stdOutErrToo)) {
            System.out.println(msg);
            System.out.println("ERROR: " + t.toString());
            System.err.println(msg);
            t.printStackTrace();
         }
      }


      /**
       * Logs the <code>msg</code> string and fact that an error occurred.
       *@param msg Message to log.
       */
      public void traceError(String msg, boolean stdOutErrToo) {
         // Same rule as the method-named variant: the message goes to both console streams when
         // tracing is inactive or stdOutErrToo is set.
         boolean bTraceOK = ItlmLogManager.isTraceActive();

         if (bTraceOK) {
            log(msg);
         }

         if ((! bTraceOK) || (stdOutErrToo)) {
            System.out.println(msg);
            System.err.println(msg);
         }
      }


      /** Trace data into the ITLM log and in standard output if
       *  the trace option is inactive.
       */
      public void traceData(String msg) {
         // With tracing active, the record is written only at DEBUG_MAX. Otherwise the message
         // goes to standard output.
         if (! ItlmLogManager.isTraceActive()) {
            System.out.println(msg);
         }
         else {
            data(msg);
         }
      }


      /**
       * Logs the <code>msg</code> string.
       *@param msg Message to log.
       */
      public void traceTrace(String msg) {
         // With tracing active, the record is written only at DEBUG_MID. Otherwise the message
         // goes to standard output.
         if (! ItlmLogManager.isTraceActive()) {
            System.out.println(msg);
         }
         else {
            trace(msg);
         }
      }


      /** GET THE OBJECT FOR WHICH A LOG IS REQUESTED */
      public Object getTraceSourceClass() {
         // Returns the fully qualified class name String built in the constructor, not the source
         // object itself. The logger receives this String as the source of every record.
         return traceSource;
      }
   }   // End Class TraceFeeder
}
