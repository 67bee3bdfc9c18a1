package com.ibm.tlcm.actions.discovery;

import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.license.mgmt.admin.bl.SystemDiscoveredBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.UpdateDiscoveredSystemsAction;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class parses a Discovery XML document.
 */
public class DiscoveryXMLParser extends DefaultHandler implements ErrorHandler {

  static final String COPYRIGHT = "(C) Copyright Example Vendor 2001,2008. All rights reserved.";

  /**
   * The trace handler for this class is initialized.
   */
  protected TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(getClass());

  /**
   * Constant value for the parsing status: not started.
   */
  public static final int PARSE_NOT_STARTED = 0;

  /**
   * Constant value for the parsing status: pending.
   */
  public static final int PARSE_PENDING = 1;

  /**
   * Constant value for the parsing status: failed-BL.
   */
  public static final int PARSE_FAILED_BL = 2;

  /**
   * Constant value for the parsing status: failed-IO.
   */
  public static final int PARSE_FAILED_IO = 3;

  /**
   * Constant value for the parsing status: failed-XML.
   */
  public static final int PARSE_FAILED_XML = 4;

  /**
   * Constant value for the parsing status: failed-validation.
   */
  public static final int PARSE_FAILED_VALIDATION = 5;

  /**
   * Constant value for the parsing status: successful.
   */
  public static final int PARSE_SUCCESSFUL = 6;

  /**
   * Constant value for the parsing status: successful-but-fields-truncated.
   */
  public static final int PARSE_SUCCESSFUL_BUT_FIELDS_TRUNCATED = 7;

  /**
   * The default value for burst_size of database update calls.
   */
  private int BURST_SIZE = 500;

  /**
   * The UpdateDiscoveredSystemsAction beans.
   */
  private List<SystemDiscoveredBO> beans = new ArrayList<SystemDiscoveredBO>();

  /**
   * The parse initial timestamp.
   */
  private Timestamp launchTime;

  /**
   * The parsing status.
   */
  private int parseStatus = PARSE_NOT_STARTED;

  /**
   * The line number of the xml file where will occur an error.
   */
  private int errorLineNumber = -1;

  /**
   * The variable to indicate if DB operations are executed in a transaction.
   */
  private boolean executeInTransaction = true;

  /**
   * The max accuracy value of the current discovered system.
   */
  private int max_accuracy = 0;

  /**
   * The operating system value of the current discovered machine.
   */
  private String os = "";

  /**
   * The mac value of the current discovered machine.
   */
  private String mac = "";

  /**
   * The ip value of the current discovered machine.
   */
  private String ip = "";

  /**
   * The host value of the current discovered machine.
   */
  private String host = "";

  /**
   * The boolean value to indicate if the osmatch is present. This value is
   * true once an osmatch tag has been read for the current host.
   */
  private boolean has_osmatch = false;

  /*
   * The anyIsTruncated variable will indicate if, during the discovery
   * parsing process, some fields had to be truncated.
   */
  private boolean anyIsTruncated = false;

  // CUSTOMER ID
  private long customerId;

  // BASE PATH
  private String basePath = null;

  private StringReader sr = null;

  // DISCOVERY SCHEMA
  private String DISCOVERY_SCHEMA = "webdoc/xml/import/discovery.xsd";

  /**
   * Creates the discovery XML parser.
   */
  public DiscoveryXMLParser(String basePath, StringReader sr, long customerId) {
    this.basePath = basePath;
    this.sr = sr;
    this.customerId = customerId;
  }

  /**
   * Parses the xml document sent by the discovery products and then
   * populates the proper table. If any problem occurs, the failure is
   * recorded in the parse status.
   * 
   * @throws SlmException -
   *           if any problem occur during parsing phase.
   */
  public void parseDiscoveryXML() throws SlmException {
    trace.entry("runDiscovery");

    // One GMT timestamp is taken per parse and stamped on every system collected, including those
    // flushed in earlier bursts.
    launchTime = new Timestamp(TimeManager.getGmtCalendar().getTimeInMillis());

    try {
      // set the status to pending
      parseStatus = PARSE_PENDING;

      // create the Parser factory
      SAXParserFactory parserFactory = SAXParserFactory.newInstance();

      // set namespace mode
      parserFactory.setValidating(false);
      parserFactory.setNamespaceAware(true);

      // do not resolve external entities
      parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      // Together with the previous feature, this keeps the parser from fetching external general
      // or parameter entities named in the document.
      parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // set the schema for instance validation
      SchemaFactory sFact = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
      // Schema compile errors go to this handler, which turns them into a SAXException and marks
      // the parse as failed validation.
      sFact.setErrorHandler(this);
      // The schema path is a plain concatenation, so basePath must end with a separator.
      parserFactory.setSchema(sFact.newSchema(new StreamSource(basePath + DISCOVERY_SCHEMA)));

      // a parser is created
      SAXParser parser = parserFactory.newSAXParser();

      // The reader is consumed by this parse, so each instance is meant for a single call.
      InputSource is = new InputSource(sr);

      // parse the xml document
      parser.parse(is, this);

      // UPDATE DATABASE
      if (!beans.isEmpty()) {
        // Final flush: only the systems left after the last burst in endElement are written here.
        UpdateDiscoveredSystemsAction action = new UpdateDiscoveredSystemsAction();
        action.setCustomerId(customerId);
        action.setDiscoveredSystems(beans);

        if (executeInTransaction) {
          action.execute();
        } else {
          action.executeNoTransaction();
        }

        // The truncation flag is cumulative, so a truncation in any earlier burst still yields the
        // truncated-success status.
        if (action.isAnyTruncated()) {
          anyIsTruncated = true;
        }
      }

      if (anyIsTruncated) {
        parseStatus = PARSE_SUCCESSFUL_BUT_FIELDS_TRUNCATED;
      } else {
        // set the status to successfull
        parseStatus = PARSE_SUCCESSFUL;
      }

    } catch (IOException ioe) {
      trace.jerror("parseDiscoveryXML", ioe);
      // A status already set by error, fatalError or endElement is more specific than this generic
      // one and is kept.
      if (parseStatus == PARSE_PENDING) {
        parseStatus = PARSE_FAILED_IO;
      }
    } catch (ParserConfigurationException pce) {
      trace.jerror("parseDiscoveryXML", pce);
      if (parseStatus == PARSE_PENDING) {
        parseStatus = PARSE_FAILED_XML;
      }
    } catch (SAXException se) {
      trace.jerror("parseDiscoveryXML", se);
      if (parseStatus == PARSE_PENDING) {
        parseStatus = PARSE_FAILED_XML;
      }
    } catch (SlmException sle) {
      trace.jerror("parseDiscoveryXML", sle);
      if (parseStatus == PARSE_PENDING) {
        parseStatus = PARSE_FAILED_BL;
      }
    }

  }

  // ///////////////////////////////////
  // ---------------- START OF THE XML READING METHODS
  // ///////////////////////////////////

  /**
   * Reads the attributes of an element start tag. <b>It does not perform any
   * check</b> and ignores any unexpected tag.
   * 
   */
  @Override
  public void startElement(String namespaceURI, String localName, String rawName, Attributes attributes) {

    // Matching uses the raw qualified name, so a prefixed element such as "x:host" would not
    // match.
    if (rawName.equals("address")) {
      // mac_or_ip will contain the mac of ip address: the choice
      // is performed looking to the addrtype attribute
      String mac_or_ip = attributes.getValue("addr");

      String addrType = attributes.getValue("addrtype");
      if (addrType != null) {
        // Any addrtype other than "mac" is stored as the ip; an address without addrtype is
        // ignored.
        if (addrType.equals("mac")) {
          mac = mac_or_ip;
        } else {
          ip = mac_or_ip;
        }
      }
    } else if (rawName.equals("osmatch")) {
      // The first osmatch of a host clears the os and accuracy values so only osmatch and osclass
      // entries of the current host compete.
      if (!has_osmatch) {
        has_osmatch = true;
        os = "";
        max_accuracy = 0;
      }

      String attrValue = attributes.getValue("name");
      String attrValue_accuracy = attributes.getValue("accuracy");
      if (attrValue_accuracy != null) {
        // A non-numeric accuracy throws NumberFormatException here; the schema validation is
        // expected to reject such input first.
        int accuracy = Integer.parseInt(attrValue_accuracy);
        // Strictly greater, so on equal accuracy the earliest entry wins. Without an accuracy, a
        // name is taken only when nothing is set yet.
        if (accuracy > max_accuracy) {
          os = attrValue;
          max_accuracy = accuracy;
        }
      } else if (os.equals("")) {
        os = attrValue;
      }
    } else if (rawName.equals("osclass")) {
      String attrValue_osfamily = attributes.getValue("osfamily");
      String attrValue_osgen = attributes.getValue("osgen");

      String attrValue_accuracy = attributes.getValue("accuracy");
      if (attrValue_accuracy != null) {
        int accuracy = Integer.parseInt(attrValue_accuracy);
        if (accuracy > max_accuracy) {
          // A missing osfamily or osgen becomes the text "null" in the combined name, e.g. "Linux
          // null".
          os = attrValue_osfamily + ' ' + attrValue_osgen;
          max_accuracy = accuracy;
        }
      } else if (os.equals("")) {
        // os_name = os_family + " " + os_gen (if accuracy is not
        // specified)
        os = attrValue_osfamily + ' ' + attrValue_osgen;
      }
    } else if (rawName.equals("hostname")) {
      String attrValue_name = attributes.getValue("name");
      host = attrValue_name;
    } // end if
  } // end startElement

  /**
   * Handles an element end tag. At the end of a host tag the discovered
   * system is collected, and the collected systems are written to the
   * database whenever more than BURST_SIZE of them are pending.
   * 
   */
  @Override
  public void endElement(String namespaceURI, String localName, String rawName) throws SAXParseException {

    if (rawName.equals("host")) {
      // Each host is collected with the address, name and OS values gathered since the previous
      // host ended.
      beans.add(new SystemDiscoveredBO(ip, host, null, mac, os, null, 0, launchTime, customerId, max_accuracy));

      // INCREMENTAL UPDATE DATABASE
      if (BURST_SIZE < beans.size()) {
        // UPDATE DATABASE
        UpdateDiscoveredSystemsAction action = new UpdateDiscoveredSystemsAction();
        action.setCustomerId(customerId);
        action.setDiscoveredSystems(beans);

        try {
          if (executeInTransaction) {
            action.execute();
          } else {
            action.executeNoTransaction();
          }
        } catch (SlmException sle) {
          trace.jlog("endElement", "Error occured on ending element: " + rawName);

          trace.jerror("endElement", sle);
          // The status is set before throwing so that the catch in parseDiscoveryXML keeps
          // PARSE_FAILED_BL instead of PARSE_FAILED_XML.
          parseStatus = PARSE_FAILED_BL;
          throw new SAXParseException(rawName, null);
        }

        if (action.isAnyTruncated()) {
          anyIsTruncated = true;
        }

        // Cleared only after a successful write, so a failed burst leaves its systems in the list.
        beans.clear();
      }

      // reset the parser status variables to proper value.
      os = "";
      ip = "";
      mac = "";
      host = "";
      max_accuracy = 0;
      has_osmatch = false;
    } // end if
  } // end endElement

  // ---------------- END OF THE XML READING METHODS

  public void setExecuteInTransaction(boolean executeInTransaction) {
    this.executeInTransaction = executeInTransaction;
  }

  public int getParseStatus() {
    return parseStatus;
  }

  public int getErrorLineNumber() {
    return errorLineNumber;
  }

  @Override
  public void error(SAXParseException saxEx) throws SAXException {
    // Every validation error aborts the parse; the line number is saved for the caller to report.
    errorLineNumber = saxEx.getLineNumber();
    parseStatus = PARSE_FAILED_VALIDATION;

    trace.jerror("error", saxEx);
    trace.jlog("error", saxEx.getMessage());

    throw new SAXException(saxEx);
  }

  @Override
  public void fatalError(SAXParseException saxEx) throws SAXException {
    errorLineNumber = saxEx.getLineNumber();
    parseStatus = PARSE_FAILED_VALIDATION;

    trace.jerror("fatalError", saxEx);
    trace.jlog("fatalError", saxEx.getMessage());

    throw new SAXException(saxEx);
  }

  @Override
  public void warning(SAXParseException saxEx) throws SAXException {
    trace.jdebug("warning", saxEx.getMessage());

    // Just logged; no exception pushed
    super.warning(saxEx);
  }

}
