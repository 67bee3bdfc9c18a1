/*
 * Holds a string property that may be null and edits it through a nullable string UI.
 */
package com.installshield.beans.editors;

public class NullableStringEditor extends AbstractEditor {
	private String value = null;

	public String getAsText()
	{
		return value;
	}
	
	public void setAsText( String v)
	{
		value = v;
		super.setAsText( v);
	}

	public void setValue( Object o)
	{
		// Null stays null instead of becoming text; any other object is kept as its toString form.
		if( o == null)
			value = null;
		else
			value = o.toString();
		super.setValue( o);
	}
	
	protected EditorUI createUI()
	{
		return new NullableStringEditorUI();
	}
}
