package com.ibm.it.rome.common;

import com.ibm.it.rome.common.message.CmnMessage;
import com.ibm.it.rome.common.message.CmnMessageImpl;
import com.ibm.it.rome.common.message.MessageException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Date;

/**
 * The basic CmnException. It carries a CmnMessageImpl holding the message code
 * and its text, explanation and action parameters.
 */
public class CmnException 
	extends Exception
	implements CmnErrorCategories, MessageException, CmnMessage {
		
		protected static final String DEFAULT_ERROR_CODE = "CODIF0666E";
	
		/**
		 * The default error category
		 */
		protected int errorCategory=4;
		
		/**
		 * The tracer
		 */
		protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
	
		/**
		 * The message implementation this exception delegates to
		 */
		private CmnMessageImpl messageImpl;
		
		/**
		 * Retrieve the error code of this exception
		 * @return The String representing the error code, or the default one if no TMSID is set
		 */
		public String getErrorCode(){
			// A CmnException built with the protected no-argument constructor has no message
			// implementation, so this call throws NullPointerException.
			String tmsid=messageImpl.getTMSID();
			// A missing TMSID is reported as DEFAULT_ERROR_CODE, so callers always get a non-null
			// code.
			if (tmsid==null) tmsid=DEFAULT_ERROR_CODE;
			return tmsid;
		}
	
		/**
		 * 
		 * @param errorCode String
		 * @param parameters Object[]
		 * Construct an exception with only an error code and its text parameters
		 */
		public CmnException(String errorCode, Object[] parameters){
			this(errorCode, parameters, null, null);
		}

		/**
		 * 
		 * @param errorCode String
		 * @param parameters Object[]
		 * @param explanationParameters Object[]
		 * Construct an exception with only an error code instead of a fully formatted
		 * exception message
		 */
		public CmnException(String errorCode, Object[] parameters, Object[] explanationParameters){
			this(errorCode, parameters, explanationParameters, null);
		}
			
		/**
		 * 
		 * @param errorCode String
		 * @param parameters Object[]
		 * @param explanationParameters Object[]
		 * @param actionParameters Object[]
		 * Construct an exception with only an error code instead of a fully formatted
		 * exception message
		 */
		public CmnException(String errorCode, Object[] parameters, Object[] explanationParameters, Object[] actionParameters){
			messageImpl=new CmnMessageImpl(errorCode, parameters, explanationParameters, actionParameters);			
		}
		
		
		/** (non-Javadoc)
		 * @see com.ibm.it.rome.common.message.MessageException#getTextParameters()
		 */
		public Object[] getTextParameters() {
			return messageImpl.getTextParameters();
		}
		
		/** (non-Javadoc)
		 * @see com.ibm.it.rome.common.message.MessageException#getExplanationParameters()
		 */
		public Object[] getExplanationParameters() {
			return messageImpl.getExplanationParameters();
		}
		
		/** (non-Javadoc)
		 * @see com.ibm.it.rome.common.message.MessageException#getActionParameters()
		 */
		public Object[] getActionParameters() {
			return messageImpl.getActionParameters();
		}
		
		/**
		 *
		 * Add informations about the source of the exception
		 * @param mSource The Object where the exception ocurred
		 */
		public void setMessageSource(Object mSource) {
			messageImpl.setMessageSource(mSource);
		}
		
		/**
		 * Returns the TMSID of the exception
		 */
		public String getTMSID() {
			return messageImpl.getTMSID();
		}
		
		/**
		 * Yes, we always have help for these messages
		 */
		public boolean isHelpAvailable() {
			// True for every instance, whatever the error code.
			return true;
		}
		
		/**
		 * Returns the datetime of exception creation
		 */
		public Date getCreationDate() {
			return messageImpl.getCreationDate();
		}
		
		/**
		 * Returns the class name where the exception is created
		 */
		public String getClassCreationName() {
			return messageImpl.getClassCreationName();
		}
		
		/**
		 * Returns the exception message type
		 */
		public String getType() {
			return messageImpl.getType();
		}
		
		/**
		 * WARNING: this new object won't be valid 'cos we need
		 * to fill its impl object. Use "CmnException(CmnException arg)"
		 * instead!!
		 */
		protected CmnException() {
		}
		
		/**
		 * Construts a CmnException using a default error code (String)
		 * @param errorCode
		 */
		public CmnException(String errorCode){
			messageImpl=new CmnMessageImpl(errorCode, null, null, null);
		}
		
		/**
		 * Costruts a CmnException using a CmnException itself
		 * @param e The CmnException whose message implementation is cloned
		 */
		public CmnException(CmnException e) {
			// e must be non-null and carry an implementation; one built with the no-argument
			// constructor has none, and this throws NullPointerException. The new exception holds
			// the object returned by clone(), not e's own reference.
			messageImpl=(CmnMessageImpl)e.getImplementation().clone();
		}
		
		/**
		 * Gets the errorCategory.
		 * @return Returns a int
		 */
		public int getErrorCategory(){
			return errorCategory;
		}
		
		/**
		 * Returns the localized message of this throwable, or "null" if there is none
		 */
		public String getText(){
			// None of these constructors passes a message to Exception. Unless a subclass
			// overrides getMessage or getLocalizedMessage, this returns the literal string "null".
			String s=getLocalizedMessage();
			if(s==null){
				return "null";
			}
			return s;
		}
		
		/**
		 * Returns the message of this throwable as explanation, or "null" if there is none
		 */
		public String getExplanation(){
			// Explanation and action both return the plain Throwable message, not the explanation
			// or action parameters held by the implementation.
			String s=getMessage();
			if(s==null){
				return "null";
			}
			return s;
		}
		
		/**
		 * Returns the message of this throwable as action, or "null" if there is none
		 */
		public String getAction() {
			String s=getMessage();
			if(s==null){
				return "null";
			}
			return s;
		}
		
		
		public CmnMessageImpl getImplementation() {
			return messageImpl;
		}
		
		/**
		 * Constructs a CmnException using the message of the given throwable as error code
		 * @param e The throwable whose message is used
		 */
		private CmnException(Throwable e) {
			// The throwable's message becomes the error code and may be null.
			this(e.getMessage());
		}
}
