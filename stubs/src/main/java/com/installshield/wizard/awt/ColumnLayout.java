// Stand-in for the installer engine (a host that cannot be had): a layout that puts the components of a container one under the other,
// each placed by its ColumnConstraints; the components that fill vertically share the height left.
package com.installshield.wizard.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class ColumnLayout implements LayoutManager2 {
    private final int gap;
    private final Map constraints = new HashMap();

    public ColumnLayout() {
        this(0);
    }

    public ColumnLayout(int gap) {
        this.gap = gap;
    }

    public void addLayoutComponent(Component comp, Object c) {
        constraints.put(comp, c instanceof ColumnConstraints ? c : new ColumnConstraints());
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, null);
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    private ColumnConstraints get(Component comp) {
        Object c = constraints.get(comp);
        return c == null ? new ColumnConstraints() : (ColumnConstraints) c;
    }

    private Dimension size(Container parent, boolean min) {
        Insets in = parent.getInsets();
        int w = 0, h = 0, n = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (!c.isVisible())
                continue;
            Dimension d = min ? c.getMinimumSize() : c.getPreferredSize();
            w = Math.max(w, d.width);
            h += d.height + (n++ > 0 ? gap : 0);
        }
        return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, false);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0f;
    }

    public void invalidateLayout(Container parent) {
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int width = parent.getWidth() - in.left - in.right;
        int extra = parent.getHeight() - preferredLayoutSize(parent).height, fillers = 0;
        for (int i = 0; i < parent.getComponentCount(); i++)
            if (parent.getComponent(i).isVisible() && get(parent.getComponent(i)).fillsHeight())
                fillers++;
        int y = in.top;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (!c.isVisible())
                continue;
            ColumnConstraints cc = get(c);
            Dimension d = c.getPreferredSize();
            int w = cc.fillsWidth() ? width : Math.min(d.width, width);
            int h = d.height + (cc.fillsHeight() && extra > 0 ? extra / fillers : 0);
            int x = in.left + (cc.alignment == ColumnConstraints.RIGHT ? width - w
                : cc.alignment == ColumnConstraints.CENTER ? (width - w) / 2 : 0);
            c.setBounds(x, y, w, h);
            y += h + gap;
        }
    }
}
