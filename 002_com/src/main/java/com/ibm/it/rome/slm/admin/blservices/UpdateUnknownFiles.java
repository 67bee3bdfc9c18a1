/*
 * Inserts unknown file records through UnknownModuleHandler. The handler is sized to the list,
 * each file is copied into an UnknownModule with only its non-null optional fields set, and the
 * handler is flushed at the end. The handler is ended on every path. An SlmException sets return
 * code -999 and returns false, while a null or empty list succeeds without work.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.UnknownModule;
import com.ibm.it.rome.slm.admin.bl.UnknownModuleHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

public class UpdateUnknownFiles extends BlService
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    private List unknownFiles = null;

    public UpdateUnknownFiles(Server server)
    {
        super(server, 8, "update unknown files");
    }

    protected boolean executeService()
    {
        trace.entry("executeService");
        if (unknownFiles != null && unknownFiles.size() > 0)
        {
            trace.debug("There are files to insert..");
            UnknownModuleHandler um = new UnknownModuleHandler();
            try
            {
                // The handler is initialized with the number of files before any insert.
                um.init(unknownFiles.size());
                trace.debug("Unkinown module handler initialized");
                UnknownModule unknownModule = null;
                for (int i=0; i<unknownFiles.size(); i++)
                {
                    UnknownFileInfo currUnknown = (UnknownFileInfo)unknownFiles.get(i);
                    trace.data("Adding module: " + currUnknown.getName());
                    unknownModule = new UnknownModule(currUnknown.getName(), currUnknown.getSize(), currUnknown.getType(), currUnknown.getChecksum(), currUnknown.getOsName());
                    if (currUnknown.getPath() != null)
                        unknownModule.setPath(currUnknown.getPath());
                    if (currUnknown.getDescription() != null)
                        unknownModule.setDescription(currUnknown.getDescription());
                    if (currUnknown.getVersion() != null)
                        unknownModule.setVersion(currUnknown.getVersion());
                    if (currUnknown.getText1() != null)
                        unknownModule.setText1(currUnknown.getText1());
                    if (currUnknown.getText2() != null)
                        unknownModule.setText2(currUnknown.getText2());
                    um.insert(unknownModule);
                }
                trace.debug("Going to terminate the unknown module handler...");
                // Inserts may be buffered until this flush, so a failure can surface here as well
                // as in insert.
                um.flush();
                trace.debug("Unknown module handler terminated...");
            }
            catch (SlmException e)
            {
                trace.log("Internal error saving modules");
                um.end();
                // This is the only failure path. The return code is set before returning false.
                setReturnCode(-999);
                return false;
            }
            finally
            {
                // end runs whether the loop finished or failed, including after the end call in
                // the catch block.
                um.end();
            }
        }
        else
        {
            trace.trace("Null or empty list passed.. nothing to update");
        }
        trace.exit("executeService");
        return true;
    }

    public void setUnknown(List unknown)
    {
        unknownFiles = unknown;
    }

}
