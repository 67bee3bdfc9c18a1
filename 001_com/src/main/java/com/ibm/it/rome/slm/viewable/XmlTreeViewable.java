package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Tree;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This is the viewable class for trees, it provides the methods for structure rendering in xml format.
 */
public class XmlTreeViewable extends XmlViewable 
{

	/**
	 * Renders a Tree model as XML, recursing only into expanded nodes.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	// attribute name, static tree id
	private final static String TREE_STATIC_ID_ATT = "StaticTreeId";
	// tree root name
	private final static String TREE_ROOT_NAME = "Tree";
	//	attribute name, tree id
	private final static String TREE_ID_ATT = "Id";
	//	attribute name, base index number for starting tabindex for rendering
	private final static String TREE_TAB_INDX_RANGE_ATT = "TabIndexRange";
	// attribute name, name of the methos for rendering tree nodes 
	private final static String TREE_NODE_REQUEST_ATT = "NodeRequest";
	//  name of the tree attribute is medium scrollabrs is present
	private final static String TREE_MEDIUM_SCROLLING_ATT = "IsMediumHScrollable";
	//  name of the tree attribute is large scrollabrs is present
	private final static String TREE_LARGE_SCROLLING_ATT = "IsLargeHScrollable";
	// name of the tree attribute for selecetd or triggered cell id
	private final static String TREE_LAST_TRIGGERED_CELL_INDEX = "LastTriggeredCell";
	private final static String TREE_LAST_TRIGGERED_ANCHOR_INDEX = "LastTriggeredAnchorID";
	// node tree tag name
	private final static String TREE_NODE = "Node";
	// node label tag name
	private final static String TREE_NODE_LABEL = "Label";
	// name of the collection for tree node childres
	private final static String TREE_NODE_CHILDS = "Node.childs";
	// name of the tree noode attribute if it is expanded
	private final static String TREE_NODE_IS_EXPANDED_ATT = "IsExpanded";
	// name of the tree node attibute if it has childres
	private final static String TREE_NODE_HAS_CHILDS_ATT = "HasChild";
	// name of the tree node attribute if is the root node
	private final static String TREE_NODE_IS_ROOT_ATT = "IsRoot";
	// name of the tree nod attribute for the tabllindex
	private final static String TREE_NODE_TABINDEX_ATT = "TabIndex";
	// name of the tree node attributes if it is enabled
	private final static String TREE_NODE_IS_ENABLED_ATT = "IsEnabled";
	// property values
	protected final static String TRUE_VALUE = "true";
	protected final static String FALSE_VALUE = "false";
	
	/**
	 * Add the serialized tree to the <tt>document</tt> document root.
	 */
	public final Document doDOM(Document document) throws CmnException
	{
		tracer.entry("doDOM");
		
		// The model root is a Result whose user object must be a Tree.TreeCell; doNodeDOM casts it
		// without checking.
		Tree tree = (Tree) modelObject;
		Result rootNode = tree.getModel();
		Element root = document.getDocumentElement();
			root.setAttribute(TREE_ID_ATT, tree.getId());
			// The static id and node request name are fixed literals, identical for every tree.
			root.setAttribute(TREE_STATIC_ID_ATT, "Tree_ID");
			root.setAttribute(TREE_TAB_INDX_RANGE_ATT, String.valueOf(tree.getTabIndxRange()));
			root.setAttribute(TREE_NODE_REQUEST_ATT, "HtmlTreeNode");
			root.setAttribute(TREE_LAST_TRIGGERED_CELL_INDEX, String.valueOf(tree.getTriggeredNode()));
			root.setAttribute(TREE_LAST_TRIGGERED_ANCHOR_INDEX, String.valueOf(tree.getAnchorID()));
			// Scrolling size 1 sets the medium flag and 2 the large flag; any other size, or a
			// non-scrollable tree, adds neither attribute.
			if (tree.isScrollable())
		    {
		        if (tree.getScrollingSize() == 1)
		            root.setAttribute(TREE_MEDIUM_SCROLLING_ATT, TRUE_VALUE);
		        if (tree.getScrollingSize() == 2)
		            root.setAttribute(TREE_LARGE_SCROLLING_ATT, TRUE_VALUE);
		    } // if
		    
		    // add custom attributes
			doDocumentFeaturesDom(document);     

			// add nodes
			doNodeDOM(root, rootNode);

		tracer.exit("doDOM");
		return document;
	}
	

	/**
	 * Append to <tt>root</tt> the tree details, calling doNodeDOM() recursively for tree nodes.
	 */
	private void doNodeDOM(Element root, Result node) 
	{
		tracer.entry("doNodeDOM");

		Document document = root.getOwnerDocument();
		Tree.TreeCell nodeData = (Tree.TreeCell) node.getUserObject(); 
			
		Element tcell = document.createElement(TREE_NODE);

			// label child
			Element label = document.createElement(TREE_NODE_LABEL);
				label.appendChild(document.createTextNode(nodeData.getLabel()));	
				tcell.appendChild(label);

			// cell properties
			tcell.setAttribute(TREE_ID_ATT, String.valueOf(nodeData.getIndx()));
			tcell.setAttribute(TREE_NODE_IS_ENABLED_ATT, nodeData.isEnabled() ? TRUE_VALUE : FALSE_VALUE);
			tcell.setAttribute(TREE_NODE_IS_EXPANDED_ATT, nodeData.isExpanded() ? TRUE_VALUE : FALSE_VALUE);
			tcell.setAttribute(TREE_NODE_HAS_CHILDS_ATT, nodeData.hasChilds() ? TRUE_VALUE : FALSE_VALUE);
			tcell.setAttribute(TREE_NODE_IS_ROOT_ATT, nodeData.isRoot() ? TRUE_VALUE : FALSE_VALUE);
			tcell.setAttribute(TREE_NODE_TABINDEX_ATT, String.valueOf(nodeData.getTabIndx()));
			
			// add custom features
			doNodeFeaturesDom(tcell, nodeData);

			// processes children, if any
			if (node.hasChild() && nodeData.isExpanded()) {
				// The Node.childs wrapper is only created when there is something to put in it.
				Element childnodes = document.createElement(TREE_NODE_CHILDS);
					tcell.appendChild(childnodes);

					for (int i = 0; i < node.getChildListSize(); i++) {
						doNodeDOM(childnodes, node.getChildAt(i));
					}
				}

		// The node is attached to its parent only after its whole subtree is built.
		root.appendChild(tcell);
		
		tracer.exit("doNodeDOM");
	}

	/**
	 * Default implementaion, this is a template function that can be used for adding some customized information to the tree rendering
	 */
	protected void doDocumentFeaturesDom(Document document) 
	{
	}

	/**
	 * Default implementation, this is a template function that can be used for adding some customized information each tree node
	 */
	protected void doNodeFeaturesDom(Element tcell, Tree.TreeCell nodeData) 
	{
	}


	/**
	 * Accepts only Tree models; any other type raises an SlmException with CODWI7900E and the
	 * actual and expected class names.
	 */
	protected final void handleSetModelObject() throws CmnException {
		if (modelObject instanceof Tree)
			rootName = TREE_ROOT_NAME;
		else
		throw new SlmException("CODWI7900E", new Object[] {modelObject.getClass().getName(), Tree.class.getName()});
	}

}
