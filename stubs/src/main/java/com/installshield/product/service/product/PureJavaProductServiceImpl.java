// Stand-in for the installer engine (a host that cannot be had): the product service, done in Java on the product trees in memory: a
// source names a tree put with putProductTree, else the product tree made last.
package com.installshield.product.service.product;

import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.Product;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductException;
import com.installshield.product.ProductTree;
import com.installshield.product.RequiredBytesTable;
import com.installshield.product.SoftwareObject;
import com.installshield.wizard.service.OperationKey;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class PureJavaProductServiceImpl extends ServiceImplementor implements ProductService {
    public String getName() {
        return NAME;
    }

    /**
     * The source argument is ignored here, so every method of this stub works on the current
     * product tree, whichever source the caller names, while the engine's product service finds
     * the tree by its source.
     */
    protected ProductTree getProductTree(String source) throws ServiceException {
        ProductTree t = ProductTree.getCurrent();
        if (t == null || t.getRoot() == null)
            throw new ServiceException(ServiceException.OPERATION_FAILED, "no product tree " + source);
        return t;
    }

    private ProductBean bean(String source, String beanId) throws ServiceException {
        ProductBean b = getProductTree(source).getBean(beanId);
        if (b == null)
            throw new ServiceException(ServiceException.OPERATION_FAILED, "no product bean " + beanId);
        return b;
    }

    public String getProductTreeRoot(String source) throws ServiceException {
        return getProductTree(source).getRoot().getBeanId();
    }

    public ProductTree getSoftwareObjectTree(String source) throws ServiceException {
        return getProductTree(source);
    }

    public ProductTree getSoftwareObjectTree(String source, String[] properties) throws ServiceException {
        return getProductTree(source);
    }

    private static PropertyDescriptor descriptor(Object bean, String property) throws ServiceException {
        try {
            PropertyDescriptor[] pds = Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
            for (int i = 0; i < pds.length; i++)
                if (pds[i].getName().equals(property))
                    return pds[i];
        } catch (java.beans.IntrospectionException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
        throw new ServiceException(ServiceException.OPERATION_FAILED, "no property " + property + " in " + bean);
    }

    public Object getProductBeanProperty(String source, String beanId, String property) throws ServiceException {
        ProductBean b = bean(source, beanId);
        try {
            return descriptor(b, property).getReadMethod().invoke(b);
        } catch (ReflectiveOperationException | NullPointerException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public void setProductBeanProperty(String source, String beanId, String property, Object value) throws ServiceException {
        ProductBean b = bean(source, beanId);
        Method w = descriptor(b, property).getWriteMethod();
        if (w == null)
            throw new ServiceException(ServiceException.OPERATION_FAILED, "read-only property " + property);
        try {
            w.invoke(b, value);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public void setRetainedProductBeanProperty(String source, String beanId, String property, Object value) throws ServiceException {
        setProductBeanProperty(source, beanId, property, value);
    }

    /** The children of the bean that match the filter's property values, each as the properties asked for. */
    public Properties[] getProductBeanChildren(String source, String beanId, String[] properties, Properties filter) throws ServiceException {
        ProductTree t = getProductTree(source);
        List r = new ArrayList();
        for (java.util.Enumeration e = t.children(bean(source, beanId)); e.hasMoreElements();) {
            ProductBean c = (ProductBean) e.nextElement();
            boolean match = true;
            for (java.util.Iterator i = filter == null ? null : filter.keySet().iterator(); i != null && i.hasNext();) {
                String k = (String) i.next();
                Object v = getProductBeanProperty(source, c.getBeanId(), k);
                match &= String.valueOf(v).equals(filter.getProperty(k));
            }
            if (!match)
                continue;
            Properties p = new Properties();
            p.setProperty("beanId", c.getBeanId());
            for (int i = 0; properties != null && i < properties.length; i++) {
                Object v = getProductBeanProperty(source, c.getBeanId(), properties[i]);
                if (v != null)
                    p.put(properties[i], v);
            }
            r.add(p);
        }
        return (Properties[]) r.toArray(new Properties[r.size()]);
    }

    public Properties getProductSummary(String source, int type, String dialogName) throws ServiceException {
        if (type == PRE_INSTALL)
            return getPreInstallSummary(source, dialogName);
        return type == POST_UNINSTALL ? getPostUninstallSummary(source, dialogName, 0) : getPostInstallSummary(source, dialogName, 0);
    }

    private Properties summary(String source) throws ServiceException {
        Properties p = new Properties();
        ProductBean root = getProductTree(source).getRoot();
        if (root instanceof GenericSoftwareObject) {
            p.setProperty("name", ((GenericSoftwareObject) root).getDisplayName());
            p.setProperty("installLocation", getProductTree(source).getInstallLocation(root));
        }
        return p;
    }

    protected Properties getPreInstallSummary(String source, String dialogName) throws ServiceException {
        return summary(source);
    }

    protected Properties getPostInstallSummary(String source, String dialogName, int status) throws ServiceException {
        return summary(source);
    }

    protected Properties getPostUninstallSummary(String source, String dialogName, int status) throws ServiceException {
        return summary(source);
    }

    public SoftwareObject[] getCurrentSoftwareObjectInstallSequence(String source) throws ServiceException {
        ProductTree t = getProductTree(source);
        List all = t.subtree(t.getRoot()), r = new ArrayList();
        for (int i = 0; i < all.size(); i++)
            if (all.get(i) instanceof SoftwareObject && ((ProductBean) all.get(i)).isActive())
                r.add(all.get(i));
        return (SoftwareObject[]) r.toArray(new SoftwareObject[r.size()]);
    }

    public RequiredBytesTable getRequiredBytes(String source, String beanId) throws ServiceException {
        ProductTree t = getProductTree(source);
        List all = t.subtree(bean(source, beanId));
        RequiredBytesTable r = new RequiredBytesTable();
        try {
            for (int i = 0; i < all.size(); i++)
                if (all.get(i) instanceof ProductAction && ((ProductBean) all.get(i)).isActive())
                    r.addBytes(((ProductAction) all.get(i)).getRequiredBytes());
        } catch (ProductException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
        return r;
    }

    /** Installs the active beans of the tree, depth first, and marks the software objects installed. */
    public OperationKey installProduct(String source) throws ServiceException {
        ProductTree tree = getProductTree(source);
        OperationKey key = new OperationKey();
        ProductActionSupport pas = new ProductActionSupport(getServices());
        preInstallProduct(tree, pas);
        List all = tree.subtree(tree.getRoot());
        for (int i = 0; i < all.size(); i++) {
            ProductBean b = (ProductBean) all.get(i);
            if (!b.isActive() || !preInstallProductComponent(b, pas))
                continue;
            if (b instanceof ProductAction)
                try {
                    installProductAction((ProductAction) b, pas);
                } catch (ProductException e) {
                    if (b instanceof GenericSoftwareObject)
                        ((GenericSoftwareObject) b).setInstallStatus(GenericSoftwareObject.INSTALL_FAILED);
                    throw new ServiceException(ServiceException.OPERATION_FAILED, new ProductException(b.getBeanId() + ": " + e.getMessage()));
                }
            postInstallProductComponent(b, pas);
            if (b instanceof GenericSoftwareObject)
                ((GenericSoftwareObject) b).setInstallStatus(GenericSoftwareObject.INSTALLED);
        }
        postInstallProduct(tree, pas);
        registerUninstaller(tree);
        key.getState().setPercentComplete(100);
        return key;
    }

    /** Uninstalls the tree's beans, the last installed first. */
    public OperationKey uninstallProduct(String source) throws ServiceException {
        ProductTree tree = getProductTree(source);
        ProductActionSupport pas = new ProductActionSupport(getServices());
        List all = tree.subtree(tree.getRoot());
        for (int i = all.size() - 1; i >= 0; i--)
            uninstallProductComponent((ProductBean) all.get(i), pas, 0);
        unregisterUninstaller(tree);
        return new OperationKey();
    }

    protected void preInstallProduct(ProductTree tree, ProductActionSupport pas) throws ServiceException {
    }

    protected boolean preInstallProductComponent(ProductBean bean, ProductActionSupport pas) throws ServiceException {
        return true;
    }

    protected void installProductAction(ProductAction action, ProductActionSupport pas) throws ProductException {
        action.install(pas);
    }

    protected void postInstallProductComponent(ProductBean bean, ProductActionSupport pas) throws ServiceException {
    }

    protected void postInstallProduct(ProductTree tree, ProductActionSupport pas) throws ServiceException {
    }

    protected void uninstallProductComponent(ProductBean bean, ProductActionSupport pas, int level) throws ServiceException {
        if (bean instanceof ProductAction)
            try {
                ((ProductAction) bean).uninstall(pas);
            } catch (ProductException e) {
                throw new ServiceException(ServiceException.OPERATION_FAILED, e);
            }
        if (bean instanceof GenericSoftwareObject)
            ((GenericSoftwareObject) bean).setInstallStatus(GenericSoftwareObject.NOT_INSTALLED);
    }

    /**
     * This stub's install registers no uninstaller, while the engine's product service writes one
     * at the end of an install.
     */
    protected void registerUninstaller(ProductTree tree) throws ServiceException {
    }

    protected void unregisterUninstaller(ProductTree tree) throws ServiceException {
    }


}
