/*
 * Runs as service code 19 through BlService.execute, asking a DivisionInfoBuilderTMR to export
 * division info for the authenticated server. After execute, fileReady and getFileURI expose the
 * builder's result.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.DivisionInfoBuilderTMR;
import com.ibm.it.rome.slm.admin.bl.Server;

/**
 *  Export the division info for the local TMR managed objects
 */
public class DivisionInfoTMR extends BlService {
    
    private DivisionInfoBuilderTMR builder;

    public DivisionInfoTMR(Server server) {
        super(server, 19, "division info tmr");

        builder = new DivisionInfoBuilderTMR();
    }

    public String getFileURI(long customer) {
        return builder.getFileURI(customer);
    }
    public boolean fileReady() {
        return builder.fileReady();
    }

    protected boolean executeService() {
        trace.entry("executeService");
        
		builder.exportInfo(serverId);
        
        trace.exit("executeService");
        
        // Success depends only on whether the builder reports the file ready: return code 0 and
        // true, otherwise 2 and false, which makes execute return false.
        if(builder.fileReady()) {
            setReturnCode(0);
            return true;
        }
        
        setReturnCode(2);
        return false;
    }
}
