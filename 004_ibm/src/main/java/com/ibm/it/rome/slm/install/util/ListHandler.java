package com.ibm.it.rome.slm.install.util;

import java.lang.reflect.Method;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds one object per second-level element, using its tag name as a class in this package and
 * its attributes and child elements as String setters.
 */
public class ListHandler extends DefaultHandler {
    private List list;
    private int level = 0;
    private String currentField;
    private Class currentClass;
    private Object currentObject;  
    private StringBuffer fieldValue;
    private String packageName;

    public ListHandler(List list) {
        super();
        
        this.list = list;
        packageName = getClass().getPackage().getName();
        fieldValue = new StringBuffer();
    }
    
    public void characters(char[] ch, int start, int length) throws SAXException {
        fieldValue.append(ch, start, length);
    }
    
    public void startElement(String namespaceURI, String sname, String name, Attributes atts) throws SAXException {
        // level counts open elements before incrementing: 0 is the root, 1 a list element, 2 one
        // of its fields.
        switch(level++) {
        case 1:
            // sono all'inizio di un elemento lista (ad esempio "Item")
            try {
                currentClass = Class.forName(packageName + 
                                            "."+ 
                                            name);
                currentObject = currentClass.newInstance();
                // imposto i valori dei campi
                for (int index = 0; index < atts.getLength(); index++) {
                    // Each attribute needs a public one-String-argument setter named "set" plus
                    // the attribute name, or parsing fails.
                    Method method = currentClass.getMethod("set"+ atts.getQName(index), new Class[] { String.class});
                    method.invoke(currentObject, new Object[] { atts.getValue(index)});
                }
            } catch (Exception ex) {
                throw new SAXException(ex);
            }
            break;
        case 2:
            // sono all'inizio di un elemento di un oggetto della lista (ad esempio "Src")
            currentField = name;
            // Text is collected only from here on, so whitespace between elements does not leak
            // into field values.
            fieldValue.setLength(0);    // reset field value
            break;
        default:
            // do nothing...
            break;
        }
    }
    
    /**
     * Recoverable parse errors are ignored and parsing continues.
     */
    public void error(SAXParseException exception) throws SAXException {
    }
    
    public void endElement(String namespaceURI, String sname, String qName) {
        level--;
        switch(level) {
        case 1:
            // sono alla fine di un elemento lista (ad esempio "Item")
            list.add(currentObject);
            currentObject = null;
            currentClass = null;
            break;
        case 2: 
            // sono alla fine di un elemento di un oggetto della lista (ad esempio "Src")
            try {
                // A field without a matching setter is skipped silently, unlike an unknown
                // attribute.
                Method method = currentClass.getMethod("set"+ currentField, new Class[] { String.class});
                method.invoke(currentObject, new Object[] { fieldValue.toString()});
            } catch (Exception ex) {
                // non faccio niente
            }
            break;
        default:
            // do nothing...
            break;
        }
    }
    
    public void warning(SAXParseException exception) throws SAXException {
        exception.printStackTrace();
        super.warning(exception);
    }
}
