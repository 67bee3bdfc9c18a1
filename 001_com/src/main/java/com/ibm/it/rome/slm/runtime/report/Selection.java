/*
 * Pairs an ID with a display text. Ordering compares the text, while equals and hashCode use only
 * the ID, so two selections with equal text and different IDs compare as 0 yet are not equal.
 */
package com.ibm.it.rome.slm.runtime.report;

public class Selection implements Comparable {
    
    
    private long    ID;
    private String  text;

            //--------------------//
            //    Constructors    //
            //--------------------//

    public Selection(long ID) {
        // text stays null until setText is called, and compareTo reads it, so set it before
        // sorting.
        this.ID = ID;
    }

            //------------------------------//
            //    Comparable protocol       //
            //                              //
            //    Sort by "Text" attribute  //
            //------------------------------//
    
    public int compareTo(Object obj) {
        return text.compareTo(((Selection) obj).text);
    }

            //-----------------------------------------------//
            //    Observers inherited from java.lang.Object  //
            //-----------------------------------------------//
    
    public boolean equals(Object obj) {
        // Equality ignores the text entirely.
        return ID == ((Selection) obj).ID;
    }

            //-----------------//
            //    Selectors    //
            //-----------------//

    public long getID() {
        return ID;
    }

    public String getText() {
        return text;
    }

        //------------------------//
        //    Overrides Object    //
        //------------------------//
    
    public int hashCode() {
        // The cast keeps the low 32 bits, so ID 4294967297 hashes to 1, the same as ID 1; equals
        // still tells them apart.
        return (int) ID; // consistent with equals, which compares by ID only
    }

            //-------------------------------//
            //    Mutators for Composition   //
            //-------------------------------//

    public void setText(String text) {
        this.text = text;
    }

    public String toString() {
        return new StringBuffer()
                         .append("SELECTION { ")
                         .append("ID=").append(ID).append(", ")
                         .append("text=").append(text)
                         .append(" }")
                         .toString();
    }
    
    
}
