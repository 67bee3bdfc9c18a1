/*
 * An AspectJ aspect that writes trace and error lines for intercepted methods through the tracer
 * that LoggingHandler returns for the intercepted method's declaring type. Each advice method
 * builds a "Type.method" label with getMethodName, and the entry advice methods add an argument
 * summary from createParameterMessage. A single instance is created in the static initializer and
 * kept in ajc$perSingletonInstance. If that creation fails, the cause is stored, and aspectOf
 * throws NoAspectBoundException carrying it instead of returning null.
 */
package com.ibm.it.rome.itam.utils.aspects;

import com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

public class TracingAspect 
{

    /**
     * Before advice that logs an entry line with the argument summary, for example "com.x.Foo.bar"
     * with "[Entry] [Args: {a,size=3}]".
     */
    public void ajc$before$com_ibm_it_rome_itam_utils_aspects_TracingAspect$1$db620e1f(JoinPoint.StaticPart thisJoinPointStaticPart, JoinPoint thisJoinPoint)
    {
        Signature sig = thisJoinPointStaticPart.getSignature();
        
        LoggingHandler.getInstance().getTracer(sig.getDeclaringType()).log(sig.getDeclaringType().getName() + "."  + getMethodName(sig), "[Entry]" + createParameterMessage(thisJoinPoint));                         
    }
    
    
    /**
     * Logs a bare "[Exit]" line for the same "Type.method" label that the entry advice uses.
     */
    public void ajc$after$com_ibm_it_rome_itam_utils_aspects_TracingAspect$2$db620e1f(JoinPoint.StaticPart thisJoinPointStaticPart)
    {
        Signature sig = thisJoinPointStaticPart.getSignature();        
        LoggingHandler.getInstance().getTracer(sig.getDeclaringType()).log(sig.getDeclaringType().getName() + "."  + getMethodName(sig), "[Exit]");
    }
    
    /**
     * Logs the throwable at error level. When it is an SQLException, it also logs every exception
     * in its getNextException chain, one error line each, in chain order.
     */
    public void ajc$before$com_ibm_it_rome_itam_utils_aspects_TracingAspect$3$4d358a36(Throwable throwable, JoinPoint thisJoinPoint)
    {
    	Signature signature = thisJoinPoint.getStaticPart().getSignature();
    	LoggingHandler.getInstance().getTracer(signature.getDeclaringType()).error(signature.getDeclaringType().getName() + "."  + getMethodName(signature), throwable);
    	if (throwable instanceof SQLException)
    	{
    		// The walk starts at the next exception because the head was already logged above, so
    		// no exception in the chain is logged twice.
    		SQLException sqle = ((SQLException)throwable).getNextException();
	    	while (sqle!=null)
	    	{
	    		// log each chained SQLException as well
	    		LoggingHandler.getInstance().getTracer(signature.getDeclaringType()).error(signature.getDeclaringType().getName() + "."  + getMethodName(signature), sqle);
	    		sqle=sqle.getNextException();
	    	}
    	}
    }
    
    /**
     * Around advice: traces entry with arguments, runs the intercepted code, then traces the
     * elapsed time. If the proceed call throws, no exit line is written and the throwable reaches
     * the caller unchanged.
     */
    public Object ajc$around$com_ibm_it_rome_itam_utils_aspects_TracingAspect$4$754be96b(AroundClosure ajc$aroundClosure, JoinPoint.StaticPart thisJoinPointStaticPart, JoinPoint thisJoinPoint)
    {
        try
        {
            Signature sig = thisJoinPointStaticPart.getSignature();        

            LoggingHandler.getInstance().getTracer(sig.getDeclaringType()).trace(sig.getDeclaringType().getName() + "."  + getMethodName(sig), "[Entry]" + createParameterMessage(thisJoinPoint));                 
            
            // For example, a start of 1000 ms and an end of 1042 ms produces "[Exit after 42 ms
            // ]".
            long startTime = System.currentTimeMillis();
            
            Object retValue = ajc$around$com_ibm_it_rome_itam_utils_aspects_TracingAspect$4$754be96bproceed(ajc$aroundClosure);
            
            LoggingHandler.getInstance().getTracer(sig.getDeclaringType()).trace(sig.getDeclaringType().getName() + "."  + getMethodName(sig), "[Exit after " + (System.currentTimeMillis() - startTime) + " ms ]");
            
            return retValue;
        }
        catch (Throwable t)
        {
            // rethrow unchanged without declaring it
            throw TracingAspect.<RuntimeException>rethrow(t);
        }
    }
    
    /**
     * Runs the intercepted code through the closure with an empty argument array and returns
     * whatever it returns, including null.
     */
    public static Object ajc$around$com_ibm_it_rome_itam_utils_aspects_TracingAspect$4$754be96bproceed(AroundClosure ajc$aroundClosure) throws Throwable
    {
        Object ret = null;
        ret = ajc$aroundClosure.run(new Object[] {});
        
        return ret;
    }
    
    
    /**
     * Logs the current thread's name at debug level, labelled as the transaction id.
     */
    public void ajc$before$com_ibm_it_rome_itam_utils_aspects_TracingAspect$5$a7a39b9f(JoinPoint.StaticPart thisJoinPointStaticPart)
    {
        Signature sig = thisJoinPointStaticPart.getSignature();
        
        LoggingHandler.getInstance().getTracer(sig.getDeclaringType()).debug(sig.getDeclaringType().getName() + "."  + getMethodName(sig), "[Transaction id: " + Thread.currentThread().getName() + "]");                         
    }
    
    
    /**
     * Returns an empty string when there are no arguments. Otherwise collections and maps are
     * reduced to their size, and other values are appended as StringBuffer renders them, so null
     * becomes "null". For example, ("x", a 3-element list, null) gives " [Args: {x,size=3,null}]".
     */
    private String createParameterMessage(JoinPoint p)
    {
        StringBuffer paramBuffer = new StringBuffer();
        
        Object[] arguments = p.getArgs();
        
        if (arguments.length != 0)
        {
            paramBuffer.append(" [Args: {");
            int length = arguments.length;
            for (int i = 0; i < length; i++)
            {
            	// don't send the entire collection over to serialize it in the log
                if ((arguments[i] instanceof Collection))
                {
                	paramBuffer.append("size=");
                	paramBuffer.append(((Collection)arguments[i]).size());
                }
                else if ((arguments[i] instanceof Map))
                {
                	paramBuffer.append("size=");
                	paramBuffer.append(((Map)arguments[i]).size());
                }
                else
                	paramBuffer.append(arguments[i]);
                // Adds a comma only between arguments, never after the last one.
                if (i != length - 1)
                    paramBuffer.append(',');
            }
            paramBuffer.append("}]");
        }
        
        return paramBuffer.toString();
    }
    
	
    /**
     * Constructor join points report the name "<init>", which is replaced by "Constructor" so log
     * labels read "Type.Constructor".
     */
    private String getMethodName(Signature sig)
    {
        String method=sig.getName();
        if (method.equals("<init>")) 
        	method="Constructor";
        return method;
    }
    /**
     * Returns the single instance. If static initialization failed, it throws with the stored
     * cause instead.
     */
    public static TracingAspect aspectOf() {
    	if (ajc$perSingletonInstance == null)
    		throw new org.aspectj.lang.NoAspectBoundException("com_ibm_it_rome_itam_utils_aspects_TracingAspect",ajc$initFailureCause);
    	else
    		return ajc$perSingletonInstance;
    }
    /**
     * True only when the static initializer managed to create the instance.
     */
    public static boolean hasAspect() {
    	if (ajc$perSingletonInstance == null)
    		return false;
    	else
    		return true;

    	}

    // accessors used by code inlined from the around advice
    public static String ajc$inlineAccessMethod$com_ibm_it_rome_itam_utils_aspects_TracingAspect$com_ibm_it_rome_itam_utils_aspects_TracingAspect$createParameterMessage(TracingAspect aspect, JoinPoint point)
    {
        // Static wrappers that let code outside this class reach the two private message helpers
        // on a given aspect instance.
        return aspect.createParameterMessage(point);
    }

    public static String ajc$inlineAccessMethod$com_ibm_it_rome_itam_utils_aspects_TracingAspect$com_ibm_it_rome_itam_utils_aspects_TracingAspect$getMethodName(TracingAspect aspect, Signature signature)
    {
        return aspect.getMethodName(signature);
    }

    /**
     * The cast to the type parameter is unchecked, so any throwable, checked or not, is thrown as
     * is without wrapping. The RuntimeException return type only lets callers write "throw
     * rethrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

	
  /**
   * Catches any failure while creating the instance, so loading the class does not fail. The error
   * surfaces later from aspectOf.
   */
  static 
    {
       try {
    		postClinit();
    	} 
       catch (Throwable __t) {
    		ajc$initFailureCause = __t;
    	}
    }
    /**
     * Holds the failure from the static initializer, or stays null when creation succeeded.
     */
    private static Throwable ajc$initFailureCause;
    public static TracingAspect ajc$perSingletonInstance;
    
    
   private static void postClinit() {
    	ajc$perSingletonInstance = new TracingAspect();
    }
	
	
	
}
