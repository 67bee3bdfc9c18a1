// Stand-in for the installer engine (a host that cannot be had): a file, or a pattern of files, that a product action installs.
package com.installshield.product.actions;

import com.installshield.util.FileAttributes;

public class SourceFile {
    public static final int FILE = 1;
    private String fileName;
    private String pattern = "";
    private FileAttributes attributes = new FileAttributes();
    private int entryType = FILE;

    public SourceFile(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPattern() {
        return pattern;
    }

    public FileAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(FileAttributes attributes) {
        this.attributes = attributes;
    }

    public int getEntryType() {
        return entryType;
    }
}
