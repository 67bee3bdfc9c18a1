/*
 * Contract for a message: its TMS ID, type, text parameters, creation time, help flag and creating
 * class name.
 */
package com.ibm.license.mgmt.common.message;

import java.util.Date;

public interface CmnMessage 
{
    public void setMessageSource(Object source);
    
    public String getTMSID();
    
    public Object[] getTextParameters();

    public boolean isHelpAvailable();    
    
    public Date getCreationDate();

    public String getClassCreationName();

    public String getType();

}
