package com.ibm.it.rome.slm.install.util.agentdeploy;

import java.awt.Dimension;

import javax.swing.JButton;

/**
 * Button that carries an event code, one of the constants below, and can take its preferred size
 * from a shared group.
 */
public class AgentDeployButton extends JButton {
	
	private SameSizeButtonGroup sameSizeGroup;
	
	//Constants for the customer event
	public static final int CUSTOMER_ADD = 1;
	public static final int CUSTOMER_REMOVE = 2;
	//Constants for the runtime event
	public static final int RUNTIME_ADD = 3;
	public static final int RUNTIME_REMOVE = 4;
	//Constant for the division event
	public static final int DIVISION_ADD = 5;
	public static final int DIVISION_REMOVE = 6;
	//Constant for the agent event
	public static final int AGENT_ADD = 7;
	public static final int AGENT_REMOVE = 8;	
	//Constant for the import event
	public static final int IMPORT = 9;
	
	/**
	 * Event code given at construction; toString returns it, so listeners can tell buttons apart
	 * by their text form.
	 */
	int label = 0;

	public AgentDeployButton(int aLabel) {
		super();		
		label = aLabel;
		
		
	}

	/**
	 * Returns a string representation of this object.
	 *
	 * @return  a string representation of this object.
	 */
	public String toString() {
		return  String.valueOf(label);
	}

	/**
	 * If the button belongs to a <CODE>SameSizeButtonGroup</CODE>, it will
	 * return the size set by the group: otherwise,
	 * <CODE>getRealPreferredSize</CODE> is returned.
	 *
	 * @see javax.swing.JComponent#getPreferredSize
	 * @see #getRealPreferredSize
	 * @see SameSizeButtonGroup
	 */
	public Dimension getPreferredSize() {
		// With a group set, the group decides the size, so every button in it is laid out the
		// same; getRealPreferredSize gives this button's own size.
		if(getSameSizeGroup() != null) {
			return getSameSizeGroup().getPreferredSize();
		}else return getRealPreferredSize();
	}
	
	/**
	* Returns <CODE>super.getPreferredSize</CODE>.
	* @see #getPreferredSize
	*/
	public Dimension getRealPreferredSize() {
		return super.getPreferredSize();
	}
	
	public SameSizeButtonGroup getSameSizeGroup() {
		return sameSizeGroup;
	}

	public void setSameSizeGroup(SameSizeButtonGroup group) {
		sameSizeGroup = group;
	}

}
