package com.ibm.it.rome.common.io;

import com.ibm.it.rome.common.filter.LogFileFilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * <code>CyclingFileOutputStream</code> is a kind of <code>OutputStream</code> extension
 * that cannot overtake a specified amount of disk space. It creates and manages a list of files
 * with in a directory. One of these files is the current one and it grows up to a maximum size of kbyte.
 * Every byte written to <code>CyclingFileOutputStream</code> is copied to the current file.
 * The list of files is advanced according to a First In First Out FIFO policy that consists in
 * keep the files in a cycling list and from time to time overwrites the oldest so that the maximum total amount of files cannot be exceeded.
 */
public class CyclingFileOutputStream extends FilterOutputStream {
    // the directory of the files to work on
    private String filePath;
    // the base file name
    private String baseFileName;
    // the extension of the file names
    private String fileExtension;
    // the size, in bytes, of a single file
    private long maxFileSize;
    // the number of files managed
    private int numberOfFiles;
    // the number of bytes about to be written
    private int newBytes;
    // the current file number
    private int currentFileNumber;
    // the size, in bytes, of the current file
    private long currentFileSize;
    // whether a time stamp is appended to the file name
    private boolean useTime;
    // the separator string between the file name parts
    private String dateSeparator;

    private static final int K_SIZE = 1024;

    // date and time put in the file names when useTime is set
    private static final String DATE_PATTERN = "MM-dd-HH.mm";

    /**
     * Creates a new <code>CyclingFileOutputStream</code> instance.
     * @param filePath the directory of the files to work on
     * @param baseFileName the base name of the file
     * @param fileExtension the extension of the file
     * @param initialFileSizeK the maximum size, in kbyte, of a single file
     * @param numberOfFiles the number of files managed
     * @param useTime a flag to use MM-dd-HH.mm as date time stamp in the file name
     * @param dateSeparator the separator between different parts of the filename
     * @exception FileNotFoundException
     */
    public CyclingFileOutputStream( final String filePath,
                                    final String baseFileName,
                                    final String fileExtension,
                                    final int    initialFileSizeK,
                                    final int    numberOfFiles,
                                    final boolean useTime,
                                    final String  dateSeparator)
        throws FileNotFoundException, IOException {

        // The target stream is opened below, once the current file is known, so the parent starts
        // with none.
        super(null);

        if (!filePath.endsWith(File.separator)) {
            this.filePath = filePath + File.separator;
        } else {
            this.filePath = filePath;
        }
        this.baseFileName    = baseFileName;
        this.fileExtension   = fileExtension;
        // The product is taken in int before widening, so a size above about 2 million kbyte
        // overflows; 4 kbyte gives 4096 bytes.
        this.maxFileSize     = (long) (initialFileSizeK * K_SIZE);
        this.numberOfFiles   = numberOfFiles;
        // One byte over the maximum makes the first cycleOnFile call see the file as full and open
        // the next one.
        this.currentFileSize = this.maxFileSize + 1; // force file cycling
        this.useTime         = useTime;
        this.dateSeparator   = dateSeparator;
        // Must run before cycleOnFile: it sets currentFileNumber, and, if earlier files exist, the
        // size and an appending stream.
        checkLastModified();
        this.newBytes = 0;
        // With newBytes at 0 and the size forced over the maximum, this always moves to the next
        // file, closing any stream opened by checkLastModified.
        cycleOnFile();
    }

    /**
     * If the current file cannot hold <code>newBytes</code> more bytes,
     * closes it and opens the next file of the cycle; otherwise adds
     * <code>newBytes</code> to <code>currentFileSize</code>.
     */
    protected void cycleOnFile() throws IOException {

        // The size is reset before the switch, and the next write's bytes are not added to it, so
        // the counter under-reports the new file by that first write.
        if (isCurrentFileFull()) {
            currentFileSize = 0L;
            if (out != null) {
                out.flush();
                out.close();
            }
            out = getNextFileOutputStream(true);
        } else {
            // A write larger than the maximum on an empty file still goes to a single file, since
            // only files already holding data are switched.
            currentFileSize += newBytes;
        }
    }

    /**
     * Verifies if the current output file is full
     * @return true if <code> currentFileSize </code>
     *              plus <code> newBytes </code> bytes is greater than
     *              {@link #maxFileSize}
     */
    protected synchronized boolean isCurrentFileFull() {
        return (currentFileSize + newBytes) > maxFileSize;
    }

    /**
     * Identifies which file among the list was last modified
     * and initializes the current file number and size accordingly.
     * @exception FileNotFoundException
     */
    private void checkLastModified() throws FileNotFoundException {

        File files[];

        File dir = new File(filePath);

        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new FileNotFoundException();
            }
        }

        // Only names starting with the base name and the separator and ending in the extension
        // are taken as part of the cycle.
        files = dir.listFiles(new LogFileFilter(new String[] {fileExtension}, baseFileName + dateSeparator));

        if (files == null) {
            throw new FileNotFoundException("Cannot access to dir: " + dir.getAbsolutePath() );
        }

        int fileNumber = files.length;

        // First time this stream is used: the next cycling
        // step will start from file number zero.
        if (fileNumber == 0) {
	        // getNextFileOutputStream increments before use, so -1 makes the first file number 0.
	        this.currentFileNumber = -1;
            return;
        }

        ComparableFile[] comparableFiles = new ComparableFile[fileNumber];

        new ArrayList(fileNumber);

        for (int i = 0; i < fileNumber; i++) {
            comparableFiles[i] = new ComparableFile( files[i].getName(), files[i].lastModified(), files[i].length());
        }

        // Sorting leaves the most recently modified file last, which is the one to resume.
        Arrays.sort(comparableFiles);

        // at this point the last file is the last modified, the others
        // do not matter.
        int lastFileIndex = fileNumber-1;
        String fullName = comparableFiles[lastFileIndex].getName();
        // The number is the text between the last separator and the extension.
        this.currentFileNumber = Integer.parseInt(fullName.substring(fullName.lastIndexOf(dateSeparator)+dateSeparator.length(), fullName.length()-fileExtension.length()));
        this.currentFileSize = comparableFiles[lastFileIndex].getSize();
        out = getNextFileOutputStream(false);
    }

    /**
     * Creates the next file in the cycling list of files.
     * The name of the new file is created b appending an increasing
     * number to the base fileName. If numberOfFiles or more files have been created
     * then the first file is overwritten.
     * @param changeFileName true to move to the next file and overwrite it,
     *                       false to append to the current one
     * @return an OutputStream to the new file.
     */
    protected FileOutputStream getNextFileOutputStream( final boolean changeFileName ) throws FileNotFoundException {

        FileOutputStream fos;

        // Wraps with modulo, so with 3 files the numbers run 0, 1, 2, 0, overwriting the oldest.
        if (changeFileName) {
            currentFileNumber++;
            currentFileNumber %= this.numberOfFiles;
            if (useTime) {
                // Time stamped names differ, so the older file with this number is removed here.
                String prefix = baseFileName + dateSeparator;
                String suffix = dateSeparator + Integer.toString(currentFileNumber) + fileExtension;
                File[] old = new File(filePath).listFiles(new LogFileFilter(new String[] {suffix}, prefix));
                for (int i = 0; old != null && i < old.length; i++) {
                    if (old[i].getName().length() == prefix.length() + DATE_PATTERN.length() + suffix.length()) {
                        old[i].delete();
                    }
                }
            }
        }

        //Date adding
        String date;
        if (useTime) {
            Date when = new Date();
            DateFormat dfmt = new SimpleDateFormat(DATE_PATTERN);
            // Each file gets the minute it was opened; the older file with the same number was
            // removed above.
            date = dateSeparator + dfmt.format(when);
        } else {
            date = "";
        }

        try {
            // Appends when resuming the same file and truncates when moving to the next one.
            fos = new FileOutputStream(filePath + baseFileName + date + dateSeparator + Integer.toString(currentFileNumber) //Date adding
             + fileExtension, !changeFileName);

        } catch (FileNotFoundException fnfe) {
            System.out.println("Error cycling on next file");
            throw fnfe;
        }
        return fos;
    }


    /**
     * Writes a <code>b</code> byte to <code>CyclingFileOutputStream</code> which goes to the underlying current
     * file, after having called {@link #cycleOnFile}.
     */
    public void write(int b) throws IOException {

        // newBytes must be set before cycleOnFile, which uses it both to test fullness and to grow
        // the size.
        newBytes = 1;
        cycleOnFile();

        out.write(b);
    }

    /**
     * Writes b[] bytes to <code>CyclingFileOutputStream</code> which goes to the underlying current
     * file, after having called {@link #cycleOnFile}.
     */
    public void write(byte b[] ) throws IOException {

        newBytes = b.length;
        cycleOnFile();

        out.write(b, 0, b.length);
    }

    /**
     * Writes len bytes from the specified byte array starting at offset off to
     * to <code>CyclingFileOutputStream</code> which goes to the underlying current
     * file, after having called {@link #cycleOnFile}.
     */
    public void write(byte b[] , int off, int len) throws IOException {

        newBytes = len;
        cycleOnFile();

        out.write(b, off, len);
    }

    /**
     * Forces a new maximum size for single file.
     * @param newSize_k the new size of the file in kbyte.
     */
    public synchronized void setFileSize(int newSize_k) {
        // Takes effect at the next write; the current file is not cut back.
        maxFileSize = newSize_k * K_SIZE;
    }

}
