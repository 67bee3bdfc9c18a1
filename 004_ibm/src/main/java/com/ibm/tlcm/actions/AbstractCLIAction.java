package com.ibm.tlcm.actions;

import com.ibm.license.mgmt.system.SlmException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * An action of the command line: its arguments may name files and may come in double quotes.
 */
public abstract class AbstractCLIAction extends AbstractAction {

    /** The file of the given name; CODIF8029E when it cannot be read. */
    protected File assignFile(String fileName) throws SlmException {
        // Surrounding double quotes are removed before the name is used as a path.
        File file = new File(doubleQuoteParamCleaner(fileName));
        // A missing file, a directory and an unreadable file all give the same CODIF8029E.
        if (!file.isFile() || !file.canRead()) {
            trace.jlog("assignFile", "cannot read file " + file);
            throw new SlmException("CODIF8029E");
        }
        return file;
    }

    /** The content of an XML file, read as UTF-8; CODIF8029E when it cannot be read. */
    protected String fillStringFromXmlFile(File file) throws SlmException {
        try {
            // The whole file is held in memory. It is decoded as UTF-8 whatever the platform
            // default, and malformed bytes are replaced rather than rejected.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            trace.jerror("fillStringFromXmlFile", e);
            throw new SlmException("CODIF8029E");
        }
    }

    protected String doubleQuoteParamCleaner(String param) {
        return LegacyCommandUtilities.doubleQuoteParamCleaner(param);
    }
}
