package com.syrerio.cmismp.util;

/**
 * A log that the utilities write their debug messages to.
 */
public interface ILogEvent {
    public static final String COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-C06\n" +
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    public void logEvent(Object source, String msg);
}
