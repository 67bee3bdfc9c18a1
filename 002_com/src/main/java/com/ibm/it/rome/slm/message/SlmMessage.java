package com.ibm.it.rome.slm.message;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.message.CmnMessageImpl;
import com.ibm.it.rome.common.message.CmnMessageTypes;
import com.ibm.it.rome.common.model.Message;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;

import java.util.Locale;

/**
 * The class implementing the Message interface.
 * It is used to represent an instance of the SlmMessage Object defined 
 * by the interface Message.
 *
 */
 
public class SlmMessage extends CmnMessageImpl implements Message {
	/**
	 * Mostly three constructors; all pick the bundle from the type, and informational messages get
	 * no help.
	 */
	static final String COPYRIGHT	=  "(C) Copyright IBM Corporation 2010. All rights reserved.";

	/**
	  * The name of the resource bundle.
	  */	
	private String resource = null;

	/**
	  * The formatter for the resource bundle.
	  */	
	private SlmFormatter formatter = null;

	/**
	  * The variable which determine the visibility of the message.
	  */	
	private boolean visible = true;

	/**
	 * Constructor accepting 4 parameters with multiple values (explanation and/or action)
	 * @params String TMS_ID
	 * @params String[] message parameters
	 * @params String[] explanation parameters
	 * @params String[] action parameters
	 */
	public SlmMessage(String _tmsId, Object[] _msgParms, Object[] _explParms, Object[] _actnParms) {
		// Type must be set by the superclass before setResource reads it.
		super(_tmsId, _msgParms, _explParms, _actnParms);
		setResource();
		// Informational messages carry only text, so help is switched off for them.
		if (type.equals(CmnMessageTypes.types[2])) {
			isHelpAvailable = false;
		}
	}

	/**
	 * Constructor accepting 3 parameters multiple values (explanation)
	 * @params String TMS_ID
	 * @params String[]
	 * @params String[]
	 */
	public SlmMessage(String _tmsId, Object[] _msgParms, Object[] _explParms) {
		// Action parameters stay null, so the action is formatted without arguments.
		super(_tmsId, _msgParms, _explParms, null);
		setResource();
		if (type.equals(CmnMessageTypes.types[2])) {
			isHelpAvailable = false;
		}
	}

	/**
	 * Constructor accepting 2 parameters.
	 * @params String TMS_ID
	 * @params Object[] message parameters
	 */
	public SlmMessage(String _tmsId, Object[] _msgParms) {
		// The two-argument super constructor leaves explanation and action parameters unset.
		super(_tmsId, _msgParms);
		setResource();
		if (type.equals(CmnMessageTypes.types[2])) {
			isHelpAvailable = false;
		}
	}

	/**
	 * Resource bundle name assignment.
	 */
	private final void setResource() {
		// Error goes to the error bundle, warning to the warning bundle and every other type to
		// the information bundle.
		if (type.equals(CmnMessageTypes.types[0])) {
			resource = SlmMessageResources.ERROR_RESOURCE;
		} else {
			if (type.equals(CmnMessageTypes.types[1])) {
				resource = SlmMessageResources.WARNING_RESOURCE;
			} else {
				resource = SlmMessageResources.INFORMATION_RESOURCE;
			}
		}		
	}

	/**
	 * Extract message text, explanation and action from the proper resource bundle.
	 */
	public final void format(Locale _locale) throws CmnException {
		// A new formatter is built on each call, so the same message can be formatted again in
		// another locale.
		formatter = new SlmFormatter(_locale, resource);

		setText(_locale);

		// Informational messages keep explanation and action unset because only their text is
		// looked up.
		if (!type.equals(CmnMessageTypes.types[2])) {
			setExplanation(_locale);
			setAction(_locale);
		}
	}

	/**
	 * Set the text of the message in the specified locale.
	 */
	private final void setText(Locale _locale) throws CmnException {
		try {
			// Keys are the TMS id plus a suffix, such as CODWI9901I.txt for the text.
			text = formatter.format(getTMSID() + "." + "txt", msgParms);
		} catch (CmnException e) {
			// Only this error code becomes a placeholder text; any other error is thrown on to the
			// caller.
			if (e.getErrorCode().equals("CODIF6003E")) {
				tracer.debug("Potential skew in resource bundle {0}.", resource + ".properties");
				text = DisplayNamesBundle.getStringFromBundle(_locale, "notAvailable");
			} else {
				throw e;
			}
		}
	}

	/**
	 * Set the explanation of the message in the specified locale.
	 */
	private final void setExplanation(Locale _locale) throws CmnException {
		try {
			// The explanation uses the .exp key with its own parameter array.
			explanation = formatter.format(getTMSID() + "." + "exp", explParms);
		} catch (CmnException e) {
			if (e.getErrorCode().equals("CODIF6003E")) {
				tracer.debug("Potential skew in resource bundle {0}.", resource + ".properties");
				explanation = DisplayNamesBundle.getStringFromBundle(_locale, "notAvailable");
			} else {
				throw e;
			}
		}
	}

	/**
	 * Set the action of the message in the specified locale.
	 */
	private final void setAction(Locale _locale) throws CmnException {
		try {
			// The action uses the .act key with its own parameter array.
			action = formatter.format(getTMSID() + "." + "act", actnParms);
		} catch (CmnException e) {
			if (e.getErrorCode().equals("CODIF6003E")) {
				tracer.debug("Potential skew in resource bundle {0}.", resource + ".properties");
				action = DisplayNamesBundle.getStringFromBundle(_locale, "notAvailable");
			} else {
				throw e;
			}
		}
	}

	/**
	 * Getters.
	 */
	public final String getType() {
		return type;
	}

	public final String getResource() {
		return resource;
	}

	public final String getTMSID() {
		return tmsId;
	}

	public final String getText() {
		return text;
	}

	public final boolean isHelpAvailable() {
		return isHelpAvailable;
	}

	public final String getExplanation() {
		return explanation;
	}

	public final String getAction() {
		return action;
	}
	
	/**
	 * Set the visibility of the message
	 * @param boolean true message is visible
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	/**
	 * Check if the message is visible
	 * @return boolean true is the message is visible
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Override of toString() method.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("TMS_ID: ").append(tmsId).append(" / ");
		buffer.append("MsgTxt: ").append(text).append(" / ");
		buffer.append("IsHelpAvailable: ").append(isHelpAvailable).append(" / ");
		buffer.append("Explan: ").append(explanation).append(" / ");
		buffer.append("Action: ").append(action);
		return buffer.toString();
	}

	/**
	 * Override of equals() method.
	 */
	public final boolean equals(Object _message) {
		// Null and other types are never equal; only the TMS id is compared, so type and
		// parameters are ignored.
		if (!(_message instanceof SlmMessage)) {
			return false;
		} else {		
			return tmsId.equals(((SlmMessage) _message).getTMSID());
        }
	}

	/**
	 * Hash value derived from the numeric part of the TMS id.
	 */
	public final int hashcode() {
		// Takes the four digits after the prefix, for CODWI9901I that is 9901, giving 9901 times
		// 13 = 128713.
		int value = (Integer.valueOf(tmsId.substring(5, 9))).intValue();
		value *= 13;
		return value;
	}

	/**
	 * Override of hashCode() method, consistent with equals().
	 */
	public final int hashCode() {
		return tmsId.hashCode();
	}
}
