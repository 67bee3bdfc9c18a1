/*
 * Copies administrator names from an inclusive range of report children into model rows. The rows
 * are keyed userName, lastName, firstName and middleName, and one is added for each child that
 * handleRtEntityLoad accepts.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.admin.model.AbstractPageLoader;
import com.ibm.it.rome.slm.admin.model.DataModel;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.runtime.report.AdministratorData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class RtAdministratorLoader extends AbstractPageLoader {
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    public void loadImpl(DataModel model, Result result, int startIndex, int endIndex, Locale locale) throws SlmException
    {
        tracer.entry("loadImpl");
        for(int i = startIndex; i <= endIndex; i++)
        {
            AdministratorData data = (AdministratorData)result.getChildAt(i).getEntityData();
            if(handleRtEntityLoad(data,model)){                
                model.newEntry();
                // The logon, last and first names are stored as returned; only the middle name
                // goes through getValue.
                model.addValue("userName", data.getLogonName());
                model.addValue("lastName", data.getLastName());
                model.addValue("firstName", data.getFirstName());
                model.addValue("middleName",getValue(data.getMiddleName()));
            }
        }
        tracer.exit("loadImpl");
    }

    public Object clone() {
        // A new instance, with no state copied from this one.
        return new RtAdministratorLoader();
    }    
}
