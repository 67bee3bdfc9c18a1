package com.ibm.it.rome.slm.applet.util;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class splits up the string it is given into tokens,
 * under newline boundaries (\n). A newly created StringTokenizer 
 * object is ready immediately for drawing the string.
 */
public class SlmStringTokenizer 
{
	private String message = null;
	private FontMetrics fm;
	private int width;
	private int height;
	Color color = Color.white;
	 

	/**
	 * The text color stays white unless it is given here or set through setColor.
	 */
	public SlmStringTokenizer (FontMetrics fm, int width, int height)
	{
		this.fm = fm;
		this.width = width;
		this.height = height;
	}
	 
	public SlmStringTokenizer (FontMetrics fm, int width, int height, Color color)
	{
		this.fm = fm;
		this.width = width;
		this.height = height;
		this.color = color;
	}

	/**
	 * Draws the string to be displayed in the applet window.
	 */
	public void draw (Graphics g) 
	{
		String s;

		int x = 10;
		// Baseline of the first line sits one font height plus 2 pixels down, so the tops of the
		// glyphs stay inside the area; each later line moves down by the same amount.
		int y = fm.getHeight() + 2 ;
		int length = y;
		Enumeration e = getTokens();
		g.setColor(color);
		
		// A message with no newline yields one line; consecutive newlines yield no blank lines,
		// because StringTokenizer skips empty tokens.
		while (e.hasMoreElements())
		{
			s = e.nextElement().toString();
			g.drawString(s,x,y);
			y += length;
		}
	}
	
	
	/**
	 * Generates an enumeration of the various
	 * elements in the string to be displayed.
	 */
	private Enumeration getTokens ()
	{
		Enumeration tokenEnum = null;

		// setMessage must have been called with a non-null string before draw, since
		// StringTokenizer rejects a null input.
		StringTokenizer tokenizer = new StringTokenizer(message,"\n");
		
		if (tokenizer != null)
		{
			Vector tokens = new Vector (10);
			while (tokenizer.hasMoreTokens ())
			{
				tokens.addElement (tokenizer.nextToken ());
			}
			tokenEnum = tokens.elements ();			
		}
		return tokenEnum;
	} 


	/**
	 * Sets the color of the text to be displayed.
	 */
	public void setColor (Color color)
	{
		this.color = color;
	}

	/**
	 * Sets the text to be displayed.
	 */
	public void setMessage (String m)
	{
		message = m;
	}

}
