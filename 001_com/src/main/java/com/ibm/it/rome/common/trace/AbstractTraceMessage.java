package com.ibm.it.rome.common.trace;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This abstract class stores basic information about a trace message: the
 * instance of the <b>Trace </b> class that send this message, the message,
 * the message type, a timestamp that is relative to the message
 * creation, and the Thread that generated the message.
 * Some kind of Trace messages could be derived by this class.
 * For example: <b>DebugMessage</b>,    <b>ErrorMessage</b>, etc...
 * The Message just created could have a string representation
 * by calling the <b>toString</b> method.
 *
 */

public abstract class AbstractTraceMessage
                                implements TraceMessage, TraceConstants {

    /**
     * The object passed by the producer; either a Class or an instance, resolved to a class name
     * only when the message is formatted.
     */
    private Object    source      = null;
    private int       messageType = 0;
    private String    threadName  = null;
    protected StringBuffer message     = null;
    protected Date    now = null;

    /**
     * Base name of an optional bundle that maps fully qualified class names to shorter display
     * names.
     */
    private static final String     MAPCLASS_RESOURCE_FILE = "mapclass";
    private static ResourceBundle          mapClass;

    static {
      // A missing bundle is not fatal: mapClass stays null and class names are printed unmapped.
      try {
          mapClass = ResourceBundle.getBundle(MAPCLASS_RESOURCE_FILE);
      } catch ( MissingResourceException notFoundEx ) {
          mapClass= null;
      }
    }

    /**
     * Creates a new trace message for the given trace provider. The
     * message type could be of five kinds, indicated with the
     * following integers:
     * 0    <b>Error</b>
     * 1    <b>Debug</b>
     * 2    <b>Trace</b>
     * 3    <b>Data</b>
     * 4    <b>Time</b>
     *
     * @see com.ibm.it.rome.common.trace.TraceMessage
     *
     * @param source The class that generated this trace message
     *
     * @param messageType The message type
     */
    public AbstractTraceMessage(Object source, int messageType) {
        // The timestamp and thread name are captured here, at creation, so the entry reflects the
        // producer's thread and time rather than the writer's.
        this.source = source;
        this.messageType = messageType;
        now = new Date();
        threadName = Thread.currentThread().getName();
    }

    /**
     * Subclasses append their own text to the message buffer; it is called only from toString,
     * after the header has been built.
     */
    protected abstract void appendMessage();

    /**
     * Inquiry on the message type
     */
    public final int messageType() {
        return messageType;
    }

    /**
     * Returns a formatted representation of this trace message
     *
     * @return A formatted representation of this trace message
     */
    public final String toString() {
        //The format of the string should be define in the abstract class
        //<Date above>
        //{Thread Name}
        //[type of related section]
        //message[s]
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-HH.mm.ss");
        // Example: a message created at 14:05:09 on 3 March prints as "03-03-14.05.09"; the year
        // is not shown.
        String nowString = dateFormat.format(now);
        // A new buffer on every call, so calling toString twice does not duplicate text.
        message = new StringBuffer(nowString);
        
        message.append(TraceConstants.TRACE_ENTRY_SEPARATOR);
        message.append(TraceConstants.THREAD_DELIMITER_START);
        message.append(threadName);
        message.append(TraceConstants.THREAD_DELIMITER_END);
        message.append(TraceConstants.TRACE_ENTRY_SEPARATOR);

        String sourceName;
        // A Class passed as the source (static callers) gives its own name, not "java.lang.Class".
        if (source instanceof Class) {
            sourceName = ((Class)source).getName();
        } else {
            // A null source throws NullPointerException here.
            sourceName = source.getClass().getName();
        }
        if( mapClass != null ) {
          try {
            // An unmapped key throws MissingResourceException, which is swallowed so the raw class
            // name is kept.
            String mappedName = mapClass.getString( sourceName );
            if ( mappedName != null ) 
                   sourceName = mappedName;
            }
          catch ( MissingResourceException notFoundEx ) {}
          }          
        message.append(sourceName);        
        message.append(TraceConstants.TRACE_ENTRY_SEPARATOR);

        message.append(TraceConstants.TRACE_TYPE_DELIMITER_START);
        // messageType must lie in 0..4; any other value throws ArrayIndexOutOfBoundsException.
        message.append(traceStringTypes[messageType]);
        message.append(TraceConstants.TRACE_TYPE_DELIMITER_END);
        message.append(TraceConstants.TRACE_ENTRY_SEPARATOR);

        // Append details on the specific message
        appendMessage();

        return message.toString();
    }

}
