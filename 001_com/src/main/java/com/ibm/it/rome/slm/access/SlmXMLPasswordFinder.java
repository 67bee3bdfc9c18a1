/*
 * Looks up a user's stored password by streaming the users/psw.xml file under the configuration
 * directory through a SAX parser, with this object as the content handler. findPassword records
 * the wanted id, resets the parse state and parses. startElement and endElement track the current
 * element name, and characters keeps the latest userId text and captures the password text that
 * follows a matching userId. Parse state lives in fields, so one instance must not serve two
 * lookups at once.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;
import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class SlmXMLPasswordFinder extends DefaultHandler {

    private String userId = null;
    private static final String usersPasswordDirectory = "users";
    private static final String usersPasswordFileName = "psw.xml";

    private String       password = null;

    private String       currentElementName = null;
    private String       currentUserId = null;

    private XMLReader    parser = null;

    private boolean      passwordFound = false;

    public void characters (char ch[], int start, int length) throws SAXException {

        if(passwordFound) {
            return;
        }

        if(currentElementName == null) {
            return;
        }

        String aux;

        if(currentElementName.compareTo("userId")==0) {
            aux = String.valueOf(ch, start, length);
            currentUserId = aux;
            return;
        }

        if(currentElementName.compareTo("password")==0) {
            // A password counts only after a userId element whose text matched exactly.
            // currentUserId is not cleared at endElement, so it carries over to the next password
            // element.
            if(currentUserId!=null && currentUserId.compareTo(userId)==0) {
                aux = String.valueOf(ch, start, length);
                password = aux;
                passwordFound = true;
                return;
            }
        }
    }

    public void endDocument () throws SAXException {
    }

    public void endElement (String uri, String localName, String qName) throws SAXException {
        // Clearing the name makes characters ignore whitespace text that falls between elements.
        currentElementName = null;
    }

    public String findPassword(String userId) {
        this.userId = userId;

        if(password!=null) {
            password = null;
        }

        try {

            // The parser is created on the first call and reused afterwards, with external entity
            // resolution turned off.
            if(parser == null) {
                parser = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
                // do not resolve external entities
                parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            parser.setContentHandler(this);

            String confFileLocation = SlmRoot.getInstance().getConfFileLocation();

            if (!confFileLocation.endsWith(File.separator)) {
            	confFileLocation += File.separator;
            }

            String usrPswFile = confFileLocation +
                usersPasswordDirectory + File.separator +
                usersPasswordFileName;

            File passwordFile = new File(usrPswFile);
            // A missing file yields null, the same result as an unknown user or a parse failure.
            if(passwordFile.exists()==false) {
                return null;
            }

            // Resetting here means a match from an earlier lookup cannot leak into this one.
            currentElementName = null;
            currentUserId = null;
            passwordFound = false;

            // Parsing runs synchronously, so the callbacks above have already set password when
            // this returns.
            parser.parse(passwordFile.toURL().toString());

            return password;

      }
        catch (SAXException se) {
            return null;
      }
        catch (IOException ioe) {
            return null;
      }
        catch (RuntimeException re) {
            return null;
      }
    }

    public void startDocument () throws SAXException {
    }

    public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException {
        currentElementName = qName;
    }

}
