package com.ibm.tlcm.actions;

import com.ibm.it.rome.slm.catalogmanager.persistence.ControlProperty;
import com.ibm.it.rome.slm.catalogmanager.persistence.ControlTableHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.admin.transaction.ConnectionFactory;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Tells whether a software catalog is newer than the catalog already imported: the Date of its
 * root element (IBMSoftwareUpdate) is after the catalog update time stored at the last import, or
 * no catalog was imported yet. The stored time is read on the action's own transaction (execute).
 */
public class CompareCatalogVersionAction extends AbstractAction {

    private InputStream catalogStream;

    private boolean newer;

    public void setCatalogStream(InputStream catalogStream) {
        this.catalogStream = catalogStream;
    }

    public boolean isNewer() {
        return newer;
    }

    protected void doAction() throws SlmException {
        final String[] date = new String[1];
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // External general entities are turned off, so the catalog cannot make the parser load
            // other resources.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.newSAXParser().parse(catalogStream, new DefaultHandler() {
                // The root element is the first element started. Throwing here ends the parse
                // there, so only the root's Date is read and the rest of the catalog is not
                // parsed.
                public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
                    date[0] = atts.getValue("Date");
                    throw new SAXException("root element read");
                }
            });
        } catch (SAXException e) {
            // the parse stops at the root element
        } catch (IOException e) {
            trace.jerror("doAction", e);
            throw new SlmException("CODIF1501E");
        } catch (Exception e) {
            trace.jerror("doAction", e);
            throw new SlmException("CODDB2136E");
        }
        if (date[0] == null) {
            throw new SlmException("CODDB2136E");
        }
        try {
            String current = ControlTableHandler.getValue(ConnectionFactory.getConnection(), ControlProperty.CATALOG_UPDATE);
            // Both values use this pattern; kk reads hours 1 to 24. On the same day, 12:00:00
            // against a stored 10:00:00 is newer. Equal times are not newer, because after is
            // strict.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.US);
            newer = current == null || format.parse(date[0]).after(format.parse(current));
        } catch (ParseException e) {
            trace.jerror("doAction", e);
            newer = true;
        } catch (Exception e) {
            trace.jerror("doAction", e);
            throw new SlmException("CODDB2136E");
        }
    }
}
