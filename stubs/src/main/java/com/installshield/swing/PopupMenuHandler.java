// Stand-in for the installer engine's build tool (a host that cannot be had): shows the popup menu that the subclass makes for a mouse event.
package com.installshield.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JPopupMenu;

public abstract class PopupMenuHandler extends MouseAdapter {
    protected abstract JPopupMenu getPopupMenu(MouseEvent evt);

    private void popup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            JPopupMenu m = getPopupMenu(e);
            if (m != null)
                m.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    public void mousePressed(MouseEvent e) {
        popup(e);
    }

    public void mouseReleased(MouseEvent e) {
        popup(e);
    }
}
