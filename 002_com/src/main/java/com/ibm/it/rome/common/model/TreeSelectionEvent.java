package com.ibm.it.rome.common.model;

import java.util.List;

/**
 * An event that characterizes a change in the current
 * selection.
 *
 */
public class TreeSelectionEvent
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    
    /** Tree sottoposto agli eventi standard di selezione.*/
    
    SelectableTree tree;

    /** Entità selezionate nell'albero.*/
    
    List selections;

    /**
     * Selections are read once, when the event is built, so later changes to the tree are not
     * reflected.
     */
    TreeSelectionEvent(SelectableTree tree)
    {
    	this.tree = tree;
    	selections = tree.getSelectedEntities();
    }

    /**
     * Restituisce l'albero sorgente dell'evento.
     */
    
    public SelectableTree getTree() { return this.tree; }

    public List getSelections()
    {
    	return this.selections;
    }
}
