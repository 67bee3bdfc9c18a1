package com.installshield.beans.editors;

import com.installshield.util.Platform;

public class PlatformEditor extends AbstractEditor
{
	/**
	 *	Gets the displayable value of the property
	 *
	 *	@return The value
	 */
	public String getAsText()
	{
		String result = "";
		Platform[] vals = (Platform[])getValue();
		// Both null and an empty array mean the property applies to every platform.
		if ( vals == null || vals.length == 0 )
			result = "Platform Independent";
		else if ( vals.length > 1 )
			result = String.valueOf( vals.length ) + " platforms selected";
		else
			result = vals[0].getDisplayName();
		
		return result;
	}


	/**
	 *	Sets the displayable value of the property
	 *
	 *	@param text The value
	 */
	public void setAsText( String text )
	{
	}
	
	protected EditorUI createUI()
	{
		return new PlatformEditorUI();
	}
}
