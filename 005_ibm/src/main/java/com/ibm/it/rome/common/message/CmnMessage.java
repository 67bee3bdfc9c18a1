package com.ibm.it.rome.common.message;

import java.util.Date;

/**************************************************************************
   * defines getter to access resources associated to that message */
  public interface CmnMessage {

    /**
     * This method should be called to set the source of this message.
     */
    public void setMessageSource(Object source);
    
    /**************************************************************************
     * Returns the resource bundle identifier
     * @return  String the TMS message ID
     */
    public String getTMSID();

    /**
     * Returns any defined messages parameters.
     * These paramentes are used as runtime parameters of the text message
     * @return  Object[] the escape parameters for runtime resolution
     */
    public Object[] getTextParameters();
   
    /**
     * Returns any defined "explanation" parameters.
     * These paramentes are used as runtime parameters of the explanation text
     * @return  Object[] the escape parameters for runtime resolution
     */
    public Object[] getExplanationParameters();
   
    /**
     * Returns any defined "action" parameters.
     * These paramentes are used as runtime parameters of the action text
     * @return  Object[] the escape parameters for runtime resolution
     */
    public Object[] getActionParameters();
   
    /**************************************************************************
     * Tells whether a help document explaining this message is available
     * @return boolean  true if some help document can be returned
     */
    public boolean isHelpAvailable();
    
    /**************************************************************************
     * Returns the date when this message was created
     * @return Date the creation date
     */
    public Date getCreationDate();

    /**
     * Returns the Class name that created this message.
     * @return the class name 
     */
    public String getClassCreationName();
    
    /**************************************************************************
     * Returns the message type (Warning, Information...or  "")
     * @return String
     */
    public String getType();
	    
	    
    }
