package com.ibm.tlcm.actions;

import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.license.mgmt.admin.bl.BOSupport;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

/**
 * Reads, as the content handler of a value unit (PVU) table being parsed, the version of the
 * table (the day of its tableversion attribute); run afterwards, it fails unless that version is
 * at least the version of the table already imported: CODDB2130E without a version, CODDB2132E
 * for an older one, as the import itself would.
 */
public class CompareVUTVersionAction extends AbstractAction implements ContentHandler {

    private Date version;

    protected void doAction() throws SlmException {
        // No element carried a usable tableversion, so there is nothing to compare.
        if (version == null) {
            throw new SlmException("CODDB2130E");
        }
        Date current = DB2Utility.parseDay((String) BOSupport.queryValue("SELECT value FROM adm.control WHERE name = ?", new Object[] { "VUT_VERSION" }));
        // Without a stored version any table passes. An equal version also passes, because before
        // is strict.
        if (current != null && version.before(current)) {
            throw new SlmException("CODDB2132E");
        }
    }

    /**
     * Of all the handler methods, only this one gathers data; the others are left empty.
     */
    public void startElement(String uri, String localName, String qName, Attributes atts) {
        String value = atts.getValue("tableversion");
        // The first element with a tableversion of at least ten characters sets the version. Later
        // ones are ignored, and version is never reset, so one instance serves one parse.
        if (version == null && value != null && value.trim().length() >= 10) {
            // Only the first ten characters of the trimmed value are read as the day; any time
            // part after them is dropped.
            version = DB2Utility.parseDay(value.trim().substring(0, 10));
        }
    }

    public void setDocumentLocator(Locator locator) { }

    public void startDocument() { }

    public void endDocument() { }

    public void startPrefixMapping(String prefix, String uri) { }

    public void endPrefixMapping(String prefix) { }

    public void endElement(String uri, String localName, String qName) { }

    public void characters(char[] ch, int start, int length) { }

    public void ignorableWhitespace(char[] ch, int start, int length) { }

    public void processingInstruction(String target, String data) { }

    public void skippedEntity(String name) { }
}
