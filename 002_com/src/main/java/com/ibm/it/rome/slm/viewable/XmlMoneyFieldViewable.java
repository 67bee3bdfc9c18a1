package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.MoneyField;
import com.ibm.it.rome.common.viewable.XmlViewable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/* This viewable is useful to serialize a money field model into XML. */
public final class XmlMoneyFieldViewable extends XmlViewable
{
    static final String COPYRIGHT = "(C) Copyright Example Software Ltd 2010. "
        + "All rights reserved.";
    
    private static final String MONEY_FIELD_ELEMENT_NAME = "MoneyField";
    private static final String MONEY_FIELD_ID_ATT = "Id";

    /** This method is an abstract method of the parent class used to check that
     * the passed model object itself can really be handled by this viewable.
     */
    protected final void handleSetModelObject() throws CmnException
    {
        // Only MoneyField models are accepted; the root element is named MoneyField.
        if (modelObject instanceof MoneyField)
        {
            rootName = MONEY_FIELD_ELEMENT_NAME;
        }
        else
        {
            throw new CmnException(
                "CODWI7900E", new Object[]
                {
                    modelObject.getClass().getName(),                
                    MoneyField.class.getName()
                }
            );
        }
    }

    /** This method transforms the money field model associated to this viewable
     * into a <code>Document</code> object, according to the DOM structure. 
     * 
     * @param target the document where the transformation will be stored.
     * @return the <code>Document</code> containing the XML transformation.
     * @throws CmnException in case any error occurs during the transformation task.
     */
    public Document doDOM(Document target) throws CmnException
    {
        Element root = target.getDocumentElement();
        MoneyField model = (MoneyField) modelObject;
        root.setAttribute(MONEY_FIELD_ID_ATT, model.getId());
        
        /* Custom index. */
        root.setAttribute("CustomIndex", String.valueOf(model.getCustomIndex()));
        
        /* Serialize in the same document root the two widgets, 
         * text field and selection list. */
        XmlViewable tempSerializer = new XmlTextFieldViewable();
        tempSerializer.setModelObject(model.getAmountWidget());
        Document amountWidgetDoc = (Document) 
            tempSerializer.getOutput();
        // importNode with deep set to true copies the whole subtree into the target document;
        // nodes from another document cannot be appended directly.
        Element imported = (Element) target.importNode(amountWidgetDoc.getDocumentElement(), true);
        root.appendChild(imported);
        
        // The amount widget comes first and the currency widget second, which gives the order of
        // the children under the root.
        tempSerializer = new XmlSelectionListViewable();
        tempSerializer.setModelObject(model.getCurrencyWidget());
        Document currencyWidgetDoc =
            (Document) tempSerializer.getOutput();
        imported = (Element) target.importNode(currencyWidgetDoc.getDocumentElement(), true);
        root.appendChild(imported);
        
        return target;
    }
}
