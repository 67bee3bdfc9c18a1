package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.Home;
import com.ibm.it.rome.common.trace.TraceHandler;

/**
 * Base for the model homes. Subclasses set tracer in their constructors and update the result
 * fields when a create does not throw.
 */
public class ModelObjectHome implements Home
{

    /**
     * Stays "Ok" unless a subclass records a failure. Nothing here resets it between calls.
     */
    protected String createResult       = "Ok";
    /**
     * This field holds the create failure cause info; 
     * the default value is "UnknownCause".
     */
    protected String createFailureCause = "UnknownCause";
    
    protected static final String NOT_AVAILABLE = "N.A.";

    protected TraceHandler.TraceFeeder tracer = null ;

    /**
	 * @return Returns the createFailureCause.
	 */
	public String getCreateFailureCause() {
		return createFailureCause;
	}

	public String getCreateResult()
    {
        return(createResult);
    }

}
