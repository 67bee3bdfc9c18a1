/*
 * Registers a runtime server with the system. It reads runtime name, customer name and an unused
 * password line, and checks the request end. It then calls ServerPlugin.plugin and replies with
 * the server ID and, for protocol 1.1 and later, a transaction ID. For clients below 1.1 no
 * runtime ID is passed to plugin. The plugin result becomes the service error; the SCP code is 0,
 * 3 for a badly ended request, or 2 on any Throwable.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.ServerPlugin;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.Version;

public class RuntimePluginServer extends ServiceSkeleton {

    private final String service = "RuntimePlugin";
    private static SlmContentStreamFactory slmStreamFactory = null;

    /**
     * Constructor for RuntimePluginServer.
     */
    public RuntimePluginServer() {
        super(slmStreamFactory);
    }

    /**
     * Constructor for RuntimePluginServer.
     */
    public RuntimePluginServer(SlmContentStreamFactory slmStreamFactory) {
        super(slmStreamFactory);
        this.slmStreamFactory = slmStreamFactory;
    }

    /**
     * @see ServiceSkeleton.doProcess(SubjectIdentity)
     */
    public int doProcess(SubjectIdentity identity) {
        int scperror = 0;
        int serviceError = 0;
        String protocolVersion = identity.getProtocolVersion();
        // Stays null for clients below 1.1, so plugin receives null rather than the skeleton's
        // runtime ID.
        Long runtimeID = null;
        try {
            String runtimeName = getLine();
            String customerName = getLine();
            // runtime password line is read but not used
            getLine();

            if (!isWellEndedRequest()) {
                trace.debug("Wrong end request : value {0}", getLastString());
                scperror = 3;
                closeResponseContent(scperror, serviceError, SCPerror.getMessage(scperror));
                return scperror;
            }
            //          invoking server side method
            ServerPlugin sp = new ServerPlugin();
            trace.data("Runtime info read = runtimeName ={0} customerName = {1}", new Object[]{runtimeName, customerName});
            // compareVersion is zero or positive for 1.1 and later, e.g. "1.1" or "2.0".
            if(Version.compareVersion(protocolVersion,"1.1")>=0){
                runtimeID = new Long(getRuntimeID());
            }
            // plugin's return value is the service error; the server and transaction IDs are read
            // from sp only after this call.
            serviceError = sp.plugin(runtimeID, runtimeName, customerName, getRuntimePassword());
            long query = sp.getServerId();
            long transactionID = sp.getTransactionId();
            trace.data("Runtime server Plugged with service error {0} id {1}", new Object[]{new Integer(serviceError), new Long(query)});
            // The server ID line always comes first and the transaction ID line follows only for
            // 1.1 and later, so older clients read exactly one line.
            putLine(Long.toString(query));
            if(Version.compareVersion(protocolVersion,"1.1")>=0){
                putLine(Long.toString(transactionID));
            }
            trace.trace("Runtime Plugin successfull scperror {0} service error {1}", new Object[]{new Integer(scperror), new Integer(serviceError)});
            closeResponseContent(scperror, serviceError, SCPerror.getMessage(scperror));
        } catch (Throwable ex) {
            scperror = 2;
            trace.error(ex);
            closeResponseContent(scperror, serviceError, SCPerror.getMessage(scperror) + "/" + ex);
        }
        return scperror;
    }

    public String getServiceId() {
        return service;
    }
}
