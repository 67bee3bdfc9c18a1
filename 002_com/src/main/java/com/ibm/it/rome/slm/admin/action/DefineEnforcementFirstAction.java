/*
 * Sets up the inherited products-property first step with its own action ID, the
 * active-entitlement query parameter type, a "Product" target and a fixed property-data value.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.report.QueryParameterType;

public class DefineEnforcementFirstAction extends ProductsPropertyFirstAction
{
    // Copyright notice.
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2010. All rights reserved.";

    public static final String ACTION_ID = "ad_d_e_01";

    public DefineEnforcementFirstAction()

    {
        super(ACTION_ID);
    }

    public Integer getParameterType()
    {
        return QueryParameterType.ENTITLEMENT_ACTIVE;
    }

    public String getTargetId()
    {
        return "Product";
    }

    /**
     * Returns the same constant on every call, independent of any session or dialog state.
     */
    public short getPropertyData()
    {
        return 3;
    }

}
