/*
 * Converts Rectangle property values to and from text holding the four integers x, y, width and
 * height.
 */
package com.installshield.beans.editors;

import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.StringTokenizer;

/**
 * The property editor for Rectangle beans properties.
 */
public class RectangleEditor extends PropertyEditorSupport
{
	public void setAsText( String rectString )
	{
		java.util.StringTokenizer tokens =
			new java.util.StringTokenizer( rectString, " ,;\t" );
		
		// Spaces, commas, semicolons and tabs in any mix separate the numbers, so "10, 20;30 40"
		// becomes Rectangle(10, 20, 30, 40). A count other than four, or a non-integer token,
		// throws IllegalArgumentException.
		if ( tokens.countTokens() != 4 )
			throw new IllegalArgumentException();
		
		try
		{
			int x = Integer.parseInt( tokens.nextToken() );
			int y = Integer.parseInt( tokens.nextToken() );
			int width = Integer.parseInt( tokens.nextToken() );
			int height = Integer.parseInt( tokens.nextToken() );
			setValue( new Rectangle( x, y, width, height ) );
		}
		catch ( NumberFormatException e )
		{
			throw new IllegalArgumentException();
		}
	}

	public void setValue( Object o )
	{
		// Null is accepted here and is shown by getAsText as an empty string.
		if ( o != null && ( o instanceof Rectangle ) == false )
			throw new IllegalArgumentException( "value must be type Rectangle" );
		
		super.setValue( o );
	}
	
	public String getAsText()
	{
		String result = "";
		Rectangle rectValue = (Rectangle)getValue();
		if ( rectValue != null )
		{
			// The output is comma-separated, a form that setAsText reads back.
			StringBuffer sb = new StringBuffer();
			sb.append( rectValue.x );
			sb.append( "," );
			sb.append( rectValue.y );
			sb.append( "," );
			sb.append( rectValue.width );
			sb.append( "," );
			sb.append( rectValue.height );
			result = sb.toString();
		}
		
		return result;
	}
}
