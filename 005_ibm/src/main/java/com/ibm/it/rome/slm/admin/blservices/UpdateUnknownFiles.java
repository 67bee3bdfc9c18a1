/*
 * Stores a list of unknown-file reports through an UnknownModuleHandler. The list is handed in
 * with setUnknown, and execute later turns each UnknownFileInfo into an UnknownModule and inserts
 * it. The handler is called in a fixed order: init with the entry count, one insert per entry,
 * then end. A failure at any step ends the run with code -999.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.UnknownModule;
import com.ibm.it.rome.slm.admin.bl.UnknownModuleHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

public class UpdateUnknownFiles extends BlService {
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003.  All rights reserved.";
    private List unknownFiles = null;

    /**
     * Create an UpdateUnknownFiles object.
     *
     * @param blServiceId           Id of this service
     * @param blServiceIdentityName Name of this service
     */
    public UpdateUnknownFiles(long blServiceId, String blServiceIdentityName) {
        super(blServiceId, blServiceIdentityName, 8, "update unknown files");
    }

    /**
     * Execute the BL service.
     *
     * @return The result
     */
    public boolean execute() {
        trace.entry("execute");
        // A non-zero return code set earlier stops the run before the handler is created, and
        // execute reports false.
        if (getReturnCode() != 0)
            return false;

        // A null list, as when setUnknown was never called, or an empty one counts as success with
        // nothing written.
        if (unknownFiles == null || unknownFiles.size() <= 0) {
            trace.trace("Null or empty list passed.. nothing to update");
        } else {
            trace.debug("There are files to insert..");

            UnknownModuleHandler module2Update = new UnknownModuleHandler();
            try {
                // The handler is sized with the number of entries before the first insert, for
                // example init(3) for a list of three files.
                module2Update.init(unknownFiles.size());
                trace.debug("Unkinown module handler initialized");

                UnknownFileInfo unknownInfo = null;
                UnknownModule unknownModule = null;

                for (int idx = 0; idx < unknownFiles.size(); idx++) {
                    unknownInfo = (UnknownFileInfo) unknownFiles.get(idx);
                    trace.data("Adding module: " + unknownInfo.getName());
                    unknownModule =
                        new UnknownModule(
                            unknownInfo.getName(),
                            unknownInfo.getSize(),
                            unknownInfo.getType(),
                            unknownInfo.getChecksum(),
                            unknownInfo.getOsName());

                    // Optional fields are copied only when non-null, so a missing path,
                    // description, version or text keeps whatever the module holds by default.
                    if (unknownInfo.getPath() != null)
                        unknownModule.setPath(unknownInfo.getPath());
                    if (unknownInfo.getDescription() != null)
                        unknownModule.setDescription(unknownInfo.getDescription());
                    if (unknownInfo.getVersion() != null)
                        unknownModule.setVersion(unknownInfo.getVersion());
                    if (unknownInfo.getText1() != null)
                        unknownModule.setText1(unknownInfo.getText1());
                    if (unknownInfo.getText2() != null)
                        unknownModule.setText2(unknownInfo.getText2());

                    module2Update.insert(unknownModule);
                }

                trace.debug("Going to terminate the unknown module handler...");

                module2Update.end();

                trace.debug("Unknown module handler terminated...");
            } catch (SlmException e) {
                trace.log("Internal error saving modules");
                // end is also called here, so the handler is closed even when init or an insert
                // throws partway through the list.
                module2Update.end();
                // A single code, -999, is set with no entry position, and the whole call returns
                // false.
                setReturnCode(-999);
                return false;
            }
        }
        trace.exit("execute");
        return true;
    }

    /**
     * Set the unknown files contained in the message.
     *
     * @param unknowns The unknown files to use
     */
    public void setUnknown(List unknowns) {
        unknownFiles = unknowns;
    }
}
