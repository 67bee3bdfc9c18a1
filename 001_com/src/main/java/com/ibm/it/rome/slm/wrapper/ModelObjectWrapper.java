package com.ibm.it.rome.slm.wrapper;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.wrapper.Wrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Base for wrappers that set model properties by reflection and report save or delete failures
 * through result and failureCause instead of throwing.
 */
public abstract class ModelObjectWrapper 
implements Wrapper {

	protected String methodName = null;
	
	protected Object modelObject = null;
	
	protected Class wrappedClass = null;
	
	protected String wrappedClassName = null;
	
	/**
	 * Maps a property name to the setter invoked by setProperties; names with no entry are
	 * skipped.
	 */
	protected Map methodsMap = null;
	
	protected Class[] parameterTypes = null;
	
	protected Method method = null;

	/**
	 * Stays "Ok" unless update or delete turns a known failure code into "NotOk"; nothing here
	 * resets it.
	 */
	protected String result = "Ok"; //$NON-NLS-1$
	
	protected String failureCause = "UnknownCause"; //$NON-NLS-1$
	
	/** 
	 * Deletes the wrapped model object.
	 * 
	 */
	public void delete()
	throws CmnException {
		
		if (modelObject == null) {
			Object[] params = new Object[] {
									getClass().getName()
							};
			// With no model object set, both delete and update throw 9915 naming the concrete
			// wrapper class.
			throw new CmnException("CODWI7915E", null, params);
		} else {
			try {
				((UpdatableModelObject)this.modelObject).delete();
			} catch (CmnException e) {
				// Only these codes are reported through result and failureCause; any other
				// CmnException is rethrown unchanged.
				if (("CODDB2002E".equals(e.getErrorCode())) || 
					("CODDB2004E".equals(e.getErrorCode())) ||
					("CODDB2101E".equals(e.getErrorCode()))) {
					result = "NotOk"; //$NON-NLS-1$
					
					// The default branch cannot be reached, since the test above admits only the
					// three listed codes.
					switch (e.getErrorCode()) {
						case "CODDB2002E":
							failureCause = "ObjectNotFound"; //$NON-NLS-1$
							break;
						case "CODDB2004E":
							failureCause = "ObjectLocked"; //$NON-NLS-1$
							break;
						// 2101 is reported the same as 2002, so callers cannot tell the two apart.
						case "CODDB2101E":
							failureCause = "ObjectNotFound"; //$NON-NLS-1$
							break;
						default:
							failureCause = "UnknownCause"; //$NON-NLS-1$
							break;
					}
				} else 
					throw e;
			}
		}		
	}

	/**
	 * Returns an instance of the failureCause property value.
	 * This property is set either in the update or the delete methods.
	 * 
	 * @return An instance of the failureCause property value
	 */
	public String getFailureCause() {

		return failureCause;
	}
	
	/**
	 * Returns an instance of the result property value.
	 * This property is set either in the update or the delete methods.
	 * 
	 * @return An instance of the result property value
	 */
	public String getResult() {

		return result;
	}
	
	public void setModelObject(Object modelObject) {
		this.modelObject = modelObject;
	}

	/**
	 * Sets the wrapped object properties values.
	 * 
	 * @param propertiesNames The properties names.
	 * @param propertiesValues The properties values. 
	 * @throws CmnException When an error occurs during the process.
	 */
	public void setProperties (String[] propertiesNames, String[][] propertiesValues)
	throws CmnException {
	
		// Setters run in array order and stop at the first failure, so earlier properties stay set
		// on the model object.
		try {
			for (int i = 0; i < propertiesNames.length; i++) {
				// Kept in a field so the catch blocks can name the setter that failed.
				method = (Method)methodsMap.get(propertiesNames[i]);
				if (method != null) {		
					// The row at index i supplies every argument for the setter of
					// propertiesNames[i]; both arrays must line up by index.
					method.invoke(modelObject, (Object[])propertiesValues[i]);
				}
			}
		} catch (IllegalAccessException executionException) {
			// All three reflection failures map to the same 9891 error naming the setter and model
			// class.
			Object[] params = new Object[] {
									method.getName(),
				   					modelObject.getClass().getName()
			   				};
			throw new CmnException("CODWI7891E", null, params);
		} catch (IllegalArgumentException executionException) {
			Object[] params = new Object[] {
									method.getName(),
				   					modelObject.getClass().getName()
			   				};
			throw new CmnException("CODWI7891E", null, params);
		} catch (InvocationTargetException executionException) {
			Object[] params = new Object[] {
									method.getName(),
				   					modelObject.getClass().getName()
			   				};
			throw new CmnException("CODWI7891E", null, params);
		}	
	
	}
					
	/** 
	 * Persists the wrapped model object.
	 * 
	 */
	public void update()
	throws CmnException {

		if (modelObject == null) {
			Object[] params = new Object[] {
									getClass().getName()
			   					};
			throw new CmnException("CODWI7915E", null, params);
		} else {
			try {
				((UpdatableModelObject)this.modelObject).save();
			} catch (CmnException e) {
				if (("CODDB2002E".equals(e.getErrorCode())) || 
					("CODDB2004E".equals(e.getErrorCode())) ||
					("CODDB2003E".equals(e.getErrorCode()))) {
					result = "NotOk"; //$NON-NLS-1$

					switch (e.getErrorCode()) {
						case "CODDB2002E":
							failureCause = "ObjectNotFound"; //$NON-NLS-1$
							break;
						case "CODDB2003E":
							failureCause = "UniqueConstraintViolation"; //$NON-NLS-1$
							break;
						case "CODDB2004E":
							failureCause = "ObjectLocked"; //$NON-NLS-1$
							break;
						default:
							failureCause = "UnknownCause"; //$NON-NLS-1$
							break;
					}
				} else 
					throw e;
			}
		}		
	}

}
