/*
 * Holds a String[] property, never null once read through getValue, and turns it into short
 * summary text or line-split input.
 */
package com.installshield.beans.editors;

import java.util.Vector;

/**
 * The editor for simple string arrays.
 */
public class StringArrayEditor 
    extends AbstractEditor
{
    /**
     * Starts as an empty array, so getAsText reports "Empty List" until a value is set.
     */
    private String value[] = new String[0];
    
    public StringArrayEditor() {
    }
    
    public String getAsText() {
        if ( value != null && value.length > 0 ) {
            StringBuffer buf = new StringBuffer();
            int maxLength = 30;
            int avail = maxLength;
            
            // Each string uses up a 30-character budget, and separators are free; with 25 and 10
            // characters, the second is cut to "12345..." and the budget hits zero, ending the
            // loop.
            for ( int i = 0; avail > 0 && i < value.length; i++ ) {
                if ( i > 0 ) 
                    buf.append( ", " );
                
                String s = value[i];
                
                if ( s.length() > avail )
                	buf.append( s.substring( 0, avail ) + "..." );
                else
                	buf.append( s );
                
                avail -= s.length();
            }
            return buf.toString();
        }
        else
            return "Empty List";
    }
    
    public Object getValue() {
        if ( value == null )
            value = new String[0];

        return value;
    }
    
    public void setAsText( String text ) {
        if ( text != null ) {
            Vector v = new Vector();
            
            int index = text.indexOf( '\r' );
            int lastIndex = text.length();
            // Only text followed by a '\r' becomes an element: "a\rb\r" gives {"a", "b"}, and text
            // after the last '\r' is not added.
            for ( int i = 0; index >= 0 && i < lastIndex; ) {
                String s = text.substring( i, index );
                v.addElement( s );

                i = index + 1;
                index = text.indexOf( '\r', i );
            }
            
            value = new String[ v.size() ];
            v.copyInto( value );
            firePropertyChange();
        }
    }
    
    /**
     * Only an exact String[] is kept; any other type resets the value to an empty array.
     */
    public void setValue( Object val ) {
        if ( val.getClass().equals( (new String[0]).getClass() ) )
            value = (String[])val;
        else
            value = new String[0];
    }
    
    protected EditorUI createUI() {
        return new StringArrayEditorUI();
    }
}
