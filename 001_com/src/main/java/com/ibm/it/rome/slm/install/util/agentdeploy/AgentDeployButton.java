package com.ibm.it.rome.slm.install.util.agentdeploy;

import java.awt.Dimension;

import javax.swing.JButton;

/**
 * This Class implements the custom buttons used in Agent Deploy
 * and static vars used for identification
 */
public class AgentDeployButton 
	extends JButton 
{
	/**
	 * These identifiers are held in label and returned by toString, so they are compared as
	 * strings, e.g. AGENT_ADD gives "7".
	 */
	public static final int CUSTOMER_ADD = 1;
	public static final int CUSTOMER_REMOVE = 2;

	public static final int RUNTIME_ADD = 3;
	public static final int RUNTIME_REMOVE = 4;

	public static final int DIVISION_ADD = 5;
	public static final int DIVISION_REMOVE = 6;

	public static final int AGENT_ADD = 7;
	public static final int AGENT_REMOVE = 8;
	
	public static final int IMPORT = 9;

	private SameSizeButtonGroup sameSizeGroup;

	int label = 0;
	/**
	 * @param id the identifier of the button
	 */
	public AgentDeployButton(int id) 
	{
		super();
		label = id;
	}

	public String toString() 
	{
		return String.valueOf(label);
	}

	/**
	 * Returns the preferred size for all the members of the group
	 * to which this button belongs. If the button doesn't belong to 
	 * any group the default getPreferredSize is called.
	 */
	public Dimension getPreferredSize() 
	{
		// When the button belongs to a group, it reports the group's size instead of its own,
		// which keeps the grouped buttons the same size.
		if (getSameSizeGroup() != null)
			return getSameSizeGroup().getPreferredSize();
		else
			return getRealPreferredSize();
	}

	/** 
	 * Returns the actual getPreferredSize for this component.
	 */
	public Dimension getRealPreferredSize() 
	{
		return super.getPreferredSize();
	} 

	/**
	 * @return Returns the sameSizeGroup.
	 */
	public SameSizeButtonGroup getSameSizeGroup() 
	{
		return sameSizeGroup;
	}

	/**
	 * @param sameSizeGroup The sameSizeGroup to set.
	 */
	public void setSameSizeGroup(SameSizeButtonGroup sameSizeGroup) 
	{
		this.sameSizeGroup = sameSizeGroup;
	}
}
