package com.ibm.itam.camt.install.client.product.actions;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 *    This action extracts a zip file that has been built in the Installation
 *   Package.
 *
 */
public class ITAMInstallArchive extends ProductAction {

    //	The full path name of the archive file.
    // This value is set by a property in the product
    // definition file.
    private String archiveFile = "";

    // The entry number of the archive among the installer's normal resources.
    private int index;

    // An array of all directories created by the install process.
    // This is primarily used when uninstalling.
    private String[] directories;

    // An array of all files installed by this install.
    // This is primarily used when uninstalling.
    private String[] files;

    // The total number of files extracted by the install.
    private int totalNumberOfFiles;

    // The size of all files to be installed, in bytes.
    private int fileSize;

    /// This method performs the functional work required.  
    public void install(ProductActionSupport arg0) throws ProductException {
        try {

            String targetLocation = getParentComponent().getAbsoluteInstallLocation();

            ZipInputStream zipFile = getZipInputStream();

            // Get the number of files to install, used for the
            // percent of completion.
            int totalFiles = getNumberOfFiles();

            // Get the estimated time to install in seconds.  
            int timeToInstall = getEstimatedTimeToInstall();

            // Keep track of the directories and files that we create
            // so that they can be removed on rollback or uninstall.
            Vector directoriesCreated = new Vector(25, 10);
            Vector filesCreated = new Vector(100, 25);

            ZipEntry zipEntry;

            // Go through the cycle until there are no more entries.
            while ((zipEntry = zipFile.getNextEntry()) != null) {

                // Stop the process if the user cancelled the install.
                if (isCancelRequested(arg0)) {
                    logEvent(this, "wrn", "Install cancelled by user");
                    // After a cancel the loop stops, but the lists below are still filled with
                    // what was extracted, so rollback removes only those paths.
                    break;
                }

                // Establish the filename.  If the filename contains separator chars,
                // correct it by substituting the (local) platform separator character, 
                // without regard to the platform we were built on. 
                String filename =
                    zipEntry.getName().replace('/', File.separatorChar).replace('\\', File.separatorChar);

                // Debug trace of the entry being extracted.
                logEvent(this, "dbg", "Extracting: " + targetLocation + File.separatorChar + filename);

                // Update the progress indicator with the file being
                // installed 
                arg0.getOperationState().setStatusDetail(filename);

                // pick off the filename from the full-filename in the zip entry.
                File entryFile = new File(targetLocation, filename);

                // is the entry a directory path-name
                if (zipEntry.isDirectory()) {
                    // A directory entry is recorded whether or not this install created it, so
                    // removeFiles will also try to delete it.
                    if (!entryFile.exists())
                        entryFile.mkdirs();

                    directoriesCreated.addElement(entryFile.toString());

                } // if this is a file 
                else { // create the directory, if necessary

                    File d = entryFile;

                    // Parents are created for each file too, because a file's folder may have no
                    // entry of its own or may come later in the archive.
                    if (d.getParent() != null) {
                        d = new File(entryFile.getParent());

                        if (!d.exists()) {
                            d.mkdirs();
                        }
                    }

                    filesCreated.addElement(entryFile.toString());

                    // Pull out the file from the zip archive, and 
                    // write it out.
                    byte[] buffer = new byte[16 * 1024];
                    OutputStream outStream = new FileOutputStream(new File(targetLocation, filename));
                    int len = 0;
                    while ((len = zipFile.read(buffer)) != -1)
                        outStream.write(buffer, 0, len);
                    outStream.close();
                } // end file

                // closeEntry skips any unread data so the next getNextEntry starts on a clean
                // boundary.
                zipFile.closeEntry();

                // update the progress indicator
                arg0.getOperationState().updatePercentComplete(timeToInstall, 1, totalFiles);

            } // end while

            zipFile.close();
            // These arrays are what removeFiles walks on rollback and uninstall. Paths not listed
            // here are never deleted file by file.
            files = new String[filesCreated.size()];
            directories = new String[directoriesCreated.size()];
            filesCreated.copyInto(files);
            directoriesCreated.copyInto(directories);

            // The user stopped the install process.   This code executes when it is unwinding.
            if (isCancelRequested(arg0))
                rollback();

        } catch (Exception e) {
            // Any failure, including I/O on a half-written file, is reported as ProductException
            // 601 with the exception text.
            throw new ProductException(601, "err", e.toString());
        }
    }

    //  Get rid of the extracted files
    private void rollback() throws ProductException {
        removeFiles();
    }

    private boolean isCancelRequested(ProductActionSupport arg0) {
        return arg0.getOperationState().isCanceled();
    }

    private ZipInputStream getZipInputStream() throws IOException {
        URL resource = null;
        try {
            // index is the resource entry number that build stored when it packaged the archive.
            resource = getNormalResource(index);
        } catch (ServiceException e) {
            throw new IOException(e.toString());
        }
        return new ZipInputStream(resource.openStream());
    }

    /// This method performs uninstall.
    public void uninstall(ProductActionSupport arg0) throws ProductException {
        removeFiles();
    }

    // This method removes the files that were installed along with their
    // parent directories.
    public void removeFiles() throws ProductException {
        // Remove all of the files we created.  Failures to remove
        // directories are ignored.
        FileService fsvc;

        try {
            fsvc = (FileService) getService("fileService");

            for (int i = 0; i < files.length; i++)
                if (fsvc.fileExists(files[i]))
                    fsvc.deleteFile(files[i]);
        } catch (ServiceException e) {
            throw new ProductException(601, "wrn", e);
        }

        // Now remove directories in reverse order.
        java.util.Arrays.sort(directories);

        for (int i = directories.length - 1; i >= 0; i--) {
            try {
                if (fsvc.fileExists(directories[i]))
                    fsvc.deleteDirectory(directories[i], true, true);
            } catch (ServiceException e) {
            }
        }

        // Remove the installation directory unless we are installing to root.
        String targetDir = getParentComponent().getAbsoluteInstallLocation();

        try {
            // Only the literal "/" is skipped; any other install location is deleted, with its
            // subdirectories, only where they are empty, so files this action did not install stay.
            if (!targetDir.equals("/"))
                fsvc.deleteDirectory(targetDir, true, true);
        } catch (ServiceException e) {
        }

    }

    // This method gets the bytes required for registries and files.
    public RequiredBytesTable getRequiredBytes() {
        RequiredBytesTable table = new RequiredBytesTable();

        // Note that we're passing the absolute target directory for this
        // part's parent so that disk space is calculated for the correct
        // drive.
        table.addBytes(getParentComponent().getAbsoluteInstallLocation(), fileSize);

        return table;
    }

    private int getNumberOfFiles() throws IOException {
        return totalNumberOfFiles;
    }

    // Get the estimated time to install in seconds.
    public int getEstimatedTimeToInstall() {
        String targetDir = getProductTree().getInstallLocation(this);
        // Integer division truncates. For example, 1,048,576 bytes / 1024 / 10 = 102 seconds, a
        // rate of about 10 KB per second.
        return (int) (getRequiredBytes().getBytes(targetDir) / 1024 / 10);
    }

    // This method is called by the ISMP builder.
    public void build(ProductBuilderSupport builder) {
        // Get the filename of the zip file to install.
        String filename = resolveString(archiveFile);
        if (filename.equals(""))
            builder.logEvent(this, "err", "Compressed File property must be specified");

        // Just the name of the file.
        String justFilename = (new File(filename)).getName();

        try {
            FileService fs = (FileService) getService("fileService");
            if (fs.fileExists(filename) == false)
                builder.logEvent(this, "err", "Compressed File does not exist on build system");

            // Open the archive.
            URL url = (new File(filename)).toURL();
            ZipInputStream zipFile = new ZipInputStream(url.openStream());

            // Just count the number of entries, and collect the total size.
            ZipEntry entry;
            // Resetting here keeps a repeated build from adding to earlier totals.
            totalNumberOfFiles = 0;
            fileSize = 0;

            while ((entry = zipFile.getNextEntry()) != null) {
                zipFile.closeEntry();
                totalNumberOfFiles++;
                // ZipEntry.getSize returns -1 when the size is unknown, and such an entry lowers
                // the total.
                fileSize += entry.getSize();
            }
            zipFile.close();

            String resourceId = getBeanId() + "_compressedFile";
            // The entry number is kept in index so getZipInputStream can open this resource at
            // install time.
            index = builder.putNormalResource(filename, resourceId).entryNumber;
            // The uninstaller does not carry the archive; uninstall relies only on the recorded
            // file and directory lists.
            builder.excludeUninstallerResource(resourceId);

        } catch (Exception e) {
            builder.logEvent(this, "err", e);
        }

        // get required services
        builder.putRequiredService("fileService");

    }

    public String getArchiveFile() {
        return archiveFile;
    }

    public void setArchiveFile(String archiveFile) {
        this.archiveFile = archiveFile;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String[] getDirectories() {
        return directories;
    }

    public String[] getFiles() {
        return files;
    }

    public void setDirectories(String directories[]) {
        this.directories = directories;
    }

    public void setFiles(String files[]) {
        this.files = files;
    }

    public int getTotalNumberOfFiles() {
        return totalNumberOfFiles;
    }

    public void setTotalNumberOfFiles(int totalNumberOfFiles) {
        this.totalNumberOfFiles = totalNumberOfFiles;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
