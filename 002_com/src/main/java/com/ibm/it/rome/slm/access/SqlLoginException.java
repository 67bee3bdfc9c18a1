package com.ibm.it.rome.slm.access;

import javax.security.auth.login.LoginException;

/**
 *  A LoginException specialization.
 */
public class SqlLoginException extends LoginException
{
    /**
     *  Create an SqlLoginException.
     */
    public SqlLoginException()
    {
        // Being a LoginException, it can be caught wherever login failures are handled.
        super();
    }

    /**
     *  Create an SqlLoginException and initialize it with a
     *  detailed message string.
     *
     *  @param  msg detail message for this exception
     */
    public SqlLoginException(String msg)
    {
        super(msg);
    }
}
