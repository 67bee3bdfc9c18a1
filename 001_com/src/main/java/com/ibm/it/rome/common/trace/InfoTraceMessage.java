/*
 * Builds the text of an info-level trace entry, either a fixed string or a MessageFormat template
 * filled with arguments. Each public constructor chains to the private one to record the template
 * and an argument kind, then boxes its values into objectArgs. AbstractTraceMessage.toString
 * writes the entry header into message and then calls appendMessage, which appends this text after
 * it.
 */
package com.ibm.it.rome.common.trace;

import java.text.MessageFormat;

/**
 * Supports two kind of messages 1) string messages 2) formatted message. The
 * placeholders into the formatted message will be substituted with the proper
 * types at runtime
 *
 */
public class InfoTraceMessage extends AbstractTraceMessage implements TraceConstants {
    /**
     * Argument kinds stored in infoType; appendMessage only tests for NO_ARG, and every other kind
     * takes the formatting path.
     */
    protected static final int NO_ARG = 0;
    protected static final int BOOLEAN_ARG = 1;
    protected static final int INT_ARG1 = 2;
    protected static final int INT_ARG2 = 4;
    protected static final int INT_ARG3 = 8;
    protected static final int FLOAT_ARG = 16;
    protected static final int OBJECT_ARG = 32;
    protected static final int OBJECT_ARGS = 64;
    protected static final int LONG_ARG1 = 128;
    private boolean booleanArg;
    private int intArg1;
    private int intArg2;
    private int intArg3;
    private float floatArg;
    private Object objectArg;
    private Object[] objectArgs;

    private int infoType;
    private String messageTemplate;

    private InfoTraceMessage(Object source, int messageType, int infoType,
            String messageTemplate) {
        super(source, messageType);
        this.infoType = infoType;
        this.messageTemplate = messageTemplate;
    }

    public InfoTraceMessage(Object source, int messageType,
            String messageTemplate) {
        this(source, messageType, NO_ARG, messageTemplate);
        objectArgs = null;
    }

    public InfoTraceMessage(Object source, int messageType,
            String messageTemplate, float floatArg) {
        this(source, messageType, FLOAT_ARG, messageTemplate);
        this.floatArg = floatArg;
        objectArgs = new Object[] { new Float(floatArg) };
    }

    public InfoTraceMessage(Object source, int messageType,
            String messageTemplate, int intArg1) {
        this(source, messageType, INT_ARG1, messageTemplate);
        this.intArg1 = intArg1;
        objectArgs = new Object[] { new Integer(this.intArg1) };
    }

    public InfoTraceMessage(Object source, int messageType,
            String messageTemplate, int intArg1, int intArg2) {
        this(source, messageType, INT_ARG2, messageTemplate);
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
        objectArgs = new Object[] { new Integer(intArg1), new Integer(intArg2) };
    }

    public InfoTraceMessage(Object source, int messageType,
            String messageTemplate, int intArg1, int intArg2, int intArg3) {
        this(source, messageType, INT_ARG3, messageTemplate);
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
        this.intArg3 = intArg3;
        objectArgs = new Object[] { new Integer(intArg1), new Integer(intArg2),
                new Integer(intArg3) };
    }

    /**
     * The long is passed as a String, so MessageFormat inserts its plain digits: 1234567 prints as
     * 1234567, without the locale grouping an Integer or Float argument would get.
     */
    public InfoTraceMessage(Object source, int messageType,
            String messageTemplate, long longArg) {
        this(source, messageType, LONG_ARG1, messageTemplate);
        objectArgs = new Object[] { Long.toString(longArg) };
    }

    public InfoTraceMessage(Object source, int messageType,
            String messageTemplate, Object objectArg) {
        this(source, messageType, OBJECT_ARG, messageTemplate);
        this.objectArg = objectArg;
        objectArgs = new Object[] { objectArg };
    }

    public InfoTraceMessage(Object source, int messageType,
            String messageTemplate, boolean booleanArg) {
        this(source, messageType, BOOLEAN_ARG, messageTemplate);
        this.booleanArg = booleanArg;
        objectArgs = new Object[] { new Boolean(booleanArg) };
    }

    /**
     * The caller's array is kept by reference, so the null substitution in appendMessage writes
     * into that same array.
     */
    public InfoTraceMessage(Object source, int messageType,
            String messageTemplate, Object[] objectArgs) {
        this(source, messageType, OBJECT_ARGS, messageTemplate);
        this.objectArgs = objectArgs;
    }

   /**
     * substitution of the parameters in the message.
     */
    public void appendMessage() {
        // On IllegalArgumentException the exception text and the quoted template are appended
        // instead, so the entry still carries the template.
        try {
            // Without arguments the template is appended verbatim, braces and apostrophes
            // included; with arguments MessageFormat treats a single quote as an escape, so "it's
            // {0}" loses the apostrophe and leaves {0} unreplaced.
            if (infoType == NO_ARG || objectArgs == null) {
                message.append(messageTemplate);
            } else {
                for (int i = 0; i < objectArgs.length; i++) {
                    // Null entries become the text "null" before formatting.
                    if (objectArgs[i] == null) {
                        objectArgs[i] = "null";
                    }
                }
                // For example, "read {0} of {1}" with ints 3 and 10 yields "read 3 of 10"; a
                // malformed pattern or an argument that does not fit a typed placeholder such as
                // {0,number} throws IllegalArgumentException.
                String formattedMessage = new MessageFormat(messageTemplate)
                        .format(objectArgs);

                message.append(formattedMessage);
            }
        } catch (IllegalArgumentException iae) { // no trace of the message....
                                                 // append the message
                                                 // template...
            message.append(iae.getMessage()).append(" \"").append(
                            messageTemplate).append("\"");
        }
    }
}
