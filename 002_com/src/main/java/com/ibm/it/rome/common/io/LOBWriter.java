/*
 * Static helpers that copy the contents of JDBC large objects either into a new file in the Java
 * temp directory or onto a caller-supplied stream. Character LOBs are read line by line through a
 * BufferedReader and written back with println in the requested charset, while binary LOBs are
 * copied in 1024-byte chunks. Each method turns an IOException into an SlmException with code
 * CODIF1501E, passes a SQLException to SqlUtility for conversion, and releases its readers and
 * writers in a finally block. The file and plain-stream methods return null without writing when
 * the LOB is null.
 */
package com.ibm.it.rome.common.io;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.util.IOManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LOBWriter {
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(LOBWriter.class);
	private static final String FILE_BASE_NAME = "Export_";
	/**
	 * Size of the BLOB copy buffer: a 2500-byte BLOB is read in chunks such as 1024, 1024 and 452
	 * bytes, although any single read may return fewer.
	 */
	private static final int BYTE_BUFFER_LENGHT = 1024;

	private LOBWriter() {
		
	}

	/**
	 * Writes a CLOB to a file
	 * @param clob
	 * @param extensionFile
	 * @return file
	 * @throws SlmException
	 */
	public static final File clobToFile(Clob clob, String extensionFile, String charSet) throws SlmException {
		tracer.entry("clobToFile");
		if (clob == null) {
			return null;
		}

		PrintStream ps = null; 
		BufferedReader br = null; 
		String line = null; 
		// The file exists on disk before any data is read; the caller gets it back only after
		// every line has been copied.
		File file = createFile(FILE_BASE_NAME, extensionFile);

		try {
			// autoFlush is false, so output is pushed out by the explicit flush or by close; an
			// unsupported charSet name makes this constructor throw UnsupportedEncodingException,
			// an IOException, which becomes CODIF1501E.
			ps = new PrintStream( new FileOutputStream(file), false, charSet);
			br = new BufferedReader(clob.getCharacterStream());
			// readLine strips each line terminator (\n, \r or \r\n) and println appends the
			// platform separator, so line breaks are normalised and the output always ends with a
			// separator, even if the CLOB did not.
			while ((line = br.readLine()) != null) {
				ps.println(line);
			}	
			ps.flush();		
		} catch (IOException ioe) {
			tracer.error(ioe);
			tracer.jlog("clobToFile", "Could not reverse clob to file: " + ioe.getMessage());
			throw new SlmException("CODIF1501E");
		} catch (SQLException sqle) {
			tracer.error(sqle);
			tracer.jlog("clobToFile", "Could not reverse clob to file: " + sqle.getMessage());
			throw SqlUtility.sqlToSlmException(sqle);
		} finally {
			FileUtils.closeStream(ps);
			FileUtils.closeStream(br);
		}
		tracer.exit("clobToFile");
		return file;
	}

	/**
	 * Writes a BLOB to a File
	 * @param blob
	 * @param extension
	 * @return file
	 * @throws SlmException
	 */
	public static final File blobToFile(Blob blob, String extension) throws SlmException {
		tracer.entry("blobToFile");
		if (blob == null) {
			return null;
		}

		File file = createFile(FILE_BASE_NAME, extension);
		OutputStream os = null;
		InputStream is = null;
		int len = -1; 

		try {
			is =  blob.getBinaryStream();
			os = new FileOutputStream(file);
			byte[] b = new byte[BYTE_BUFFER_LENGHT]; 

			// Only len bytes are written because a short or final read fills just part of the
			// buffer; -1 marks the end of the BLOB stream.
			while ((len=is.read(b)) != -1) {
				os.write(b, 0, len);
				os.flush();
			}
		} catch (IOException ioe) {
			tracer.error(ioe);
			tracer.jlog("blobToFile", "Could not reverse blob to file: " + ioe.getMessage());
			throw new SlmException("CODIF1501E");
		} catch (SQLException sqle) {
			tracer.error(sqle);
			tracer.jlog("blobToFile", "Could not reverse blob to file: " + sqle.getMessage());
			throw SqlUtility.sqlToSlmException(sqle);
		} finally {
			FileUtils.closeStream(is);
			FileUtils.closeStream(os);
		}
		tracer.exit("blobToFile");
		return file;
	}

	/**
	 * Helper method which creates a File
	 * @param fileBase
	 * @param extensionFile
	 * @return file
	 * @throws SlmException
	 */
	private static final File createFile(String fileBase, String extensionFile) throws SlmException {
		File tempDir = null;

		String tempDirName = System.getProperty("java.io.tmpdir");
		tracer.debug("Java temp directory is : " + tempDirName + ".");
		
		// An unset or empty java.io.tmpdir is rejected before any directory is touched.
		if ((tempDirName == null) || (tempDirName.equals(""))) {
			throw new SlmException("CODIF1501E");
		}

		try {
			// The file is made in the directory IOManager returns for the temp path; with base
			// Export_ and extension csv, createTempFile yields a name of the form Export_, a
			// generated part, then .csv.
			tempDir = IOManager.getInstance().createTmpDir(tempDirName);
			// The file is created atomically under a unique name, so concurrent calls never
			// share the same file.
			return File.createTempFile(fileBase, ".".concat(extensionFile), tempDir);
		} catch (IOException ioe) {
			tracer.error(ioe);
			tracer.log("Could not create file: " + ioe.getMessage());
			throw new SlmException("CODIF1501E");
		} 
	}
	
	/**
	 * Writes a CLOB into an OutputStream
	 * @param os
	 * @param clob
	 * @param charSet
	 * @return OutputStream
	 * @throws SlmException
	 */
	public static final OutputStream writeClobToOutputStream(OutputStream os, Clob clob, String charSet) throws SlmException {
		tracer.entry("writeClobToOutputStream");
		if (clob == null) {
			return null;
		}

        PrintStream ps = null; 
        BufferedReader br = null; 
        String line = null; 

		try {
	        // The PrintStream wraps the caller's stream directly, so the encoded text goes
	        // straight to os, and that same os is returned on success.
	        ps = new PrintStream(os, false, charSet);
	        br = new BufferedReader(clob.getCharacterStream());

	        while ((line = br.readLine()) != null) {
                ps.println(line);
            }
            ps.flush();
		} catch (IOException ioe) {
			tracer.error(ioe);
			tracer.jlog("writeClobToOutputStream", "Could not write clob to outputstream: " + ioe.getMessage());
			throw new SlmException("CODIF1501E");
		} catch (SQLException sqle) {
			tracer.error(sqle);
			tracer.jlog("writeClobToOutputStream", "Could not write clob to outputstream: " + sqle.getMessage());
			throw SqlUtility.sqlToSlmException(sqle);
		} finally {
			FileUtils.closeStream(ps);
			FileUtils.closeStream(br);
		}
		tracer.exit("writeClobToOutputStream");
		return os;
	}

	/**
	 * Writes a CLOB into an OutputStream using UTF-8
	 * @param os
	 * @param clob
	 * @return OutputStream
	 * @throws SlmException
	 */
	public static final OutputStream writeClobToUTF8OutputStream(OutputStream os, Clob clob) throws SlmException {
		// Only fixes the charset; null handling and error mapping come from
		// writeClobToOutputStream.
		return LOBWriter.writeClobToOutputStream(os, clob, "UTF-8");
	}

	/** 
	* Writes a Blob into an OutputStream
	* @param os
	* @param blob
	* @return OutputStream
	* @throws SlmException
	*/
	public static final OutputStream writeBlobToOutputStream(OutputStream os, Blob blob) throws SlmException {
		tracer.entry("writeBlobToOutputStream");
		if (blob == null) {
			return null;
		}

		InputStream is = null;
		int len = -1; 

		try {
			is =  blob.getBinaryStream();
			byte[] b = new byte[BYTE_BUFFER_LENGHT]; 
			while ((len=is.read(b)) != -1) {
				os.write(b, 0, len);
				os.flush();
			}
		} catch (IOException ioe) {
			tracer.error(ioe);
			tracer.jlog("writeBlobToOutputStream", "Could not write blob to outputstream: " + ioe.getMessage());
			throw new SlmException("CODIF1501E");
		} catch (SQLException sqle) {
			tracer.error(sqle);
			tracer.jlog("writeBlobToOutputStream", "Could not write blob to outputstream: " + sqle.getMessage());
			throw SqlUtility.sqlToSlmException(sqle);
		} finally {
			// Only the BLOB's input stream is closed here; os is flushed after each chunk but left
			// open for the caller.
			FileUtils.closeStream(is);
		}
		tracer.exit("writeBlobToOutputStream");
		return os;
	}
	
	/**
	 * Writes a CLOB into a Zip OutputStream (always encoded as UTF-8)
	 * @param os
	 * @param entryName
	 * @param clob
	 * @param charSet
	 * @return ZipOutputStream
	 * @throws SlmException
	 */
	public static final ZipOutputStream writeClobToZipOutputStream(OutputStream os, String entryName, Clob clob, String charSet) throws SlmException {
		tracer.entry("writeClobToZipOutputStream");
		ZipOutputStream zos = null;
		BufferedReader br = null;	
		
		try {
			zos = new ZipOutputStream(os);
			// A single entry named entryName is opened before any text is written, so all CLOB
			// lines land inside it.
			ZipEntry ze = new ZipEntry(entryName);
			zos.putNextEntry(ze);		
			zos.flush();		
			
			PrintStream ps = new PrintStream(zos, false, "UTF-8");
			br = new BufferedReader(clob.getCharacterStream());
			String line = null;
			while ((line = br.readLine()) != null) {
				ps.println(line);
			}
			ps.flush();		
			// closeEntry completes this entry only; the archive is finished when zos itself is
			// closed.
			zos.closeEntry();
		} catch (IOException ioe) {
			tracer.jlog("writeClobToZipOutputStream", "Could not write clob to zipoutputstream: " + ioe.getMessage());
			tracer.error(ioe);
			throw new SlmException("CODIF1501E");
		} catch (SQLException sqle) {
			tracer.jlog("writeClobToZipOutputStream", "Could not write clob to zipoutputstream: " + sqle.getMessage());
			tracer.error(sqle);
			throw SqlUtility.sqlToSlmException(sqle);
		} finally {
			FileUtils.closeStream(zos);
			FileUtils.closeStream(os);
			FileUtils.closeStream(br);
		}	
		tracer.exit("writeClobToZipOutputStream");
		return zos;
	}
	
}
