/*
 * Renders each named selection list of a SelectionListContainer as a child of a "Selections"
 * element. Each list gets one "Element" child per selection, holding its ID and text. Lists that
 * the container marks as limited are cut to a maximum length that is read once when the class
 * loads. When cut, such a list carries IsTruncated="true" and a message localized to the user
 * session's locale.
 */
package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;
import com.ibm.it.rome.slm.runtime.model.SelectionListContainer;
import com.ibm.it.rome.slm.runtime.report.Selection;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class translates SelectionList objects into XML nodes to be utilized inside.
 * the XML document that is passed to the XSLT responsible to build the HTML show to the user.
 * The XML representation of the SelectionList is this:
 * 
 * <Selections>
 *     <Element_1 Empty="..." Size="..." IsTruncated="..." TruncationMessage="...">
 *        <Element Id="...">...</Element>
 *        ...
 *     </Element_1>
 *     <Element_N Empty="..." Size="...">
 *        <Element Id="...">...</Element>
 *        ...
 *     </Element_N>
 * </Selections>
 */
public final class SelectionListContainerView extends View {

    public static final String ELEMENT = "Element";
    public static final String ID = "Id";

    public static final String EMPTY = "Empty";
    public static final String IS_TRUNCATED = "IsTruncated";
    public static final String TRUNCATION_MESSAGE = "TruncationMessage";
    public static final String SIZE = "Size";

    public static final String TRUE = "true";
    public static final String FALSE = "false";

    public static final String ROOT_NAME = "Selections";
    /**
     * Set once in the static block from the system property "maxSelectionListLength". If the
     * property is absent or not numeric, the limit stays 25000. Zero or negative values are taken
     * as given. With 0, every limited list is flagged truncated and gets no elements.
     */
    public static final int MAX_SELECTION_LIST_LENGTH;
    
    static {
        int maxLength = 25000;
        try {
            String lengthStr = SlmSystem.getInstance().getProperty("maxSelectionListLength");
            if ( null != lengthStr ) maxLength = Integer.parseInt(lengthStr);
        } catch ( NumberFormatException ex ) {
            // Keep the default length.
        }
        MAX_SELECTION_LIST_LENGTH = maxLength;
    }

    /**
     * Each list's element name is the list name with spaces replaced by underscores, so "Product
     * List" becomes "Product_List". Size always reports the full list size, even when fewer
     * elements are written.
     */
    protected final Node handleCreateNode(Document document, Object modelObject) throws CmnException {
        SelectionListContainer selListContainer = (SelectionListContainer)modelObject;
        Node root = document.createElement(ROOT_NAME);
        String[] subLists = selListContainer.getSelectionListNames();
        Element slRoot = null;
        List subList = null;
        Selection selElement = null;
        Element elementNode = null;
        
        boolean mustTrunc = false;
        int howManyTrunc = 0;
        for ( int i = 0, size = subLists.length; i < size; ++i ) {
            subList = selListContainer.getSelectionList(subLists[i]);
            slRoot = document.createElement(subLists[i].replace(' ','_'));
            boolean isLimitatedByUser = selListContainer.isLimitated(subLists[i]);
            boolean isEmpty = subList.isEmpty();
            slRoot.setAttribute(EMPTY, isEmpty ? TRUE : FALSE);
            slRoot.setAttribute(SIZE, Integer.toString(subList.size()));
            
            howManyTrunc = subList.size();
            // Only limited lists reaching the maximum are cut. A limited list of 30000 with the
            // default limit writes 25000 elements, with Size="30000" and IsTruncated="true". The
            // same list unlimited writes all 30000. A limited list of exactly 25000 is flagged
            // truncated although every element is written.
            mustTrunc = isLimitatedByUser && howManyTrunc >= MAX_SELECTION_LIST_LENGTH;            
            if (mustTrunc) howManyTrunc = MAX_SELECTION_LIST_LENGTH; 
            
            slRoot.setAttribute(IS_TRUNCATED,mustTrunc ? TRUE : FALSE);
            // If the user has made an optional request, create the TruncationMessage.
            if (isLimitatedByUser && mustTrunc){
            	SlmFormatter formatter = null;
            	// Needs userSession to be set on this view, since its locale selects the message
            	// language. The message argument is the number of elements actually written.
            	formatter = new SlmFormatter(userSession.getLocale(), SlmPatternNames.PATTERN_BUNDLE);
            	slRoot.setAttribute (TRUNCATION_MESSAGE,formatter.format("selectionListTruncationMessage", new Object[]{new Integer(howManyTrunc)}));
            }
            for ( int j = 0; j < howManyTrunc; ++j ) {
                selElement = (Selection)subList.get(j);
                elementNode = document.createElement(ELEMENT);
                // The selection ID is written as the Id attribute and the selection text as the
                // element's text content.
                elementNode.setAttribute(ID, Long.toString(selElement.getID()));
                elementNode.appendChild(document.createTextNode(selElement.getText()));
                slRoot.appendChild(elementNode);
            }
            root.appendChild(slRoot);
        }

        // Garbage.
        subLists = null;
        subList = null;
        selElement = null;
        elementNode = null;
        
        return root;
    }

}
