// Stand-in for the installer engine (a host that cannot be had): the base of the beans of a wizard (panels, actions); it reaches the
// wizard's services, string resolver and log.
package com.installshield.wizard;

import com.installshield.util.Log;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class WizardBean implements Log {
    private String beanId;
    private Wizard wizard;
    private boolean active = true;
    private String description;
    private final List conditions = new ArrayList();

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public Wizard getWizard() {
        return wizard;
    }

    public void setWizard(Wizard wizard) {
        this.wizard = wizard;
    }

    public WizardTree getWizardTree() {
        return wizard == null ? null : wizard.getWizardTree();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** True when the bean is active and all its conditions are met. */
    public boolean conditionsMet() {
        if (!active)
            return false;
        for (int i = 0; i < conditions.size(); i++)
            if (!((WizardBeanCondition) conditions.get(i)).evaluate())
                return false;
        return true;
    }

    public WizardServices getServices() {
        return wizard != null ? wizard.getServices() : WizardServices.getDefault();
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

    /** The resource that the build put in the wizard, or null. */
    public java.io.InputStream getResource(String name) {
        URL u = getServices().getResource(name);
        try {
            return u == null ? null : u.openStream();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Resolves a property's value at build time (WizardServices.resolveString). */
    public String resolveString(String value, String property, com.installshield.archive.ArchiveBuilderSupport support) {
        return getServices().resolveString(this, value, property, support);
    }

    public void logEvent(Object source, String type, Object message) {
        getServices().logEvent(source, type, message);
    }

    /** The bean's work when the wizard runs it (a panel's when there is no user interface to show it). */
    public void execute(WizardBeanEvent event) {
    }

    public void build(WizardBuilderSupport support) {
    }

    public String getOptionsFileTemplateValueStr() {
        return null;
    }

    public OptionsTemplateEntry[] getOptionsTemplateEntries(int type) {
        return new OptionsTemplateEntry[0];
    }

    public String toString() {
        return getClass().getName() + "[" + beanId + "]";
    }

    /** The build categories that the bean belongs to. */
    public java.util.Dictionary buildCategories() {
        return new java.util.Hashtable();
    }
}
