// Stand-in for the installer engine's build tool (a host that cannot be had): several beans edited as one: a property is read from the first and set on all.
package com.installshield.beans;

import java.beans.PropertyDescriptor;

public class MultipleBeanWrapper {
    private final Object[] beans;

    public MultipleBeanWrapper(Object[] beans) {
        this.beans = beans;
    }

    /** The value of the first bean; a bean that cannot be read gives an IllegalArgumentException. */
    public Object getPropertyValue(PropertyDescriptor pd) {
        try {
            return beans.length == 0 ? null : pd.getReadMethod().invoke(beans[0]);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(pd.getName() + ": " + e, e);
        }
    }

    /** Sets the value on every bean; a bean that refuses it stops the change with an IllegalArgumentException. */
    public void setPropertyValue(PropertyDescriptor pd, Object oldValue, Object newValue) {
        for (int i = 0; i < beans.length; i++)
            try {
                pd.getWriteMethod().invoke(beans[i], newValue);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(pd.getName() + ": " + e, e);
            }
    }
}
