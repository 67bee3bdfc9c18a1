/*
 * Holds one signature and its components and shows them as a two-level tree for display: the
 * signature is the root and the components are its children, while accept hands the visitor to the
 * signature.
 */
package com.ibm.it.rome.slm.catalogmanager.importer;

import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.model.comparator.ComparablePairItem;

import java.util.ArrayList;
import java.util.List;

public class ConflictItem implements ComparablePairItem
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private Signature signature;
	private List components;

/**
 * constructor.
 * @param signature
 * @param components
 */
	public ConflictItem(Signature signature, List components)
	{
		super();
		this.signature = signature;
		this.components = components;
	}

	public Signature getSignature()
	{
		return signature;
	}

	public void setSignature(Signature signature)
	{
		this.signature = signature;
	}

	public List getComponents()
	{
		return components;
	}

	public void setComponents(List list)
	{
		components = list;
	}

	public void addComponent(Component c)
	{
		// The list is created on first add, so an item built with null components can still
		// collect them one by one.
		if (components == null)
		{
			components = new ArrayList();
		}
		components.add(c);
	}

	public Object getRoot()
	{
		return signature;
	}

	public int getChildCount(Object obj)
	{
		// Identity test: only the same signature object has children, any other object, even an
		// equal signature, gets zero; on the root the component list must already be set, since
		// size is called on it.
		if (obj == signature)
		{
			return components.size();
		}
		else
		{
			return 0;
		}
	}

	public Object getChild(Object obj, int i)
	{
		if (obj == signature)
		{
			return components.get(i);
		}
		else
		{
			return null;
		}
	}

	public void accept(IDisplayableElementVisitor visitor)
	{
		signature.accept(visitor);
	}
}
