/*
 * Declares a search whose doSearch does nothing, leaving objectsResult as inherited; it can be
 * built only with parameter names, because the no-argument constructor is private.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.system.SlmException;

public final class RuntimeProductSearchOperation extends UnbufferedSearchOperation
{
    private RuntimeProductSearchOperation()
    {
        super();
    }
    public RuntimeProductSearchOperation(String[] paramNames)
    {
        super(paramNames);
    }

    public void doSearch() throws SlmException
    {
    }
}
