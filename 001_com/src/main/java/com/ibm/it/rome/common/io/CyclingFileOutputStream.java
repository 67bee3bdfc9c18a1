package com.ibm.it.rome.common.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/** This class cycles on files
*/
public class CyclingFileOutputStream extends FilterOutputStream {

	private String filePath;
	private String baseFileName;
	private String fileExtension;
	private int maxFileSize;
	private int numberOfFiles;
	private int newBytes;
	private int currentFileNumber;
	private int currentFileSize;
	private boolean useTime;
	private String dateSeparator;
	// date and time put in the file names when useTime is set
	private static final String DATE_PATTERN = "MM-dd-HH.mm";

    /** constructor
     */
    public CyclingFileOutputStream(
		String startPath, 
		String baseFileName,
		String fileExtension,
		int maxFileSizeKb,
		int numberOfFiles,
		boolean useTimeSuffix,
		String pDateSeparator)
        throws FileNotFoundException, IOException
    {
        // No stream exists yet; cycleOnFile below opens the first file.
        super(null);
        // a end by separator is needed
        if(!startPath.endsWith(File.separator))
            this.filePath = new StringBuffer(startPath).append(File.separator).toString();
        else
            this.filePath = startPath;
        // fields initialization
        this.baseFileName = baseFileName;
        this.fileExtension = fileExtension;
        // Size limit in bytes, e.g. 10 Kb gives 10240.
        this.maxFileSize = maxFileSizeKb * 1024;
        this.numberOfFiles = numberOfFiles;
        // Starting above the limit makes the first cycleOnFile see a full file and open file
        // number 0.
        this.currentFileSize = maxFileSize + 1;
        this.useTime = useTimeSuffix;
        this.dateSeparator = pDateSeparator;
        // Incremented before use, so the first file is numbered 0.
        this.currentFileNumber = -1;
        this.newBytes = 0; 
        // first call to file cycling
        cycleOnFile();
    }


	/** Checks for cycling on file
	  */		
	protected void cycleOnFile() 
		throws FileNotFoundException, IOException
	{
		if(isCurrentFileFull()){
			// first close current file
			this.currentFileSize = 0;
			// Null only on the very first cycle.
			if (out != null) {
				out.flush();
				out.close();
			}
			// then roll on next one
			this.out = getNextFileOutputStream();
		}
		else{
			// Bytes are counted before being written, so the size includes the write in progress.
			currentFileSize += newBytes;
		}
	}
	
	
	/** returns a stream to the next file
	  */
	protected FileOutputStream getNextFileOutputStream()
		throws FileNotFoundException
	{
		this.currentFileNumber ++;
		// Numbers wrap, e.g. with 3 files: 0, 1, 2, 0; older files are overwritten. numberOfFiles
		// must be positive or this throws on division by zero.
		this.currentFileNumber %= this.numberOfFiles;
		String dateTimeStr = "";
		if (this.useTime) {
			// Time stamped names differ, so the older file with this number is removed here.
			String prefix = baseFileName + dateSeparator;
			String suffix = dateSeparator + Integer.toString(this.currentFileNumber) + fileExtension;
			File[] old = new File(filePath).listFiles();
			for (int i = 0; old != null && i < old.length; i++) {
				String n = old[i].getName();
				if (n.startsWith(prefix) && n.endsWith(suffix)
					&& n.length() == prefix.length() + DATE_PATTERN.length() + suffix.length()) {
					old[i].delete();
				}
			}
			// portion to add to filepath
			Date now = new Date();
			DateFormat dateTimeFormatter = new SimpleDateFormat(DATE_PATTERN);
			// String.valueOf turns a null separator into the text "null".
			dateTimeStr = new StringBuffer(String.valueOf(dateSeparator)).append(dateTimeFormatter.format(now)).toString();
		}
		// complete file path build
		StringBuffer fileName = new StringBuffer(filePath).
			append(baseFileName).
			append(dateTimeStr).
			append(dateSeparator).
			append(Integer.toString(this.currentFileNumber)).
			append(fileExtension);
		try {
			// overwrites any existing file with the same name
			FileOutputStream fos = new FileOutputStream(fileName.toString(),false);
			return fos;
		}
		catch (FileNotFoundException e) {
			System.out.println("Error cycling on next file");
			throw e;
		}
	}
	
	/** Checks current file for space
	  */
	protected boolean isCurrentFileFull()
	{
		// A single write larger than maxFileSize always rolls to a new file, which is then allowed
		// to exceed the limit.
		return (currentFileSize + newBytes > maxFileSize);
	}
	
    /**
     * Write one byte.
     */
    public void write(int b)
        throws IOException
    {
        // newBytes must be set before cycleOnFile, which reads it to decide whether to roll.
        this.newBytes = 1;
		cycleOnFile();
        out.write(b);
    }

    /**
     * Write an array.
     */
    public void write(byte b[])
        throws IOException
    {
        this.newBytes = b.length;
        cycleOnFile();
		out.write(b, 0, b.length);
    }

    /**
     * Write an array.
     */
    public void write(byte b[], int off, int len)
        throws IOException
    {
        this.newBytes = len;
        cycleOnFile();
        out.write(b, off, len);
    }

}
