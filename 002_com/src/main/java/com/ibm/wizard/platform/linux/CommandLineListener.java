package com.ibm.wizard.platform.linux;

/**
 * Gets what a command run by JProcessCommand printed and its exit code.
 */
public class CommandLineListener {

    /**
     * StringBuffer's methods are synchronized, so whole lines appended from different threads
     * don't mix.
     */
    private final StringBuffer output = new StringBuffer();

    private int returnCode = -1;

    public void outputLine(String line) {
        // Every line, the last included, ends with '\n'. Lines keep the order in which they
        // arrive.
        output.append(line).append('\n');
    }

    public String getOutput() {
        return output.toString();
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    /** The command's exit code; -1 until it ended, or when it could not run. */
    public int getReturnCode() {
        return returnCode;
    }
}
