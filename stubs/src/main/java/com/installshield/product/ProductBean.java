// Stand-in for the installer engine (a host that cannot be had): the base of the beans of a product tree (components, features, actions);
// it reaches the wizard's services, string resolver and log.
package com.installshield.product;

import com.installshield.util.Log;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import java.net.URL;
import java.util.Properties;

public class ProductBean implements Log, com.installshield.beans.PropertiesExtendible {
    private String beanId;
    private ProductTree productTree;
    private WizardServices services;
    private boolean active = true;
    private final Properties extendedProperties = new Properties();

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public ProductTree getProductTree() {
        return productTree;
    }

    public void setProductTree(ProductTree productTree) {
        this.productTree = productTree;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Properties getExtendedProperties() {
        return extendedProperties;
    }

    public WizardServices getServices() {
        return services != null ? services : WizardServices.getDefault();
    }

    public void setServices(WizardServices services) {
        this.services = services;
    }

    public void initialize(WizardServices services) {
        this.services = services;
    }

    public com.installshield.wizard.service.Service getService(String name) throws ServiceException {
        return getServices().getService(name);
    }

    public String resolveString(String s) {
        return getServices().resolveString(s);
    }

    public String resolveStringWithValidation(String s) throws com.installshield.util.StringResolverException {
        return getServices().resolveStringWithValidation(s);
    }

    public URL getResource(String name) {
        return getServices().getResource(name);
    }

    /** Resolves a property's value at build time (WizardServices.resolveString). */
    public String resolveString(String value, String property, com.installshield.archive.ArchiveBuilderSupport support) {
        return getServices().resolveString(this, value, property, support);
    }

    public void logEvent(Object source, String type, Object message) {
        getServices().logEvent(source, type, message);
    }

    public void build(ProductBuilderSupport support) {
    }

    public String toString() {
        return getClass().getName() + "[" + beanId + "]";
    }

    /** The build categories that the bean belongs to. */
    public java.util.Dictionary buildCategories() {
        return new java.util.Hashtable();
    }
}
