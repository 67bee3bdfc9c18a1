package com.ibm.license.mgmt.common.message;

import java.util.Map;

/**
 * This class contains the core error messages.
 *
 * NB: This object is likely to be shared by several data classes to incarnate a given project.
 *
 */
public abstract class CmnErrorMessageTemplateList
{

    //Our error message list.
    protected Map errorMessageList;

    /**
     * Lookup by TMS ID; getDefaultErrorMessageTemplate gives the fallback used when a key has no
     * entry.
     */
    public abstract CmnErrorMessageTemplate getErrorMessageTemplate(String key);

    public abstract CmnErrorMessageTemplate getDefaultErrorMessageTemplate();

}
