/*
 * Property editor for a billboard progress control's list of text items, held as a String array
 * that is never left null by the constructor or getValue. setAsText splits
 * carriage-return-terminated text into items and notifies listeners, while getAsText produces a
 * short comma-separated summary that stops once about 30 characters of item text have been shown.
 */
package com.installshield.beans.editors;

import java.util.Vector;

/**
 * Editor for a billboard progress control's list of text items.
 */
public class BillboardProgressControlEditor extends AbstractEditor {
    private String[] value;
    
    
    public BillboardProgressControlEditor() {
        value = new String[0];
    }
    
    public String getAsText() {
        if ( value == null || value.length <= 0 ) {
            return "Empty List";
        }
        
        StringBuffer buf = new StringBuffer();
        int idx = 0;
        int max_length = 30;
        // The budget of 30 shrinks by each item's full length. For "Welcome to setup" (16) then
        // "Installing files now" (20), the first fits and leaves 14, the second is cut to
        // "Installing fil...", and the loop stops.
        while ( max_length > 0 && idx < value.length ) {
            if ( idx > 0 ) {
                buf.append(", ");
            }
            String txt = value[idx];
            if ( txt.length() > max_length ) {
                buf.append(txt.substring(0, max_length) + "...");
            } else {
                buf.append(txt);
            }
            max_length -= txt.length();
            idx++;
        }
        return buf.toString();
    }
    
    public Object getValue() {
        if ( this.value == null ) {
            this.value = new String[0];
        }
        return this.value;
    }
    
    public void setAsText(String text) {
        if ( text == null ) {
            return;
        }
        // items are terminated by carriage returns
        Vector v = new Vector();
        int idx = text.indexOf(0x0d);
        int length = text.length();
        int last = 0;
        // Only text ended by a carriage return becomes an item; text after the last one is not
        // added, and input with no carriage return yields an empty list.
        while ( idx >= 0 && last < length ) {
            String t = text.substring(last, idx);
            v.addElement(t);
            last = idx + 1;
            idx = text.indexOf(0x0d, last);
        }
        
        this.value = new String[v.size()];
        v.copyInto(this.value);
        this.firePropertyChange();
    }
    
    public void setValue(Object value) {
        // Only an exact String[] is stored; anything else becomes an empty list, and no property
        // change is fired here, unlike setAsText.
        if ( value.getClass().equals(new String[0].getClass()) ) {
            this.value = (String[])value;
        } else {
            this.value = new String[0];
        }
    }
    
    protected EditorUI createUI() {
        return new BillboardProgressControlEditorUI();
    }
}
