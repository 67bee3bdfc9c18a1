package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.commands.ExportCommand;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.log.Level;

import java.util.ResourceBundle;

/**
 * The expmap command: writes the deployment map (the entities that impmap reads back) as XML into
 * the given folder, for all organizations or, with -c, for one.
 * <pre>expmap outputDir [-c organization]</pre>
 */
public class ExpMap implements ITLMServerCLIDefs {


	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ExpMap.class);

	private final ResourceBundle resourceBundle;

	private final String[] args;

	private ExportCommand command;

	public ExpMap(String resourceBundle, String[] args) {
		this.resourceBundle = ResourceBundle.getBundle(resourceBundle);
		this.args = args;
	}

	public int run() {
		trace.entry("run");
		// Stays 1 unless execute returns normally.
		int returnCode = 1;
		// format, entity and output folder come first, as dataexp takes them
		String[] exportArgs = new String[args.length + 2];
		exportArgs[0] = "xml";
		exportArgs[1] = "-" + EdiBundle.getCommandResource(EdiBundle.BUNDLEDEPLOYMENT);
		// Example: expmap out -c org1 gives xml, the deployment entity flag, out, -c, org1.
		System.arraycopy(args, 0, exportArgs, 2, args.length);
		try {
			command = new ExportCommand(exportArgs);
			command.execute();
			returnCode = 0;
		} catch (EdiException e) {
			// An EdiException is only traced; the internal-error message is printed only for other
			// exceptions.
			trace.jerror("run", e);
		} catch (Exception e) {
			EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, getClass().getName(), "run");
		} finally {
			// Statistics are printed even after a failure, but only when the command was built.
			if (command != null)
				command.printStatistics();
		}
		trace.exit("run");
		return returnCode;
	}
}
