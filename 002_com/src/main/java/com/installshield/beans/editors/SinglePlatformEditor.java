/*
 * Shows a Platform value as text, with null read as platform independent, and edits it through a
 * PlatformEditorUI created with true.
 */
package com.installshield.beans.editors;

import com.installshield.util.Platform;

/**
 * The editor for a single platform
 */
public class SinglePlatformEditor 
    extends AbstractEditor 
{
    public String getAsText() {
		String text = "";
        Platform p = (Platform)getValue();
        
        if ( p == null )
            return "Platform Independent";
        else
            return p.getDisplayName();
    }

    public void setAsText( String text ) {
    }

    protected EditorUI createUI() {
        return new PlatformEditorUI( true );
    }
}
