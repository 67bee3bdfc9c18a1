package com.ibm.tlcm.actions;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.zip.ZipUtility;
import com.ibm.it.rome.slm.admin.edi.entities.MasterVUTableEntity;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;

import java.io.File;

/**
 * CLI class which read a given vutfile and import it into the data model. 
 */
public class VUTImportAction extends AbstractCLIAction {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/**
	 * the File representation of the vut file name
	 */
	private File vutFileName = null;

	/**
	 * the VUT xml content as String
	 */
	private String vutFileString = null;

	
	/**
	 * Return the VUT xml as string
	 * @return the vutFileString
	 */
	public String getVutFileContent () {
		return vutFileString;
	}

	/**
	 * Decompress the given content and set vutFileString. 
	 * @param fileContent the compressed fileContent to set
	 */
	public void setVutFileContent (byte [] fileContent) {
		vutFileString = new String(ZipUtility.decompress(fileContent));
	}
	
	/**
	 * Set vutFileString to the passed String. 
	 * @param fileContent the fileContent to set
	 */
	public void setVutFileContentUncompressed(String fileContent) {
		vutFileString = fileContent;
	}
	/**
	 * @return the vutFileName
	 */
	public File getVutFileName() {
		return vutFileName;
	}

	/**
	 * set the name of a VUT file
	 * @param fileName the vutFileName to set
	 * @throws SlmException 
	 */
	public void setVutFileName (String fileName) throws SlmException {
		vutFileName = assignFile(fileName);
	}
	
	/**
	 * Constructor sets the trace feeder for this class
	 */
	public VUTImportAction() {
		trace = new TraceHandler.TraceFeeder(this.getClass());
	}

	
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		
		// Content set through either setter takes precedence; the file named by setVutFileName is
		// read only when no content was set.
		if (null == vutFileString) {
			vutFileString = fillStringFromXmlFile(this.vutFileName);
		}

		trace.jtrace("execute", "Creating a new VUTEntity object.");
		MasterVUTableEntity m_vutEntity = new MasterVUTableEntity(vutFileString);
		
		try {
			trace.jdebug("doAction", "installing the JCE FIPS Compliant");	
			try {
				// The encryption setup must run before buildVUTFromVUTString. Any failure here
				// becomes CODCL7053E, which is thrown from inside the outer try and is therefore
				// remapped by the SlmException handler below.
				EncryptionAlgorithm.init(Boolean.valueOf(SlmSystem.getInstance().getProperty("fipsEnabled")));
			} catch (Exception ex) {
				trace.jerror("doAction", ex);
				throw new com.ibm.it.rome.slm.system.SlmException("CODCL7053E");
			}
			trace.jtrace("doAction", "Initializing the vutentity.");
			m_vutEntity.buildVUTFromVUTString();
		} catch (com.ibm.it.rome.slm.system.SlmException e) {
			trace.jerror("doAction",e);

			String errorMessage = null;
			// Two database codes map to their own CLI codes; every other SlmException, including
			// CODCL7053E from the encryption setup, becomes CODCL7117E.
			String key = e.getTMSID();
			if(key.equals("CODDB2131E")){
				errorMessage = "CODCL7116E";
			}
			else if(key.equals("CODDB2132E")){
				errorMessage = "CODCL7118E";
			}
			else{
				errorMessage = "CODCL7117E";
			}

			throw new SlmException(errorMessage);
		} catch (Exception e) {
			trace.jerror("doAction",e);
			throw new SlmException("CODCL7053E");
		}
		trace.jtrace("doAction", "VUT Table parsing completed");
		// The save runs only after a full successful parse; any SlmException raised while saving
		// is reported as CODCL7117E.
		try {
			m_vutEntity.save();
		} catch (com.ibm.it.rome.slm.system.SlmException e) {
			trace.jerror("save", e);
			throw new SlmException("CODCL7117E");
		} catch (Exception ex) {
			trace.jerror("doAction", ex);
			throw new SlmException("CODCL7053E");
		}
		trace.exit("doAction");
	}
}
