/*
 * A checked exception whose constructors all end in the message constructor, so a wrapped
 * throwable contributes only its message text.
 */
package com.syrerio.cmismp.consumer.model;

/**
 * Exception raised while processing consumable items.
 */

public class ConsumableException extends Exception
{
    public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor Inc.\n5724-C06\n(C)Copyright Example Vendor Inc. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

    public ConsumableException()
    {
        // Passing an empty string gives a non-null message.
        this( "" );
    }


    public ConsumableException( Throwable e )
    {
        // A null e throws NullPointerException here, and e is not recorded as the cause.
        this( e.getMessage() );
    }


    public ConsumableException( String msg )
    {
        super( msg );
    }
}
