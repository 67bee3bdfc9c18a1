// Stand-in for the installer engine's build tool (a host that cannot be had): several beans edited as one: a property is read from the first and set on all.
package com.installshield.beans;

import java.beans.PropertyDescriptor;

public class MultipleBeanWrapper {
    private final Object[] beans;

    public MultipleBeanWrapper(Object[] beans) {
        this.beans = beans;
    }

    public Object getPropertyValue(PropertyDescriptor pd) throws Exception {
        return beans.length == 0 ? null : pd.getReadMethod().invoke(beans[0]);
    }

    public void setPropertyValue(PropertyDescriptor pd, Object oldValue, Object newValue) throws Exception {
        for (int i = 0; i < beans.length; i++)
            pd.getWriteMethod().invoke(beans[i], newValue);
    }
}
