// Stand-in for the installer engine's build tool (a host that cannot be had): the introspector of the beans that the build tool edits.
package com.installshield.beans;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;

public class ISIntrospector {
    public static BeanInfo getBeanInfo(Class c) throws IntrospectionException {
        return Introspector.getBeanInfo(c);
    }

    public static BeanInfo getBeanInfo(Class c, Class stop) throws IntrospectionException {
        return Introspector.getBeanInfo(c, stop);
    }
}
