package com.ibm.license.mgmt.message;

import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.common.message.CmnMessageImpl;
import com.ibm.license.mgmt.common.message.CmnMessageTypes;
import com.ibm.license.mgmt.common.model.Message;
import com.ibm.license.mgmt.language.DisplayNamesBundle;
import com.ibm.license.mgmt.language.SlmFormatter;

import java.util.Locale;

/**
 * A message whose text, explanation and action are read from the bundle picked by its type and
 * filled with the supplied parameters.
 */
public class SlmMessage extends CmnMessageImpl implements Message{

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
    private String resource = null;
    private SlmFormatter formatter = null;
    private boolean visible = true;

    /**
     * Constructor: creates an SlmMessage whose text is formatted using parameters in msgParms.
     * Also, explanation and action messages are constructed using the corresponding arguments.
     * Information messages have no help available.
     * @param msgId message identifier used to retrieve messages and related fields in resource file
     * @param msgParms parameters used to format the value of the text field
     * @param explParms parameters used to format the value of the explanation field
     * @param actionParms parameters used to format the value of the action field
     */
    public SlmMessage(String msgId, Object[] msgParms, Object[] explParms, Object[] actionParms){
        super(msgId, msgParms, explParms, actionParms);
        this.setResource();

        // types[2] is the information type, which never offers help; format also skips its
        // explanation and action.
        if (type.equals(CmnMessageTypes.types[2])){
            isHelpAvailable = false;
        }
    }

    /**
     * Constructor that creates an SlmMessage instance based on the parameters provided in arguments.
     * Information messages have no help available.
     * @param messageId used to construct message, explanation and action IDs which are used
     *  in turn to retrieve associated resource values (a user will be able to see these messages)
     * @param msgParms used to format the value of the text field 
     * @param explParms used to format the value of the explanation field
     */
    public SlmMessage (String messageId, Object[] msgParms, Object[] explParms){
        super(messageId, msgParms, explParms, null);
        this.setResource();
                
        if (type.equals(CmnMessageTypes.types[2])){
            isHelpAvailable = false;
        }
    }

    /**
     * SlmMessage Constructor. Information messages have no help available.
     * @param messageId identifies corresponding resource bundle entries that has in turn text,
     *  explanation and action templates correspondent to this message
     * @param msgParms used to fill in the message template extracted from resource bundle
     */
    public SlmMessage(String messageId, Object[] msgParms){
        super(messageId, msgParms);
        this.setResource();
                
        if (type.equals(CmnMessageTypes.types[2])){
            isHelpAvailable = false;
        }
    }

	/**
	 * Sets the resource of this messages in terms of message type
	 */
	private final void setResource(){
		// Any type other than types[0] and types[1] is treated as information, including
		// unrecognized values.
		if(type.equals(CmnMessageTypes.types[0]))
			this.resource = SlmMessageResources.ERROR_RESOURCE;
		else if(type.equals(CmnMessageTypes.types[1]))
			this.resource = SlmMessageResources.WARNING_RESOURCE;
		else	
			this.resource = SlmMessageResources.INFORMATION_RESOURCE;
		}

	/**
	 * Formats the message both for logging and for having a readable message to display to user
	 * @param userLocale the localization to use in retrieving data
	 */
	public final void format(Locale userLocale) throws CmnException{

		// A new formatter is made on every call, so one message can be formatted again for a
		// different locale.
		formatter = new SlmFormatter(userLocale, resource);
		
		setText(userLocale);

        if (!type.equals(CmnMessageTypes.types[2])){
            setExplanation(userLocale);
            setAction(userLocale);
		}
	}

	/**
	 * Fill in a template using corresponding message parameters for human language
	 * @param userLocale the localization to use in retrieving data
	 */
	private final void setText(Locale userLocale) throws CmnException{
		/*use SlmFormatter*/
		
		try{
			this.text = formatter.format(this.getTMSID() + "." + SlmMessageComponents.TEXT, this.msgParms);
		}catch(CmnException cmnE){
			// Only a missing-template error (CODIF6003E) is replaced by the localized
			// "notAvailable" text; every other formatting error is thrown on to the caller.
			if(cmnE.getErrorCode().equals("CODIF6003E")){
				// Potential skew in resource bundle.
				tracer.debug("Potential skew in resource bundle {0}.", this.resource + ".properties");

				this.text = DisplayNamesBundle.getStringFromBundle(userLocale, "notAvailable");	
			}else throw cmnE;
		}
	}

	/**
	 * Fill in a template using corresponding message parameters for human language
	 * @param userLocale the localization to use in retrieving data
	 */
	private final void setExplanation(Locale userLocale) throws CmnException{
		
		try{
			this.explanation = formatter.format(this.getTMSID() + "." + SlmMessageComponents.EXPLANATION, this.explParms);
		}catch(CmnException cmnE){
				if(cmnE.getErrorCode().equals("CODIF6003E")){
					// Potential skew in resource bundle.
					tracer.debug("Potential skew in resource bundle {0}.", this.resource + ".properties");

				this.explanation = DisplayNamesBundle.getStringFromBundle(userLocale, "notAvailable");	
			}else throw cmnE;
		}
	}

	/**
	 * Fill in a template using corresponding message parameters for human language
	 * @param userLocale the localization to use in retrieving data
	 */
	private final void setAction(Locale userLocale) throws CmnException{
		
		try{
			// Uses actnParms, which is null when the message was built by the two- or
			// three-argument constructor.
			this.action = formatter.format(this.getTMSID() + "." + SlmMessageComponents.ACTION, this.actnParms);
		}catch(CmnException cmnE){
				if(cmnE.getErrorCode().equals("CODIF6003E")){
					// Potential skew in resource bundle.
					tracer.debug("Potential skew in resource bundle {0}.", this.resource + ".properties");

				this.action = DisplayNamesBundle.getStringFromBundle(userLocale, "notAvailable");	
			}else throw cmnE;
		}
	}


	/**
	 * Get type
	 * @return the type of the message (information, warning, error)
	 */
	public final String getType(){
		return this.type;
	}

	/**
	 * @return the name of the resource bundle holding this message
	 */
	public final String getResource(){
		return this.resource;
	}

	/**
	 * Get message identifier
	 * @return the TMS identifier
	 */
	public final String getTMSID(){
		return tmsId;
	}

	/**
	 * @return return the text of the message
	 */
	public final String getText(){
		return text;
	}

	/**
	 * @return returns true if help is available for this message
	 */
	public final boolean isHelpAvailable(){
		return isHelpAvailable;
	}

	/**
	 * @return returns explanation for this message
	 */
	public final String getExplanation(){
		return explanation;
	}

	/**
	 * @return returns the corrective action message
	 */
	public final String getAction(){
		return action;
	}
	
	public void setVisible(boolean visible){
		this.visible = visible;
	}
	
	public boolean isVisible(){
		return visible;
	}

	/**
	 * @return returns a string containing the TMS identifier, text, help availability,
	 * explanation and action of the message, separated by ' / '
	 */
	public String toString() {
		String msgFormatted = 	"TMS_ID: " + tmsId + " / " + 
			"MsgTxt: " + text + " / " +	"IsHelpAvailable: " + 
			isHelpAvailable + " / " + "Explan: " + 
			explanation + " / " + "Action: " + action;
			
		return msgFormatted;
	}



    /**
	 * Two messages are equal when their TMS identifiers are equal
	 */  
	public final boolean equals(Object obj){
		// Equality looks only at the TMS id, so two messages with the same id but different
		// parameters or text are equal.
		if(!(obj instanceof SlmMessage))
			return false;
		else
			return this.tmsId.equals( ((SlmMessage)obj).getTMSID() );
	}

	/**
	 * Hash value derived from the numeric part of the TMS identifier
	 */
	public final int hashcode(){
		// Example: for "CODWI9901I", characters 5 to 9 are "9901", giving 13 * 9901 = 128713; a
		// shorter or non-numeric id throws.
		String rule = this.tmsId.substring(5,9);
		int ruleNum = Integer.valueOf(rule).intValue();
		return 13 * ruleNum;
	}

	/**
	 * Consistent with equals: equal TMS identifiers give equal hash codes
	 */
	public final int hashCode(){
		return this.tmsId.hashCode();
	}
}
