package com.ibm.it.rome.common.message;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Date;

/******************************************************************
 * The base class for messages. It implements management
 * of those parameters used in handling messages allowing 
 * runtime message construction.
 */
public class CmnMessageImpl implements CmnMessageTypes, CmnMessage, Cloneable {

	    protected String tmsId = null;
	    protected String type = null;
	    protected String text = null;
	    protected String explanation = null;
	    protected String action = null;

	    protected Object[] msgParms = null;
	    protected Object[] explParms = null;
	    protected Object[] actnParms = null;
	    protected Date creationTime = null;
	    protected boolean isHelpAvailable = true;
	    
	    private String className = null;
	    
	    public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
	    
	    protected static TraceHandler.TraceFeeder tracer = null;
	
	    public CmnMessageImpl(String tmsId, Object[] msgParms) {
	        this(tmsId, msgParms, null, null);
	    }

	    /**************************************************************************
	     * This constructor allows the creation of a message parsing
	     * the given TMS message ID allowing to distinguish the type of message
	     * @param tmsId   the message ID
	     */
	    public CmnMessageImpl(String tmsId, Object[] msgParms, Object[] explParms, Object[] actnParms) {

	        // The creation time is taken once here and never updated afterwards, so a clone keeps
	        // the original timestamp.
	        this.creationTime = new Date();
	
	        // message TMS ID (including namespace, TMS resource)
	        this.tmsId = tmsId;

	        // parameters associated to this format
	        this.msgParms = msgParms;
	        this.explParms = explParms;
	        this.actnParms = actnParms;        
	
	        // some message ID are formatted as follows:
	        // [short TMS name][long TMS name][integers]
	        // and can include any number of optional parameters to help in displaying those messages
	        
	        // parse the message type (last charter); unknown types fall back to the first one
	        type = this.tmsId.substring( this.tmsId.length()-1, this.tmsId.length() );
	        // Any last character not among the first three entries of types is mapped to types[0],
	        // so getType always returns one of those three values.
	        if(!type.equals(types[0]) &&
	        	!type.equals(types[1]) &&
	               !type.equals(types[2])){
	              type = types[0];
	        }
	        // The tracer is static yet reassigned by every constructor, so it always reflects the
	        // class of the most recently created message.
	        tracer = new TraceHandler.TraceFeeder(getClass());
	    }
	    
	   
	    /**
	     * This method should be called to set the source of this message.
	     * @param obj class or object that is the source of the error
	     */
		public void setMessageSource(Object obj){
			// A Class argument records its own name, while any other object records the name of
			// its runtime class; a null argument throws.
			if ( obj instanceof Class ){
				className = ((Class)obj).getName();
			}
			else{
				className = obj.getClass().getName();
			}
		}
	
		/**************************************************************************
	     * Returns the resource bundle identifier
	     * @return  String the TMS message ID
	     */
	    public String getTMSID() {
	
	        return tmsId;
	    
	    }

        /**
         * Returns a shallow copy of this message
         * @return the cloned message
         */
        public Object clone(){
            // The copy is shallow, so the parameter arrays and the creation Date are shared with
            // the original.
            Object copy = null;
            try{
                copy = super.clone();
            }
            catch ( CloneNotSupportedException e){
                // Cannot happen, because this class implements Cloneable; InternalError makes that
                // assumption explicit.
                throw new InternalError(e.toString());
            }
            return copy;
        }


	    public Object[] getTextParameters() {
	        return msgParms;    
	    }
	    
	    public Object[] getExplanationParameters() {
	        return explParms;
	    }
	    
	    public Object[] getActionParameters() {
	        return actnParms;
	    }

	    
	    
	    public boolean isHelpAvailable() {
	        return isHelpAvailable;
	    }
	    
	    public Date getCreationDate() {
	        return creationTime;
	    }
	    
	    /**
	     * Returns the Class name that created this message.
	     * @return the class name 
	     */
	     
	    public String getClassCreationName(){
	        return className;
	    }

	    public String getType() {
	        return this.type;
	    }
		
	} // end CmnMessageImpl
