package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.model.SelectableTree;
import com.ibm.it.rome.common.model.Tree;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** This class <code>XmlSelectableTreeViewable</code> is a <code>Viewable</code> used to handle selectable trees. */
public class XmlSelectableTreeViewable extends XmlTreeViewable
{
    static final String COPYRIGHT = "(C) Copyright Example Software Ltd 2005. "
        + "All rights reserved.";
    
    
    private static final String TREE_NODE_SELECTED_ATT = "IsSelected";
    private static final String TREE_NODE_LABEL_SELECTION_TAB_INDEX_ATT = "LabelSelTabIndex";
    private static final String TREE_NODE_NODE_SELECTION_TAB_INDEX_ATT = "NodeSelTabIndex";
    private static final String TREE_MULTIPLE_SELECTION_ATT = "IsMultipleSelection";
    private static final String TREE_SELECTABLE_ATT = "IsSelectable";
    private static final String TREE_SELECT_REQ_ATT = "IsSelectionRequired";
    private static final String TREE_SELECTION_REQUEST_ATT = "SelectionRequest";
    

    /** This method transforms the document element associated with this viewable and fills all main
     * features about the selectable tree itself, including multiple selection, selectable and
     * request event.
     * @param xmldoc the <code>Document</code> route where all information will be stored.
     */
    protected void doDocumentFeaturesDom(Document xmldoc)
    {
        tracer.entry("doDocumentFeaturesDom");
        SelectableTree selectableTree = (SelectableTree)modelObject;
        Element xmldocGiuntoNoCastare=xmldoc.getDocumentElement();
        xmldocGiuntoNoCastare.setAttribute(TREE_MULTIPLE_SELECTION_ATT,String.valueOf(selectableTree.isMultipleSelection()));
        // IsSelectable is always "true" for this viewable, whatever the model says.
        xmldocGiuntoNoCastare.setAttribute(TREE_SELECTABLE_ATT,"true");
        // The selection request name is a fixed literal, the same for every tree.
        xmldocGiuntoNoCastare.setAttribute(TREE_SELECTION_REQUEST_ATT, "HtmlTreeSelection");
        xmldocGiuntoNoCastare.setAttribute(TREE_SELECT_REQ_ATT, (selectableTree.isRequired() ? "true" : "false"));
        tracer.exit("doDocumentFeaturesDom");
    }
    
    /** This method is used to fill node information for a selectable tree.
     * 
     */
    protected void doNodeFeaturesDom(Element xmldocGiunto, Tree.TreeCell cell)
    {
        tracer.entry("doNodeFeaturesDom");
        // The cast assumes every cell of a selectable tree is a SelectableTreeCell; any other cell
        // type throws ClassCastException.
        SelectableTree.SelectableTreeCell selectableCell=(SelectableTree.SelectableTreeCell)cell;
        xmldocGiunto.setAttribute(TREE_NODE_SELECTED_ATT,(selectableCell.isSelected()? "true" : "false"));
        // The label and node tab indexes are written as decimal text.
        xmldocGiunto.setAttribute(TREE_NODE_LABEL_SELECTION_TAB_INDEX_ATT,String.valueOf(selectableCell.getLabelSelTabIndx()));
        xmldocGiunto.setAttribute(TREE_NODE_NODE_SELECTION_TAB_INDEX_ATT,String.valueOf(selectableCell.getNodeSelTabIndx()));
        tracer.exit("doNodeFeaturesDom");
    }
}
