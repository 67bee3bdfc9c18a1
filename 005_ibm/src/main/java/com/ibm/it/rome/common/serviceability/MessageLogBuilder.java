package com.ibm.it.rome.common.serviceability;

import com.ibm.it.rome.common.message.CmnMessage;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
  * MessageLogBuilder.java:
  * 
  * In this class it is implemented the logic to build the message log files.
  */
public class MessageLogBuilder {

	public static final String ACTIONPARAM_ELEM    = "ActionParam";
	public static final String EXPLANATIONPARAM_ELEM    = "ExplanationParam";

  //'PdLogBuilder' class is used
  private PdLogBuilder logBuilder;

  /**
   * @param c: Document Builder.
   */
  public MessageLogBuilder(DocumentBuilder c) {
    logBuilder = new PdLogBuilder(c);
   }

  /**
   * @param testHeader: PdLogHeader defining the header of the current log file.
   */
  public void addHeader(PdLogHeader testHeader){
    logBuilder.addHeader(testHeader);
   }

  /**
   * @param msg: the message reported in the log file.
   */
  public void addRecord(CmnMessage msg){
    // The record is added first so that its TranslationInfo element exists before parameters are
    // attached.
    logBuilder.addRecord(new MessageRecordAdapter(msg));
    Document document = logBuilder.getResult();
    // Append the action parameters
    NodeList nodeList = document.getElementsByTagName("TranslationInfo");
    Node newNode, parentNode;
    // The last 'TranslationInfo' belongs to the current message record
    parentNode = nodeList.item(nodeList.getLength() - 1);
    if (msg.getActionParameters() != null) {
      for (int i = 0; i < msg.getActionParameters().length; i++) {
        newNode = document.createElement(ACTIONPARAM_ELEM);
        // Null parameters are written as the text "null" so every position is kept.
        newNode.appendChild(document.createTextNode((msg.getActionParameters()[i] != null) ? msg.getActionParameters()[i].toString() : "null"));
        parentNode.appendChild(newNode);
      }
    }

    if (msg.getExplanationParameters() != null) {
      for (int i = 0; i < msg.getExplanationParameters().length; i++) {
        newNode = document.createElement(EXPLANATIONPARAM_ELEM);
        newNode.appendChild(document.createTextNode((msg.getExplanationParameters()[i] != null) ? msg.getExplanationParameters()[i].toString() : "null"));
        parentNode.appendChild(newNode);
      }
    }
  }
  
  /**
   * Gets the result of the log xml representation.
   * @return Document
   */
  public Document getResult(){
    return logBuilder.getResult();
  }

  /**
   * @param doc
   */
  public void setResult(Document doc){
    // Replaces the document the builder appends to.
    logBuilder.setResult(doc);
  }

  public void resetResult(){
    logBuilder.resetResult();
  }
}
