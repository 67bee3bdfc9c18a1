/*
 * Parses a small catalog through InheritanceFilter with Product's Name made inheritable, and
 * records the Name each Release sees. A Release nested in a Product without its own Name takes the
 * Product's, one with its own Name keeps it, and one outside any Product gets none.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.filters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

class InheritanceFilterTest {

    @Test
    void anInheritableAttributeReachesTheNestedElementsOnlyInsideItsElement() throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness makes the parser fill localName, which the handler compares.
        factory.setNamespaceAware(true);
        InheritanceFilter filter = new InheritanceFilter(factory.newSAXParser().getXMLReader());
        filter.beInheritable("Product", "Name");
        List<String> releases = new ArrayList<>();
        filter.setContentHandler(new DefaultHandler() {
            public void startElement(String uri, String localName, String qName, Attributes atts) {
                if (localName.equals("Release"))
                    releases.add(String.valueOf(atts.getValue("Name")));
            }
        });
        filter.parse(new InputSource(new StringReader("<Catalog><Product Name=\"P\"><Version><Release/></Version>"
                + "<Release Name=\"own\"/></Product><Release/></Catalog>")));
        // String.valueOf turns the missing Name of the outer Release into the text null.
        assertEquals(List.of("P", "own", "null"), releases);
    }
}
