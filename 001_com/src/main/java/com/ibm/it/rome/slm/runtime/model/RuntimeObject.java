package com.ibm.it.rome.slm.runtime.model;

/**
<tt>
 This value object is used to map the data relative to
 a runtime object.
</tt>
*/
public final class RuntimeObject {
	
//-- Attributes ---------------------------------------------------
	
	private final Model nestedModel;
	
//-- Methods ------------------------------------------------------
	
	public RuntimeObject(Model runtimeModel)
	{
		// Wraps one model; the reference is fixed for the life of this object.
		this.nestedModel = runtimeModel;
	}
	

	public Model getNestedModel()
	{
		return this.nestedModel;
	}
	
}
