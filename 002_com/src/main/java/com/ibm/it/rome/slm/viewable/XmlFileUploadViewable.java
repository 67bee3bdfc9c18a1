package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.FileUpload;
import com.ibm.it.rome.common.viewable.XmlViewable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** This class <code>XmlFileUploadViewable</code> is <code>Viewable</code> used to manage 
 * user file upload object. */
public class XmlFileUploadViewable extends XmlViewable
{
    static final String COPYRIGHT = "(C) Copyright Example Software Ltd 2005. "
        + "All rights reserved.";
    
    public static final String USER_REFERENCE = 
        "UserReference";
    public static final String CUSTOMER =
        "Customer";
        
    private static final String FILE_UPLOAD_ELEMENT_NAME   = "FileUpload";
    private static final String FILE_UPLOAD_LABEL_NAME     = "Label";
    private static final String FILE_UPLOAD_TIP_TEXT_NAME  = "TipText";
    private static final String FILE_UPLOAD_ID_ATT         = "Id";
    private static final String FILE_UPLOAD_REQUIRED_ATT   = "IsRequired";
    private static final String FILE_UPLOAD_ENABLED_ATT    = "IsEnabled";
    private static final String FILE_UPLOAD_HAS_ERROR_ATT  = "HasError";
    private static final String FILE_UPLOAD_DISPLAY_SIZE_ATT = "DisplaySize";
    private static final String TRUE_VALUE = 
        "true";
    private static final String FALSE_VALUE =
        "false";

     
    /** This method, abstracted by the parent class, serves the purpose of checking if object passed is supported by current
     * Viewable, otherwise it throws an exception, if it is supported it sets correctly the internal information.
     */
    protected final void handleSetModelObject() throws CmnException
    { 
        // The flag stays false unless the model is a FileUpload, which leads to the exception
        // below.
        boolean goodModel = false;
        
        if (modelObject instanceof FileUpload) 
        {
            goodModel = true; 
            // The root element is named FileUpload only for an accepted model.
            rootName = FILE_UPLOAD_ELEMENT_NAME;
        }
        
        // With no braces, only the throw statement belongs to this if.
        if (!goodModel)
        
            throw new CmnException(
            "CODWI7900E",new Object[]
            {
                modelObject.getClass().getName(),
                FileUpload.class.getName()
            }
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
        
        // The returned element is ignored because doDOMImpl fills the given document in place.
        doDOMImpl (xmldoc);
        
        tracer.exit("doDOM");
        return xmldoc;
    }
    
    protected final Element  doDOMImpl (Document xmldoc) throws CmnException 
    { 
        // This cast relies on handleSetModelObject having rejected other types.
        FileUpload model = (FileUpload)modelObject;
        
        Element root = xmldoc.getDocumentElement();
        
        Element newNode = null;
        
        /* Fills attributes value from model. */
        root.setAttribute(FILE_UPLOAD_HAS_ERROR_ATT, 
            (model.hasError() ? TRUE_VALUE : FALSE_VALUE));
        root.setAttribute(FILE_UPLOAD_ID_ATT, 
            model.getId());
        root.setAttribute(FILE_UPLOAD_REQUIRED_ATT, 
            (model.isRequired() ? TRUE_VALUE : FALSE_VALUE));
        root.setAttribute(FILE_UPLOAD_ENABLED_ATT, 
            (model.isEnabled() ? TRUE_VALUE : FALSE_VALUE));
        // DisplaySize is the decimal text of getSize().
        root.setAttribute(FILE_UPLOAD_DISPLAY_SIZE_ATT, 
            Integer.toString(model.getSize()));
        
        //Add customIndex
        root.setAttribute("CustomIndex", String.valueOf(model.getCustomIndex()));
        
        /* Inner label of the file upload in the document. */
        newNode = xmldoc.createElement(FILE_UPLOAD_LABEL_NAME);
        newNode.appendChild(xmldoc.createTextNode(model.getLabel()));
        root.appendChild(newNode);
        
        /* Inner tip text of the file upload in the document. */
        newNode = xmldoc.createElement(FILE_UPLOAD_TIP_TEXT_NAME);
        newNode.appendChild(xmldoc.createTextNode(model.getTipText()));
        root.appendChild(newNode);
        
        // The element returned is the document root itself, not a new node.
        return root;
    }
    
}
