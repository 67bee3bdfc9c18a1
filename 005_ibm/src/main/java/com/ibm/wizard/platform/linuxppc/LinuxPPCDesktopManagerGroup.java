package com.ibm.wizard.platform.linuxppc;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class contains a group of desktop managers that are installed
 * on a given system.
 */
class LinuxPPCDesktopManagerGroup
{
	/**
	 * Holds each manager at most once, kept in the order it was added; the order sets the order in
	 * which the service fans operations out.
	 */
	private Vector managers;


	LinuxPPCDesktopManagerGroup()
	{
		managers = new Vector();
	}


	/**
	 * Adds the specified desktop manager to the group.
	 * 
	 * @param manager the LinuxPCDesktopManager to add
	 */
	void addDesktopManager( LinuxPPCDesktopManager manager )
	{
		// Null and non-manager arguments are silently dropped, so callers get no signal that
		// nothing was added.
		if (manager != null && 
			LinuxPPCDesktopManager.class.isAssignableFrom(manager.getClass())) {
			
			// Duplicates are judged by equals(), so a second instance that compares equal to one
			// already held is ignored.
			if ( !managers.contains( manager ) )
				managers.addElement( manager );
		}
	}


	/**
	 * Removes the specified desktop manager from the group.
	 *
	 * @param manager the LinuxPCDesktopManager to remove
	 */
	void removeDesktopManager( LinuxPPCDesktopManager manager )
	{
		if ( managers.contains( manager ) )
			managers.removeElement( manager );
	}


	/**
	 * Returns an enumeration that contains all the desktop managers
	 * in the group.
	 */
	Enumeration getDesktopManagers()
	{
		// The enumeration reads the live Vector, so adding or removing while a caller iterates can
		// skip or repeat elements.
		return managers.elements();
	}


	/**
	 * Returns the desktop manager whose prefix is specified by
	 * the <CODE>prefix</CODE> parameter, if there is such a manager 
	 * in the group.
	 *
	 * @param prefix the prefix that's used to identify the desktop 
	 * manager. For example: "KDE", "GNOME".
	 */
	LinuxPPCDesktopManager getDesktopManager( String prefix )
	{
		LinuxPPCDesktopManager manager = null;
		
		Enumeration en = managers.elements();
		
		// The first manager whose ID equals the prefix wins; the search is case-sensitive, and a
		// null or unmatched prefix yields null.
		while ( manager == null && en.hasMoreElements() )
		{
			Object o = en.nextElement();
			
			if ( ((LinuxPPCDesktopManager)o).getID().equals( prefix ) )
				manager = (LinuxPPCDesktopManager)o;
		}
		
		return manager;
	}


} // end class LinuxPPCDesktopManagerGroup
