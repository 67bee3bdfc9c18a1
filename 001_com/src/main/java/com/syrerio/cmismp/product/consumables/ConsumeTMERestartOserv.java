/*
 * Turns a node name and a limit string into options, then copies them onto a TMERestartOserv
 * action in setActionProperties. With the default constructor no limit is stored, so the action
 * gets 10, and no targetnode is stored either.
 */
package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.TMERestartOserv;

/**
 * ConsumeTMERestartOserv - consumable. Restart Oserv.
 */

public class ConsumeTMERestartOserv extends ProductItem implements Consumable {
    public static final String CR = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * default constructor
     */
    public ConsumeTMERestartOserv() {
    }

    /**
     * constructor with fields
     * 
     * @param nodeName -
     *            the node on which the oserv is restarted
     * @param limitStr -
     *            the oserv limit
     */
    public ConsumeTMERestartOserv(String nodeName, String limitStr) {
        this();

        String execClassName = TMERestartOserv.class.getName();
        options.setProperty("execclass", execClassName);

        options.setProperty("description", getString("Restart_Oserv"));
        options.put("limit", limitStr);

        // Only names of three or more characters are stored. For "ab" no targetnode is set, so
        // setNodeName later receives whatever getProperty returns for a missing key.
        if ((nodeName != null) && (nodeName.length() > 2))
            options.put("targetnode", nodeName);
    }

    public void setActionProperties() throws Exception {
        try {
            TMERestartOserv start = (TMERestartOserv) exec;
            //  set the oserv limit
            int value = Integer.valueOf(options.getProperty("limit", "10"));
            // A limit such as "abc" makes Integer.valueOf throw NumberFormatException before this
            // call, and that exception propagates out of setActionProperties.
            start.setLimit(value);
            start.setNodeName(options.getProperty("targetnode"));

        } catch (Exception e) {
            throw e;
        }
    }
}
