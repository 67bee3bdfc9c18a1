package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * Wraps an InputStream in order to obtain the controls about the number of
 * bytes read.
 * 
 */
public class SlmFileDownloadInputStream extends InputStream {

	/**
     * COPYRIGHT
     */
    final static String COPYRIGHT = Copyright.COPYRIGHT_2007;
	private InputStream internalInputStream; 
	/**
	 * -1 means the size is unknown. URLConnection.getContentLength also returns -1 when the size
	 * is unknown, and the progress getters then report -1.
	 */
	private int length = -1;
	/**
	 * The clock starts on the first read rather than at construction, and it goes back to -1 on
	 * reset.
	 */
	private long startTime = -1;
	private long bytesRead = 0;
	
	/**
	 * SlmFileDownloadInputStream constructor
	 * @param in The InputStream to be wrapped
	 * @param length The estimation about the number of bytes to be read
	 */
	public SlmFileDownloadInputStream(InputStream in, int length) { 
		
		internalInputStream = in;
		this.length = length; 
	}

	/**
	 * SlmFileDownloadInputStream constructor
	 * @param in The InputStream to be wrapped
	 */    
	public SlmFileDownloadInputStream(InputStream in) { 

		internalInputStream = in; 
	}
	
	/**
	 * SlmFileDownloadInputStream constructor
	 * @param uc The InputStream to be wrapped is got from the connection,
	 * 			 the number of bytes to be read is got by the URLConnection 
	 * 			 content length.
	 * @throws IOException Particular I/O error happened when communicating
	 * with the other side.
	 */
	public SlmFileDownloadInputStream(URLConnection uc) throws IOException {		
		
		length = uc.getContentLength();  		 
		internalInputStream = uc.getInputStream();
		
	}

	/**
	 * Getting information about download rate.
	 * @return The download rate expressed in bytes/millisecond. -1 if start time not set.
	 */ 
	public float getDownloadRate() { 

		if (startTime != -1) {
			long downloadTime = System.currentTimeMillis() - startTime;

			// The result is in bytes per millisecond. Called within the first millisecond, this is
			// a float division by zero, giving Infinity, or NaN when no bytes were read, instead
			// of an exception.
			return ((float) bytesRead) / downloadTime;
		} else {
			return -1;
		}
	}
	
	
	
	/**
	 * 
	 * @return The delta milliseconds passed from the start of the download.
	 */
	public long getDownloadTime() {
		
		if (startTime != -1) {
			long time = System.currentTimeMillis() - startTime;

			return time;
		} else {
			return 0;
		}
	}

	
	/**
	 * Return information about the download progress
	 * @return The percentage of download [0,1]. -1 if start time not set 
	 * or length not set.
	 */
	public float getDownloadedPercent() {
		
		if((startTime != -1) && (length != -1)) {
			// For example, 512 bytes read of 2048 gives 0.25.
			return ((float)bytesRead) / ((float)length);
		} else {
			return -1;
		}
	}

	/**
	 * Return information about the download progress
	 * @return The actual number of bytes read.
	 */    
	public long getBytesRead() {
		return bytesRead;
	}

	/**
	 * Return information about the download progress
	 * @return The amount of bytes should be read.
	 */     
	public long getBytesTotal() {
		return length;
	}
	
	/**
	 * Return an estimation about when the download will finish expressed
	 * in milliseconds.
	 * @return The milliseconds needed for finish the download operation (rough)
	 */
	public long getEstimatedDownloadTime() {
		
		if((startTime != -1) && (length != -1)) {
			// For example, 1500 bytes left at 2 bytes/ms gives about 750 ms.
			return (long)((length - bytesRead) / getDownloadRate());
		} else { 
			return -1;
		}  
	}
	
	public int available() throws java.io.IOException {
		return internalInputStream.available();
	}
	
	
	public void close() throws java.io.IOException {
		internalInputStream.close();
	}

	/**
	 * 
	 * @see java.io.InputStream#mark
	 */
	public void mark(int readlimit) {
		internalInputStream.mark(readlimit);
	}

	
	public int read(byte[] b, int off, int len) throws IOException {
		
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		}
		int bytesRead_ = internalInputStream.read(b, off, len);

		// -1 means end of stream, nothing has been read
		if (bytesRead_ > 0) {
			bytesRead += bytesRead_;
		}

		return bytesRead_;
	}

	
	public int read() throws java.io.IOException {
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		}

		int readData = internalInputStream.read();

		if (readData != -1) {
			bytesRead++;
		}

		return readData;
	}

	public boolean markSupported() {
		return internalInputStream.markSupported();
	}

	public void reset() throws IOException {

		// Reset statistics
		startTime = -1;
		// The statistics restart from zero while the wrapped stream rewinds to its mark, so bytes
		// before the mark are no longer counted.
		bytesRead = 0;
		internalInputStream.reset();
	}

	public long skip(long n) throws IOException {
		
		long skipped = internalInputStream.skip(n);
		// Skipped bytes count toward bytesRead and the percentage, but skipping does not start the
		// clock.
		bytesRead += skipped;

		return skipped;
	}

}
