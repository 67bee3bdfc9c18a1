// Stand-in for the installer engine (a host that cannot be had): the wizard's file service.
package com.installshield.wizard.service.file;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface FileService extends Service {
    String NAME = "fileService";

    boolean fileExists(String name) throws ServiceException;

    boolean isDirectory(String name) throws ServiceException;

    boolean isFile(String name) throws ServiceException;

    boolean isAbsolute(String name) throws ServiceException;

    boolean canRead(String name) throws ServiceException;

    boolean isDirectoryWritable(String name) throws ServiceException;

    String getName(String name) throws ServiceException;

    String getParent(String name) throws ServiceException;

    String createFileName(String dir, String name) throws ServiceException;

    long getFileSize(String name) throws ServiceException;

    long calculateDirectorySize(String name) throws ServiceException;

    void validateFileName(String name) throws ServiceException;

    int copyFile(String source, String target, boolean overwrite) throws ServiceException;

    void copyDirectory(String source, String target, boolean overwrite, boolean recurse) throws ServiceException;

    void moveFile(String source, String target, boolean overwrite) throws ServiceException;

    int deleteFile(String name) throws ServiceException;

    int deleteDirectory(String name) throws ServiceException;

    int deleteDirectory(String name, boolean mustBeEmpty, boolean recurse) throws ServiceException;

    void createDirectory(String name) throws ServiceException;

    String[] createDirectoryReturnNew(String name) throws ServiceException;

    String[] getDirectoryList(String name, int type) throws ServiceException;

    void createAsciiFile(String name, String[] lines) throws ServiceException;

    void appendToAsciiFile(String name, String[] lines) throws ServiceException;

    String[] readAsciiFile(String name) throws ServiceException;

    FileAttributes getFileAttributes(String name) throws ServiceException;

    void setFileAttributes(String name, FileAttributes attributes) throws ServiceException;

    void setFileExecutable(String name) throws ServiceException;

    String getFileOwner(String name) throws ServiceException;

    void setFileOwner(String name, String owner) throws ServiceException;

    String getFileOwnerGroup(String name) throws ServiceException;

    void setFileOwnerGroup(String name, String group) throws ServiceException;

    String[] getPartitionNames() throws ServiceException;

    String getPartitionName(String name, String[] partitions) throws ServiceException;

    String getPartitionName(String name, String[] partitions, String defaultName) throws ServiceException;

    String getPartitionFormat(String partition) throws ServiceException;

    int getPartitionType(String partition) throws ServiceException;

    long getPartitionFreeSpace(String partition) throws ServiceException;
}
