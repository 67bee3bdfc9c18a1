package com.ibm.it.rome.common.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.StringTokenizer;

/**
 *  This abstract class provide the base functions to implement
 *  a set of different methods to obtain different output formats.
 *
 *  In production environment is suggested to extends this class
 *  through one of the following interface:
 *      -   IteratorViewable
 *          It's better to use this interface when you want to
 *          output an ordered set of records.
 *          It is better to use an Iterator  doesn't is needed to have all data
 *          loaded in a container.
 *      -   ObjectViewable
 *          It's better to use this interface when you want to
 *          output a single entity
 *      -   XmlViewable
 *          It's better to use this interface when you want to
 *          output a single xml document.
 *          It's an abstraction that let you implement the doDOM  and delegate to the
 *          abstract class the document creation and computation.
 *
 *          NB:   For each other format you want to compute you haveo to implement in your
 *                oln extensión of  this abstract class a specific
 *                method that diplay in requested format the data.
 *                (StringBuffer, OutputStream, Object, .)
 *                To calculate the output format must implement all the business logic that
 *                serves and it is important to confirm that the type of getOutput called
 *                with the specified format it is one of those supported,The function
 *                is as follows:
 *                if(sRequestedFormat.equlsIgnoreCase("Dom")){
 *                // Do business operations, related to the type of the output
 *                return (Document)getOutput();             // Here getOutput with no parameters is correct
 *                }if (sRequestedFormat.equalsIgnoreCase("StringBuffer")
 *                  // Do business operations, related to the string output.
 *                return StringBuffer
 *                else
 *                  throw Exception for unsupported output type.
 *                endif
 *
 *           In this way you can specialize the flow to get skills and built-for each supported output
 *           format.
 *
 */
public abstract class Viewable {

    /**
     * Set only through setModelObject, which then calls handleSetModelObject.
     */
    protected Object modelObject= null;
    protected UserSession userSession= null;
    protected String rootName= null;
    /**
     * Both flags default to true until a caller turns them off.
     */
    protected boolean writeCustomer= true;
    protected boolean writeUserReference= true;
    
    // Default value signifying that the information is not available while building the output
    protected static final String NOT_AVAILABLE = "-";

    /**
     * Field to manage trace output.
     */
    protected TraceHandler.TraceFeeder tracer = null;
    
    /**
     * Constructor to be used by subclass constructors
     * 
     */
    public Viewable() {
    	// The trace category is the concrete subclass, because getClass is evaluated at runtime.
    	tracer = new TraceHandler.TraceFeeder(this.getClass());
    }

    
 
    
    /**
     * Static and bound to Viewable.class, so it returns "Viewable" even when reached through a
     * subclass.
     */
    public static final String getClassName() {

        String fqn = Viewable.class.getName();
        // For example, "com.ibm.it.rome.common.viewable.Viewable" gives "Viewable".
        return fqn.substring( fqn.lastIndexOf( "." ) + 1, fqn.length() );
    }
    
    
    
    /**
     * abstract method.
     * to implement in all his extensions.
     * 
     * The return class need to have been specified in the extension of the 
     * abstract class, through this pattern:
     * 
     * 		public class The extension of the <X> Viewable
     * 			extends Xviewable 
     * 		... 
     * 		public Y GetOutput() throws
     * 				com.ibm.it.rome.common.CmnException
     * 
     * 
     * @see getOutput(String format)
     * 
     */
    public abstract Object getOutput() throws CmnException;
 
    /**
     * abstract method.
     * to implement in all his extensions.
     * 
     * The return class need to have been specified in the extension of the 
     * abstract class, through this pattern:
     * 
     * 		public class The extension of the <X> Viewable
     * 			extends Xviewable 
     * 		... 
     * 		public Y GetOutput( <format> ) throws
     * 				com.ibm.it.rome.common.CmnException
     * 		{
     * 			... 
     * 		}
     * 
     * 		public Y GetOutput() throws
     * 				com.ibm.it.rome.common.CmnException
     * 
     * 
     * @param format 	The output format specified according to the enumeration of supported formats
     * @see getOutput()
     * 		 getSupportedOutputFormats()
     */
    public abstract Object getOutput( String format ) throws CmnException;
 
    /**
     * Returns the name of the package containing this class.
     *
     * @return the package name of the class
     * 
     */
    public static final String getPackageName()
    {
        String pckName = Viewable.class.getName();
        // The class name is removed first. The tokens are then joined with dots and the trailing
        // dot is dropped, giving "com.ibm.it.rome.common.viewable".
        pckName = pckName.substring(0, pckName.lastIndexOf("."));
        StringTokenizer st = new StringTokenizer(pckName, ".");
        StringBuffer sb = new StringBuffer(100);
        while (st.hasMoreTokens())
            sb.append(st.nextToken()).append(".");
 
        pckName = sb.toString();
		return pckName.substring(0, pckName.length() - 1);
    }
 
    /** 
     * abstract method.
     * Returns an array String[] representing all supported formats.
     *
     * @return the list of all supported Output Formats by the implemented
     * 		   class.
     */
    public abstract String[] getSupportedOutputFormats();
 
 
 
    /**
     * template method.
     * handle the specified class of the model.
     * Primarily used to detect the modeling entity.
     */
    protected abstract void handleSetModelObject() throws CmnException;
    
    /**
     * Set it to the modeling entity of the viewable class.
     */
    public void setModelObject(Object model) throws CmnException {
        // The model is stored before the hook runs, so handleSetModelObject sees the new value. If
        // the hook throws, the field still holds the new model.
        this.modelObject= model;
        handleSetModelObject();
    }
    
    
    /**
     * Sets the root name.
     */
    public void setRootName(String root) {
        this.rootName= root;
    }
    
    /**
     * Setters store values as given. Null is accepted and is not checked here.
     */
    public void setUserSession(UserSession us) {
        this.userSession= us;
    }
    public void setWriteCustomer(boolean wc) {
        this.writeCustomer = wc;
    }
    public void setWriteUserReference(boolean wur) {
        this.writeUserReference = wur;
    }
    
    


}
