package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.runtime.model.DataModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Exports the data behind a chart instead of the document it is shown in: the output root, with
 * the common attributes, holds the node that the data model's own view builds.
 */
public final class DataModelFilteringAlgorithm extends AbstractFilterAlgorithm
{
	private final DataModel dataModel;
	private final String rootName;

	public DataModelFilteringAlgorithm(DataModel dataModel, String rootName)
	{
		// dataModel may be null; rootName becomes the name of the exported root.
		super();
		this.dataModel = dataModel;
		this.rootName = rootName;
	}

	/**
	 * Nothing of the input document is selected.
	 */
	protected void accept(Node node)
	{
	}

	protected Node handleFiltering(Node inputRoot) throws CmnException
	{
		// The root is created by the input document so that the model's node can be appended to
		// it; it is returned, not added to that tree.
		Element root = inputRoot.getOwnerDocument().createElement(rootName);
		addAttributes(root);
		// Without a data model (no chart in the document) the root is exported empty.
		if( dataModel != null )
			root.appendChild(dataModel.createView().createNode(inputRoot.getOwnerDocument()));
		return root;
	}
}
