package com.ibm.wizard.platform.aix;

import java.util.Hashtable;

/**
 * File system data of the AIX product service kept between its calls: the free space of each
 * partition and the space the install adds to each file system.
 */
public class AixFileUtils {

    /** Free space by partition. */
    public static Hashtable cachePartitionFreeSpace = new Hashtable();

    /** The space needed by the install, by file system, and the "installing" mark. */
    public static Hashtable adjustedFreeSpaceCache = new Hashtable();
}
