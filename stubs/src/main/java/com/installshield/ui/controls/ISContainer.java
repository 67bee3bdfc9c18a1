// Stand-in for the installer engine (a host that cannot be had): a container of installer controls, that makes each control when it is
// first asked for by its id.
package com.installshield.ui.controls;

import java.util.HashMap;
import java.util.Map;

public class ISContainer extends ISControl {
    private final Map controls = new HashMap();

    public ISContainer(String id) {
        super(id);
    }

    protected ISControl control(String id, Class type) {
        ISControl c = (ISControl) controls.get(id);
        if (c == null) {
            try {
                c = (ISControl) type.getConstructor(String.class).newInstance(id);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            controls.put(id, c);
        }
        return c;
    }
}
