/*
 * Lets ChartModelManager hand the user session, chart style and time zone to a page loader that
 * builds chart pages.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.UserSession;

import java.util.TimeZone;

/**
 * The chart page loader interface
 * @see com.ibm.it.rome.slm.admin.model.ChartModelManager
 *
 */
public interface ChartPageLoader {
    
	public void setUserSession(UserSession userSession);
    public void setStyle(String style);
    public void setTimeZone(TimeZone timeZone);
    
}
