/*
 * Assembles a PDLOG XML DOM in memory. The constructor creates a document with a PdLog root, then
 * addHeader and the two addRecord overloads append Server, ProductId and Component elements and
 * one Trace or Message element per record under that root. Every value is read through the record
 * and header interfaces. Elements appear in call order, so a caller that wants the header first
 * must call addHeader before any record. getResult hands out the live document, resetResult starts
 * a fresh one with a new root, and setResult swaps in another document whose root then receives
 * further appends.
 */
package com.ibm.it.rome.common.serviceability;

import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
	 * Builds the PDLOG in memory DOM structure.
	 */

public class PdLogBuilder {

/**
 * Kept so that resetResult can create new documents from the same builder.
 */
private DocumentBuilder documentBuilder;
private Document document;


public PdLogBuilder(DocumentBuilder documentBuilder){
	this.documentBuilder= documentBuilder;
	this.document = this.documentBuilder.newDocument();
	initDocument();
}

/**
	 * adds a trace record
	 */

public void addRecord(PdLogTraceRecord record){
	// Builds the children in a fixed order, Time, LogText, Source, then the optional Thread,
	// Exception and LogAttribs, and attaches the finished Trace to the root only at the end.
	Element trace = document.createElement(PdLogXmlNames.TRACE_ELEM);
	trace.setAttribute(PdLogXmlNames.TRACE_LEVEL_ATTR,record.getTraceLevel());
	
	Element time = document.createElement(PdLogXmlNames.TIME_ELEM);
	time.setAttribute(PdLogXmlNames.TIME_MILLISECONDS_ATTR,record.getTimeMillis());
	time.appendChild(document.createTextNode(record.getTime()));
	trace.appendChild(time);
	
	Node logText =	document.createElement(PdLogXmlNames.LOG_TEXT_ELEM);
	logText.appendChild(document.createTextNode(record.getLogText()));
	trace.appendChild(logText);

	Element source = document.createElement(PdLogXmlNames.SOURCE_ELEM);
	source.setAttribute(PdLogXmlNames.SOURCE_FILENAME_ATTR, record.getSourceFileName());
	source.setAttribute(PdLogXmlNames.SOURCE_METHOD_ATTR, record.getSourceMethodName());
	trace.appendChild(source);
	
	// Thread and exception are optional; a null from the record leaves the element out entirely
	// rather than writing it empty.
	if (record.getThread() != null) {
		Node thread = document.createElement(PdLogXmlNames.THREAD_ELEM);
		thread.appendChild(document.createTextNode(record.getThread()));
		trace.appendChild(thread);
	}

	if (record.getException() != null) {
		Node exception = document.createElement(PdLogXmlNames.EXCEPTION_ELEM);
		exception.appendChild(document.createTextNode(record.getException()));
		trace.appendChild(exception);
		}

	// getLogAttribs is called twice, once for the test and once for the iteration, so a record
	// should return equivalent lists both times. Each pair becomes two sibling elements under one
	// LogAttribs node; one pair, for example, gives LogAttribs containing KeyName and then Value.
	if (!record.getLogAttribs().isEmpty()) {
		Node logAttribs = document.createElement(PdLogXmlNames.LOGATTRIBS_ELEM);
		trace.appendChild(logAttribs);
		Iterator attribs = record.getLogAttribs().iterator();
		while(attribs.hasNext()) {
			PdLogTraceRecord.LogAttribs entry = (PdLogTraceRecord.LogAttribs)attribs.next();
			Node keyName = document.createElement(PdLogXmlNames.LOGATTRIBS_KEYNAME_ELEM);
			keyName.appendChild(document.createTextNode(entry.getKeyName()));
			logAttribs.appendChild(keyName);

			Node value =
				document.createElement(PdLogXmlNames.LOGATTRIBS_VALUE_ELEM);
			value.appendChild(document.createTextNode(entry.getValue()));
			logAttribs.appendChild(value);
		}
	   }

	this.document.getDocumentElement().appendChild(trace);
}


/**
 * Same layout as the trace overload, but with Id and Severity attributes instead of Level, no
 * Thread or Exception, and an extra TranslationInfo element holding one Param child per parameter.
 */
public void addRecord(PdLogMessageRecord record){
	Element message = document.createElement(PdLogXmlNames.MESSAGE_ELEM);
	message.setAttribute(PdLogXmlNames.MESSAGE_ID_ATTR,
	record.getMessageId());
	message.setAttribute(PdLogXmlNames.MESSAGE_SEVERITY_ATTR,
	record.getMessageSeverity());
	
	Element time = document.createElement(PdLogXmlNames.TIME_ELEM);
	time.setAttribute(PdLogXmlNames.TIME_MILLISECONDS_ATTR,
	record.getTimeMillis());
	time.appendChild(document.createTextNode(record.getTime()));
	message.appendChild(time);
	
	Node logText =	document.createElement(PdLogXmlNames.LOG_TEXT_ELEM);
	logText.appendChild(document.createTextNode(record.getLogText()));
	message.appendChild(logText);

	Element source = document.createElement(PdLogXmlNames.SOURCE_ELEM);
	source.setAttribute(PdLogXmlNames.SOURCE_FILENAME_ATTR,
	record.getSourceFileName());
	source.setAttribute(PdLogXmlNames.SOURCE_METHOD_ATTR,
	record.getSourceMethodName());
	message.appendChild(source);

	Element translationInfo =
		document.createElement(PdLogXmlNames.TRANSLATIONINFO_ELEM);
	translationInfo.setAttribute(PdLogXmlNames.TRANSLATIONINFO_TYPE_ATTR,
	record.getTranslationInfoType());
	translationInfo.setAttribute(PdLogXmlNames.TRANSLATIONINFO_CATALOG_ATTR,
	record.getTranslationInfoCatalog());
	translationInfo.setAttribute(PdLogXmlNames.TRANSLATIONINFO_MSGKEY_ATTR,
	record.getTranslationInfoMsgKey());
	message.appendChild(translationInfo);

	if (!record.getTranslationInfoParams().isEmpty()) {
		Iterator params = record.getTranslationInfoParams().iterator();
		while(params.hasNext()) {

			Object param =  params.next();

			Node paramObj = document.createElement(PdLogXmlNames.PARAM_ELEM);
			// A null parameter is written as the literal text null instead of calling toString on
			// it.
			paramObj.appendChild(document.createTextNode(param != null ? param.toString() : "null"));
			translationInfo.appendChild(paramObj);
		}
	}

	if (!record.getLogAttribs().isEmpty()) {
		Node logAttribs = document.createElement(PdLogXmlNames.LOGATTRIBS_ELEM);
		message.appendChild(logAttribs);
		Iterator attribs = record.getLogAttribs().iterator();
		while(attribs.hasNext()) {
			PdLogMessageRecord.LogAttribs entry = (PdLogMessageRecord.LogAttribs)attribs.next();
			Node keyName = document.createElement(PdLogXmlNames.LOGATTRIBS_KEYNAME_ELEM);
			keyName.appendChild(document.createTextNode(entry.getKeyName()));
			logAttribs.appendChild(keyName);

			Node value =
			document.createElement(PdLogXmlNames.LOGATTRIBS_VALUE_ELEM);
			value.appendChild(document.createTextNode(entry.getValue()));
			logAttribs.appendChild(value);
			}
	}

	this.document.getDocumentElement().appendChild(message);
}

/**
	 * adds a header
	 */

public void addHeader(PdLogHeader header){

	// The document element must already exist. That holds for documents from the constructor or
	// resetResult, and it must also hold for any document passed to setResult.
	Node root = this.document.getDocumentElement();
	Element server = this.document.createElement(PdLogXmlNames.SERVER_ELEM);
	server.setAttribute(PdLogXmlNames.SERVER_FORMAT_ATTR, header.getServerFormat() );

	server.appendChild(this.document.createTextNode(header.getServerHost()));
	root.appendChild(server);

	Node productId = this.document.createElement(PdLogXmlNames.PRODUCTID_ELEM);
	productId.appendChild(this.document.createTextNode(header.getProductId()));
	root.appendChild(productId);

	Node component =
		this.document.createElement(PdLogXmlNames.COMPONENT_ELEM);
	component.appendChild(this.document.createTextNode(header.getComponent()));
	root.appendChild(component);

}

/**
	 * returns the in memory structure
	 */
	 
public Document getResult(){
	// Not a copy: later add calls keep changing the returned document until resetResult or
	// setResult replaces the field.
	return document;
	}


/**
	 * sets the document currently being transformed
	 */
	 
public void setResult(Document document){
	this.document =document;
	}


/**
	 * resets the structure to a new document
	 */

public void resetResult(){
	// Only replaces the field, so a document previously returned by getResult stays intact for
	// whoever holds it.
	this.document = documentBuilder.newDocument();
	initDocument();
}	

/**
	 * adds the base tag
	 */

private void initDocument(){
	// Every document this builder creates gets exactly this one root, and all add methods append
	// to it.
	Element element = document.createElement(PdLogXmlNames.PDLOG_ROOT_ELEM);
	document.appendChild(element);	
}
	 

}
