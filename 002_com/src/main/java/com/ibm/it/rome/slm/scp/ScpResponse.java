package com.ibm.it.rome.slm.scp;

/**
 * What a service tells the servlet about its answer besides the content: whether the client is
 * to be sent to another location (an HTTP redirection), and which.
 */
public class ScpResponse {

    /**
     * By default there is no redirection and no location. A service sets both when the client is
     * to go elsewhere.
     */
    private boolean temporanyMoved = false;
    private String location = null;

    public boolean isTemporanyMoved() {
        return temporanyMoved;
    }

    public void setTemporanyMoved(boolean temporanyMoved) {
        this.temporanyMoved = temporanyMoved;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
