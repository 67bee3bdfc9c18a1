package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 *  This class manages the <code>RadioGroup</code> object creation.
 */
public class XmlRadioGroupViewable extends XmlViewable
{
    static final String COPYRIGHT = "(C) Copyright Example Software Ltd 2010. "
        + "All rights reserved.";
        
    /** This method, abstracted by the parent class, serves the purpose of checking if object passed is supported by current
     * Viewable, otherwise it throws an exception, if it is supported it sets correctly the internal information.
     */
    protected void handleSetModelObject() throws CmnException
    { 
        boolean goodModel = false;
        
        if (modelObject instanceof RadioGroup) 
        {
            goodModel = true; 
            rootName="RadioGroup";
        }
        
        // With no braces, only the throw statement belongs to this if.
        if (!goodModel)
            throw new SlmException("CODWI7900E",new Object[]
        {
            modelObject.getClass().getName(),
            RadioGroup.class.getName()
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
        RadioGroup modelRadioGroup=(RadioGroup)(modelObject);
        
        Element root=xmldoc.getDocumentElement();
        
        root.setAttribute("Id",modelRadioGroup.getId());
        root.setAttribute("IsEnabled",String.valueOf(modelRadioGroup.isEnabled()));
        root.setAttribute("HasError",String.valueOf(modelRadioGroup.hasError()));
        root.setAttribute("IsRequired",String.valueOf(modelRadioGroup.isRequired()));
        
        Element portion,radioButtonDisplayValue,isEnabledValue,selectedValue;
        Text elementValue;
        
        portion=xmldoc.createElement("Label");
        elementValue=xmldoc.createTextNode(modelRadioGroup.getLabel());
        portion.appendChild(elementValue);
        root.appendChild(portion);
        
        portion=xmldoc.createElement("TipText");
        elementValue=xmldoc.createTextNode(modelRadioGroup.getTipText());
        portion.appendChild(elementValue);
        root.appendChild(portion);
        
        // Buttons are written in index order, and Position records that index starting from 0.
        for (int i=0;i<modelRadioGroup.size();i++)
        {
            portion=xmldoc.createElement("RadioButton");
            portion.setAttribute("Id",modelRadioGroup.getRadioButtonId(i));
            portion.setAttribute("Position",String.valueOf(i));
        
            radioButtonDisplayValue=xmldoc.createElement("DisplayValue");
            elementValue=xmldoc.createTextNode(modelRadioGroup.getRadioButtonDisplayValue(i));
            radioButtonDisplayValue.appendChild(elementValue);
            portion.appendChild(radioButtonDisplayValue);
        
            // Within each RadioButton, the enabled and selected states are child elements holding
            // "true" or "false", not attributes.
            isEnabledValue=xmldoc.createElement("IsEnabled");
            elementValue=xmldoc.createTextNode(String.valueOf(modelRadioGroup.isRadioButtonEnabled(i)));
            isEnabledValue.appendChild(elementValue);
            portion.appendChild(isEnabledValue);
        
            selectedValue=xmldoc.createElement("Selected");
            elementValue=xmldoc.createTextNode(String.valueOf(modelRadioGroup.isRadioButtonSelected(i)));
            selectedValue.appendChild(elementValue);
            portion.appendChild(selectedValue);
        
            root.appendChild(portion);
        }
        
        tracer.exit ("doDOM");
        return xmldoc;
    }
}
