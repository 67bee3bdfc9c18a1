package com.ibm.license.mgmt.ui.util;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Contains pids and passports information related to the product.
 */
public class ProductPidsBean {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
  
    private PidAndPassportsBean[] pids;

    public ProductPidsBean(PidAndPassportsBean[] pids) {
        super();
        // The array is kept as given, not copied, so changes by the caller or by users of getPids
        // show through this bean.
        this.pids = pids;
    }
    /**
     * @return pids
     */
    public PidAndPassportsBean[] getPids() {
        return pids;
    }
  
}
