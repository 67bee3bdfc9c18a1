// Stand-in for the installer engine's build tool (a host that cannot be had): a change in the bean editor.
package com.installshield.beans;

import java.util.EventObject;

public class BeanEditorEvent extends EventObject {
    private final int type;

    public BeanEditorEvent(Object source, int type) {
        super(source);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
