package com.ibm.it.rome.slm.message;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.message.CmnMessageImpl;
import com.ibm.it.rome.common.message.CmnMessageTypes;
import com.ibm.it.rome.common.model.Message;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;

import java.util.Locale;

/**
 * Message resolved by TMS id. The message type picks the bundle. Text, explanation and action stay
 * unset until format is called.
 */
public class SlmMessage extends CmnMessageImpl 
    implements Message {
        
    private static final String COPYRIGHT = "(C) Copyright Example Co. 2001-2002. All rights reserved.";   
    
    private String resource = null;
    private SlmFormatter formatter = null;
    
    private boolean visible = true;
    
    /**
	  * Creates a message object
	  * for a message having TMS Identifier tmsId ,
	  * message text parameters msgParms ,
	  * explanation parameters explParms,
	  * and action parameters actnParms.
	  */
    public SlmMessage(String tmsId, Object[] msgParms,Object[] explParms, Object[] actnParms) {
        
        // setResource must run after super, because it reads the type that the superclass sets.
        super(tmsId, msgParms,explParms,actnParms);
        setResource();
        // types[2] is the information type
        if (type.equals(CmnMessageTypes.types[2])) {
        	//to suppress help icon from being shown in the message pane
        	isHelpAvailable=false;
        }
        
    }

    /**
	  * Creates a message object
	  * for a message having TMS Identifier tmsId ,
	  * message text parameters msgParms ,
	  * and explanation parameters explParms,
	  * and no action at all
	  */
    public SlmMessage(String tmsId, Object[] msgParms,Object[] explParms) {
        
        super(tmsId, msgParms,explParms,null);
        setResource();
        if (type.equals(CmnMessageTypes.types[2])) {
        	//to suppress help icon from being shown in the message pane
        	isHelpAvailable=false;
        }
    }

    /**
	  * Creates a message object
	  * for a message having TMS Identifier tmsId ,
	  * message text parameters msgParms ,
	  * and no action at all or explanation at all
	  */	 
    public SlmMessage(String tmsId, Object[] msgParms) {
        
        super(tmsId, msgParms,null,null);
        setResource();        
        if (type.equals(CmnMessageTypes.types[2])) {
        	//to suppress help icon from being shown in the message pane
        	isHelpAvailable=false;
        }
    }

	/**
	 * Private method that infers the resource bundle from the message type
	 */
    private final void setResource() {
        // Error and warning types have their own bundles; every other type falls back to
        // informationMessages.
        if (type.equals(CmnMessageTypes.types[0]))
            resource = "errorMessages";    	
        else if (type.equals(CmnMessageTypes.types[1]))
            resource = "warningMessages";
        else
            resource = "informationMessages";
    }
    
    /**
     * Formats or translates the message for a given locale
     * @param locale the locale whose translation has to be done
     * @exception CmnException if the message cannot be formatted
     */
    public final void format(Locale locale)
        throws CmnException {
    	
        // Instantiates a new formatter for the current bean and
    	// invokes translation methods
        formatter = new SlmFormatter(locale, resource);
        // The formatter is replaced on every call, so one message can be formatted again for
        // another locale.
        setText(locale);

        // Information messages get only text; their explanation and action are left as they were.
        if (!type.equals(CmnMessageTypes.types[2])) {        
            setExplanation(locale);
            setAction(locale);
        }
    }
    
    /**
     * Format the default text
     */
    private final void setText(Locale locale)
        throws CmnException {
        
        try {
            // The bundle key is the id plus ".txt". Example: CODWI9900I gives "CODWI9900I.txt".
            text = formatter.format(new StringBuffer().append(getTMSID()).append(".").append("txt").toString(), msgParms);
        } catch (CmnException ex) {
                      
            //need to catch, for reasons of internationalization skews, case of text not found in resource bundle,
            //in such cases use the notAvailable string from DisplayNamesBundle
            if (ex.getErrorCode().equals("CODIF6003E")) {
                // Only CODIF6003E, meaning the key is missing from the bundle, is turned into the
                // "notAvailable" text. Any other formatting error is rethrown.
                tracer.debug("Potential skew in resource bundle {0}.",(new StringBuffer().append(resource).append(".properties").toString()));
                text = DisplayNamesBundle.getStringFromBundle(locale, "notAvailable");
            } else {
                throw ex;
            }
        }
    }

    /**
     * Format explanation
     */
    private final void setExplanation(Locale locale)
        throws CmnException {

        try{
            // The key suffix is ".exp". A missing key is handled the same way as for the text.
            explanation = formatter.format(new StringBuffer().append(getTMSID()).append(".").append("exp").toString(), explParms);
        } catch (CmnException ex) {
            //need to catch, for reasons of internationalization skews, case of text not found in resource bundle,
            //in such cases use the notAvailable string from DisplayNamesBundle
            if (ex.getErrorCode().equals("CODIF6003E")) {
                tracer.debug("Potential skew in resource bundle {0}.",new StringBuffer().append(resource).append(".properties").toString());
                explanation = DisplayNamesBundle.getStringFromBundle(locale, "notAvailable");
            } else {
                throw ex;
            }
        }
    }

    /**
     * Format the action
     */
    private final void setAction(Locale locale)
        throws CmnException {
        
        try {
            // The key suffix is ".act". A missing key is handled the same way as for the text.
            action = formatter.format(new StringBuffer().append(getTMSID()).append(".").append("act").toString(), actnParms);
        }catch (CmnException ex) {
            //need to catch, for reasons of internationalization skews, case of text not found in resource bundle,
            //in such cases use the notAvailable string from DisplayNamesBundle
            if (ex.getErrorCode().equals("CODIF6003E")) {      
                tracer.debug("Potential skew in resource bundle {0}.",new StringBuffer().append(resource).append(".properties").toString());
                action = DisplayNamesBundle.getStringFromBundle(locale, "notAvailable");
            } else {
                throw ex;
            }
        }
    }
    
	public final String getType() { return type; }
	public final String getResource() { return resource; }
	public final String getTMSID() { return tmsId; }	
	public final String getText() { return text; }

	
	public final boolean isHelpAvailable() { return isHelpAvailable; }
	
	public final String getExplanation() { return explanation; }
	public final String getAction() { return action; }
	
	
	/**
	 * This flag is kept only on this object; nothing in this class reads it.
	 */
	public void setVisible(boolean aFlag) {
	   visible = aFlag;
	}
	
	public boolean isVisible() {
	   return visible;
	}
	
	/**
	 * Returns a representation of this SlmMessage
	 * @return a string that represents this SlmMessage
	 */
	public String toString() {
		// Before format is called, text, explanation and action print as "null".
		return new StringBuffer()
				.append("TMS_ID: ").append(tmsId)
				.append(" / ").append("MsgTxt: ").append(text)
				.append(" / ").append("IsHelpAvailable: ").append(isHelpAvailable)
				.append(" / ").append("Explan: ").append(explanation)
				.append(" / ").append("Action: ").append(action)			
				.toString();
	}	

    /**
     * Check the equality of this SlmMessage with another one
     * @param anObject the business object to be checked for equality against this
     * bean
     * @return true if equal, false otherwise
     */
    public final boolean equals(Object anObject) {
        
        // needed if anObject is not of the type of this object
        if (!(anObject instanceof SlmMessage)){
            // This also returns false for null, because instanceof is false for null.
            return false;
        }
    
        // Equality uses only the TMS id; parameters and formatted text are ignored. Two messages
        // with the same id and different parameters are equal.
        return tmsId.equals(((SlmMessage)anObject).getTMSID());        
    }

    /**
     * Returns the hash code of this SlmMessage
     * @return the SlmMessage hashcode
     */
    public final int hashcode() { 
    	return Integer.valueOf( tmsId.substring(5,9)).intValue() * 13;
    }

    /**
     * Returns the hash code of this SlmMessage, consistent with equals
     * @return the SlmMessage hashCode
     */
    public final int hashCode() { 
    	return tmsId.hashCode();
    }
    
}
