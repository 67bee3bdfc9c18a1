/*
 * Renders a Tree model into an XML DOM, with one nested Node element for each tree cell that is
 * emitted. handleSetModelObject requires the model to be a Tree and names the root element "Tree".
 * doDOM, which subclasses cannot override, sets tree-wide attributes on the document's existing
 * root element and calls the doDocumentFeaturesDom hook. It then hands the tree's Result root to
 * doNodeDOM, which recurses through the Result hierarchy. The two empty hook methods are where
 * subclasses add document-level data and per-node attributes or elements.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Tree;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Viewable implementation, which performs XML generation for a
 * generic tree structure (com.ibm.it.rome.common.model.Tree).
 */
public class XmlTreeViewable extends XmlViewable {

    static final String COPYRIGHT= "(C) Copyright Example Corporation 2005. All rights reserved.";

    /*
     * 'Tree' top level constants.
     */
    private static final String TREE_STATIC_ID_ATT= "StaticTreeId";
    private static final String TREE_ROOT_NAME= "Tree";
    private static final String TREE_ID_ATT= "Id";
    private static final String TREE_TAB_INDX_RANGE_ATT= "TabIndexRange";
    private static final String TREE_NODE_REQUEST_ATT = "NodeRequest";
    private static final String TREE_MEDIUM_SCROLLING_ATT = "IsMediumHScrollable";
    private static final String TREE_LARGE_SCROLLING_ATT = "IsLargeHScrollable";
    private static final String TREE_LAST_TRIGGERED_CELL_INDEX = "LastTriggeredCell";
    private static final String TREE_LAST_TRIGGERED_ANCHOR_INDEX = "LastTriggeredAnchorID";


    /*
     * Tree nodes stuff
     */
    private static final String TREE_NODE= "Node";
    private static final String TREE_NODE_LABEL= "Label";

    private static final String TREE_NODE_CHILDS = "Node.childs";
    private static final String TREE_NODE_IS_EXPANDED_ATT= "IsExpanded";
    private static final String TREE_NODE_HAS_CHILDS_ATT= "HasChild";
    private static final String TREE_NODE_IS_ROOT_ATT= "IsRoot";
    private static final String TREE_NODE_TABINDEX_ATT= "TabIndex";
    private static final String TREE_NODE_IS_ENABLED_ATT= "IsEnabled";


    /**
     * Boolean attributes are written as these strings; they are protected so subclass hooks can
     * use the same spellings.
     */
    protected static final String TRUE_VALUE = "true";
    protected static final String FALSE_VALUE = "false";

    /**
     * Inherited.
     */
    public final Document doDOM(Document document) throws CmnException {
    	tracer.entry("doDOM");
    	
        Tree tree= (Tree) modelObject;
        Result root= tree.getModel();
        Element treeElem = document.getDocumentElement();
        // Id Attribute
        treeElem.setAttribute(TREE_ID_ATT, tree.getId());

        // StaticTreeId and NodeRequest carry fixed values, unlike Id, which comes from the model.
        treeElem.setAttribute(TREE_STATIC_ID_ATT, "Tree_ID");

        // TabIndexRange
        treeElem.setAttribute(TREE_TAB_INDX_RANGE_ATT, String.valueOf(tree.getTabIndxRange()));

        treeElem.setAttribute(TREE_NODE_REQUEST_ATT,"HtmlTreeNode");
        
        treeElem.setAttribute(TREE_LAST_TRIGGERED_CELL_INDEX, String.valueOf(tree.getTriggeredNode()));
        treeElem.setAttribute(TREE_LAST_TRIGGERED_ANCHOR_INDEX, String.valueOf(tree.getAnchorID()));

        // The scrolling size picks at most one attribute: 1 sets IsMediumHScrollable, 2 sets
        // IsLargeHScrollable. Any other size, or a tree that is not scrollable, sets neither, and
        // no "false" value is ever written for them.
        if(tree.isScrollable()){
            if(tree.getScrollingSize()== 1)
            treeElem.setAttribute(TREE_MEDIUM_SCROLLING_ATT,TRUE_VALUE);
            if(tree.getScrollingSize()== 2)
            treeElem.setAttribute(TREE_LARGE_SCROLLING_ATT,TRUE_VALUE);
        }
        
        
        // The derived classes generate additional DOM info.
        doDocumentFeaturesDom(document);

        // The document hook runs before any node is built, so anything it appends to the root
        // element comes before the top Node element.
        doNodeDOM(treeElem, root);

    	tracer.exit("doDOM");
        return document;
    }


    /**
     * Generates the main part of the document DOM.
     * @param parent the element the node is attached to.
     * @param root the node to generate.
     */
    private void doNodeDOM(Element parent, Result root) {
    	tracer.entry("doNodeDOM");
    	   
   	    Document doc= parent.getOwnerDocument();
        // Each Result carries a Tree.TreeCell as its user object, and the cast fails on any other
        // type.
        Tree.TreeCell node= (Tree.TreeCell) root.getUserObject();
        Element nodeElem = doc.createElement(TREE_NODE);


        // Node Label
        Element elem= doc.createElement(TREE_NODE_LABEL);
        // The Label child is appended first, so it precedes any Node.childs element that is added
        // later.
        elem.appendChild(doc.createTextNode(node.getLabel()));
        nodeElem.appendChild(elem);
        
        // Node Id
        nodeElem.setAttribute(TREE_ID_ATT, String.valueOf(node.getIndx()));
        nodeElem.setAttribute(TREE_NODE_IS_ENABLED_ATT, node.isEnabled() ? TRUE_VALUE : FALSE_VALUE);
        
        nodeElem.setAttribute(TREE_NODE_IS_EXPANDED_ATT, node.isExpanded() ? TRUE_VALUE : FALSE_VALUE);
        // HasChild is read from the cell, while the recursion below tests the Result, so the
        // attribute and the emitted children come from different objects.
        nodeElem.setAttribute(TREE_NODE_HAS_CHILDS_ATT, node.hasChilds() ? TRUE_VALUE : FALSE_VALUE);
        nodeElem.setAttribute(TREE_NODE_IS_ROOT_ATT, node.isRoot() ? TRUE_VALUE : FALSE_VALUE);
        
        // Node TabIndex
        nodeElem.setAttribute(TREE_NODE_TABINDEX_ATT, String.valueOf(node.getTabIndx()));
        
        // Node Features (extended classes)
        doNodeFeaturesDom(nodeElem, node);

        // Children are emitted only for expanded nodes, so a collapsed node may report HasChild
        // true yet have no Node.childs element. For example, an expanded root with two leaf
        // children yields Tree > Node > Node.childs > Node, Node.
        if (root.hasChild() && node.isExpanded()) {
            // The parent of the childs is added
            Element childs = doc.createElement(TREE_NODE_CHILDS);
            // The container is attached before the recursion fills it, and each child call appends
            // its own Node element into it. The current node is appended to its parent only after
            // its whole subtree is built.
            nodeElem.appendChild(childs);
            // Childs are added
            for(int i=0;i<root.getChildListSize();i++)	
                doNodeDOM(childs, root.getChildAt(i));
        }
        // The Node is attached to the parent child/main Tree
        parent.appendChild(nodeElem);
        
    	tracer.exit("doNodeDOM");
    }
        

    /**
     * Provides extended Document DOM generation.
     */
    protected void doDocumentFeaturesDom(Document doc) {
    }

    /**
     * Provides extended Node DOM generation.
     */
    protected void doNodeFeaturesDom(Element parent, Tree.TreeCell node) {
    }


    /**
     * Inherited.
     */
    protected final void handleSetModelObject() throws CmnException {
        // A model that is not a Tree is rejected with the actual and expected class names as
        // message arguments, and rootName is left unchanged.
        if (!(modelObject instanceof Tree))
            throw new SlmException("CODWI7900E", new Object[]
                {
                	modelObject.getClass().getName(),  
                	Tree.class.getName()
            	});

        // The ModelObject is a Tree: its root is set to TREE_ROOT_NAME
        rootName= TREE_ROOT_NAME;
    }

}
