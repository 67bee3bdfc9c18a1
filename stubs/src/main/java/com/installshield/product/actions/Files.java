// Stand-in for the installer engine (a host that cannot be had): the product action that installs files: it makes their directories and
// copies them, reporting progress, and removes them again on uninstall.
package com.installshield.product.actions;

import com.installshield.product.ProductAction;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

public class Files extends ProductAction {
    protected int timeToInstall;
    protected long totalBytes;

    /** Makes the missing directories of the target; returns those it made, outermost first. */
    protected String[] createDirs(File target, Hashtable filesVPD, RegistryService logVPD) throws IOException, ServiceException {
        List made = new ArrayList();
        for (File f = target.getAbsoluteFile(); f != null && !destinationExists(f); f = f.getParentFile())
            made.add(0, f.getPath());
        for (int i = 0; i < made.size(); i++)
            if (!new File((String) made.get(i)).mkdir() && !isDirectory(new File((String) made.get(i))))
                throw new IOException(couldNotCreateDir((String) made.get(i)));
        return (String[]) made.toArray(new String[made.size()]);
    }

    public static String couldNotCreateDir(String dir) {
        return com.installshield.util.LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources",
            "Files.couldNotCreateDir", new String[] {dir});
    }

    /** Copies the stream to the destination; returns the bytes copied, or -1 when the install was canceled. */
    protected int copy(InputStream in, String destination, MutableOperationState state) throws IOException {
        OutputStream out = new FileOutputStream(destination);
        int n = 0;
        try {
            byte[] b = new byte[8192];
            for (int r; (r = in.read(b)) > 0;) {
                if (!checkOperationState(state))
                    return -1;
                out.write(b, 0, r);
                n += r;
                state.updatePercentComplete(timeToInstall, r, totalBytes);
            }
        } finally {
            out.close();
        }
        return n;
    }

    protected String translatePathForLogging(String path) {
        return path;
    }

    protected boolean isDirectory(File file) {
        return file.isDirectory();
    }

    protected boolean destinationExists(File destination) {
        return destination.exists();
    }

    protected long getLastModifiedDate(File destination) {
        return destination.lastModified();
    }

    protected boolean deleteWithFile(File fileToDelete) {
        return true;
    }

    protected boolean deleteFileWithFileService(File fileToDelete) {
        try {
            return ((FileService) getService(FileService.NAME)).deleteFile(fileToDelete.getPath()) == 0;
        } catch (ServiceException e) {
            return false;
        }
    }

    protected boolean deleteDirWithFileService(File dirToDelete) {
        try {
            return ((FileService) getService(FileService.NAME)).deleteDirectory(dirToDelete.getPath(), true, false) == 0;
        } catch (ServiceException e) {
            return false;
        }
    }

    protected String formatPathForMessage(String path) {
        return FileUtils.normalizeFileName(path);
    }

    protected String formatPathForCaption(String path) {
        return FileUtils.getName(path);
    }

    protected String getJarVersion(String fileName) {
        return null;
    }

    /** The build categories that the action belongs to. */
    public Dictionary buildCategories() {
        Dictionary d = super.buildCategories();
        d.put("files", "");
        return d;
    }
}
