/* Stand-in for the maker's AS/400 access library: runs a CL command. There is no AS/400 system here to run it, so every run fails with a message that says so. */
package com.ibm.as400.access;

public class CommandCall {
    private final AS400 system;
    private String command;
    private AS400Message[] messageList = new AS400Message[0];

    public CommandCall(AS400 system) {
        this.system = system;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public boolean run() {
        messageList = new AS400Message[] {
            new AS400Message("CPF9898", "No AS/400 system " + system.getSystemName() + " to run " + command)};
        return false;
    }

    public AS400Message[] getMessageList() {
        return messageList;
    }
}
