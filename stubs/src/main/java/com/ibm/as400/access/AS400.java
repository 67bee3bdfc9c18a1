/* Stand-in for the maker's AS/400 access library: a system to work on. No AS/400 system can be had here; the system is this machine. */
package com.ibm.as400.access;

/** An AS/400 system; built without arguments it is the local one. */
public class AS400 {
    public String getSystemName() {
        return "localhost";
    }
}
