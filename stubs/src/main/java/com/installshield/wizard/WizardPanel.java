// Stand-in for the installer engine (a host that cannot be had): a wizard bean that shows a panel; its user interface is the class
// named after it with "SwingImpl" (or "Impl") added, made when first asked for.
package com.installshield.wizard;

public class WizardPanel extends WizardBean {
    public static final int NAVIGATION_BACK_NEXT_AND_CANCEL = 1;
    private String title = "";
    private int navigationOptions = NAVIGATION_BACK_NEXT_AND_CANCEL;
    private WizardPanelImpl impl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNavigationOptions() {
        return navigationOptions;
    }

    public WizardPanelImpl getWizardPanelImpl() {
        if (impl == null)
            for (Class c = getClass(); impl == null && c != WizardPanel.class; c = c.getSuperclass())
                impl = createImpl(c.getName() + "SwingImpl");
        return impl;
    }

    private WizardPanelImpl createImpl(String name) {
        try {
            WizardPanelImpl i = (WizardPanelImpl) Class.forName(name).getDeclaredConstructor().newInstance();
            i.setPanel(this);
            return i;
        } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
            return null;
        }
    }

    public boolean queryEnter(WizardBeanEvent event) {
        return true;
    }

    public boolean entered(WizardBeanEvent event) {
        if (getWizardPanelImpl() != null)
            impl.entered(event);
        return true;
    }

    public boolean queryExit(WizardBeanEvent event) {
        return true;
    }

    public void exited(WizardBeanEvent event) {
        if (getWizardPanelImpl() != null)
            impl.exited(event);
    }

    public void propertyChanged(String propertyName) {
    }

    /** Puts the focus on the field of that property in the panel's user interface. */
    public void selectImplField(String propertyName) {
        if (getWizardPanelImpl() instanceof com.installshield.wizard.swing.SwingWizardPanelImpl)
            ((com.installshield.wizard.swing.SwingWizardPanelImpl) impl).selectField(propertyName);
    }

    public boolean isConsoleInteraction() {
        return getWizard() == null || !(getWizard().getUI() instanceof com.installshield.wizard.awt.AWTWizardUI);
    }
}
