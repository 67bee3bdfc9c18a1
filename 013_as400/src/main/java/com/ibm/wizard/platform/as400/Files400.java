package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.CharConverter;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileOutputStream;
import com.ibm.as400.access.IFSTextFileOutputStream;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.actions.Files;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * Copies files and creates directories on the IFS of the iSeries, using JTOpen.
 * This class also provides support for iSeries-specific file attributes.
 *
 * @see com.installshield.product.actions.Files
 */
public class Files400 extends Files implements remoteCapable {

    private static final String copyright = "(C) Copyright Acme Software 2000";

	/** Source CCSID */
	private static final int SOURCE_CCSID_DEFAULT=819;

	/** Target CCSID */
	private static final int TARGET_CCSID_DEFAULT=13488;

	/** Noisy flag **/
	private static final boolean NOISY = (System.getProperty("debug.as400Files400") != null);

	private int sourceCcsid_ = SOURCE_CCSID_DEFAULT;
	private int targetCcsid_ = TARGET_CCSID_DEFAULT;
	private String dataAuthList_[] = new String[0];
	private String objAuthList_[] = new String[0];
	private String authorizationList_ = "";
	private boolean convertText_ = false;
	
	// Determines whether the destination directory has already been checked
	// for remote installs.  This is checked only once.
	private boolean directoryChecked_ = false;

	/**
	 * Product builder support.
	 * @param support
	 */	
    public void build(ProductBuilderSupport support) {

		// Each CCSID is only probed here: an invalid value is logged as a build error, but the
		// build still goes on to package the action.
		try {
			// test the source ccsid to see if it is valid
			new CharConverter(sourceCcsid_);
		} catch (UnsupportedEncodingException uee) {
			((ArchiveBuilderSupport)support).logEvent(this, "err", "Source CCSID value is not valid: " + sourceCcsid_);
		}
		try {
			// test the target ccsid to see if it is valid
			new CharConverter(targetCcsid_);
		} catch (UnsupportedEncodingException uee) {
			((ArchiveBuilderSupport)support).logEvent(this, "err", "Target CCSID value is not valid: " + targetCcsid_);
		}


		// Check the format of the data authority entries.
		try {
			// Entries are expected as USER(AUTHORITY), for example "QPGMR(*RX)". The last "(" and
			// a ")" after it must both be present, or copy() cannot split the entry.
			for (int i =0; i < dataAuthList_.length; i++) {
				String grantee = dataAuthList_[i];
				// A null slot is ignored here and is not rejected. copy() does not skip nulls, so
				// that entry will fail there and be logged as a warning.
				if (grantee == null)
					continue; //skip unspecified grantees				
			
		 		//make sure there is an open and a closing parenthesis
				int idx1 = grantee.lastIndexOf("(");
		 		// The search for ")" starts at the last "(", so a ")" that appears only before it
		 		// does not count.
		 		int idx2 = grantee.indexOf(")", idx1);
		
				//check for some common formatting errors
				if (idx1 == -1 || idx2 == -1) {
					((ArchiveBuilderSupport)support).logEvent(this, "err", "Data authorities not in the correct format");
			 	}
	     	}
		} catch (Exception e) {
			((ArchiveBuilderSupport)support).logEvent(this, "err", "Data authorities not in the correct format");
		}

		// This check follows the same rules as the data authority check above, applied to the
		// object authority entries.
		try {
			for (int i=0; i < objAuthList_.length; i++) {
				String grantee = objAuthList_[i];
				if (grantee == null)
					continue; //skip unspecified grantees
					
		 		//make sure there is an open and a closing parenthesis
				int idx1 = grantee.lastIndexOf("(");
		 		int idx2 = grantee.indexOf(")", idx1);
		
				//check for some common formatting errors
				if (idx1 == -1 || idx2 == -1) {
					((ArchiveBuilderSupport)support).logEvent(this, "err", "Object authorities not in the correct format");
				 }
		 	}
		} catch (Exception e) {
			((ArchiveBuilderSupport)support).logEvent(this, "err", "Object authorities not in the correct format");
		}

		// The base Files class is packaged explicitly because this subclass extends it at install
		// time.
		try {
			((ArchiveBuilderSupport)support).putClass("com.installshield.product.actions.Files");
		} catch (IOException pe) {
			((ArchiveBuilderSupport)support).logEvent(this, "err", pe.getLocalizedMessage());
		}

		// The superclass build runs last, after every validation message has been logged, even
		// when some of them are errors.
		super.build(support);
	}

	/**
	 * Creates directories on the IFS that do not already exist. 
	 * 
	 * @exception IOException
	 * @exception ServiceException
	 */
	protected String[] createDirs(File target, Hashtable filesVPD, RegistryService logVPD)  throws IOException, ServiceException {

		// Install type 0 or 1 goes through the superclass's local file handling. Only type 2
		// creates the directories one by one through the file service.
		if (NOISY) System.out.println("in Files400.createDirs");
		// unless installing remotely, pass this right to the super class
		if (getOSInstallType() != 2) {

			Stack parentsNor = new Stack();
			// The target is converted to its AS/400 path form before it is recorded.
			String parentNor= IBMAS400PpkUtils.normalizePathToAS400(target.getAbsolutePath());

			if (parentNor != null) {
				parentsNor.push(parentNor);
				filesVPD.put(parentsNor, parentNor);
			}

			if (NOISY) System.out.println("in Files400.createDirs creating natively" + parentNor); 
			return super.createDirs(target, filesVPD, logVPD);
		} else {

			// Any failure here, including a lookup of the service, is rethrown as an IOException
			// that carries only the message.
			try {
				FileService fileService = (FileService) getService("fileService");

				// Setup the parents variable
				Stack parents = new Stack();
				String parent = IBMAS400PpkUtils.normalizePathToAS400(target.getAbsolutePath());
				String parentName;

				if (NOISY) System.out.println("in Files400.createDirs creating " + parent); 		
				// Walk upward until an existing ancestor or the root is found. The stack ends with
				// the topmost missing directory on top, so parents are created before their
				// children.
				while (parent != null && !fileService.fileExists(parent)) {    
					parents.push(parent);
					parentName = fileService.getParent(parent);

					parent = (parentName != null) ? new String(parentName) : null;
				}

				// now create the directories that are needed
				Vector created = new Vector();

				while (!parents.isEmpty()) {

					parent = (String) parents.pop();
						
					// Each directory is checked again before it is created, so one that appeared
					// meanwhile is neither created nor reported.
					if (!fileService.fileExists(parent)) {
						fileService.createDirectory(parent);

						// A createDirectory call that returns normally is not enough. The path
						// must then exist and be a directory, or the whole operation fails.
						if (!fileService.fileExists(parent) || !fileService.isDirectory(parent)) {
							throw new IOException(LocalizedStringResolver.resolve
								("com.installshield.product.i18n.ProductResources","Files.couldNotCreateDir", new String[]{parent}));
						} else {
							created.addElement(parent);
						}	
					}
				}
		
				// Only the directories created by this call are returned, in order from top to
				// bottom. The result is empty when everything already existed.
				String[] ret = new String[created.size()];
				created.copyInto(ret);
			
				return ret;

			} catch (Exception exc) {
				if (NOISY) System.out.println(exc.getLocalizedMessage());
				throw new java.io.IOException(exc.getLocalizedMessage());
			}
			
		}
	}

	/**
	 * Copies the file to the IFS. The destination file name may include
	 * a path and/or file extension, for example, MYPROG.PGM.
	 *
	 * @param in InputStream representing the file to be copied.
	 * @param destination Output file name on the AS/400.
	 * @param state Keeps track of the operation state (for example, incomplete, canceled,
	 *		completed, error).
	 * 
	 * @exception IOException
	 */
	protected int copy(InputStream in, String destination, MutableOperationState state)  throws java.io.IOException {

		// The path is translated before the native shortcut, so type 0 also receives the
		// translated destination.
		destination = super.translatePathForLogging(destination);
                                             
		if (NOISY) System.out.println("In Files400.copy...");

		if (getOSInstallType() == 0) {
			return super.copy(in, destination, state);
		}

		// One-time check of the destination's parent directory; it is
		// created if it does not exist.
		try {

			// This check runs once per action instance. Later files are assumed to share the same
			// directory, and deeper parents are not created here.
			if (!directoryChecked_) {

				directoryChecked_ = true;

				FileService fservice = (FileService) getService("fileService");

				// get the parent
				String parent = fservice.getParent(destination);

				// make sure the directory is not null
				if (parent != null) {

					if (NOISY) System.out.println("Creating directory " + parent);

					// A failure here is only logged as a warning. The copy is still attempted and
					// fails on its own if the directory is missing.
					fservice.createDirectory(parent);
				}
			}

		} catch (Exception dirE) {

			if (NOISY) {
				System.out.println("An exception was thrown checking the directories existence.");
				dirE.printStackTrace();
			}
			// log a warning
			logEvent(this, "wrn", dirE.getMessage());
		} 



		int totalRead = 0;		
		// Data is copied in chunks of 10,240 bytes. Each chunk also advances the progress by the
		// number of bytes read.
		byte[] buf = new byte[10240];

		destination = IBMAS400PpkUtils.normalizePathToAS400(destination);
		
		if (NOISY) System.out.println("In Files400.copy with destination " + destination);

		AS400 system;
		IFSFileOutputStream out = null;

		// The AS400 connection object is obtained before any output is opened, so a failure here
		// leaves nothing to close.
		try {
			as400ObjectCoordinator coord = new as400ObjectCoordinator();
			system = coord.getAS400Object();
		} catch (Exception exc) {
			if (NOISY) System.out.println(exc.getLocalizedMessage());
			throw new java.io.IOException(exc.getLocalizedMessage());
		}

		try {

			int read = 0;
			CharConverter converter = null;

			// Does the user want to do text conversion?
			if (convertText_ && sourceCcsid_ != targetCcsid_) {

				converter = new CharConverter(sourceCcsid_, system);

				if (converter != null) {
                
					if (NOISY) System.out.println("File transfer is TEXT...");

					ByteArrayOutputStream pending = new ByteArrayOutputStream();

					// The text stream writes in targetCcsid_. The data is first decoded from
					// sourceCcsid_, so the data is re-encoded on the way out.
					out = new IFSTextFileOutputStream(system, destination, targetCcsid_);					
			
					while ((read = in.read(buf)) != -1) {

						// Abort the copy if canceled
						if (!super.checkOperationState(state)) {
							// On cancel, the byte count so far is returned, authorities are not
							// changed, and the finally block closes the file, still empty.
							return totalRead;
						}

						// The chunks are collected and decoded together after the last read, so a
						// multi-byte character split across a chunk boundary is decoded whole.
						pending.write(buf, 0, read);

						totalRead += read;
						state.updatePercentComplete(timeToInstall, read, totalBytes);
					}  

					byte[] data = pending.toByteArray();
					((IFSTextFileOutputStream)out).write(converter.byteArrayToString(data, 0, data.length));
				} else {

					if (NOISY) System.out.println("File transfer is BINARY...");

					// else do BINARY conversion
					out = new IFSFileOutputStream(system, destination, targetCcsid_);
					while ((read = in.read(buf)) != -1) {
						// Abort the copy if canceled
						if (!super.checkOperationState(state)) 
							return totalRead;
					
						out.write(buf, 0, read);
						totalRead += read;
						state.updatePercentComplete(timeToInstall, read, totalBytes);
					}
				}

			} else {

				if (NOISY) System.out.println("File transfer is BINARY...");
				
				// BINARY transfer
				out = new IFSFileOutputStream(system, destination, targetCcsid_);
				while ((read = in.read(buf)) != -1) {
					// Abort the copy if canceled
					if (!super.checkOperationState(state)) 
						return totalRead;
					
					out.write(buf, 0, read);
					totalRead += read;
					state.updatePercentComplete(timeToInstall, read, totalBytes);
				} 
			}

			// Change the data and object authorities as needed
			if (NOISY) System.out.println("Changing data and object authorities...");
	        // The authority changes are applied with one CommandCall object, which is reused for
	        // every CHGAUT run on the copied file.
	        CommandCall cmd = new CommandCall(system);

			String command = "";
			for (int i =0; i < dataAuthList_.length; i++) {

				// Each entry has its own try block, so one malformed entry or failed command is
				// logged as a warning and the others still run.
				try {
		 
					// split the grantee into components
					int idx1 = dataAuthList_[i].lastIndexOf("(");
					// For "QPGMR(*RX)", user is "QPGMR" and dataAut is "*RX". The user name is
					// uppercased when the command is built, while the authority is used as given.
					String user = dataAuthList_[i].substring(0, idx1);
					String dataAut = dataAuthList_[i].substring(idx1+1, dataAuthList_[i].indexOf(")", idx1));
	 
					command = "CHGAUT OBJ('" + out.getPath() + "') " + "USER(" +
								user.toUpperCase() + ") " + "DTAAUT(" + dataAut + ")";
					if (NOISY) System.out.println("Command: " + command);

					cmd.setCommand(command);
					cmd.run();

					AS400Message[] messagelist = cmd.getMessageList();			        
					
					// Log the messages unless the command completed successfully (CPC221B)
					if (!messagelist[0].getID().equalsIgnoreCase("CPC221B")) {
					
						for (int j=0; j < messagelist.length; j++) {
							logEvent(this, "wrn", messagelist[j].getText());
						}
					}
				} catch (Exception e) {
					logEvent(this, "wrn", "Files400: dataAuthList " + dataAuthList_[i] + e.getMessage());
				}
			}

			for (int i =0; i < objAuthList_.length; i++) {

				// This loop follows the same splitting and logging rules as the data authority
				// loop, but sets OBJAUT instead.
				try {
		 
					// split the grantee into components
					int idx1 = objAuthList_[i].lastIndexOf("(");
					String user = objAuthList_[i].substring(0, idx1);
					String objAut = objAuthList_[i].substring(idx1+1, objAuthList_[i].indexOf(")", idx1));
	 
					command = "CHGAUT OBJ('" + out.getPath() + "') " + "USER(" +
								user.toUpperCase() + ") " + "OBJAUT(" + objAut + ")";
					if (NOISY) System.out.println("Command: " + command);

					cmd.setCommand(command);
					cmd.run();

					AS400Message[] messagelist = cmd.getMessageList();			        
					
					if (!messagelist[0].getID().equalsIgnoreCase("CPC221B")) {
						for (int j=0; j < messagelist.length; j++) {
							logEvent(this, "wrn", messagelist[j].getText());
						}
					}
				} catch (Exception e) {
					logEvent(this, "wrn", "Files400: objAuthList " + objAuthList_[i] + e.getMessage());
				}
			}

			// if an authorization list name was specified
			if (authorizationList_ != null && !authorizationList_.equals("")) {

				command = "CHGAUT OBJ('" + out.getPath() + "') " + 
							"AUTL(" + authorizationList_ + ")";

				if (NOISY) System.out.println("Command: " + command);

				cmd.setCommand(command);
				cmd.run();

				AS400Message[] messagelist = cmd.getMessageList();			        
					
				if (!messagelist[0].getID().equalsIgnoreCase("CPC221B")) {
					for (int i=0; i < messagelist.length; i++) {
						logEvent(this, "wrn", messagelist[i].getText());
					}
				}				
			}

		} catch (Exception ex) {
			if (NOISY) ex.printStackTrace();
			throw new java.io.IOException(ex.getLocalizedMessage());
		} finally {

			// The stream is closed on success, on cancel and on failure alike.
			if (out != null) {
				out.close();
			}
		}
		return totalRead;	
    }


    /**
     * Tests whether the specified abstract pathname is a directory on the IFS
     *
     * @param file File to be tested. 
     *
     * @return True if the file is a directory; false otherwise
     */
    protected boolean isDirectory(File file) {
		if (NOISY) System.out.println("In Files400.isDirectory");

		if (getOSInstallType() == 0) {
			return super.isDirectory(file);
		} else {
			// If the file service cannot be obtained, the path is reported as not a directory.
			try {
				FileService fileSvc = (FileService) getService("fileService");
				return fileSvc.isDirectory(IBMAS400PpkUtils.normalizePathToAS400(file.getPath()));
			} catch (ServiceException svcErr) {
				return false;
			}
		}
    }


    /**
     * Tests whether the destination file exists on the IFS
     *
     * @param destination File to be tested
     *
     * @return True if the file exists; false otherwise
     */
    protected boolean destinationExists(File destination) {
		if (NOISY) System.out.println("In Files400.destinationExists");

		if (getOSInstallType() == 0) {
			return super.destinationExists(destination);
		} else {

			try {
				FileService fileService = (FileService) getService("fileService");
				// A service failure is logged and reported as "does not exist", so the caller
				// treats the destination as new.
				return (fileService.fileExists(IBMAS400PpkUtils.normalizePathToAS400(destination.getPath()))) ? true : false;
			} catch (com.installshield.wizard.service.ServiceException svcErr) {
				logEvent(this, "wrn", svcErr);
				return false;
			}
		}
    }

	/**
	 * Determines the file's last modification date.
	 *
	 * @param destination File whose last modification date is to be
	 *									 determined
	 *
	 * @return long value representing the file's date
	 */
    protected long getLastModifiedDate(File destination) {

		// Zero is returned when the date cannot be read.
		long longErr = 0;

		if (NOISY) System.out.println("In Files400.getLastModifiedDate");

		if (getOSInstallType() == 0) {
			return super.getLastModifiedDate(destination);
		} else if (getOSInstallType() == 1) {
			// Type 1 reads the date through java.io.File, using the AS/400 form of the path.
			return super.getLastModifiedDate(new File(IBMAS400PpkUtils.normalizePathToAS400(destination.getPath()))); 
		} else {

			try {

				as400ObjectCoordinator coord = new as400ObjectCoordinator();
				AS400 system = coord.getAS400Object();

				// Type 2 reads the modification time remotely through JTOpen's IFSFile.
				IFSFile ifsfile = new IFSFile(system, IBMAS400PpkUtils.normalizePathToAS400(destination.getPath()));

				return ifsfile.lastModified();

			} catch (IOException genErr) {
				logEvent(this, "err", genErr.getLocalizedMessage());
				return longErr;
			} catch (com.installshield.wizard.service.ServiceException svcErr) {
				logEvent(this, "wrn", svcErr);
				return longErr;
			}
		}
    }
	
	/**
	 * Prevent the file from being deleted with Java.File.delete.
	 */
	protected boolean deleteWithFile(File fileToDelete) {

		// Returning false means deletion never goes through java.io.File, so the file service
		// methods below are used instead.
		return false;
	}

	/**
	 * Deletes the file through the file service, using the AS/400 form
	 * of the path unless installing natively.
	 */	
	protected boolean deleteFileWithFileService(File fileToDelete) {

		boolean deleted = false;

		if (NOISY) System.out.println("in Files400.deleteFileWithFileService");
		if (getOSInstallType() == 0) {
			return super.deleteFileWithFileService(fileToDelete);
		}

		try {
			FileService fileSvc = (FileService)getService("fileService");
			String fileName = IBMAS400PpkUtils.normalizePathToAS400(fileToDelete.getPath());
			if (NOISY) System.out.println("in Files400.deleteFileWithFileService: Deleting " + fileName);

			if (fileSvc != null) {
				// The file service reports success with 0. Any other code, a null service or a
				// ServiceException leaves the result false.
				deleted = (fileSvc.deleteFile(fileName) == 0 ? true : false);
			}
		} catch (ServiceException svcErr) {
			logEvent(this, "wrn", svcErr);
		}

		return deleted;
	}

	/**
	 * Deletes the directory through the file service, using the AS/400 form
	 * of the path unless installing natively.
	 */
	protected boolean deleteDirWithFileService(File dirToDelete) {

		boolean deleted = false;

		if (NOISY) System.out.println("in Files400.deleteDirWithFileService");
		if (getOSInstallType() == 0) {
			return super.deleteDirWithFileService(dirToDelete);
		}

		// Unlike file deletion, a ServiceException here is swallowed without a log entry, and the
		// method returns false.
		try {
			FileService fileSvc = (FileService)getService("fileService");
			String dirName = IBMAS400PpkUtils.normalizePathToAS400(dirToDelete.getPath());
			if (NOISY) System.out.println("in Files400.deleteDirWithFileService: Deleting " + dirName);
			if (fileSvc != null) {
				deleted = (fileSvc.deleteDirectory(dirName) == 0 ? true : false);
			}
		} catch (ServiceException svcErr) {
		}

		return deleted;
	}
	
	/**
	 * Prepare a path to be sent to the generic Files.formatPathForMessage.
	 * Unless installing natively, the path is given in AS/400 style.
	 */
	protected String formatPathForMessage(String path) {

		if (getOSInstallType() != 0) {
			path = IBMAS400PpkUtils.normalizePathToAS400(path);
		}
		return super.formatPathForMessage(path);
	}
	
	/**
	 * Prepare a path to be sent to the generic Files.formatPathForCaption.
	 * Unless installing natively, the path is given in AS/400 style.
	 */
	protected String formatPathForCaption(String path) {

		if (getOSInstallType() != 0) {
			path = IBMAS400PpkUtils.normalizePathToAS400(path);
		}
		return super.formatPathForCaption(path);
	}


	/**
	 * Retrieves the version of the specified jar file; always returns null.
	 */
	protected final String getJarVersion(String fileName) {

		// Jar version checks are disabled for this action, and subclasses cannot override that.
		return null;
	}

	public Dictionary buildCategories() {
		Dictionary buildCategories = super.buildCategories();
		// This registers the action under the os400ppk build category in addition to the inherited
		// categories.
		buildCategories.put("os400ppk", "");
		return buildCategories;
	}


	/**
	 * Polls the service to see what the current installation OS/400
	 * operation is.
	 */
	private int getOSInstallType() {

		String retValue = "";

		// The value 0 means a native install and 2 a remote install through JTOpen.
		try {
			WizardServices ws = getServices();
			OS400Service service = (OS400Service) ws.getService("os400Service");

			int type = service.installType();

			// If the service is missing or fails, the code below falls back to 2, so any lookup
			// problem forces remote JTOpen handling.
			return type;

		} catch (Exception e) {

			// use JTOpen as default installation method
			return 2;
		}
	}

	public int getSourceCCSID() {
		return sourceCcsid_;
	}

	public void setSourceCCSID(int ccsid) {
		sourceCcsid_ = ccsid;
	}

	public int getTargetCCSID() {
		return targetCcsid_;
	}

	/**
	 * The new CCSID is stored without any check. Validity is reported only by build().
	 */
	public void setTargetCCSID(int ccsid)
		throws UnsupportedEncodingException {
		targetCcsid_ = ccsid;
	}

	public String[] getDataAuthorities() {
		return dataAuthList_;
	}

	public void setDataAuthorities(String[] auth) {
		// The caller's array is kept as given. build() and copy() assume it is non-null.
		dataAuthList_ = auth;
	}

	public String[] getObjectAuthorities() {
		return objAuthList_;
	}

	public void setObjectAuthorities(String[] auth) {
		objAuthList_ = auth;
	}

	public String getAuthorizationList() {
		return authorizationList_;
	}

	public void setAuthorizationList(String listName) {
		// A null name leaves the current value unchanged. Surrounding blanks are removed.
		if (listName != null) {
			authorizationList_ = listName.trim();
		}
	}

	public boolean getTextConversion() {
		return convertText_;
	}

	public void setTextConversion(boolean value) {
		convertText_ = value;
	}
}
