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
 * <p>
 * Implementation of an object serializer that produces an graphics file using the JPEG graphic format.
 * <p>The file will be located in a temporary folder under the web document location.</p>
 * </p>
 *
 * @see com.ibm.it.rome.slm.graphics.BufferedImageSerializer
 * @see com.ibm.it.rome.slm.graphics.JPEGImageEncoder
 * @see com.ibm.it.rome.common.CmnException
 * @see com.ibm.it.rome.slm.system.SlmException
 * @see com.ibm.it.rome.slm.util.IOManager
 * @see com.ibm.it.rome.slm.system.SlmRoot
 */
public final class JPEGImageSerializer extends BufferedImageSerializer {

    /**
     * Copyright statement.
     */
    static final String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved."; //$NON-NLS-1$
    /**
     * Primary constructor.
     *
     * @param factory The renderable factory provided by this serializer. The factory will be invoked upon a serialize request.
     */
    public JPEGImageSerializer(RenderableFactory factory) {
        // The fixed extension is passed to IOManager as the suffix for every file this serializer
        // creates.
        super(factory, "jpg"); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    final File createFile(UserSession userSession) throws CmnException {
        File imgFile;
        try {
            IOManager ioMgr = IOManager.getInstance();
            // The temp directory is created under the web document location so the image can be
            // served from there.
            String dir = SlmRoot.getInstance().getWebDocFileLocation();
            File tmpDir  = ioMgr.createTmpDir(dir);
            // The file name strategy belongs to IOManager and depends on the user session.
            imgFile = ioMgr.createFile(userSession, tmpDir, getFileExtension());
        }
        // Map IOException onto the portal exception
        catch (IOException e) {
            // The IOException detail is lost; callers only see the message code.
            throw new SlmException("CODIF1501E"); //$NON-NLS-1$
        }

        return imgFile;
    }

    /**
     * {@inheritDoc}
     */
    final ImageEncoder createImageEncoder(OutputStream os) {
        return new JPEGImageEncoder(os);
    }

}
