/*
 * Wraps one CmnMessage so the PDLOG builder can read it as a message record. Identity, severity,
 * timestamps, localized text, explanation and action attributes, and translation info are each
 * computed on demand from the wrapped message. Text lookups go through a MessageBundle that the
 * constructor takes from the MessageGenerator singleton and that setMessageBundle can replace.
 * Every lookup tolerates a null bundle, either by falling back to NOT_AVAILABLE or by omitting the
 * attribute. Nothing is cached, so each getter reflects the message's state at the moment of the
 * call.
 */
package com.ibm.it.rome.common.serviceability;

import com.ibm.it.rome.common.message.CmnMessage;
import com.ibm.it.rome.common.message.CmnMessageTypes;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.util.MessageBundle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
	 * TMS to PdLog
	 * adapter for PdLogMessageRecord object.
	 *  
	 * @see PdLogMessageRecord 
	 */


public class MessageRecordAdapter implements PdLogMessageRecord
 {

private CmnMessage message;  
/**
 * Owned by this instance and built from TIMESTAMP_FORMAT, which prints hour, minute and second
 * separated by dots, followed by the time zone.
 */
private DateFormat dateFormatter;
private MessageBundle messageBundle= null;

public static final String EXPLANATION = "Explanation";
public static final String ACTION = "Action";


/**
 * The bundle is fetched only once, here, so a later change to the generator's bundle does not
 * reach an existing adapter unless setMessageBundle is called.
 */
public MessageRecordAdapter(CmnMessage message)
{
	this.message=message;
	this.dateFormatter = new SimpleDateFormat (PdLogMessageRecord.TIMESTAMP_FORMAT);
	messageBundle = MessageGenerator.getInstance().getMessageBundle();	
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogMessageRecord#getMessageId()
 */
public String getMessageId() {
	return message.getTMSID();
}

/**
 * Passing null is allowed: text and catalog then report NOT_AVAILABLE, and the attribute list
 * comes back empty.
 */
public void setMessageBundle(MessageBundle messageBundle){
	this.messageBundle = messageBundle;
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogMessageRecord#getMessageSeverity()
 */
public String getMessageSeverity() {

	// Any type other than the first three entries of CmnMessageTypes.types leaves the default
	// OTHER.
	String severity = SEVERITY_OTHER;

	// message types 0, 1 and 2 map to error, warning and info
	String type =	message.getType();
	if (type.equals(CmnMessageTypes.types[0]))
		severity=SEVERITY_ERROR;
	else if (type.equals(CmnMessageTypes.types[1]))
		severity=SEVERITY_WARN;
	else if (type.equals(CmnMessageTypes.types[2]))
		severity=SEVERITY_INFO;
				
	return severity;
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogMessageRecord#getTime()
 */
public String getTime() {
	return dateFormatter.format(message.getCreationDate());
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogMessageRecord#getTimeMillis()
 */
public String getTimeMillis() {
	// Milliseconds since the epoch as a decimal string; the builder writes it into the Millis
	// attribute next to the formatted time.
	return String.valueOf(message.getCreationDate().getTime());
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogMessageRecord#getLogText()
 */
public String getLogText() {
	String text = null;
	
	if(messageBundle != null){
		text =messageBundle.getText(message.getTMSID(),message.getTextParameters()); 
	}
	
	// A null bundle and a null lookup result both yield NOT_AVAILABLE, so this method never
	// returns null.
	return (text != null ? text : NOT_AVAILABLE);
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogMessageRecord#getLogAttribs()
 */
public List getLogAttribs() {
	// Holds at most two entries, explanation before action. Each entry is left out when the bundle
	// is null or returns null for it, so the list may be empty, and the builder then writes no
	// LogAttribs element.
	List list = new ArrayList(2);

	String explanation = null;
	
	if(messageBundle != null){
		explanation =messageBundle.getExplanation(message.getTMSID(),message.getExplanationParameters()); 
	}
	
	if (explanation != null) {
			list.add(new LogAttributes(EXPLANATION, explanation));
	}

	String action = null;

	if(messageBundle != null){
		action =messageBundle.getAction(message.getTMSID(), message.getActionParameters());
	}
	
	if (action != null) {
		list.add( new LogAttributes(ACTION, action));
	}

	return list;
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogMessageRecord#getSourceFileName()
 */
public String getSourceFileName() {
	return message.getClassCreationName();
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogMessageRecord#getSourceMethodName()
 */
public String getSourceMethodName() {
	// The wrapped message carries no method name, so the constant placeholder is reported.
	return NOT_AVAILABLE;
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogMessageRecord#getTranslationInfoType()
 */
public String getTranslationInfoType() {
	return CATALOG_TYPE_JAVA;
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogMessageRecord#getTranslationInfoCatalog()
 */
public String getTranslationInfoCatalog() {
	
	String catalog = null;
	
	if(messageBundle !=null){
		catalog = messageBundle.getBundleName(message.getTMSID());
	} 
	return (catalog != null ? catalog : NOT_AVAILABLE);
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogMessageRecord#getTranslationInfoMsgKey()
 */
public String getTranslationInfoMsgKey() {
	return message.getTMSID();
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogMessageRecord#getTranslationInfoParams()
 */
public List getTranslationInfoParams() {
	// A null parameter array becomes an empty list, which makes the builder write no Param
	// elements. Otherwise the list is a fixed-size view over the message's own array.
	if (message.getTextParameters() == null) {
		return new ArrayList(0);
	}

	return Arrays.asList(message.getTextParameters());
}

/**
 * Key and value pair produced by getLogAttribs; both fields are set only by the constructor.
 */
private class LogAttributes implements PdLogMessageRecord.LogAttribs
{

	private String keyName;
	private String value;

	public LogAttributes(String keyName, String value) {
		this.keyName = keyName;
		this.value = value;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.common.serviceability.PdLogMessageRecord.LogAttribs#getKeyName()
	 */
	public String getKeyName() {
		return keyName;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.common.serviceability.PdLogMessageRecord.LogAttribs#getValue()
	 */
	public String getValue() {
		return value;
	}
}

}
