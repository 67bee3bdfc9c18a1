package com.ibm.license.mgmt.common.trace;

/**
 * This interface declares the methods needed for tracing, as implemented by
 * <code>TraceFeeder</code>. And also
 * <code>TraceHandler.SimpleTraceFeeder</code>.
 */
public interface TraceFeederInterface {

    /**
     * Verifies if a trace event can be traced. This is true if one of the
     * filters is satisfied.
     * @param traceType identifies the type of message.
     * @return <CODE>true</CODE> if the data can be traced;
     * <CODE>false</CODE> otherwise.
     */
    public abstract boolean isTraceable(int traceType);
    
    /**
     * Traces a simple string message of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the String that will be traced.
     */
    public abstract void trace(String message);

    /**
     * Traces the message given by key of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param key the key used to retrieve the message to trace from message
     * stores.
     */
    public abstract void jtrace(String key, String bundle);
    
    /**
     * Traces a simple string message of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by a <code>boolean</code> value explaining the context.
     * Therefore in the printed message
     * we have the message and the <code>boolean</code> value.
     * @param message the String that will be traced.
     * @param b the boolean that explains the context the <code>trace</code>
     * was called in.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void trace(String message, boolean b);

    /**
     * Traces the message given by key of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param key the key used to retrieve the message to trace from message
     * stores.
     * @param b the boolean explaining the <code>trace</code>.
     */
    public abstract void jtrace(String key, String bundle, boolean b);

    /**
     * Traces a simple string message of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by an <code>int</code> value explaining the context.
     * Therefore in the printed message
     * we have the message and the <code>int</code> value.
     * @param message the String that will be traced.
     * @param i the int value used to explain the context.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void trace(String message, int i);

    /**
     * Traces the message given by key of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param key the key used to retrieve the message to trace from message
     * stores.
     * @param i the int value explaining the context <code>trace</code>.
     */

    public abstract void jtrace(String key, String bundle, int i);

    /**
     * Traces a simple string message of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by a <code>long</code> value explaining the context.
     * Therefore in the printed message
     * we have the message and the <code>long</code> value.
     * @param message the String that will be traced.
     * @param l the <code>long</code> that explains the context the
     * <code>trace</code>
     * was called in.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void trace(String message, long l);

    /**
     * Traces the message given by key of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the message that will be traced.
     * @param l the <code>long</code> explaining the <code>trace</code>.
     */
    public abstract void jtrace(String message, String bundle, long l);


    /**
     * Traces a simple string message of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by an <code>int</code> value explaining the context.
     * Moreover, it is possible to add one integer value now after the no-nls
     * part and <code>or</code> after the explaining message.
     * Therefore in the printed message
     * we have the message, the <code>int</code> value and the
     * <code>mask</code>
     * values.
     * If <code>mask<code> is zero, the before/after parameter will be set to
     * before.
     * @param msg the String that will be traced.
     * @param i the int value used to explain the context.
     * @param mask the int value used to retrieve the context and explain it.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void trace(String msg, int i, int mask);

    /**
     * Traces the message given by key of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param key the key used to retrieve the message to trace from message
     * stores.
     * @param i the int value explaining the context in the first part of
     * <code>trace</code>.
     * @param mask the int value explaining the context in the second
     * part of <code>trace</code>.
     * If the value is zero, the context will stay set to
     * the part chosen using i, as before.
     */
    public abstract void jtrace(String key, String bundle, int i, int mask);

    /**
     * Traces a simple string message of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by an <code>int</code> value explaining the context.
     * Moreover, it is possible to add one integer value now after and the
     * <code>mask</code> value. Therefore in the printed message
     * we have the message and the <code>int</code> values.
     * Therefore, whatever the <code>mask</code> is, the before/after parameter
     * will be both set.
     * @param msg the String that will be traced.
     * @param i the int value used to explain the context.
     * @param mask the int value used to retrieve the context and explain it.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */

    public abstract void trace(String msg, int i, int mask, int j);

    /**
     * Traces the message given by key of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param key the key used to retrieve the message to trace from message
     * stores.
     * @param i the int value explaining the context in the first part of
     * <code>trace</code>.
     * @param mask the int value explaining the context in the second
     * part of <code>trace</code>.
     * If the value is zero, the context will stay set to
     * the part chosen using i, as before.
     * @param j the int value explaining the context in the third
     * part of <code>trace</code>.
     */

    public abstract void jtrace(String key, String bundle, int i,
            int mask, int j);
    /**
     * Traces a simple string message of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by a <code>float</code> value explaining the context.
     * Therefore in the printed message
     * we have the message and the <code>float</code> value.
     * @param message the String that will be traced.
     * @param f the <code>float</code> that explains the context the
     * <code>trace</code> was called in.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */

    public abstract void trace(String message, float f);

    /**
     * Traces the message given by key of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the message that will be traced.
     * @param f the <code>float</code> explaining the <code>trace</code>.
     */
    public abstract void jtrace(String message, String bundle, float f);
    /**
     * Traces a simple string message of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing:
     * it is a string followed by an object value.
     * @param message the String that will be traced.
     * @param obj the object whose string form is to be traced in the message
     * part.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void trace(String message, Object obj);

    /**
     * Traces the message given by key of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param key the key used to retrieve the message to trace from message
     * stores.
     * @param obj the object whose string value is to be traced in the message
     * part.
     */
    public abstract void jtrace(String key, String bundle, Object obj);

    /**
     * Traces a simple string message of type <code>TRACE</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing:
     * it is a string followed by all the objects contained in the object array
     * obj. All the objects are separated by the separator string: if you
     * don't want to use separators you have to put null.
     * @param message the String that will be traced followed by objects.
     * @param obj the array of objects whose string values are to be traced
     * in the message part.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void trace(String message, Object[] obj);

    /**
     * Traces the message given by key of type <code>TRACE</code>. The Object type array
     * arg is used to retrieve the dynamic values that will be added to the key. The "," character
     * will be used as delimiter between the bundle key and the array values. 
     * @param key The key  used to retrieve the message to trace from message
     * stores.
     * @param args Object array 
     */
    
    public abstract void jtrace(String key, String bundle, Object[] args);
    /**
     * Traces a simple string message of type <code>LOG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the String that will be traced.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void log(String message);

    
    /**
     * Traces the message found under key in the named bundle, with type LOG, only when tracing is
     * enabled.
     */
    public abstract void jlog(String key, String bundle);
    /**
     * Traces a simple string message of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the String that will be traced.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void debug(String message);

    /**
     * Traces the message given by key of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the message that will be traced.
     */
    public abstract void jdebug(String message, String bundle);

    /**
     * Traces a simple string message of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by a <code>boolean</code> value explaining the context.
     * Therefore in the printed message
     * we have the message and the <code>boolean</code> value.
     * @param message the String that will be traced.
     * @param b the boolean that explains the context the <code>debug</code>
     * was called in.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void debug(String message, boolean b);
    /**
     * Traces the message given by key of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the key used to retrieve the message to trace from message
     * stores.
     * @param b the boolean explaining the <code>debug</code>.
     */

    public abstract void jdebug(String message, String bundle, boolean b);

    /**
     * Traces a simple string message of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by an <code>int</code> value explaining the context.
     * Therefore in the printed message
     * we have the message and the <code>int</code> value.
     * @param message the String that will be traced.
     * @param i the int value used to explain the context.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void debug(String message, int i);
    /**
     * Traces the message given by key of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the key used to retrieve the message to trace from message
     * stores.
     * @param i the int value explaining the context <code>debug</code>.
     */
    public abstract void jdebug(String message, String bundle, int i);


    /**
     * Traces a simple string message of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by a <code>long</code> value explaining the context.
     * Therefore in the printed message
     * we have the message and the <code>long</code> value.
     * @param message the String that will be traced.
     * @param l the <code>long</code> that explains the context the
     * <code>debug</code>
     * was called in.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void debug(String message, long l);

    /**
     * Traces the message given by key of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the message that will be traced.
     * @param l the <code>long</code> explaining the <code>debug</code>.
     */
    public abstract void jdebug(String message, String bundle, long l);


    /**
     * Traces a simple string message of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by an <code>int</code> value explaining the context.
     * Moreover, it is possible to add one integer value now after the no-nls
     * part and <code>or</code> after the explaining message.
     * Therefore in the printed message
     * we have the message, the <code>int</code> value and the
     * <code>mask</code>
     * values.
     * If <code>mask<code> is zero, the before/after parameter will be set to
     * before.
     * @param msg the String that will be traced.
     * @param i the int value used to explain the context.
     * @param mask the int value used to retrieve the context and explain it.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void debug(String msg, int i, int mask);

    /**
     * Traces the message given by key of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the key used to retrieve the message to trace from message
     * stores.
     * @param i the int value explaining the context in the first part of
     * <code>debug</code>.
     * @param mask the int value explaining the context in the second
     * part of <code>debug</code>.
     * If the value is zero, the context will stay set to
     * the part chosen using i, as before.
     */
    public abstract void jdebug(String message, String bundle, int i, int mask);

    /**
     * Traces a simple string message of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by an <code>int</code> value explaining the context.
     * Moreover, it is possible to add one integer value now after and the
     * <code>mask</code> value. Therefore in the printed message
     * we have the message and the <code>int</code> values.
     * Therefore, whatever the <code>mask</code> is, the before/after parameter
     * will be both set.
     * @param msg the String that will be traced.
     * @param i the int value used to explain the context.
     * @param mask the int value used to retrieve the context and explain it.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */

    public abstract void debug(String msg, int i, int mask, int j);

    /**
     * Traces the message given by key of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the key used to retrieve the message to trace from message
     * stores.
     * @param i the int value explaining the context in the first part of
     * <code>debug</code>.
     * @param mask the int value explaining the context in the second
     * part of <code>debug</code>.
     * If the value is zero, the context will stay set to
     * the part chosen using i, as before.
     * @param j the int value explaining the context in the third
     * part of <code>debug</code>.
     */

    public abstract void jdebug(String message, String bundle, int i, int mask, int j);

    /**
     * Traces a simple string message of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by a <code>float</code> value explaining the context.
     * Therefore in the printed message
     * we have the message and the <code>float</code> value.
     * @param message the String that will be traced.
     * @param f the <code>float</code> that explains the context the
     * <code>debug</code> was called in.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */

    public abstract void debug(String message, float f);

    /**
     * Traces the message given by key of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the key used to retrieve the message to trace from message
     * stores.
     * @param f the <code>float</code> explaining the <code>debug</code>.
     */
    public abstract void jdebug(String message, String bundle, float f);

    /**
     * Traces a simple string message of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing:
     * it is a string followed by an object value.
     * @param message the String that will be traced.
     * @param obj the object whose string form is to be traced in the message
     * part.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void debug(String message, Object obj);

    /**
     * Traces the message given by key of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the key used to retrieve the message to trace from message
     * stores.
     * @param obj the object whose string value is to be traced in the message
     * part.
     */

    public abstract void jdebug(String message, String bundle, Object obj);

    /**
     * Traces a simple string message of type <code>DEBUG</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing:
     * it is a string followed by all the objects contained in the object array
     * obj. All the objects are separated by the separator string: if you
     * don't want to use separators you have to put null.
     * @param message the String that will be traced followed by objects.
     * @param obj the array of objects whose string values are to be traced
     * in the message part.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void debug(String message, Object[] obj);

    /**
     * Traces the message given by key of type <code>DEBUG</code>. The Object[] argument
     * is used to paste values dynamically in the key. The "," character 
     * is used as delimiter in the key, between the key itself, and the variable values extracted from the
     * Object array.
     * @param message The Key used to retrieve the message from the resource bundle
     * @param obj The Object array whose values will be used to paste dynamic 
     * information in the message
     */
    
    public abstract void jdebug(String message, String bundle, Object[] obj);

    /**
     * Traces a simple string message of type <code>DATA</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the String that will be traced.
     */
    public abstract void data(String message);

    /**
     * Traces the message given by key of type <code>DATA</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param key the key used to retrieve the message to trace from message
     * stores.
     */
    public abstract void jdata(String key, String bundle);

    /**
     * Generate an entry trace.
     * @param methodName the name of the method that is entering.
     */
    public abstract void entry(String methodName);

    /**
     * Generate an exit trace.
     * @param methodName the name of the method that is exiting.
     */
    public abstract void exit(String methodName);

    /**
     * Traces a simple string message of type <code>DATA</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by a <code>boolean</code> value explaining the context.
     * Therefore in the printed message
     * we have the message and the <code>boolean</code> value.
     * @param message the String that will be traced.
     * @param b the boolean that explains the context the <code>data</code>
     * was called in.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */

    public abstract void data(String message, boolean b);

    /**
     * Traces the message given by key of type <code>DATA</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the key used to retrieve the message to trace from message
     * stores.
     * @param b the boolean explaining the <code>data</code>.
     */

    public abstract void jdata(String message, String bundle, boolean b);


    /**
     * Traces a simple string message of type <code>DATA</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by an <code>int</code> value explaining the context.
     * Therefore in the printed message
     * we have the message and the <code>int</code> value.
     * @param message the String that will be traced.
     * @param i the int value used to explain the context.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void data(String message, int i);

    /**
     * Traces the message given by key of type <code>DATA</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the key used to retrieve the message to trace from message
     * stores.
     * @param i the int value explaining the context <code>data</code>.
     */
    public abstract void jdata(String message, String bundle, int i);

    /**
     * Traces a simple string message of type <code>DATA</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by a <code>long</code> value explaining the context.
     * Therefore in the printed message
     * we have the message and the <code>long</code> value.
     * @param message the String that will be traced.
     * @param l the <code>long</code> that explains the context the
     * <code>data</code>
     * was called in.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void data(String message, long l);

    /**
     * Traces the message given by key of type <code>DATA</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the message that will be traced.
     * @param l the <code>long</code> explaining the <code>data</code>.
     */
    public abstract void jdata(String message, String bundle, long l);


    /**
     * Traces a simple string message of type <code>DATA</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by an <code>int</code> value explaining the context.
     * Moreover, it is possible to add one integer value now after the no-nls
     * part and <code>or</code> after the explaining message.
     * Therefore in the printed message
     * we have the message, the <code>int</code> value and the
     * <code>mask</code>
     * values.
     * If <code>mask<code> is zero, the before/after parameter will be set to
     * before.
     * @param msg the String that will be traced.
     * @param i the int value used to explain the context.
     * @param mask the int value used to retrieve the context and explain it.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void data(String msg, int i, int mask);
    /**
     * Keyed DATA form of data(msg, i, mask): the message text comes from key in bundle, followed
     * by i and mask.
     */
    public abstract void jdata(String message, String bundle, int i, int mask);

    /**
     * Traces a simple string message of type <code>DATA</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by an <code>int</code> value explaining the context.
     * Moreover, it is possible to add one integer value now after and the
     * <code>mask</code> value. Therefore in the printed message
     * we have the message and the <code>int</code> values.
     * Therefore, whatever the <code>mask</code> is, the before/after parameter
     * will be both set.
     * @param msg the String that will be traced.
     * @param i the int value used to explain the context.
     * @param mask the int value used to retrieve the context and explain it.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void data(String msg, int i, int mask, int j);
    /**
     * Keyed DATA form of data(msg, i, mask, j): the text comes from key in bundle, followed by i,
     * mask and j.
     */
    public abstract void jdata(String message, String bundle, int i, int mask, int j);

    /**
     * Traces a simple string message of type <code>DATA</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing: it is a
     * message followed by a <code>float</code> value explaining the context.
     * Therefore in the printed message
     * we have the message and the <code>float</code> value.
     * @param message the String that will be traced.
     * @param f the <code>float</code> that explains the context the
     * <code>data</code> was called in.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void data(String message, float f);

    /**
     * Traces the message given by key of type <code>DATA</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the key used to retrieve the message to trace from message
     * stores.
     * @param f the <code>float</code> explaining the <code>data</code>.
     */

    public abstract void jdata(String message, String bundle, float f);
    /**
     * Traces a simple string message of type <code>DATA</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing:
     * it is a string followed by an object value.
     * @param message the String that will be traced.
     * @param obj the object whose string form is to be traced in the message
     * part.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void data(String message, Object obj);

    /**
     * Traces the message given by key of type <code>DATA</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing.
     * @param message the key used to retrieve the message to trace from message
     * stores.
     * @param obj the object whose string value is to be traced in the message
     * part.
     */

    public abstract void jdata(String message, String bundle, Object obj);

    /**
     * Traces a simple string message of type <code>DATA</code>. The message
     * is printed only if <code>JLPMgr</code> is enabled for tracing:
     * it is a string followed by all the objects contained in the object array
     * obj. All the objects are separated by the separator string: if you
     * don't want to use separators you have to put null.
     * @param message the String that will be traced followed by objects.
     * @param obj the array of objects whose string values are to be traced
     * in the message part.
     *
     * NLS_ENCODE=UTF-8
     * NLS_MESSAGEFORMAT_NONE
     */
    public abstract void data(String message, Object[] obj);

    /**
     * Keyed DATA form of data(message, Object[]): the key names the bundle entry and the array
     * fills its dynamic values.
     */
    public abstract void jdata(String message, String bundle, Object[] obj);
    
    /**
     * Report an assertion.
     * @param isOk the boolean assert condition.
     * @param message the message to trace in case of failed assertion.
     */
    public abstract void assertion(boolean isOk, String message);

    /**
     * Report an assertion. In case of failed assertion, the
     * message displayed is the message identified by the specified key.
     * @param isOk the boolean assert condition.
     * @param message the key used to retrieve the message to display from message
     * stores.
     * NLS_ENCODE=UTF-8
     */
    public abstract void jassertion(boolean isOk, String message, String bundle);

    /**
     * Trace and report an error.
     * @param t the <code>Throwable</code> related to the error, obj.getMessage().toString() is
     * traced with Error message type
     */
    public abstract void error(Throwable t);
    
    /**
     * Trace an Error message. The message corresponding to the specified key is traced as an Error event type.
     * @param t the Throwable to be passed as argument to the message indicated by key
     * NLS_ENCODE=UTF-8
     */
    public abstract void jerror(String message, Throwable t);
    
    /**
     * Trace a start message, as the duration of some action is meant to be
     * computed.
     * @param message the start message to trace.
     */
    public abstract void start(String message);

    /**
     * Trace a message, effectively the message with the corresponding key
     * (localizable) is traced, as the start message to be used for
     * measuring the duration of some action.
     * @param message The startup message used to retrieve
     * the corresponding text the trace file.
     */
    public abstract void jstart(String message, String bundle);
    
    /**
     * Reports an incomplete action.
     */
    public abstract void start();

    /**
     * Trace a stop message, without any corresponding start message issued
     * before (one-line message, not two-line).
     * @param stopMessage the stop message to display.
     */
    public abstract void stop(String stopMessage);

    /**
     * Trace message preceded by the Stop tag, without any corresponding
     * Start message issued before (one-line message, not two-line).
     * @param messageKey startup key which will be resolved and added
     * to Stop message in trace file.
     */
    public abstract void jstop(String messageKey, String bundle);
 
    /**
     * Reports a complete action.
     */
    public abstract void stop();


    /**
     * Logs the message found under methodkey for method; messagingOn decides whether it also goes
     * to the messaging output.
     */
    public abstract void jtraceLog(String method, String methodkey, boolean messagingOn);

    /**
     * Error form of jtraceLog with the throwable attached to the keyed message.
     */
    public abstract void jtraceError(Throwable t, String method, String methodkey, boolean messagingOn);
    
    /**
     * Error form without a throwable; the message comes from methodKey for method.
     */
    public abstract void jtraceError(String method, String methodKey, boolean messagingOn);

    /**
     * Keyed DATA trace for method, with no messaging flag.
     */
    public abstract void jtraceData(String method, String methodkey);
    
    /**
     * Keyed TRACE-level trace for method, with no messaging flag.
     */
    public abstract void jtraceTrace(String method, String methodkey);
    
    /**
     * Plain-text log; messagingOn has the same role as in jtraceLog.
     */
    public abstract void traceLog(String message, boolean messagingOn);

    /**
     * Trace and report an error.
     * @param message the message to be traced.
     */
    public abstract void traceError(Throwable t, String message, boolean messagingOn);
    
    /**
     * Plain-text error without a throwable; messagingOn has the same role as in jtraceLog.
     */
    public abstract void traceError(String message, boolean messagingOn);


    /**
     * Plain-text DATA trace.
     */
    public abstract void traceData(String message);

    /**
     * Plain-text TRACE trace.
     */
    public abstract void traceTrace(String message);
    
    /**
     * Returns the object this feeder reports as its source, such as the class passed to a
     * TraceFeeder constructor.
     */
    public abstract Object getTraceSourceClass();
    
}
