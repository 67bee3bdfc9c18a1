package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithmBase;
import com.ibm.it.rome.slm.admin.blservices.SignatureCheckerWAS6;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.w3c.dom.Document;

/**
 * An XMLParser parse XML Files containing data about Customers, Divisions,
 * Nodes, ACLs... This is an abstract class.
 */
 

public abstract class XMLParser {
  static final String COPYRIGHT =
    "(C) Copyright IBM Corporation 2006. All rights reserved.";
    
  /**
   * A trace object to trace messages.
   */  
  protected TraceHandler.TraceFeeder trace;

  /**
   * The name of the KeyStore for the other objects
   * (e.g. Customers, Aggregation totals, Divisions, History, Certificates,
   * Decode Table, Nodes, Pvus).
   */
  private static String KEY_STORE_NAME = "keys.jks";

  private final String PROTECTED_NODE_ATTRIBUTE = "protected";
  private final String TEXT_NODE_TAG = "#text";

  /**
  * Reads the KeyStore "keys.jks" situated in the conf directory.
  *
  * @throws SlmException
  * @return the KeyStore stored in the "keys.jks" keystore
  */
  public KeyStore openKeyStore() throws com.ibm.it.rome.slm.system.SlmException
  {
    Key  keyToRet = null;

    final String mySimpleName = "openKeyStore";

    trace.entry(mySimpleName);

    // ---- Open KeyStore. ------------------------------------
    String keyStoreName =
      SlmRoot.getInstance().getConfFileLocation() + KEY_STORE_NAME;

    KeyStore keyStore;
    FileInputStream fIs = null;

    try {
      // --- We load the KeyStore ------------------------------------
      //
	  keyStore = KeyStore.getInstance("JCEKS");

	  // The key store is read as JCEKS even though the file is named "keys.jks"; a key store of
	  // another type would fail to load here.
	  fIs = new FileInputStream(keyStoreName);

      keyStore.load(fIs,
                    EncryptionAlgorithmBase.getKEY_STORE_PWD().toCharArray());

    }
    catch (final Exception  e) {
      trace.log("Error generated while opening the key store: " +
                e.getMessage());
      trace.error(e);

      // Any failure, from a missing file to a wrong password, is reported as the same
      // SlmException, carrying the original message.
      throw new SlmException(
        "CODIF0666E", new Object[]{e.getMessage()});
    }
    finally {
      if (fIs != null) {
        try {
          fIs.close();
        }
        catch (final IOException closeEx) {
          trace.log("Error generated while closing the key store: " +
                    closeEx.getMessage());
        }
      }
    }

    trace.exit(mySimpleName + " - " + "OK");

    return keyStore;
  }

  /**
   * It call the check on the validity of the digital signature as stored
   * in the XMLSignature element.
   *
   * @param doc the document read from the XML File
   * @param PublicSignKey is the Public Key of the file
   * @throws SlmException when a problem with this feature occurred.
   */
  protected void checkDigitalSignatureValid(
    final Document doc, final Key PublicSignKey)
    throws com.ibm.it.rome.slm.system.SlmException {

    final String mySimpleName = "checkDigitalSignatureValid";

    this.trace.entry(mySimpleName);

    final SignatureCheckerWAS6  signatureChecker = new com.ibm.it.rome
      .slm.admin.blservices.SignatureCheckerWAS6();

    // Any failure of the check is left to the checker; this method only traces entry and exit
    // around it.
    signatureChecker.checkXMLSignatureValid(doc, PublicSignKey);


    this.trace.exit(mySimpleName + " - " + "OK");
  }

  /**
   * Check if the date has a correct value. So if: date >= "1970-01-01",
   * and date <= "9999-12-31"
   *
   * @return true if date is in a valid format,
   *         false otherwise
   */
  public static boolean checkDate(Date date) {

    try {
      final SimpleDateFormat formatter = getSimpleDateFormat();

      // Both bounds are parsed again on every call with a GMT formatter, so they are midnight GMT
      // of those days.
      final Date zeroSign =  formatter.parse("1970-01-01");
      final Date SEOT =  formatter.parse("9999-12-31");

      // Both bounds are inclusive, but the upper one is the start of 9999-12-31, so a later time
      // on that day is rejected. A null date throws NullPointerException, which is not caught.
      if (date.getTime() >= zeroSign.getTime() &&
          date.getTime() <= SEOT.getTime()) {
        return true;
      }
      return false;

    } catch (final ParseException e) {
      return false;
    }
  }

  /**
   * Creates and gets a SimpleDateFormat,  with the GMT timezone,
   * to deal with dates in an XML File.
   *
   * @return the formatter found
   */
  public static SimpleDateFormat getSimpleDateFormat() {

    final SimpleDateFormat formatter =
      new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    // Non-lenient parsing rejects values such as "2006-02-30" instead of rolling them over into
    // the next month.
    formatter.setLenient(false);
    formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

    return formatter;
  }

  /**
   * Parses the string which contains the value of a "date" field and return
   * the corrisponding Date object. The date may be followed by a time zone
   * ("Z" or an offset).
   *
   * @param in the string which contains the date
   * @return the Date object if the in string contains a valid date,
   * null if the in string is "undefined".
   * @throws SlmException if the string is not a valid date.
   */
  protected Date parseXMLDateTime(String in) throws SlmException {

    final String format1 = "yyyy-MM-dd";
    final String format2 = format1 + "z";

    final SimpleDateFormat formatter1 =
      new SimpleDateFormat(format1, Locale.US);
    formatter1.setTimeZone(TimeZone.getTimeZone("GMT"));

    final SimpleDateFormat formatter2 =
      new SimpleDateFormat(format2, Locale.US);
    formatter2.setTimeZone(TimeZone.getTimeZone("GMT"));

    Date result = null;
    ParsePosition position = new ParsePosition(0);

    // "undefined" is the only input that yields null; a null input throws NullPointerException
    // here.
    if (in.equals("undefined") ) {
      return null;
    }

    // This parses the leading date only and leaves the position after it, so any trailing text is
    // treated as the time zone. formatter1 is lenient, so an out-of-range day is rolled over
    // rather than rejected.
    result = formatter1.parse(in, position);

    if (result != null) {
      String timezone = in.substring(position.getIndex());

      if (timezone.length() == 0) {
        // No time zone present
        if (checkDate(result)) {
          return result;
        }
      }
      else {
        String inToParse = null;

        // "Z" is rewritten as "GMT+00:00" so the "z" pattern can read it. Any other suffix gets a
        // "GMT" prefix, so "2006-05-01+02:00" is read as "2006-05-01GMT+02:00".
        if (timezone.equals("Z")) {
          inToParse = in.substring(0, position.getIndex()) + "GMT+00:00";
        }
        else {
          inToParse = in.substring(0, position.getIndex()) + "GMT" + timezone;
        }

        position =  new ParsePosition(0);
        result = formatter2.parse(inToParse, position);
        // The whole rewritten string must be consumed. Otherwise text left after the zone would be
        // ignored silently.
        if ( (result != null) &&
            (inToParse.length()  == position.getIndex())) {
          if (checkDate(result)) {
            return result;
          }
        }
      }
    }
    // Error
    trace.log("An error occurred while converting a dateTime: " + in +
              ", pos: " + position.getIndex());
    throw new SlmException("CODDB2113E", null);
  }

  /**
   * Returns the value of the attribute "protected" of the  node which has
   * been passed to it.
   *
   * @param node the node we wish to have the "protected" attribute value
   * @return true if the PROTECTED_NODE_ATTRIBUTE value is "true" (ignoring
   * case), false otherwise
   */
  protected boolean getNodeProtection(org.w3c.dom.Node node) {
    String value;

    org.w3c.dom.Node valueNode =
      node.getAttributes().getNamedItem(PROTECTED_NODE_ATTRIBUTE);

    // If the node has no "protected" attribute, valueNode is null and this throws. Any value other
    // than "true" (in any case) gives false.
    value = valueNode.getNodeValue();

    return Boolean.valueOf(value).booleanValue();
  }

  /**
   * It returns the value of the first child of the node that is a TEXT NODE.
   *
   * @param node the node from which you want to know the value
   * @return the value of the first text child of node
   */
  protected  String getNodeValue(org.w3c.dom.Node node) {
    org.w3c.dom.Node fc = node.getFirstChild();
    // This assumes a text child exists; if none does, fc becomes null and a NullPointerException
    // is thrown.
    while (!fc.getNodeName().equals(TEXT_NODE_TAG)) {
        fc = fc.getNextSibling();
    }
    return fc.getNodeValue();
  }

}
