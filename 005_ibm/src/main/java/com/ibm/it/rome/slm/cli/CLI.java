package com.ibm.it.rome.slm.cli;

import com.ibm.it.rome.common.util.CliLogger;
import com.ibm.log.Level;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
* Command line client: the first argument selects the server (slmadmin or slmruntime),
* the arguments are turned into a servlet URL by CLIParser (the passwords of the password
* commands into a form body posted to it) and the servlet response is printed to standard output.
* @see 			CLIParser
*/
public class CLI {
	/**
	* Build date that is a place holder for actual build to change.
	*/
	private static final String BUILD_DATE = "%D%";

	/**
	* Parameter to indicate Administration mode.
	*/
	private static final String ADMIN = "slmadmin";

	/**
	* Parameter to indicate Runtime mode.
	*/
	private static final String RUNTIME = "slmruntime";

	/**
	* Failed attempted to connect to server (which server not provided).
	*/
	private static final String SERVERNOTVALID = "server.invalid";

	/**
	* Connection refused from server (which server not provided).
	*/
	private static final String CONNECTIONREFUSED = "server.notresponding";

	/**
	* Property indicator for traces.
	*/
	private static final String TRACE = "trace";


	/**
	* Main CLI code.
	* @param args	command line arguments
	* @exception IOException
	* @see 			CLIParser
	*/
	public static void main(String args[]) throws IOException{
		// ADMINRUNTIME is 0 for slmadmin and 1 for slmruntime; it is passed to the logger.
		String server = null;
		int ADMINRUNTIME = 0;

		// validate first argument is slmadmin or slmruntime
		if(args.length > 0 && ADMIN.equals(args[0])){
			server = args[0];
			ADMINRUNTIME = 0;
		} else if(args.length > 0 && RUNTIME.equals(args[0])){
			server = args[0];
			ADMINRUNTIME = 1;
		} else{
			System.out.println("INVALID SERVER");
			// System.exit ends the JVM here, so server is never null past this point.
			System.exit(-1);
		}

		// get instance of parser with connection name (slmadmin or slmruntime)
		CLIParser parser = new CLIParser(server);

		// parse command line parameters into the servlet URL
		URL url = parser.parse(args);
		// The InputStream returned from the Servlet URL request
		InputStream in = null;
		try{
			URLConnection connection = url.openConnection();
			// The passwords of the password commands go in the body of a form POST, not in the URL.
			if(parser.getPasswordParms() != null){
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.getOutputStream().write(parser.getPasswordParms().getBytes("UTF-8"));
			}
			in = connection.getInputStream();
		} catch(IOException e){
			// Any failure to open the URL is reported as the server not responding, and the
			// process exits with status -1.
			System.out.println(parser.getResource(CONNECTIONREFUSED));
			CliLogger.logMessage(Level.ERROR, (cliClass == null ? (cliClass = loadClass("com.ibm.it.rome.slm.cli.CLI")) : cliClass).getName(), "main", CONNECTIONREFUSED, null, ADMINRUNTIME);

			// Setting the trace system property also prints the URL that failed.
			if(System.getProperty(TRACE)!=null){
				System.out.println(url.toString());
			}

			System.exit(-1);
		}

		// The servlet response is decoded as UTF-8 and printed with platform line separators.
		InputStreamReader reader = new InputStreamReader(in, "UTF-8");
		BufferedReader inreader = new BufferedReader(reader);
		String str = null;
		StringBuffer output = new StringBuffer();
		String newline = System.getProperty("line.separator");
		while((str = inreader.readLine())!=null){
			output.append(str);
			output.append(newline);
		}

		in.close();
		System.out.println(output.toString());
	}

    static Class cliClass;


        static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // transform and raise a new exception containing
            // the message of the original exception
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
