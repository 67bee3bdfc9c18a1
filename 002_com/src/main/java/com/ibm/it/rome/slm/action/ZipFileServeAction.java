package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.IOManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves a zip file from the application's temporary folder, chosen by the resourceKey argument.
 */
public class ZipFileServeAction extends Action {

	/**
	 * Constant value <b> {@value #COPYRIGHT}</b>
	 */
	final static String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Internal constant storing the action identifier value.
	 */
	private static final String ACTION_ID = "cmn_z_f_s";

	/**
	 * Default Constructor
	 */
	public ZipFileServeAction() {
		super(ACTION_ID,
			new String[] {"resourceKey" });
	}

	/**
	 * Action service logic. This method implements the action service logic that will retrieve, for every generated report, previously exported file.
	 */
	public void service() throws CmnException {

		String resourceKey = getArgumentValues(getIndexOfArgumentName("resourceKey"))[0];
	
		//get the ZIP file from the TMP dir
		String tmpDir = System.getProperty("java.io.tmpdir"); 
		tracer.debug("java temp dir is : " + tmpDir);

		// The != "" test compares references, not string contents.
		if (tmpDir != null && tmpDir != "") {

			File baseDir = new File(tmpDir + File.separator + IOManager.getTmpFolderName());
			File file = new File(tmpDir + File.separator + IOManager.getTmpFolderName() + File.separator + resourceKey + ".zip");

			// The canonical-path check rejects a resourceKey that resolves outside the temporary
			// folder, for example one containing "..".
			if (!isInsideFolder(baseDir, file)) {
				tracer.jlog("service", "Requested file is outside of the temporary folder!");
				throw new CmnException("CODIF1501E");
			}

			if (!file.exists()) {
				tracer.jlog("service", "Requested file has been deleted from file system!");
				throw new CmnException("CODIF1501E");
			}

			List fileList = new ArrayList(1);
			fileList.add(file);
			modelObject = fileList;
			return;
		}
		throw new SlmException("CODIF1501E");
	}

	private static boolean isInsideFolder(File baseDir, File file) {
		try {
			String basePath = baseDir.getCanonicalPath();
			// A trailing separator is added so that a sibling folder with the same prefix does not
			// count as inside. For example, "/tmp/abc2" does not match "/tmp/abc/".
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			// If the path cannot be resolved, the file is treated as outside the folder.
			return false;
		}
	}
}
