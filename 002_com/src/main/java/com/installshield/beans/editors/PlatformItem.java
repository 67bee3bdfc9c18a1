/*
 * Wraps a Platform so lists show it by display name and compare it by value.
 */
package com.installshield.beans.editors;

import com.installshield.util.Platform;

class PlatformItem
{
	Platform platform = null;
	PlatformItem( Platform p )
	{
		platform = p;
	}
	
	public String toString()
	{
		return platform.getDisplayName();
	}
	
	public int hashCode()
	{
		return platform.toString().hashCode();
	}

	public boolean equals( Object o )
	{
		boolean equal = false;

		// Name, version, arch and display name must all match. Parent display name and extended
		// info are compared only when this item's own value is non-null, so a null there accepts
		// any value on the other item.
		if ( o instanceof PlatformItem )
		{
			equal = platform.getName().equals( ( (PlatformItem)o ).platform.getName() ) &&
			platform.getVersion().equals( ( (PlatformItem)o ).platform.getVersion() ) &&
			platform.getArch().equals( ( (PlatformItem)o ).platform.getArch() ) &&
			platform.getDisplayName().equals( ( (PlatformItem)o ).platform.getDisplayName() );
			if ( platform.getParentDisplayName() != null )
			{
				equal = equal && platform.getParentDisplayName().equals( ( (PlatformItem)o ).platform.getParentDisplayName() );
			}
			if ( platform.getExtendedInfo() != null )
			{
				equal = equal && platform.getExtendedInfo().equals( ( (PlatformItem)o ).platform.getExtendedInfo() );
			}
		}

		return equal;
	 }
}
