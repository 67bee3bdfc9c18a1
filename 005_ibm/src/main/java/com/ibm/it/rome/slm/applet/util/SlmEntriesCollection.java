package com.ibm.it.rome.slm.applet.util;

import java.util.Vector;

/**
 * Provides a Vector for holding a collection of SlmEntry objects.  The class provides hiding
 * the list operations not used.
 */
class SlmEntriesCollection {
    /** 
     * The vector container of the entries.
     */
    private Vector mapping = new Vector();
    
    /**
     * The default constructor
     */
    SlmEntriesCollection() {}
    
    /**
     * Adds the passed parameter to the end of the list
     * @param entry the entry to be added
     */
    public final void addElement(SlmEntry entry) {
        // Only SlmEntry objects can be added, which keeps the casts in the getters valid.
        mapping.addElement(entry);
    }
    
    /**
     * Gets the first object on the list
     * @return a SlmEntry object that represents the first object on the list.
     */
    public final SlmEntry firstElement() {
        // Throws NoSuchElementException when the list is empty.
        return (SlmEntry) mapping.firstElement();
    }
    
    /**
     * Gets the size of the list
     * @return an Integer value with the size of the list
     */
    public final int size() {
        return mapping.size();
    }
    
    /**
     * Gets the entry from the specified index position. If the index is out of range (index < 0 || index >= size()) throws an exception
     * @throws ArrayIndexOutOfBoundsException the index specified is out of the list size
     * @param index the index of the object to be returned
     * @return a SlmEntry object that represents the object at the index position
     */
    public final SlmEntry elementAt(int index) {
        // Throws ArrayIndexOutOfBoundsException for index < 0 or index >= size().
        return (SlmEntry) mapping.elementAt(index);
    }
}
