/*
 * Groups buttons so they share one preferred size: add and remove keep each button's
 * back-reference to the group in step with the set, and getPreferredSize takes the widest width
 * and tallest height among the members' own sizes.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import java.awt.Dimension;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SameSizeButtonGroup {
	private Set elements;

	public SameSizeButtonGroup() {
		elements = null;
		elements = new HashSet();
	}
	
	public void add(AgentDeployButton button) {
		elements.add(button);       
        button.setSameSizeGroup(this);                
    }
	
	public void remove(AgentDeployButton button) {
		elements.remove(button);
        button.setSameSizeGroup(null);
	}
	
	public Dimension getPreferredSize() {

		// An empty group yields 0 by 0; for members of 80x20 and 60x30 the result is 80x30.
		Dimension size = new Dimension(0,0);
		
		Iterator i = elements.iterator();
		while(i.hasNext()) {
			AgentDeployButton button = (AgentDeployButton)i.next();
			Dimension dSize = button.getRealPreferredSize();
			size.width = Math.max(size.width, dSize.width);
			size.height = Math.max(size.height, dSize.height);
		}
		
		return size;
	}
	
}
