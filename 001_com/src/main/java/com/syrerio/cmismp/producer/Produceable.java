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

    /**
     * Results are written into dependDict and cdIdList in place; nothing is returned, so the
     * caller reads them from the collections it passed.
     */
    public void process(WizardAction wAction,
                        String stepType,
                        String appFileName,
                        String appFileFull,
                        Hashtable dependDict,
                        List cdIdList,
                        Hashtable freshAppsTable);
}
