package com.ibm.it.rome.slm.wrapper;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.wrapper.Wrapper;
import com.ibm.it.rome.slm.system.SlmSystem;

/** 
 * The factory class for the wrapper objects.
 * 
 */
public class WrapperFactory {

	/** 
	 *  Holds the singleton instance of this class
	 */
	private static WrapperFactory instance = null;

	/** 
	 *  Semaphore used for synchronizing at the class level
	 */
    private static Object semaphore = new Object();
    
    private static final String WRAPPER = "Wrapper"; //$NON-NLS-1$
    
    private static final String adminWrapperPackageName = "com.ibm.it.rome.slm.admin.wrapper"; //$NON-NLS-1$
    
    private static final String runtimeWrapperPackageName = "com.ibm.it.rome.slm.runtime.wrapper"; //$NON-NLS-1$

    private static TraceHandler.TraceFeeder tracer = null;
    
    /**
     * Constructs the Factory
     */
    public WrapperFactory() {
    	super();
    	
    	// The tracer is static but set on each construction, so a later WrapperFactory replaces
    	// it.
    	tracer = new TraceHandler.TraceFeeder(this.getClass());
    }

    /**
     * Double-checked lazy creation; instance is not volatile, so the outer read has no
     * memory-visibility guarantee.
     */
    public static final WrapperFactory getInstance() {
    	
		if (instance == null) {
		    synchronized (semaphore) {
				if (instance == null) {
				    instance = new WrapperFactory();
				}
		    }
		}
		return instance;
    }
    
    /**
     * Gets the wrapper associated to a model object.
     * 
     * @param modelObject The model object instance for which the                
     * 	wrapper is needed.                
     * 
     * @return Wrapper A reference to the wrapper instance.                
     * 
     * @throws CmnException When an error occurs during the process.                
     */
    public Wrapper getWrapper(Object modelObject) 
    throws CmnException {
    	tracer.trace("Entering <getWrapper>"); //$NON-NLS-1$
    	
    	String modelObjectName = null;
    	String wrapperName = null;
    	Wrapper wrapper = null;
    	StringBuffer className = new StringBuffer();
    	
    	modelObjectName = modelObject.getClass().getName();
		// Strips the package; for a model class a.b.License the wrapper name is License.
		wrapperName = modelObjectName.substring(modelObjectName.lastIndexOf(".") + 1, //$NON-NLS-1$
											    modelObjectName.length());
    	
    	// Runtime and admin builds look up the same simple name in different packages.
    	if (SlmSystem.getInstance().isRuntime())
    		className.append(runtimeWrapperPackageName);
    	else
    		className.append(adminWrapperPackageName);
    	// For example, com.ibm.it.rome.slm.runtime.wrapper.LicenseWrapper at runtime.
    	className.append(".").append(wrapperName).append(WRAPPER);  //$NON-NLS-1$
    	
    	try {
    	   	// The wrapper class needs a public no-argument constructor; otherwise loading fails
    	   	// with 9890.
    	   	wrapper = (Wrapper)Class.forName(className.toString()).newInstance();
    	}         
        catch (ClassNotFoundException e) {
            Object[] params = new Object[] { 
    						 className.toString()
    					};
    		throw new CmnException ("CODWI7890E", null, params);
		}
        catch (IllegalAccessException e) {
            Object[] params = new Object[] { 
    						 className.toString()
    					};
			throw new CmnException ("CODWI7890E", null, params);
		}
        catch (InstantiationException e) {
            Object[] params = new Object[] { 
    						 className.toString()
    					};
			throw new CmnException ("CODWI7890E", null, params);
		}	
    	
    	tracer.trace("Wrapper {0} got...leaving <getWrapper>", wrapper.getClass().getName()); //$NON-NLS-1$
    	
    	return wrapper;
    }
}
