package com.ibm.it.rome.slm.install.util.agentdeploy;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Marks the table as being edited on key events and stops all edits when focus is lost.
 */
class  EventHandler implements KeyListener, FocusListener {
    private AgentTable table;

    public EventHandler(AgentTable table) {
        this.table = table;
    }

    /**
     * Both press and release mark editing as started, so a key whose press went to another
     * component still counts.
     */
    public void keyPressed(KeyEvent e) {
        table.editingStarted();
    }
    public void keyTyped(KeyEvent e) {}
    public void keyReleased(KeyEvent e) {
       table.editingStarted();
    }
    public void focusGained(FocusEvent e) {}
    /**
     * Leaving the component ends every open edit, so typed values are kept and not left
     * half-edited.
     */
    public void focusLost(FocusEvent e) {
        table.stopAllEdits();
    }
}
