// Stand-in for the installer engine (a host that cannot be had): the tree of a product's beans; the last tree made is the one that the
// $P(...) strings of the wizard's services read.
package com.installshield.product;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ProductTree {
    private static ProductTree current;
    private ProductBean root;
    private final Map children = new HashMap();
    private final Map parents = new HashMap();
    private boolean removeAll;

    public ProductTree() {
        current = this;
    }

    public static ProductTree getCurrent() {
        return current;
    }

    public ProductBean getRoot() {
        return root;
    }

    public void setRoot(ProductBean root) {
        this.root = root;
        root.setProductTree(this);
    }

    public void add(ProductBean parent, ProductBean child) {
        if (parent == null) {
            setRoot(child);
            return;
        }
        List l = (List) children.get(parent);
        if (l == null)
            children.put(parent, l = new ArrayList());
        l.add(child);
        parents.put(child, parent);
        child.setProductTree(this);
    }

    public ProductBean getParent(ProductBean bean) {
        return (ProductBean) parents.get(bean);
    }

    public Enumeration children(ProductBean bean) {
        List l = (List) children.get(bean);
        return l == null ? Collections.enumeration(Collections.EMPTY_LIST) : new Vector(l).elements();
    }

    /** The beans under this one, this one first, depth first. */
    public List subtree(ProductBean bean) {
        List r = new ArrayList();
        r.add(bean);
        for (Enumeration e = children(bean); e.hasMoreElements();)
            r.addAll(subtree((ProductBean) e.nextElement()));
        return r;
    }

    public ProductBean getBean(String beanId) {
        if (root == null)
            return null;
        List all = subtree(root);
        for (int i = 0; i < all.size(); i++)
            if (beanId != null && beanId.equals(((ProductBean) all.get(i)).getBeanId()))
                return (ProductBean) all.get(i);
        return null;
    }

    /** The resolved install location of the bean: its own, made absolute against its parents'. */
    public String getInstallLocation(ProductBean bean) {
        String own = bean instanceof GenericSoftwareObject ? bean.resolveString(((GenericSoftwareObject) bean).getInstallLocation()) : "";
        ProductBean parent = getParent(bean);
        if (own != null && own.length() > 0 && new File(own).isAbsolute() || parent == null)
            return own == null ? "" : own;
        String base = getInstallLocation(parent);
        return own == null || own.length() == 0 ? base : new File(base, own).getPath();
    }

    public boolean getRemoveOption(ProductBean bean) {
        return removeAll;
    }

}
