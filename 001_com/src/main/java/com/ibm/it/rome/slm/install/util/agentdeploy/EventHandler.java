/*
 * Forwards key presses and releases in an editor field to the table as the start of an edit, and
 * ends all table edits when the field loses focus; typed and focus-gained events are ignored.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class EventHandler implements KeyListener, FocusListener {
	private AgentTable table;

	
	public EventHandler(AgentTable table) {
		this.table = table;
	}
	
	public void keyPressed(KeyEvent e) {
 		table.editingStarted();
	}
	public void keyTyped(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {
		table.editingStarted();
	}
	
	public void focusLost(FocusEvent e) {
		table.stopAllEdits();
	}
	
	public void focusGained(FocusEvent e) {
	}
	
	public AgentTable getTable() {
		return table;
	}
}
