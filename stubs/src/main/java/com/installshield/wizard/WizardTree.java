// Stand-in for the installer engine (a host that cannot be had): the tree of the wizard's beans.
package com.installshield.wizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WizardTree {
    private WizardBean root;
    private final Map children = new HashMap();
    private final Map parents = new HashMap();

    public WizardBean getRoot() {
        return root;
    }

    public void setRoot(WizardBean root) {
        this.root = root;
    }

    public void add(WizardBean parent, WizardBean child) {
        if (parent == null) {
            root = child;
            return;
        }
        List l = (List) children.get(parent);
        if (l == null)
            children.put(parent, l = new ArrayList());
        l.add(child);
        parents.put(child, parent);
    }

    public int getChildCount(WizardBean bean) {
        List l = (List) children.get(bean);
        return l == null ? 0 : l.size();
    }

    public WizardBean getFirstChild(WizardBean bean) {
        List l = (List) children.get(bean);
        return l == null || l.isEmpty() ? null : (WizardBean) l.get(0);
    }

    public WizardBean getNextSibling(WizardBean bean) {
        List l = (List) children.get(parents.get(bean));
        int i = l == null ? -1 : l.indexOf(bean);
        return i < 0 || i + 1 >= l.size() ? null : (WizardBean) l.get(i + 1);
    }

    /** The bean after this one in a walk of the tree, depth first. */
    public WizardBean next(WizardBean bean) {
        WizardBean c = getFirstChild(bean);
        return c != null ? c : nextAfter(bean);
    }

    /** The bean after this one and its children. */
    public WizardBean nextAfter(WizardBean bean) {
        for (WizardBean b = bean; b != null; b = (WizardBean) parents.get(b)) {
            WizardBean s = getNextSibling(b);
            if (s != null)
                return s;
        }
        return null;
    }

    public WizardBean getBean(String beanId) {
        for (WizardBean b = root; b != null; b = next(b))
            if (beanId != null && beanId.equals(b.getBeanId()))
                return b;
        return null;
    }

    public WizardBean findWizardBean(String beanId) {
        return getBean(beanId);
    }
}
