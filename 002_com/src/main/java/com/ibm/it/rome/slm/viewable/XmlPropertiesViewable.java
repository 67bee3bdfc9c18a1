package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/** This viewable is useful to serialize a Properties model into XML. */
public class XmlPropertiesViewable extends XmlViewable
{
    static final String COPYRIGHT = "(C) Copyright Example Software Ltd 2010. "
    + "All rights reserved.";
    /** This method, abstracted by the parent class, serves the purpose of checking if object passed is supported by current
     * Viewable, otherwise it throws an exception, if it is supported it sets correctly the internal information.
     */
    public void handleSetModelObject() throws SlmException
    {
        boolean goodModel = false;
        
        if (modelObject instanceof Properties) 
        {  
            goodModel = true;
            
            rootName = "Properties";
        }
        
        if (!goodModel)

            throw new SlmException(
            "CODWI7900E", new Object[]
            {
                modelObject.getClass().getName(),
                Properties.class.getName()
            }
            );
    }
    
    /** This method, abstracted by the parent class, serves to create the actual XML/DOM object using the model passed to the
     * parent Viewable.
     * @param xmldoc the document previously created for the export phase, actually used to be certain the root node is correctly
     * defined.
     * @return the document created from the model.
     * @throws SlmException in case any error occurs during the transformation task.
     */
    public Document doDOM(Document xmldoc) throws SlmException 
    {
        tracer.entry("doDOM");
        
        Element root = xmldoc.getDocumentElement();
        
        // propertyNames also lists names that come from defaults, and getProperty returns their
        // default values.
        Enumeration propertiesEnum = ((Properties)modelObject).propertyNames();
        String propName = null, propValue = null;
        
        Element propElement;
        Text propValueElem;
        
        tracer.trace("Adding property elements");
        
        while (propertiesEnum.hasMoreElements())
        {
            propName = (String)propertiesEnum.nextElement();
            propValue = ((Properties)modelObject).getProperty(propName);

            
            // Each property name is used directly as an element name, so it has to be a valid XML
            // name or createElement throws a DOMException.
            propElement = xmldoc.createElement(propName);
            
            propValueElem = xmldoc.createTextNode(propValue);
            propElement.appendChild(propValueElem);

            root.appendChild(propElement);
        }
        
        tracer.exit("doDom");
        
        return xmldoc;
    }
}
