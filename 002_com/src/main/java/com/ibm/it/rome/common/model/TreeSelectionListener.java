package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;

public interface TreeSelectionListener
{
    /**
     * Listeners receive the event after the selection changes and may reject it with CmnException.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
	 * Evento di selezione da tree.
	 * @param e
	 * @throws CmnException
	 */
	
	void valueChanged(TreeSelectionEvent e) throws CmnException;

}
