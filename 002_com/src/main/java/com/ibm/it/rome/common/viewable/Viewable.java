package com.ibm.it.rome.common.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;

//	****************************************************************************
/**
 * <code>Viewable</code> is the superclass of an hierarchy of classes (each of which is responsible for producing a well defined
 * "view" of a "model" object) to be used for converting the current state of a Business Object into some of the possible
 * representation of the object itself.
 * <p>
 * Viewable holds the model object which its hierarchy contributes to render. Further information on the usage of this
 * hierarchy is provided in the specific subclasses like XmlViewable (for example if we want to get an XML
 * representation of the object). Other features of this class are:
 * <ul>
 * <li>the possibility to track information "in session" about the user like his/her unique reference.
 * <li>the possibility to query the output formats supported by the concrete view.
 * </ul>
 * </p>
 * <p>
 * The fields of this class are protected so that subclasses can access and set them directly.
 * </p>
 * 
 */
// ****************************************************************************
public abstract class Viewable
{
	/**
	 * Each class in this hierarchy declares its own copy of this constant, so the subclass field
	 * hides this one rather than overriding it.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	// The object the view is built from
	protected Object modelObject = null;
	// Each Viewable exists on the context of an UserSession
	protected UserSession userSession = null;
	protected boolean writeCustomer = true;
	protected boolean writeUserReference = true;
	// Some views may request to append to the basic result some contextual information
	protected boolean includeSessionData = false;
	// Not available value
	protected final static String NOT_AVAILABLE = "-";
	// Tracer bound to the concrete class
	protected TraceHandler.TraceFeeder tracer = null;

	// ***************************************************************************
	/**
	 * Creates the tracer for the concrete class.
	 * 
	 */
	// ***************************************************************************
	public Viewable()
	{
		// getClass() gives the runtime subclass, so trace output is tagged with the concrete view
		// rather than with Viewable.
		tracer = new TraceHandler.TraceFeeder(this.getClass());
	}

	// ***************************************************************************
	/**
	 * Setter for the "Model Object": stores the object and lets the subclass complete its registration.
	 * 
	 * @param mObj the specialized object we want to operate on, being the latter casted to Object
	 * @exception CmnException anything raised by the subclass while handling the new model object
	 * 
	 */
	// ***************************************************************************
	public void setModelObject(Object mObj) throws CmnException
	{
		// The model object is stored before the hook runs, so handleSetModelObject can read it
		// from the field; if the hook throws, the new object stays stored anyway.
		modelObject = mObj;
		handleSetModelObject();
	}

	// ***************************************************************************
	/**
	 * Abstract method to be implemented by the subclasses: expected to perform any operation necessary to complete the process of
	 * registering the model object inside the viewable for later reuse.
	 * 
	 */
	// ***************************************************************************
	protected abstract void handleSetModelObject() throws CmnException;

	public void setWriteCustomer(boolean wc) {
		this.writeCustomer = wc;
	}

	public void setWriteUserReference(boolean wur) {
		this.writeUserReference = wur;
	}

	// ***************************************************************************
	/**
	 * Sets the session of the user the view is produced for.
	 * 
	 * @param userSession the session in place when the method is being called
	 * 
	 */
	// ***************************************************************************
	public void setUserSession(UserSession userSession)
	{
		// Null is accepted here; subclasses that read the session have to allow for it, as
		// XmlViewable does by skipping session data.
		this.userSession = userSession;
	}

	// ***************************************************************************
	/**
	 * Sets whether session data of the user is to be included in the generated view.
	 * 
	 * @param includeSessionData Whether session data is required in the result of the <code>getOutput()</code> call
	 * 
	 */
	// ***************************************************************************
	public void setIncludeSessionData(boolean includeSessionData)
	{
		// This only sets a flag; it has effect when the output is built, and only in subclasses
		// that check it.
		this.includeSessionData = includeSessionData;
	}

	// ***************************************************************************
	/**
	 * Query for the available <code>output formats</code> for the class and return them (in a printable format)
	 * 
	 * @return The String array containing the list of possible output formats to be supported to the getOutput() method by the
	 * instance using a printable identifier for them
	 * 
	 */
	// ***************************************************************************
	public abstract String[] getSupportedOutputFormats();

	// ***************************************************************************
	/**
	 * The basic operation to be accomplished by each subclass: the process will use <code>modelObject</code> and
	 * <code>userSession</code> to produce a representation of the model object in the format implemented by the subclass
	 * 
	 * @return The object representing the view
	 * @exception CmnException if the view cannot be produced
	 * 
	 */
	// ***************************************************************************
	public abstract Object getOutput() throws CmnException;

	// ***************************************************************************
	/**
	 * Alternative way of calling the view generation process so that we get an output implemented using the format
	 * requested as the parameter
	 * 
	 * @param outputFormat The parameter identifying the flavour of the object generated, to be checked against the supported
	 * formats
	 * @return The object representing the view
	 * @exception CmnException if the view cannot be produced or the format is not supported
	 * 
	 */
	// ***************************************************************************
	public abstract Object getOutput(String outputFormat) throws CmnException;
}
