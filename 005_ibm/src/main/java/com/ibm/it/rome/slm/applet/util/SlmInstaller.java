package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.slm.applet.util.messages.SlmAppletMsgFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

/**
 * This class is responsible to install the TLM Agent on the local machine.
 */
public class SlmInstaller {
	/*
	 * SlmExec object
	 */
	private SlmExec slmExec = null;

	/*
	 * Filter object
	 */
	private SlmInstallerFilter installerFilter;

	/*
	 * Protocol
	 */
	private String protocol;

	/*
	 * Server
	 */
	private String hostName;

	/*
	 * Port
	 */
	private int port;

    /*
     * Security level
     */
    private int securityLevel;

	/*
	 * Shell file
	 */
	private String rc;

	/*
	 * Logger
	 */
	private SlmLogger logger = new SlmLoggerImpl(SlmInstaller.class.getName());

	/**
	 * The environment
	 */
	private SlmEnvironment environment;

	/** the agentFolder */
	private String homeDirectory = null;

	/* The agent.txt file name */
	private final String agentFileName = "agent.txt";

	/** General keys */
	private String[] generalKeys = {
                        "division = ", "nodeTag = ", "server = ", "port = ",
                        "secure_port = ", "uri = ", "organization = ",
                        "useProxy = ", "proxyName = ", "proxyPort = ",
                        "security_level = ", "gskit = ", "certificate = ", "scanner = " };

	/** Only 390 Linux agent Keys */
	private final String[] keys390 = { "node_capacity = ", "pool_name = ",
			"shared_pool_capacity = ", "lpar_name = ",
			"partition_capacity = " };

	/** Definitive Keys array (must match with the parameters to install) */
	private String[] keys = null;

	/** linux 390 platform */
	private static final String LINUX_390 = "Linux s390";

	/** fileOption */
	private static final String fileOption = "-f";

	/** No error */
	private static final int NO_ERROR = -1;

	/** No user administrative rights error */
	private static final int NO_ADMIN_RIGHTS_ERROR = -14;

    /* Msg Code */
    private static final int SHUTDOWN_REQUEST = 30;

	/** Exec arguments */
	private static final int EXEC_ARGUMENTS_LENGTH = 2;


	/**
	 * The public constructor
	 * 
	 * @param installerFilter
	 * @param environment
	 * @param slmExec
	 * @param protocol
	 * @param hostName
	 * @param port
     * @param securityLevel
     * @param rc
	 */
	public SlmInstaller(SlmInstallerFilter installerFilter,
			SlmEnvironment environment, SlmExec slmExec, String protocol,
			String hostName, int port, int securityLevel, String rc) {
		super();
		this.installerFilter = installerFilter;
		this.environment = environment;
		this.slmExec = slmExec;
		this.protocol = protocol;
		this.hostName = hostName;
		this.port = port;
		this.rc = rc;
        this.securityLevel = securityLevel;
	}

	/**
	 * Download files
	 * 
	 * @throws Exception
	 */
	private final void download() throws Exception {
		this.logger
				.debug("[ENTRY]: download method");
		SlmDownloadSkeleton download = null;
		for (int i = 0; i < installerFilter.length(); i++) {
			logger.debug("Downloading {"
					+ installerFilter.getUri(i).trim() + "} from the server...");
            /*
             * We must download a certificate only with a security
             * level greater than 1
             */ 
            if ((installerFilter.getUri(i).indexOf("certificate") == -1) || (securityLevel > 1)) {
                download = createDownloadInstance(installerFilter.getUri(i),
                        installerFilter.getFullLocalFileName(i), installerFilter
                                .isSigned(i));
                download.download();
                /*
                 * Perform chmod + on unix platforms
                 * 
                 * If we are on a unix platform and our file is an
                 * executable (is the installer) we must launch chmod +
                 */

                if (installerFilter.isAnExecutable(i) && environment.isUnix()) {
                    logger
                            .debug("It is a UNIX platform. Performing chmod +");

                    slmExec.exec("/bin/chmod +x "
                            + installerFilter.getCommand(i));
                    // The installer is only launched after this pause, giving the chmod started by
                    // the exec call time to apply the execute bit.
                    Thread.currentThread().sleep(2000);
                    logger.debug("chmod + done...");
                }
            }
		}
		logger.debug("[EXIT]: download method");
	}

	/**
	 * Install the agent
	 * 
	 * 
	 * @throws Exception
	 */
	public final void install() throws Exception {

        // Linux s390 agents need the five partition keys appended after the general ones; for a
        // general list of 14 keys the combined array has 19 entries, with the s390 keys at indexes
        // 14 to 18.
        if (environment.getOSName().equalsIgnoreCase(LINUX_390)) {
            keys = new String[generalKeys.length + keys390.length];
            System.arraycopy(generalKeys, 0, keys, 0, generalKeys.length);
            System.arraycopy(keys390, 0, keys, generalKeys.length, keys390.length);
        } else {
            // On other platforms the keys array shares the general array, which stays set, so
            // install can be called again on the same object.
            keys = generalKeys;
        }
        logger.debug("[ENTRY]: install method");
		String[] cmdarray = null;
		String[] paramarray = null;
		int exitValue=NO_ERROR;
                                                            
		for (int i = 0; i < installerFilter.length(); i++) {
			/*
			 * executes only the executable files
			 */

			if (installerFilter.isAnExecutable(i)) {
				cmdarray = installerFilter.getFullCommandArrayFile(i);
				int paramarrayL = cmdarray.length;
                
				int keysL = keys.length;
				logger.debug("Number of parameters : " + paramarrayL);
				logger.debug("Number of keys : " + keysL);
				logger.debug("Parsing parameters");
				for (int k = 0; k < paramarrayL; k++) {
					logger.debug("Parameters: " + k + " = "
							+ cmdarray[k]);
				}

				// The command array holds two leading entries (the command and the agent home
				// folder) followed by one value per key, so with 14 general keys the array must
				// have 16 entries, or 21 on Linux s390.
				if (keysL != (paramarrayL - EXEC_ARGUMENTS_LENGTH )) {
					throw new Exception( "There's a mismatch between the parsed parameters and the number of keys wich should be                                       present in the configuration file");
				}
				paramarray = new String[paramarrayL - EXEC_ARGUMENTS_LENGTH];

				String[] arrayExecute = new String[4];

				homeDirectory = cmdarray[1];

				// add '/' if necessary
				if (!cmdarray[1].endsWith(File.separator)) {
					homeDirectory = homeDirectory + File.separator;
				}

				// build the agentTxtFileName with path
				String agentFolder = homeDirectory.concat(agentFileName);

				// The installer is called with the agent home folder, the -f option and the full
				// path of agent.txt in that folder.
				arrayExecute[0] = installerFilter.getFullCommand(true);
				arrayExecute[1] = cmdarray[1];
				arrayExecute[2] = fileOption;
				arrayExecute[3] = agentFolder;


				// Copying starts at index 2 to skip the command and the home folder, so parameter
				// j goes to slot j - 2.
				for (int j = 2; j < paramarrayL; j++) {
					paramarray[j - EXEC_ARGUMENTS_LENGTH ] = cmdarray[j];
				}

				try {
					writeOnFile(agentFolder, paramarray);
				} catch (FileNotFoundException e) {

					// A file that cannot be created in the agent folder is reported as missing
					// administrative rights; the download and the installer run are then skipped
					// and the error path below raises the matching message.
					exitValue = NO_ADMIN_RIGHTS_ERROR;
						
				}

				if (exitValue == NO_ERROR) {
						// Downloads happen only after agent.txt has been written, so a folder
						// without write access stops the install before any file is fetched.
						download();
						logger.debug("Executing: "+ installerFilter.getFullCommand(i));
						final StringBuffer tmpBuf = new StringBuffer();
						tmpBuf.append(environment.getUserHome());
						tmpBuf.append(environment.getFileSeparator());
						tmpBuf.append(this.rc);
						final String rcFile = tmpBuf.toString();
						// Any rc file left over from an earlier run is deleted before the
						// installer writes to it.
						removeFile(rcFile);
						Process p = slmExec.exec(arrayExecute, rcFile);
						p.waitFor();
						// The installer's exit value decides the outcome: 0 is success, 30 is a
						// shutdown request, and any other value is a generic failure.
						exitValue=p.exitValue();
					}
								
					/*
					 * Verify the exit value.
					 */
					if (exitValue != 0) {
						if (exitValue == SlmInstaller.SHUTDOWN_REQUEST) {
                            SlmAppletMsgFactory.setMsgCode("CODIN0909W");     
						} else if (exitValue == NO_ADMIN_RIGHTS_ERROR) {
                            SlmAppletMsgFactory.setMsgCode("CODIN0903E",  new Object[] {
                            Integer.toString(exitValue) });
						} else {
                            SlmAppletMsgFactory.setMsgCode("CODIN0902E",  new Object[] {
                            Integer.toString(exitValue) });
						}
						logger.debug("Error occurred executing: "
								+ cmdarray + " Return value: " + exitValue);
						throw new Exception("Error occurred executing: "
								+ cmdarray + " Return value: " + exitValue);
					}
					logger.debug("The execution seems OK");

				} // end if executable

			} // installerFilter length

		logger.debug("[EXIT]: install method");
	}

	/**
	 * writes a file
	 * 
	 * @param fileName
	 * @param content
	 * @throws FileNotFoundException
	 * @throws UnsupportedEncodingException 
	 */
	private void writeOnFile(String fileName, String[] content)
			throws UnsupportedEncodingException,
			FileNotFoundException {
		FileOutputStream fout = null;
		PrintWriter out = null;
		fout = new FileOutputStream(fileName);
		// The file is written in UTF-8 whatever the platform default encoding is.
		out = new PrintWriter( new OutputStreamWriter(fout,"UTF8") );
		for (int l = 0; l < content.length; l++) {
			// Each value is paired with the key at the same index, so the order of the parameters
			// must follow the order of the keys array, giving lines such as "port = " followed by
			// the value.
			out.println(keys[l].concat(content[l]));
		}
		out.close();
	}

	/**
	 * Performs the cleanUp operations
	 */
	public final void cleanUp() {
		StringBuffer filePathName = null;
		StringBuffer fileSignPathName = null;
		
		// delete the downloaded files
        for (int i = 0; i < installerFilter.length(); i++) {
            // delete the downloaded file
            filePathName = new StringBuffer(installerFilter
                    .getFullLocalFileName(i));
            removeFile(filePathName.toString());
            // delete the sign file
            fileSignPathName = filePathName;
            // The same buffer is reused, so the signature path is the downloaded file name with
            // ".sign" added.
            fileSignPathName.append(".sign");
            removeFile(fileSignPathName.toString());
        } // for loop end

		/*
		 * Remove the tlmagent.ini file in the user home if exists
		 */
		StringBuffer fileTlmagentIni = new StringBuffer(environment
				.getUserHome());
		fileTlmagentIni.append(environment.getFileSeparator());
		fileTlmagentIni.append("tlmagent.ini");
		// The tlmagent.ini and rc files in the user home are removed whether or not the install
		// succeeded.
		removeFile(fileTlmagentIni.toString());

		// Variable RC.
		StringBuffer fileRcShell = new StringBuffer(environment.getUserHome());
		fileRcShell.append(environment.getFileSeparator());
		fileRcShell.append(this.rc);
		removeFile(fileRcShell.toString());
	}

	/**
	 * Builds a download object or a download secure object
	 * 
	 * @param uri
	 * @param fullLocalFileName
	 * @param isSigned
	 * @return an object of SlmDownloadSkeleton class
	 */
	private SlmDownloadSkeleton createDownloadInstance(String uri,
			String fullLocalFileName, boolean isSigned) {

		final SlmDownloadSkeleton downloadInstance;
		// Signed files use the secure download class and all others the plain one; both are given
		// the user home folder.
		if (isSigned) {
			downloadInstance = new SlmSecureDownload(protocol, hostName, port,
					uri, fullLocalFileName, environment.getUserHome());
		} else {
			downloadInstance = new SlmDownload(protocol, hostName, port, uri,
					fullLocalFileName, environment.getUserHome() );
		}
		return downloadInstance;
	}

	/**
	 * Deletes a file
	 * 
	 * @param filePathName
	 */
	private void removeFile(String filePathName) {
		try {
			// Build the file instance
			File file = new File(filePathName.toString());

			// Is this file exists?
			if ((file.exists()) && (!(file.delete())) ) {
				logger.debug("Unable to delete: "
						+ file.getName());
			}
		} catch (Exception ex) {
			logger.debug("Error removing file. Message: "
					+ ex.getMessage());
		}
	}
}
