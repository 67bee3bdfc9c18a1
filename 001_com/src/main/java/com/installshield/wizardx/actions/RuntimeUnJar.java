/*
 * Unpacks two jar files at install time into a nested layout under the resolved install location:
 * the first into installedApp.ear, the second into installedApp.ear/slm_runtime.war. execute
 * drives the sequence, and extract does the streaming copy, refusing entries that resolve outside
 * the target and setting the shared extractFailed flag that execute checks to stop early. rename
 * moves the slm_runtime.war from the first jar aside to temp.war so the second jar fills a fresh
 * directory, and temp.war is deleted at the end.
 */
package com.installshield.wizardx.actions;

import com.ibm.it.rome.slm.install_la.Utilities;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

public class RuntimeUnJar extends WizardAction {
	private static final int BUFFER_SIZE = 4096;
	private char slash = File.separatorChar;
	private String description = " ";
	private String title = " ";
	private String firstJarFile;
	private String secondJarFile;
	private String installLocation;
	/**
	 * Set by extract on an IOException; reset in execute before the first extraction.
	 */
	private boolean extractFailed;
	
	public void execute(WizardBeanEvent ev) {
		super.execute(ev);
        RunnableWizardBeanState state = getState();
        state.setTitle(resolveString(title));
		state.setStatusDescription(resolveString(description));

		// create directory to extract first jar file to
		mkdir(resolveString(getInstallLocation()) + slash + "installedApp.ear");
		extractFailed = false;
		//extract the first jar file
		extract(resolveString(getFirstJarFile()), resolveString(getInstallLocation()) + slash + "installedApp.ear");
		if (extractFailed) {
			return;
		}
		// rename the file
		rename();
		// create directory to extract second jar file to
		mkdir(resolveString(getInstallLocation()) + slash + "installedApp.ear" + slash + "slm_runtime.war");
		//extract the jar file
		extract(resolveString(getSecondJarFile()), resolveString(getInstallLocation()) + slash + "installedApp.ear" + slash + "slm_runtime.war");
		if (extractFailed) {
			return;
		}
		
		// delete temp.war
		Utilities.deleteDir(resolveString(getInstallLocation()) + slash + "installedApp.ear" + slash + "temp.war");
	}
	private void extract (String jarpath, String targetDirectory) {
		byte[] outByteBuffer = new byte[BUFFER_SIZE];
		String copyToLocation;
		ZipEntry currentEntry;
		FileOutputStream localFileOutputStream;
		Vector filesCreated = new Vector();
		JarInputStream jar = null;
		try {
			jar = new JarInputStream(new FileInputStream(jarpath));
			int count;
		  	while ((currentEntry = jar.getNextJarEntry()) != null) {
				
				copyToLocation = targetDirectory + slash + currentEntry.getName();
				// fix jar slash/backslash problem
				copyToLocation = copyToLocation.replace('\\',slash);
				copyToLocation = copyToLocation.replace('/',slash);
				// Example: target /opt/i/installedApp.ear and entry ../x resolve to /opt/i/x,
				// which lacks the prefix /opt/i/installedApp.ear/ and is skipped; the trailing
				// separator also rejects a sibling such as installedApp.ear2.
				if (!isInsideDirectory(targetDirectory, copyToLocation)) {
					logEvent(this,"err","Skipping entry outside target directory: "+currentEntry.getName());
					continue;
				}
				Object[] arguments = new Object[]{copyToLocation};
				// Parent directory of the entry; mkdir makes only this last level, and
				// filesCreated keeps each parent from being attempted twice.
				String sup = copyToLocation.substring(0,copyToLocation.lastIndexOf(slash));
				if (!filesCreated.contains(sup)) {
					filesCreated.add(sup);
					new File(sup).mkdir();	
				}
			 
				// A directory entry such as WEB-INF/ ends in a separator, so its parent is the
				// directory itself, just created above, and no file is written for it.
				if (!new File(copyToLocation).isDirectory()) {
					localFileOutputStream = new FileOutputStream(copyToLocation); // open output stream
					// read returns -1 at the end of the current entry, not of the whole jar.
					while ((count = jar.read(outByteBuffer, 0, BUFFER_SIZE)) != -1) { 
				    	localFileOutputStream.write(outByteBuffer, 0, count);
					}
				localFileOutputStream.close();
				}
			}
		  jar.close();
		  jar = null;
		  logEvent(this,"msg2","Extracting");
		}
		catch (IOException e) {
	    	logEvent(this,"err","IOException: "+e);
	    	extractFailed = true;
		}
	}
	/**
	 * Canonical paths resolve .. segments and symbolic links before the prefix comparison.
	 */
	private boolean isInsideDirectory (String directory, String path) throws IOException {
		String base = new File(directory).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}
	public java.lang.String getDescription() {
		return description;
	}
	public java.lang.String getFirstJarFile() {
		return firstJarFile;
	}
	public java.lang.String getInstallLocation() {
		return installLocation;
	}
	public java.lang.String getSecondJarFile() {
		return secondJarFile;
	}
	public java.lang.String getTitle() {
		return title;
	}
	private boolean mkdir (String dir) {
		return(new File(dir).mkdirs());
	}
	private void rename () {
	  	String pathToWar = resolveString(getInstallLocation()) + slash + "installedApp.ear";
		File src = new File(pathToWar + slash + "slm_runtime.war");
		File dst = new File(pathToWar + slash + "temp.war");
		src.renameTo(dst);
	}
	public void setDescription(java.lang.String newDescription) {
		description = newDescription;
	}
	public void setFirstJarFile(java.lang.String newFirstJarFile) {
		firstJarFile = newFirstJarFile;
	}
	public void setInstallLocation(java.lang.String newInstallLocation) {
		installLocation = newInstallLocation;
	}
	public void setSecondJarFile(java.lang.String newSecondJarFile) {
		secondJarFile = newSecondJarFile;
	}
	public void setTitle(java.lang.String newTitle) {
		title = newTitle;
	}
}
