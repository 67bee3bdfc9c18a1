package com.ibm.license.mgmt.admin.bl;

import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;

/**
 * The value unit table (adm.vut); its version is the day stored as the control value VUT_VERSION.
 */
public class VUTBO {

    /** The version of the stored value unit table, or null when none was imported. */
    public static Date getVUTVersion() throws SlmException {
        // The value is read through a new handler on every call, and nothing is cached here.
        return new ControlHandlerBO().getDayValue("VUT_VERSION");
    }
}
