/*
 * Reads message log files whose Message elements follow one another with no root, turns each
 * element into a record whose texts come from the message bundle, and writes the PdLog document
 * that the PdLogBuilder collects as indented XML. The calls must come in order.
 * createNewXMLDocument makes the parser and the log builder. parseDirectory fixes the directory.
 * transform then reads and writes relative to that directory.
 */
package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.serviceability.PdLogBuilder;
import com.ibm.it.rome.common.serviceability.PdLogMessageRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Converts message log files, whose records are the Message elements written by the message
 * logger, to PdLog XML documents whose texts, explanations and actions are those of the message
 * bundle, in its locale.
 */
public class MessageLogXmlConverter implements XmlLogConverter {

  /**
   * Extensions of the message files to convert
   */
  private static final String[] FILE_MESSAGE_LIST = new String[] {".log"};

  /**
   * Gives the texts, explanations, actions and catalog names by message id; the inner
   * MessageRecord reads it, which is why that class is not static.
   */
  private final MessageBundle messageBundle;

  /**
   * Null until createNewXMLDocument; a transform before that fails inside the parse try block and
   * is reported as CODIF1507E.
   */
  private DocumentBuilder builder;

  private PdLogBuilder logBuilder;

  /**
   * Set only by parseDirectory and always ends with the file separator, so transform can append a
   * bare file name.
   */
  private String currentDirectory;

  public MessageLogXmlConverter(MessageBundle messageBundle) {
    this.messageBundle = messageBundle;
  }

  /*
   * Creates the log builder.
   */
  public void createNewXMLDocument() throws CmnException {
    try {
      builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      logBuilder = new PdLogBuilder(builder);
    } catch (Exception e) {
      // Any failure to make the parser or the builder becomes CODIF0666E carrying the cause's
      // message.
      throw new CmnException("CODIF0666E", null, new Object[] {e.getMessage()}, null);
    }
  }

  /*
   * @see XmlLogConverter#parseDirectory(String)
   */
  public String[] parseDirectory(String directory) throws CmnException {
    // Example: "/logs" becomes "/logs/", and "/logs/" is kept as is.
    currentDirectory = directory.endsWith(File.separator) ? directory : directory + File.separator;
    return TraceXMLConverter.parseDirectory(directory, FILE_MESSAGE_LIST);
  }

  /*
   * Converts the given file of the current directory into the subdirectory outPath (the locale),
   * with the extension .xml.
   */
  public void transform(String fileName, String outPath) throws CmnException {
    String source = currentDirectory + fileName;
    Document log;
    try {
      // The records follow one another without a root element, so one is put around them.
      String records = new String(Files.readAllBytes(new File(source).toPath()), StandardCharsets.UTF_8);
      log = builder.parse(new InputSource(new StringReader("<PdLog>" + records + "</PdLog>")));
    } catch (Exception e) {
      // A missing file, an unreadable file and malformed XML all end here as CODIF1507E naming the
      // full path; the cause itself is not kept.
      throw new CmnException("CODIF1507E", new String[] {source}, null);
    }
    // getElementsByTagName searches all descendants in document order, so nested Message elements
    // are converted too.
    NodeList messages = log.getDocumentElement().getElementsByTagName("Message");
    for (int i = 0; i < messages.getLength(); i++) {
      logBuilder.addRecord(new MessageRecord((Element) messages.item(i)));
    }
    // Example: outPath "en" writes into currentDirectory/en/; a null outPath writes beside the
    // source file.
    File destination = (outPath != null) ? new File(currentDirectory, outPath) : new File(currentDirectory);
    // The result of mkdirs is not checked; if the directory cannot be made, opening the stream
    // fails with an IOException, reported as CODIF0666E.
    destination.mkdirs();
    // The name must contain a dot, because lastIndexOf gives -1 otherwise and substring throws;
    // "msg1.log" becomes "msg1.xml".
    String name = fileName.substring(0, fileName.lastIndexOf('.')) + ".xml";
    try {
      FileOutputStream output = new FileOutputStream(new File(destination, name));
      try {
        OutputFormat format = new OutputFormat(logBuilder.getResult());
        format.setIndenting(true);
        format.setOmitXMLDeclaration(true);
        format.setIndent(4);
        new XMLSerializer(output, format).serialize(logBuilder.getResult());
      } finally {
        // Closing in finally frees the file even when serialization throws.
        output.close();
      }
    } catch (IOException e) {
      throw new CmnException("CODIF0666E", null, new Object[] {e.getMessage()}, null);
    }
  }

  private static String text(Element parent, String name) {
    NodeList nodes = parent.getElementsByTagName(name);
    // Returns null when the element is absent, which lets getLogText fall through to
    // NOT_AVAILABLE.
    return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : null;
  }

  private static String attribute(Element parent, String element, String name) {
    NodeList nodes = parent.getElementsByTagName(element);
    // Returns "" when the element is absent, and getAttribute also gives "" for a missing
    // attribute, so callers never get null.
    return nodes.getLength() > 0 ? ((Element) nodes.item(0)).getAttribute(name) : "";
  }

  /**
   * A message of the log, with its texts taken from the message bundle.
   */
  private class MessageRecord implements PdLogMessageRecord {

    private final Element message;
    private final Object[] params;

    MessageRecord(Element message) {
      this.message = message;
      // Param texts, in document order, become the message inserts as strings.
      NodeList nodes = message.getElementsByTagName("Param");
      params = new Object[nodes.getLength()];
      for (int i = 0; i < params.length; i++) {
        params[i] = nodes.item(i).getTextContent();
      }
    }

    public String getMessageId() {
      return message.getAttribute("Id");
    }

    public String getMessageSeverity() {
      return message.getAttribute("Severity");
    }

    public String getTime() {
      // Millis is read as epoch milliseconds; if it is missing, the "" from attribute makes
      // parseLong throw NumberFormatException.
      return new SimpleDateFormat(TIMESTAMP_FORMAT).format(new Date(Long.parseLong(getTimeMillis())));
    }

    public String getTimeMillis() {
      return attribute(message, "Time", "Millis");
    }

    public String getLogText() {
      // Bundle text first, then the log's own LogText, then NOT_AVAILABLE.
      String text = messageBundle.getText(getMessageId(), params);
      if (text == null) {
        text = text(message, "LogText");
      }
      return text != null ? text : NOT_AVAILABLE;
    }

    public List getLogAttribs() {
      List list = new ArrayList(2);
      // Each attribute is added only when the bundle returns a value, so the list holds zero to
      // two entries.
      addAttrib(list, "Explanation", messageBundle.getExplanation(getMessageId(), params));
      addAttrib(list, "Action", messageBundle.getAction(getMessageId(), params));
      return list;
    }

    private void addAttrib(List list, final String key, final String value) {
      if (value != null) {
        list.add(new LogAttribs() {
          public String getKeyName() { return key; }
          public String getValue() { return value; }
        });
      }
    }

    public String getSourceFileName() {
      return attribute(message, "Source", "FileName");
    }

    public String getSourceMethodName() {
      return attribute(message, "Source", "Method");
    }

    public String getTranslationInfoType() {
      return CATALOG_TYPE_JAVA;
    }

    public String getTranslationInfoCatalog() {
      // A message id with no known bundle gives NOT_AVAILABLE rather than null.
      String catalog = messageBundle.getBundleName(getMessageId());
      return catalog != null ? catalog : NOT_AVAILABLE;
    }

    public String getTranslationInfoMsgKey() {
      return getMessageId();
    }

    public List getTranslationInfoParams() {
      List list = new ArrayList(params.length);
      for (int i = 0; i < params.length; i++) {
        list.add(params[i]);
      }
      return list;
    }
  }
}
