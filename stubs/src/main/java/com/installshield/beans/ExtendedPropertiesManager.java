// Stand-in for the installer engine's build tool (a host that cannot be had): knows the types of the extended properties of each bean class, by key.
package com.installshield.beans;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class ExtendedPropertiesManager {
    private final Map types = new HashMap();

    public Class getExtendedPropertiesType(Class beanClass, Object key) throws NoSuchExtendedPropertiesException {
        for (Class c = beanClass; c != null; c = c.getSuperclass()) {
            Map m = (Map) types.get(c);
            if (m != null && m.containsKey(key))
                return (Class) m.get(key);
        }
        throw new NoSuchExtendedPropertiesException(String.valueOf(key));
    }

    public Enumeration extendedPropertiesKeys(Class beanClass) {
        Map m = (Map) types.get(beanClass);
        return Collections.enumeration(m == null ? Collections.EMPTY_SET : m.keySet());
    }
}
