package com.syrerio.cmismp.producer;

import com.installshield.wizard.WizardAction;

import java.util.Hashtable;
import java.util.List;

/**
 * A step builder of the Producer: process adds the consumables of its step
 * type for one application to the CD list, and their dependencies to the
 * dependency table.
 */
public interface Produceable {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    public void process(WizardAction wAction,
                        String stepType,
                        String appFileName,
                        String appFileFull,
                        Hashtable dependDict,
                        List cdIdList,
                        Hashtable freshAppsTable);
}
