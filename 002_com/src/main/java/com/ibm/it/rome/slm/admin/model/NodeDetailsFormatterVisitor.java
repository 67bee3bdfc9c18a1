/*
 * Sets formatted labels on the elements of a topology result tree. doVisit hands the tree to the
 * inherited traverse. Each visit overload calls setFormattedLabel with a prefix for its element
 * kind: node, agent, or for virtual entries a prefix chosen from the type code.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.AgentTopologyData;
import com.ibm.it.rome.slm.admin.report.NodeData;
import com.ibm.it.rome.slm.admin.report.VMData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class NodeDetailsFormatterVisitor
	extends AbstractTreeVisitor
{

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. " +
		"All rights reserved.";

	public NodeDetailsFormatterVisitor (Locale locale)
	{
		// The locale is kept in the inherited locale field.
		this.locale = locale;
	}

	public void doVisit (Result result) throws SlmException
	{
		traverse(result);
	}
		
	public void visit (NodeData node) throws SlmException
	{
		setFormattedLabel (node,"node");
	}

	public void visit (VMData vm) throws SlmException
	{
		String elementPrefix = null;
		
		// VM type codes: 2 = LPAR, 3 = VM, 1 = shared pool
		short type = vm.getType();
		// A type code other than 1, 2 or 3 leaves elementPrefix null, and setFormattedLabel
		// receives that null.
		if (type==2)
			elementPrefix = "lpar";
		if (type==3)
			elementPrefix = "vm";
		if (type==1)
			elementPrefix = "sharedPool";

		setFormattedLabel (vm, elementPrefix);
	}
	
	public void visit (AgentTopologyData agent) throws SlmException
	{
		setFormattedLabel (agent, "agent");
	}
	
}
