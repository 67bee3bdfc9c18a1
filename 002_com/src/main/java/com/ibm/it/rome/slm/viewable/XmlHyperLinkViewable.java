package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.HyperLink;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** This class <code>XmlHyperLinkViewable</code> is a <code>Viewable</code> used to manage
 *  <code>HyperLink</code> objects. */
public class XmlHyperLinkViewable extends XmlViewable
{
    static final String COPYRIGHT = "(C) Copyright Example Software Ltd 2001-2005. "
        + "All rights reserved.";
        
    private static final String LABEL_LABEL   = "Label";
    private static final String HREF_LABEL    = "HRef";
    private static final String TIP_TEXT_LABEL = "TipText";
    
    private static final String ROOT_NAME     = "HyperLink";
    private static final String ID_LABEL      = "Id";
    private static final String IS_ENABLED_LABEL = "IsEnabled";
    private static final String IS_ON_TOP_LABEL = "IsOnTop";
    private static final String POSITION_LABEL = "Position";
    private static final String IS_HIDDEN = "IsHidden";
    private static final String REPLY_LABEL = "Reply";
    
    /** This method, abstracted by the parent class, serves the purpose of checking if object passed is supported by current
     * Viewable, otherwise it throws an exception, if it is supported it sets correctly the internal information.
     */
    protected void handleSetModelObject() throws CmnException
    { 
        boolean goodModel = false;
        
        // Only HyperLink models are accepted, and the root element name is set at that point.
        if (modelObject instanceof HyperLink) 
        {
            goodModel = true; 
            rootName = ROOT_NAME;
        }
        if (!goodModel)
            throw new SlmException(
                "CODWI7900E", null, new Object[]
                {
                    modelObject.getClass().getName(),
                    HyperLink.class.getName()
                }, null
            );
    }
    
    /** This method is used to create the XML/DOM document, it is the implementation method
     * of the abstract parent class, which will call this method at every serialization.
     *
     * @param xmldoc the document object to be filled.
     * @return the <code>Document</code> object that serialization has filled.
     * @throws CmnException if any exception occurs throughout serialization.
     */
    public Document doDOM(Document xmldoc) throws CmnException
    {
        tracer.entry("doDOM");
        HyperLink hyperLinkModel = (HyperLink) modelObject;

        Element root = xmldoc.getDocumentElement();
        Element newNode;

        root.setAttribute(ID_LABEL, hyperLinkModel.getId());
        root.setAttribute(IS_ENABLED_LABEL, String.valueOf(hyperLinkModel.isEnabled()));
        root.setAttribute(IS_ON_TOP_LABEL, String.valueOf(hyperLinkModel.isOnTop()));
        root.setAttribute(POSITION_LABEL, String.valueOf(hyperLinkModel.getPosition()));
        root.setAttribute(IS_HIDDEN, String.valueOf(hyperLinkModel.isHidden()));
        root.setAttribute(REPLY_LABEL, hyperLinkModel.getReply());
        
        /* Populates all properties of this link. */
        Enumeration propertyNames = hyperLinkModel.getPropertyNames();
        String propertyName = null;
        // Each model property becomes a root attribute named after it; a property with the same
        // name as an attribute set above overwrites that attribute, e.g. a property called Id.
        while (propertyNames.hasMoreElements())
        {
            propertyName = (String) propertyNames.nextElement();
            root.setAttribute(propertyName, hyperLinkModel.getProperty(propertyName));
        }
        
        newNode = xmldoc.createElement(LABEL_LABEL);
        // The tip text goes on the Label element as an attribute, while the label is its text
        // content.
        newNode.setAttribute(TIP_TEXT_LABEL, hyperLinkModel.getTipText());
        newNode.appendChild(xmldoc.createTextNode(hyperLinkModel.getLabel()));
        root.appendChild(newNode);
        
        newNode = xmldoc.createElement(HREF_LABEL);
        newNode.appendChild(xmldoc.createTextNode(hyperLinkModel.getHref()));
        root.appendChild(newNode);

        tracer.exit("doDOM");
        return xmldoc;
    }
}
