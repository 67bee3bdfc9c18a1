package com.ibm.wizard.platform.linux390;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The desktop managers found on the system, each registered once, looked up by their ID.
 */
class Linux390DesktopManagerGroup {

    private Vector managers = new Vector();

    void addDesktopManager(Linux390DesktopManager manager) {
        // Null is ignored. Duplicates are judged by equals, so adding a manager twice keeps one
        // entry.
        if (manager != null && !managers.contains(manager)) {
            managers.addElement(manager);
        }
    }

    Enumeration getDesktopManagers() {
        return managers.elements();
    }

    /**
     * Returns the manager of the given ID, or null if none is registered.
     */
    Linux390DesktopManager getDesktopManager(String id) {
        for (Enumeration en = managers.elements(); en.hasMoreElements();) {
            Linux390DesktopManager manager = (Linux390DesktopManager) en.nextElement();
            // The first match in adding order wins. A null id matches nothing, and a manager with
            // a null ID throws here.
            if (manager.getID().equals(id)) {
                return manager;
            }
        }
        return null;
    }
}
