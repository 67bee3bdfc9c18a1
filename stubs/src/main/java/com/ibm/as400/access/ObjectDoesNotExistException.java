/* Stand-in for the maker's AS/400 access library: a system object, such as a program, that does not exist. */
package com.ibm.as400.access;

public class ObjectDoesNotExistException extends Exception {
    public ObjectDoesNotExistException(String objectName) {
        super(objectName + " does not exist");
    }
}
