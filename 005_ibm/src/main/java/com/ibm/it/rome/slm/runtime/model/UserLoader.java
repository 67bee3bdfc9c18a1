/*
 * Copies a range of user rows from a report result into a page data model as logon, last, first
 * and middle name columns. Only rows accepted by handleRtEntityLoad add an entry.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.admin.model.AbstractPageLoader;
import com.ibm.it.rome.slm.admin.model.DataModel;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.runtime.report.UserData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class UserLoader
  extends AbstractPageLoader
{
    // -----------------------------------------------------------------------
    public UserLoader()
    {
    }
    // -----------------------------------------------------------------------
    public void loadImpl(DataModel model, 
                            Result result, 
                            int from, 
                            int to, 
                            Locale locale)
            throws SlmException
    {
        // Both bounds are inclusive, and each child must carry UserData, or the cast fails.
        for (int i = from; i <= to; i++) 
        {
            UserData response = (UserData) result.getChildAt(i).getEntityData();
            if (handleRtEntityLoad(response, model) )
            {
                 model.newEntry();
                 model.addValue("logonName", getValue(response.getLogonName()));
                 model.addValue("lastName", getValue(response.getLastName()));
                 model.addValue("firstName", getValue(response.getFirstName()));
                 model.addValue("middleName", getValue(response.getMiddleName()));
            }
        }
    }
    
    /**
     * Returns a new loader built by the no-argument constructor rather than a copy of this one.
     */
    public Object clone()
    {
        return new UserLoader();
    }
}
