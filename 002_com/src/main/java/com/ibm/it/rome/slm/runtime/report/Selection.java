/*
 * Holds an ID and display text pair built from query rows, ordered by text and then by ID.
 */
package com.ibm.it.rome.slm.runtime.report;

/**
 * This  class represents a general selection performed in selectionBuilder class. 
 *
 */
public class Selection implements Comparable{

  private long ID;
  private String text;

  public Selection(long ID) {
    this.ID = ID;
    text = "";
  }

  public long getID() {
    return ID;
  }
  
  public String getText() {
    return text;
  }

  /**
   * Null becomes an empty string, so text is never null for comparison and equality.
   */
  public void setText(String text) {
    this.text = (text==null) ? "" : text;
  }
  
  public int compareTo(Object object) {
    Selection aSelection = (Selection) object;
    // Equal texts fall back to ID order: two "Acme" entries with IDs 7 and 3 give 7 - 3 = 4,
    // placing ID 3 first.
    if(text.equals(aSelection.text))
    	return (int) (ID - aSelection.ID); 
    else
    	return text.compareTo(aSelection.text);
  }

  public final boolean equals(Object object) {
  	Selection sel = (Selection)object;
    return ID == sel.ID && text.equals(sel.text);
  }
  
  public final int hashCode() {
    return (int) ID;
  }
  
  public String toString() {
  	StringBuffer buf = new StringBuffer();
  	buf.append("SELECTION { ID=").append(ID)
  	   .append(", ").append("text=").append(text)
  	   .append(" }");
  	return buf.toString();
  } 
  

}
