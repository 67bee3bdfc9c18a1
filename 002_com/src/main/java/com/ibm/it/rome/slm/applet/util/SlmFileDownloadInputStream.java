/*
 * Wraps another input stream and counts the bytes passing through it, so a download can report
 * progress: bytes read, total length, elapsed time, rate, fraction done and estimated time left.
 * The clock starts on the first read call, not at construction, and until then the time-based
 * getters return -1 or 0. A total length of -1 means unknown and turns off the fraction and the
 * estimate.
 */
package com.ibm.it.rome.slm.applet.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public class SlmFileDownloadInputStream extends InputStream {
	
	private InputStream internalInputStream = null;
	/**
	 * The URLConnection constructor stores getContentLength here, which is -1 when the server
	 * sends no length.
	 */
	private int length = -1;
	private long startTime = -1;
	private static String COPYRIGHT_2005 = "(C) Copyright Example Vendor 2005. All rights reserved.";
	private long bytesRead = 0;
	
	public SlmFileDownloadInputStream(InputStream internalInputStream, int length) {
		this.internalInputStream = internalInputStream;
		this.length = length;
	}
	
	public SlmFileDownloadInputStream(InputStream internalInputStream) {
		this.internalInputStream = internalInputStream;
	}
	
	public SlmFileDownloadInputStream(URLConnection con) throws IOException {
		this.length = con.getContentLength();
		this.internalInputStream = con.getInputStream();
	}
	
	public float getDownloadRate() {
		if(this.startTime != -1) {
			long now = System.currentTimeMillis();
			// Bytes per millisecond; for example, 50000 bytes after 2000 ms gives 25.0, and a call
			// in the same millisecond as the first read divides by zero, giving infinity or NaN.
			return ((float)this.bytesRead / (float)(now - this.startTime ));
		}
		return -(float)1.0;
	}
	
	public long getDownloadTime() {
		if(startTime != -1) {
			return (System.currentTimeMillis() - startTime);
		}
		return (long)0;
	}
	
	public float getDownloadedPercent() {
		if(this.startTime != -1 && this.length != -1) {
			// A fraction from 0 to 1, not a percentage; for example, 25000 of 100000 bytes gives
			// 0.25.
			return ((float)this.bytesRead / (float)this.length);
		}
		return -(float)1.0;
	}
	
	public long getBytesRead() {
		return this.bytesRead;
	}
	
	public long getBytesTotal() {
		return this.length;
	}
	
	public long getEstimatedDownloadTime() {
		if(this.startTime != -1 && this.length != -1) {
			// Remaining bytes divided by the current rate, in milliseconds; for example, 75000
			// bytes left at 25.0 bytes per ms gives 3000.
			return ((long)((this.length - this.bytesRead) / getDownloadRate()));
		}
		return -(long)1.0;
	}

	/**
	 * @see java.io.InputStream#available()
	 */
	public int available() throws IOException {
		return internalInputStream.available();
	}

	/**
	 * @see java.io.InputStream#close()
	 */
	public void close() throws IOException {
		internalInputStream.close();
	}

	/**
	 * @see java.io.InputStream#mark(int)
	 */
	public void mark(int readlimit) {
		internalInputStream.mark(readlimit);
	}

	/**
	 * @see java.io.InputStream#read(byte[], int, int)
	 */
	public int read(byte[] b, int off, int len) throws IOException {
		if(startTime == -1){
			startTime = System.currentTimeMillis();
		}
			
		int readedBytes = internalInputStream.read(b, off, len);
		// End of stream returns -1, and that value is not added to the count.
		if(readedBytes != -1)
			this.bytesRead += readedBytes;
		return readedBytes;
	}

	/**
	 * @see java.io.InputStream#read()
	 */
	public int read() throws IOException {
		if(startTime == -1) {
			startTime = System.currentTimeMillis();
		}
			
		int readedByte = internalInputStream.read();
		if(readedByte != -1)
			this.bytesRead+=1;
		return readedByte;
	}

	/**
	 * @see java.io.InputStream#markSupported()
	 */
	public boolean markSupported() {
		return internalInputStream.markSupported();
	}

	/**
	 * @see java.io.InputStream#reset()
	 */
	public void reset() throws IOException {
		// Clears the counters along with the stream position, so progress and timing start again
		// from zero.
		startTime = -1;
		bytesRead = 0;
		internalInputStream.reset();
	}

	/**
	 * @see java.io.InputStream#skip(long)
	 */
	public long skip(long n) throws IOException {
		long skippedBytes = internalInputStream.skip(n);
		// Skipped bytes count as read, so the fraction moves forward, but skip does not start the
		// clock.
		this.bytesRead += skippedBytes;
		return skippedBytes;
	}
	
	
	
}
