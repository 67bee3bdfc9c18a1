/*
 * Pairs the incoming and the stored side of a signature conflict as two ConflictItem objects: the
 * left element holds the new signature and its components, the right element the old ones, and
 * every accessor casts the matching side to ConflictItem. AbstractConflictHandler creates one per
 * conflicting key with both signatures, appends new components one at a time and loads the old
 * components once, when getOldComponents is still null.
 */
package com.ibm.it.rome.slm.catalogmanager.importer;

import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.model.comparator.ComparablePair;

import java.util.List;

public class ConflictEntry extends ComparablePair
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

/**
 * default constructor ...
 */
	public ConflictEntry()
	{
		super(new ConflictItem(null, null), new ConflictItem(null, null));
	}

	public ConflictEntry(Signature newSignature, Signature oldSignature)
	{
		// Both component lists start null; that null is what AbstractConflictHandler tests so it
		// loads the old components only once.
		super(new ConflictItem(newSignature, null), new ConflictItem(oldSignature, null));
	}

	public Signature getNewSignature()
	{
		return ((ConflictItem) getLeftElement()).getSignature();
	}

	public void setNewSignature(Signature signature)
	{
		((ConflictItem) getLeftElement()).setSignature(signature);
	}

	public Signature getOldSignature()
	{
		return ((ConflictItem) getRightElement()).getSignature();
	}

	public void setOldSignature(Signature signature)
	{
		((ConflictItem) getRightElement()).setSignature(signature);
	}

	public List getNewComponents()
	{
		return ((ConflictItem) getLeftElement()).getComponents();
	}

	public void setNewComponents(List list)
	{
		((ConflictItem) getLeftElement()).setComponents(list);
	}

	public void addNewComponents(Component c)
	{
		((ConflictItem) getLeftElement()).addComponent(c);
	}

	public List getOldComponents()
	{
		return ((ConflictItem) getRightElement()).getComponents();
	}

	public void setOldComponents(List list)
	{
		((ConflictItem) getRightElement()).setComponents(list);
	}
}
