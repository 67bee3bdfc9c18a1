// Stand-in for the installer engine (a host that cannot be had): the bean info of the wizard actions, for the build tool.
package com.installshield.wizard;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WizardActionBeanInfo extends SimpleBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(WizardAction.class);
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            return Introspector.getBeanInfo(WizardAction.class, Object.class, Introspector.IGNORE_IMMEDIATE_BEANINFO).getPropertyDescriptors();
        } catch (IntrospectionException e) {
            return new PropertyDescriptor[0];
        }
    }
}
