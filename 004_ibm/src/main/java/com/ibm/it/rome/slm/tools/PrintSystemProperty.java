package com.ibm.it.rome.slm.tools;

/**
 *
 * This class is used for retriving a system property returns 1 if the
 * System property is not found
 *
 */
public class PrintSystemProperty {

    /**
     * Exit code 0 means the property was found and printed on standard output. Exit code 1 covers
     * a wrong argument count, a missing property and an empty value alike.
     */
    public static void main(String[] args) {

        if ( args.length == 1 ){
            String theValue = System.getProperty(args[0]);

            if( (theValue == null) || theValue.equals("") ) {
                System.exit(1);
            }

            else {
                System.out.println(theValue);
                System.exit(0);
            }

        }

        else {
            System.exit(1);
        }
    }

}
