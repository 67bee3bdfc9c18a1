// Stand-in for the installer engine (a host that cannot be had): the user's answer to a UserInputRequest.
package com.installshield.util;

public class UserInputResponse {
    private final Object response;

    public UserInputResponse(Object response) {
        this.response = response;
    }

    public Object getResponse() {
        return response;
    }
}
