package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.util.IOManager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class represents a JPEG Image serializer. It implements all abstract methods defined in {@link BufferedImageSerializer}.
 * 
 */
public final class JPEGImageSerializer extends BufferedImageSerializer {

	/**
	 * Constructor.
	 * @param factory Renderable factory.
	 */
	public JPEGImageSerializer(RenderableFactory factory) {
		// The extension is used for the names of the files this serializer creates.
		super(factory, "jpg");
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.graphics.BufferedImageSerializer#createFile(com.ibm.it.rome.common.access.UserSession)
	 */
	final File createFile(UserSession userSession) throws CmnException {
		try{
			IOManager ioManager = IOManager.getInstance();
			// Creates a fresh temporary directory under the web document location on each call.
			String tmpDir = ioManager.createTmpDir(SlmRoot.getInstance().getWebDocFileLocation());
		    return  ioManager.createFile(userSession, tmpDir, this.getFileExtension());
		} catch (IOException ioExc) {
			throw new SlmException("CODIF1501E", null, null);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.graphics.BufferedImageSerializer#createImageEncoder(java.io.OutputStream)
	 */
	final ImageEncoder createImageEncoder(OutputStream out) {
		return new JPEGImageEncoder(out);
	}

}
