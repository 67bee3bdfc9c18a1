package com.ibm.it.rome.common.io;

import com.ibm.it.rome.common.filter.LogFileFilter;
import com.ibm.it.rome.slm.util.TimeManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

//***********************************************************************
// CyclingFileOutputStream
// FileOutputStream that when reaches a max size stars writing on an 
// other file
//***********************************************************************
public class CyclingFileOutputStream extends FilterOutputStream {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    
    // File Path
    private String filePath;
    // Trace File base name
    private String baseFileName;
    // File extension
    private String fileExtension;
    // Max size of message file in bytes
    private long maxFileSize;
    // Max number of files used to store messages
    private int numberOfFiles;
    // Size, in bytes, of things we are going to write
    private int newBytes;
    // Index of the current message log file
    private int currentFileNumber;
    // Current file size
    private long currentFileSize;
    //boolean referencing to the details level setting
    private boolean useTime;
    //file name separator
    private String dateSeparator;

    private static final int K_SIZE = 1024;

    // date and time put in the file names when useTime is set
    private static final String DATE_PATTERN = "MM-dd-HH.mm";
    
    public CyclingFileOutputStream(String filePath, String baseFileName,
        String fileExtension, int maxFileSize, int numberOfFiles, boolean useTime,
        String dateSeparator) throws FileNotFoundException,
        IOException {
        // The underlying stream is set later, by checkLastModified or cycleOnFile, so out is null
        // until then.
        super(null);

        // I want the filePath of the message file in the format:
        // <absolute path>/messageDir/
        if (!filePath.endsWith(File.separator))
            this.filePath = new StringBuffer().append(filePath).append(File.separator).toString();
        else this.filePath = filePath;
        
        this.baseFileName = baseFileName;
        this.fileExtension = fileExtension;
        // maxFileSize is given in kilobytes: 512 becomes 524288 bytes.
        this.maxFileSize = maxFileSize*K_SIZE;
        this.numberOfFiles = numberOfFiles;
        //current file size initialized to MaxFileSize to be always greater 
        //than MaxFileSize
        currentFileSize = this.maxFileSize+1;
        this.useTime = useTime;
        this.dateSeparator = dateSeparator;

        // Method that set currentFileLength and currentMessageFileIndex
        // by checking the last modified file
        checkLastModified();

        // Initially there is no "new" bytes to be written in the file
        newBytes = 0;
        
        // cycle on the first file
        cycleOnFile();
    }

    //***********************************************************************
    // cycleOnFile - Switch to the next file when the current one is full
    //***********************************************************************
    protected void cycleOnFile() throws IOException {
        
        
        //The message dir is allowed to contain a max messageFileMaxSize KBytes
        //of files.
        //We have to take into account the space used for writing the last
        //message        
        if (isCurrentFileFull()) {
            
            // Reseting current file length
            currentFileSize=0;
            
            // Close the old file
            if (out != null) {
                // Flush any information which remained
                out.flush();                                
                out.close();
            }
            
            // Open the following file
            // The first file to be opened is done in the constructor
            out = getNextFileOutputStream(true);
        } 
        else currentFileSize += newBytes;
    }


    //***********************************************************************
    // isCurrentFileFull
    //***********************************************************************
    synchronized protected boolean isCurrentFileFull() {
        // A write that would push the size past the limit moves to the next file first, so a
        // single write larger than the limit still goes whole into a fresh file.
        return ((currentFileSize + newBytes) > maxFileSize);
    }
    
    //***********************************************************************
    // checkLastModified
    //***********************************************************************
    private void checkLastModified() throws FileNotFoundException {
        // Only names starting with the base name plus the separator and ending in the file
        // extension are considered as earlier files.
        LogFileFilter messageFileFilter = new LogFileFilter(new String[] {fileExtension}, baseFileName + dateSeparator);

        File messageDir = new File(filePath);        
        
        // A missing directory is created; failing to create it is reported as
        // FileNotFoundException.
        if ((!messageDir.exists())&&(!messageDir.mkdirs())) throw new FileNotFoundException();
        
        // Loop among all message files and find out
        // the youngest file
        File[] messageFileList = messageDir.listFiles(messageFileFilter);

        // listFiles returns null when the path cannot be read as a directory.
        if (messageFileList == null) {
            throw new FileNotFoundException("Cannot access to dir: " + messageDir.getAbsolutePath());
        }

        int listLength = messageFileList.length;

        // If there is not message file, we have to initialize index and
        // current file size
        if (listLength == 0) {
            // -1 makes the first cycle, which increments, start writing at file 0.
            currentFileNumber = -1;

            return;
        }

        // We accept the presence of gaps in the log files cycle, due to
        // possible system operations performed by the user

        // Build the array of ComparableFiles, that will be sorted and from
        // which the max is extracted
        ComparableFile[] compareFiles = new ComparableFile[listLength];
        int indexFile = 0;

        // for each log file I construct a ComparableFile
        while (indexFile < listLength) {
            compareFiles[indexFile] = new ComparableFile(messageFileList[indexFile].getName(),
                messageFileList[indexFile].lastModified(), messageFileList[indexFile].length());
                
            indexFile++;
        }
        // let's sort the poor ComparableFileChamber
        Arrays.sort(compareFiles);
		// the currentMessageFileIndex will be the one with the latest timestamp
		// which is the one at the listLenght - 1 position in the ordered array
        String logFileName = compareFiles[listLength-1].getName();
		// now taking the number from x in prefix-x.suffix
		currentFileNumber = Integer.parseInt(logFileName.substring(logFileName.lastIndexOf(dateSeparator)+dateSeparator.length(), logFileName.length()-fileExtension.length()));

        // Continuing in the newest file counts its existing length toward the size limit.
        currentFileSize= compareFiles[listLength-1].getSize();
        
        // Reopens the newest file in append mode without advancing the index.
        out = getNextFileOutputStream(false);
    }
    
    //***********************************************************************
    // getNextFileOutputStream
    //***********************************************************************
    protected FileOutputStream getNextFileOutputStream(boolean cycle) throws FileNotFoundException {
        if (cycle) {
            currentFileNumber++;
            // Wraps the index so at most numberOfFiles indexes are used: with 5 files, index 4 is
            // followed by 0.
            currentFileNumber = currentFileNumber % numberOfFiles;
            if (useTime) {
                // Time stamped names differ, so the older file with this index is removed here.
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
        String fullFileName = null;
        
        String timeString="";
        
        if (useTime) {
            Date now = TimeManager.getDate();
            // With the time stamp the name changes every minute; the older file with the same
            // index was removed above.
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
            timeString=dateSeparator+ dateFormat.format(now);
        }
        
        try {
            fullFileName = new StringBuffer().append(filePath).append(baseFileName).append(timeString).append(dateSeparator).append( Integer.toString(
                currentFileNumber)).append(fileExtension).toString();            
            // A cycled file is truncated, while the file resumed at start-up is appended to.
            return new FileOutputStream(fullFileName, !cycle);
        }
        catch (FileNotFoundException fne) {
            System.out.println("Error cycling on next file");
            throw fne;
        }
    }

	
    //***********************************************************************
    // Write an integer
    //***********************************************************************
    public void write(int dataToWrite) throws IOException {
        // newBytes must be set before cycleOnFile, which uses it both for the fullness test and to
        // grow the running size.
        newBytes = 1;
        cycleOnFile();
        out.write(dataToWrite);
    }

    //***********************************************************************
    // Write a byte array
    //***********************************************************************
    public void write(byte[] dataToWrite) throws IOException {
		newBytes = dataToWrite.length;
		cycleOnFile();
		out.write(dataToWrite, 0, dataToWrite.length);
    }
	
    //***********************************************************************
    // write an array of bytes, offset and length
    //***********************************************************************
    public void write(byte[] dataToWrite, int offset, int length) throws IOException {
		newBytes = length;
		cycleOnFile();
        out.write(dataToWrite, offset, length);
    }

    //***********************************************************************
    // setFileSize
    //***********************************************************************
    synchronized public void setFileSize(int maxFileSize) {
        // Takes kilobytes like the constructor; the new limit applies from the next write.
        this.maxFileSize = maxFileSize*K_SIZE;
    }

    //***********************************************************************
    // setFilesNumber
    //***********************************************************************
    synchronized public void setFilesNumber(int numberOfFiles) {
        // A new count affects only the next wraparound; a current index above the new count wraps
        // on the next cycle.
        this.numberOfFiles = numberOfFiles;
    }
}
