/* Stand-in for the maker's remote-access service (com.ibm.tivoli.remoteaccess): its adapter to the logging toolkit. */
package com.ibm.tivoli.remoteaccess.log;

/** Gives the logger that the remote-access service writes to, by the name of its setting. */
public class JLogAdapter {
    private final String name;

    private JLogAdapter(String name) {
        this.name = name;
    }

    public static JLogAdapter getLogger(String name) {
        return new JLogAdapter(name);
    }

    public String getName() {
        return name;
    }
}
