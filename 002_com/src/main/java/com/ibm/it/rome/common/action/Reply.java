package com.ibm.it.rome.common.action;

import com.ibm.it.rome.common.trace.TraceHandler;

/**
 * Reply bean.
 */
public class Reply {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /** the reply id */
    protected String id = null;

    /** the reply context */
    protected String context = null;

    /** the reply output format */
    protected String outputFormat = null;

    /** the reply output associated action */
    protected Action action = null;

    /** true if the action associated should be executed the first time (no user interaction is needed) */
    protected boolean taskFirstReply = false;

    /** the tracer */
    protected TraceHandler.TraceFeeder tracer = null;

    /**
     * Constructor with default task-first parameter values
     * 
     * @param id
     * @param action
     * @param context
     * @param outputFormat
     */
    public Reply(String id, Action action, String context, String outputFormat) {
        this(id, action, context, outputFormat, false);
    }

    /**
     * Full constructor
     * 
     * <p>
     * Note that the action object saved in this reply is used as "prototype" to create (by reflection) the act object that will be
     * served for each client.
     * 
     * @param id
     * @param action
     * @param context
     * @param outputFormat
     */
    public Reply(String id, Action action, String context, String outputFormat, boolean taskFirstReply) {
        tracer = new TraceHandler.TraceFeeder(getClass());
        this.id = id;
        this.action = action;
        this.context = context;
        this.outputFormat = outputFormat;
        this.taskFirstReply = taskFirstReply;
    }

    /**
     * Create a copy of this reply with an action instance created as a copy of the action used to create this reply.
     * 
     * @return
     */
    public Reply newCopy() {
        Action newAction = null;
        try {
            // The new action is built from the prototype's class through its public no-argument
            // constructor, so its own field values are not carried over.
            newAction = (Action) getAction().getClass().newInstance();
        } catch (Exception any) {
            // If instantiation fails the error is only traced, and newAction stays null, so the
            // next line throws NullPointerException.
            tracer.error(any);
        }
        newAction.setContext(this.context);
        newAction.setOutputFormat(this.outputFormat);
        newAction.setFirstTask(this.taskFirstReply);
        // The copy shares id, context, output format and the task-first flag with this reply.
        return new Reply(this.id, newAction, this.context, this.outputFormat, this.taskFirstReply);
    }

    /**
     * @return the associated action object
     */
    public final Action getAction() {
        return action;
    }

    /**
     * @return the reply context
     */
    public final String getContext() {
        return context;
    }

    /**
     * @return the reply id
     */
    public final String getId() {
        return id;
    }

    /**
     * @return the reply output format
     */
    public final String getOutputFormat() {
        return outputFormat;
    }

    /**
     * @return true if the action associated to this reply is a "task-first" reply
     */
    public final boolean isTaskFirstReply() {
        return this.taskFirstReply;
    }

}
