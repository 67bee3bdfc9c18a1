/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** An action offered on a row or item: its command name, its text, and its subactions. */
public class ActionDescriptor extends ItemDescriptor {
    private boolean defaultAction;
    private ActionDescriptor[] subactions = new ActionDescriptor[0];

    public ActionDescriptor() {
    }

    public ActionDescriptor(String name, String title) {
        super(name, title);
    }

    public boolean isDefault() {
        return defaultAction;
    }

    public void setDefault(boolean defaultAction) {
        this.defaultAction = defaultAction;
    }

    public void setSubactions(ActionDescriptor[] subactions) {
        this.subactions = subactions;
    }

    /** The command of the action: its own name, else that of its default subaction. */
    public String getCommand() {
        if (getName() == null) {
            for (ActionDescriptor a : subactions) {
                if (a.isDefault()) {
                    return a.getName();
                }
            }
        }
        return getName();
    }
}
