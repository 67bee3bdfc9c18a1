// Stand-in for the installer engine (a host that cannot be had): the base of the customizers of beans in the build tool.
package com.installshield.beans;

import java.awt.LayoutManager;
import java.beans.Customizer;
import javax.swing.JPanel;

public class AbstractCustomizer extends JPanel implements Customizer {
    private Object object;

    public AbstractCustomizer(LayoutManager layout) {
        super(layout);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        Object old = this.object;
        this.object = object;
        firePropertyChange("object", old, object);
    }
}
