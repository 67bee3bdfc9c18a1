// Stand-in for the installer engine (a host that cannot be had): the file service, done with java.io and java.nio.
package com.installshield.wizard.service.file;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementor;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.GroupPrincipal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class PureJavaFileServiceImpl extends ServiceImplementor implements FileService {
    /** The kinds of getDirectoryList, as the steps pass them: 0 files, 1 folders, 2 both. */
    public static final int FILES = 0;
    public static final int DIRECTORIES = 1;

    public String getName() {
        return NAME;
    }

    private static ServiceException fail(Exception e) {
        return new ServiceException(ServiceException.OPERATION_FAILED, e);
    }

    /** The folder of that name ("temp", "home", "install", "lib", ...), as $D(name) resolves it. */
    public String getNamedDirectory(String type) throws ServiceException {
        return getServices().resolveString("$D(" + type + ")");
    }

    public boolean fileExists(String name) throws ServiceException {
        return new File(name).exists();
    }

    public boolean isDirectory(String name) throws ServiceException {
        return new File(name).isDirectory();
    }

    public boolean isFile(String name) throws ServiceException {
        return new File(name).isFile();
    }

    public boolean isAbsolute(String name) throws ServiceException {
        return new File(name).isAbsolute();
    }

    public boolean canRead(String name) throws ServiceException {
        return new File(name).canRead();
    }

    public boolean isDirectoryWritable(String name) throws ServiceException {
        File f = new File(name);
        return f.isDirectory() && f.canWrite();
    }

    public String getName(String name) throws ServiceException {
        return new File(name).getName();
    }

    public String getParent(String name) throws ServiceException {
        return new File(name).getParent();
    }

    public String getCurrentDirectory() throws ServiceException {
        return new File("").getAbsolutePath();
    }

    public String createFileName(String dir, String name) throws ServiceException {
        return new File(dir, name).getPath();
    }

    public long getFileSize(String name) throws ServiceException {
        return new File(name).length();
    }

    public long calculateDirectorySize(String name) throws ServiceException {
        File f = new File(name);
        if (!f.isDirectory())
            return f.length();
        long n = 0;
        File[] l = f.listFiles();
        for (int i = 0; l != null && i < l.length; i++)
            n += calculateDirectorySize(l[i].getPath());
        return n;
    }

    public void validateFileName(String name) throws ServiceException {
        if (name == null || name.length() == 0 || name.indexOf('\0') >= 0)
            throw new ServiceException(ServiceException.OPERATION_FAILED, "invalid file name: " + name);
    }

    public int copyFile(String source, String target, boolean overwrite) throws ServiceException {
        try {
            File t = new File(target);
            if (t.isDirectory())
                t = new File(t, new File(source).getName());
            if (t.exists() && !overwrite)
                return 1;
            if (t.getParentFile() != null)
                t.getParentFile().mkdirs();
            Files.copy(new File(source).toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void copyDirectory(String source, String target, boolean overwrite, boolean recurse) throws ServiceException {
        File s = new File(source);
        new File(target).mkdirs();
        File[] l = s.listFiles();
        for (int i = 0; l != null && i < l.length; i++) {
            String t = new File(target, l[i].getName()).getPath();
            if (l[i].isDirectory()) {
                if (recurse)
                    copyDirectory(l[i].getPath(), t, overwrite, true);
            } else
                copyFile(l[i].getPath(), t, overwrite);
        }
    }

    public void moveFile(String source, String target, boolean overwrite) throws ServiceException {
        try {
            if (overwrite)
                Files.move(new File(source).toPath(), new File(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
            else if (!new File(target).exists())
                Files.move(new File(source).toPath(), new File(target).toPath());
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public int deleteFile(String name) throws ServiceException {
        File f = new File(name);
        if (f.exists() && !f.delete())
            throw new ServiceException(ServiceException.OPERATION_FAILED, "cannot delete " + name);
        return 0;
    }

    public int deleteDirectory(String name) throws ServiceException {
        return deleteDirectory(name, true, false);
    }

    public int deleteDirectory(String name, boolean mustBeEmpty, boolean recurse) throws ServiceException {
        File f = new File(name);
        File[] l = f.listFiles();
        if (l != null && l.length > 0) {
            if (mustBeEmpty && !recurse)
                throw new ServiceException(ServiceException.OPERATION_FAILED, "directory not empty: " + name);
            // With mustBeEmpty the files stay: only the empty directories of the tree go.
            for (int i = 0; i < l.length; i++)
                if (l[i].isDirectory())
                    deleteDirectory(l[i].getPath(), mustBeEmpty, recurse);
                else if (!mustBeEmpty)
                    deleteFile(l[i].getPath());
        }
        if (f.exists() && !f.delete())
            throw new ServiceException(ServiceException.OPERATION_FAILED, "cannot delete " + name);
        return 0;
    }

    public void createDirectory(String name) throws ServiceException {
        File f = new File(name);
        if (!f.isDirectory() && !f.mkdirs())
            throw new ServiceException(ServiceException.OPERATION_FAILED, "cannot create " + name);
    }

    /** Creates the directory and returns the directories that did not exist before, outermost first. */
    public String[] createDirectoryReturnNew(String name) throws ServiceException {
        List made = new ArrayList();
        for (File f = new File(name).getAbsoluteFile(); f != null && !f.exists(); f = f.getParentFile())
            made.add(0, f.getPath());
        createDirectory(name);
        return (String[]) made.toArray(new String[made.size()]);
    }

    public String[] getDirectoryList(String name, int type) throws ServiceException {
        File[] l = new File(name).listFiles();
        List r = new ArrayList();
        for (int i = 0; l != null && i < l.length; i++)
            if (type > DIRECTORIES || (type == FILES) == l[i].isFile())
                r.add(l[i].getName());
        return (String[]) r.toArray(new String[r.size()]);
    }

    public void createAsciiFile(String name, String[] lines) throws ServiceException {
        write(name, lines, StandardOpenOption.TRUNCATE_EXISTING);
    }

    public void appendToAsciiFile(String name, String[] lines) throws ServiceException {
        write(name, lines, StandardOpenOption.APPEND);
    }

    private void write(String name, String[] lines, StandardOpenOption mode) throws ServiceException {
        try {
            File f = new File(name);
            if (f.getParentFile() != null)
                f.getParentFile().mkdirs();
            Files.write(f.toPath(), Arrays.asList(lines), Charset.defaultCharset(), StandardOpenOption.CREATE, mode);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public String[] readAsciiFile(String name) throws ServiceException {
        try {
            List l = Files.readAllLines(new File(name).toPath(), Charset.defaultCharset());
            return (String[]) l.toArray(new String[l.size()]);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    private static final PosixFilePermission[] BITS = {PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE,
        PosixFilePermission.OWNER_EXECUTE, PosixFilePermission.GROUP_READ, PosixFilePermission.GROUP_WRITE,
        PosixFilePermission.GROUP_EXECUTE, PosixFilePermission.OTHERS_READ, PosixFilePermission.OTHERS_WRITE,
        PosixFilePermission.OTHERS_EXECUTE};

    public FileAttributes getFileAttributes(String name) throws ServiceException {
        FileAttributes a = new FileAttributes();
        File f = new File(name);
        try {
            Set p = Files.getPosixFilePermissions(f.toPath());
            for (int i = 0; i < BITS.length; i++)
                a.setAttributeState(1 << i, p.contains(BITS[i]));
        } catch (IOException | UnsupportedOperationException e) {
            a.setAttributeState(FileAttributes.OWNER_READABLE, f.canRead());
            a.setAttributeState(FileAttributes.OWNER_WRITEABLE, f.canWrite());
            a.setAttributeState(FileAttributes.OWNER_EXECUTABLE, f.canExecute());
        }
        a.setAttributeState(FileAttributes.DIRECTORY, f.isDirectory());
        a.setAttributeState(FileAttributes.HIDDEN, f.isHidden());
        return a;
    }

    public void setFileAttributes(String name, FileAttributes attributes) throws ServiceException {
        Set p = EnumSet.noneOf(PosixFilePermission.class);
        for (int i = 0; i < BITS.length; i++)
            if (attributes.getAttributeState(1 << i))
                p.add(BITS[i]);
        try {
            Files.setPosixFilePermissions(new File(name).toPath(), p);
        } catch (IOException | UnsupportedOperationException e) {
            File f = new File(name);
            f.setReadable(attributes.getAttributeState(FileAttributes.OWNER_READABLE));
            f.setWritable(attributes.getAttributeState(FileAttributes.OWNER_WRITEABLE));
            f.setExecutable(attributes.getAttributeState(FileAttributes.OWNER_EXECUTABLE));
        }
    }

    public void setFileExecutable(String name) throws ServiceException {
        new File(name).setExecutable(true, false);
    }

    public String getFileOwner(String name) throws ServiceException {
        try {
            return Files.getOwner(new File(name).toPath()).getName();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void setFileOwner(String name, String owner) throws ServiceException {
        try {
            Path p = new File(name).toPath();
            Files.setOwner(p, p.getFileSystem().getUserPrincipalLookupService().lookupPrincipalByName(owner));
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public String getFileOwnerGroup(String name) throws ServiceException {
        try {
            return Files.readAttributes(new File(name).toPath(), java.nio.file.attribute.PosixFileAttributes.class)
                .group().getName();
        } catch (IOException | UnsupportedOperationException e) {
            throw fail(e);
        }
    }

    public void setFileOwnerGroup(String name, String group) throws ServiceException {
        try {
            Path p = new File(name).toPath();
            GroupPrincipal g = p.getFileSystem().getUserPrincipalLookupService().lookupPrincipalByGroupName(group);
            Files.getFileAttributeView(p, PosixFileAttributeView.class).setGroup(g);
        } catch (IOException | UnsupportedOperationException e) {
            throw fail(e);
        }
    }

    public String[] getPartitionNames() throws ServiceException {
        File[] roots = File.listRoots();
        String[] r = new String[roots.length];
        for (int i = 0; i < roots.length; i++)
            r[i] = roots[i].getPath();
        return r;
    }

    /** The partition among the given ones that holds the file: the longest one that starts its path. */
    public String getPartitionName(String name, String[] partitions) throws ServiceException {
        return getPartitionName(name, partitions, null);
    }

    public String getPartitionName(String name, String[] partitions, String defaultName) throws ServiceException {
        String path = new File(name).getAbsolutePath(), best = defaultName;
        for (int i = 0; partitions != null && i < partitions.length; i++)
            if (path.startsWith(partitions[i]) && (best == null || partitions[i].length() > best.length()))
                best = partitions[i];
        return best;
    }

    private FileStore store(String partition) throws ServiceException {
        try {
            return Files.getFileStore(new File(partition).toPath());
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public String getPartitionFormat(String partition) throws ServiceException {
        return store(partition).type();
    }

    /** Removable (2) when the partition holds a CD/DVD file system, else fixed (1). */
    public int getPartitionType(String partition) throws ServiceException {
        String type = store(partition).type();
        return type.equals("iso9660") || type.equals("udf") ? 2 : 1;
    }

    public long getPartitionFreeSpace(String partition) throws ServiceException {
        return new File(partition).getUsableSpace();
    }
}
