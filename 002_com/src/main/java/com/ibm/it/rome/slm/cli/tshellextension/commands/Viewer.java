package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.serviceability.CliConfig;
import com.ibm.it.rome.common.serviceability.CliLogViewer;
import com.ibm.it.rome.common.serviceability.ServToolsException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;

/**
 * Runs the CLI log viewer for a server component.
 */
public class Viewer implements ITLMServerCLIDefs {

    static final String COPYRIGHT              = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private CliLogViewer logv;
    private String []argsForCommand;
    private int componentID;

    /**
     * View component constructor.
     * @param componentID  0 for admin, 1 for runtime, 2 for catman
     * @param argsForCommand  the arguments passed to the log viewer
     */
    public Viewer(int componentID, String []argsForCommand) {
        this.argsForCommand=argsForCommand;
        this.componentID=componentID;
    }

   /**
    * Launch the viewer by using the CLI configuration of the component.
    * In case a ServToolsException is received it prints the
    * corresponding message.
    *
    * @return the exit code for the command, 0 for a successful execution
    */
    public int run() {

        TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(Viewer.class);

        trace.entry("viewer.run()");

        int result=0;
        CliConfig config=null;

        try {
            // Ids 0, 1 and 2 map to admin, runtime and catman. Any other id leaves config null,
            // and that null is passed to CliLogViewer.
            if(componentID==0) config = CliConfig.getInstance("admin");
            else if (componentID==1) config = CliConfig.getInstance("runtime");
            else if (componentID==2) config = CliConfig.getInstance("catman");
        } catch(Exception e) {
            // A configuration lookup failure returns 1 before trace.exit, so the trace shows no
            // exit for this call.
            e.printStackTrace();
            return 1;
        }

        try {

            logv=new CliLogViewer(config);
            // The viewer's own result code is returned unchanged.
            result=logv.execute(argsForCommand);
        } catch (ServToolsException e) {
            // The class lookup is repeated here through the same cache, so the message is
            // attributed to Viewer.
            CmdMessagePrinter.printMessage(e.getMessageKey(),e.getArguments(),Viewer.class.getName(),"run");
            return 1;
        }

        trace.exit("viewer.run()");
        return result;

    } //run

}
