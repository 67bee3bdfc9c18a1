/*
 * Checked exception, so callers must catch or declare it; it optionally carries a detail message.
 */
package com.ibm.it.rome.wasagent.kb;

public class UnaccessibleInstanceException extends Exception
{
    /**
     * Leaves the detail message null.
     */
    public UnaccessibleInstanceException()
    {
    }

    public UnaccessibleInstanceException(String message)
    {
        super(message);
    }

}
