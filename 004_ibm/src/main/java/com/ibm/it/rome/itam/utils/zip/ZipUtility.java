package com.ibm.it.rome.itam.utils.zip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Utility to zip and unzip a set of files
 * 
 */
public class ZipUtility {
	
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
	
	/**
	 * Streams and settings are instance fields shared by all zip and unzip calls, so one instance
	 * must not run two operations at once.
	 */
	private ZipInputStream zis = null;
	private ZipOutputStream zos = null;
	private File zipOutputFile = null;
	private String parentPath = null;
    /**
     * Chunk size for every copy and compress loop; data of any length is moved in pieces of at
     * most 1024 bytes.
     */
    private static int MAX__BUFFER_SIZE = 1024;
	
	/**
	 * ZipUtility constructor.
	 */
	public ZipUtility() {
	}
	
	
	/**
	 * Zips a list of files into the given zip file
	 * @param files
	 * @param zipFile
	 * @throws Exception
	 */
	public void zip(ArrayList files, File zipFile) throws Exception{
		
		// Remembered so the recursive walk can skip the zip file itself when it sits inside a
		// zipped directory.
		zipOutputFile = zipFile;
		FileOutputStream fos = new FileOutputStream(zipOutputFile);
		zip(files, fos);
		// Not reached if zipping throws.
		fos.close();
	}
    
    /**
     * Zips an array of files into the specified <code>OutputStream</code>.
     * Closes the output stream when done. The only file that isn't
     * zipped is the zip itself, in case the output stream is somehow a file.
     * 
     * @param files file list to be zipped
     * @param ostream output stream where to write zipped files
     * @throws Exception
     */
    public void zip(List files , OutputStream ostream) throws Exception{
        
        zos = new ZipOutputStream(ostream);
        Iterator fileIterator = files.iterator();
        while(fileIterator.hasNext()){
            // Reset per item: a directory keeps its own name as a prefix of its entries, while a
            // plain file is stored by bare name.
            parentPath = null;
            File file = (File)(fileIterator.next());
            if( file.isDirectory()){
                // For /a/b/dir the parent /a/b is cut off, so /a/b/dir/x.txt becomes entry
                // dir/x.txt.
                file = file.getAbsoluteFile();
                parentPath = file.getParent();
            }
             _zip(file);
        }
        zos.close();
    }
    
    /**
     * Zips an array of byte array
     * 
     * @param entriesNames
     * @param byteArrays
     * @return the zipped version of the byte array
     * @throws Exception
     */
    public byte[] zip( List entriesNames, byte[][] byteArrays) throws Exception{
    	assert (entriesNames.size() == byteArrays.length): "Both parameters must have equal number of elements";
    	ByteArrayOutputStream bos = null;
    	byte[] output = (byte[])null;
    	// Cleared so a path left by an earlier file zip cannot filter these in-memory entries.
    	zipOutputFile = null;
    	
    	try{
    		bos = new ByteArrayOutputStream();
    		zos = new ZipOutputStream(bos);
    		InputStream bis = null;
    		for(int i=0; i<entriesNames.size(); i++){
    			bis = new ByteArrayInputStream(byteArrays[i]);
            	_zip( (String)entriesNames.get(i), bis );
            	bis.close();
        	}        	      
        	zos.flush();
        	// finish writes the central directory; without it the byte array would not be a
        	// complete archive.
        	zos.finish();
        	output = bos.toByteArray();
        }    
        finally{
        	zos.close();
            bos.close();
       }
    	return output;
    }
    
    /**
     * Zips the entries of the map (keys are the entry names, values the related byte arrays)
     * 
     * @param entriesMap
     * @return the zipped version of the byte array
     * @throws Exception
     */
    public byte[] zip( Map entriesMap) throws Exception {
    	ByteArrayOutputStream bos = null;
    	byte[] output = (byte[])null;
    	zipOutputFile = null;
    	String entryName = null;
    	
    	try{
    		bos = new ByteArrayOutputStream();
    		zos = new ZipOutputStream(bos);
    		InputStream bis = null;
    		for(Iterator it = entriesMap.keySet().iterator(); it.hasNext(); ){
    			entryName = (String)it.next();
    			bis = new ByteArrayInputStream((byte[])entriesMap.get(entryName));
            	_zip( entryName, bis );
            	bis.close();
        	}        	      
        	zos.flush();
        	zos.finish();
        	output = bos.toByteArray();
        }    
        finally{
        	zos.close();
            bos.close();
       }
    	return output;
    }

	/**
	 * Unzip data from byte array and return the result
	 * as map (key = entry name; value = entry content (represented as byte array) 
	 * 
	 * @param zip the byte array containing the zip file
	 * @return Map unzipped files
	 * @throws IOException
	 */
	public Map unzip(byte[] zip) throws IOException{
		Map unzippedFiles = new HashMap();
		ZipEntry entry = null;
		zis = new ZipInputStream(new ByteArrayInputStream(zip));
		try {
			while( (entry = zis.getNextEntry()) != null ){
				// Directory entries carry no content and are left out of the map.
				if(entry.isDirectory()){
					continue;
				}        
					
				String entryName = entry.getName();
				ByteArrayOutputStream bos = null;	
				try {
					bos = new ByteArrayOutputStream();
					int count=0;
					byte data[] = new byte[MAX__BUFFER_SIZE];
					while ( (count = zis.read(data)) != -1 ) {
						bos.write(data, 0, count);
					}
				}
				finally{
					if(bos!=null) bos.close();
				}
					
				// Read after close, which ByteArrayOutputStream allows; the buffer stays valid.
				unzippedFiles.put(entryName, bos.toByteArray());
			} 
			return unzippedFiles;
		}
		finally{
			if(zis!=null) zis.close();
		}
	}
	
	
	/**
	 * Zips a file having as entry file name the relative path.
	 * @param file
	 * @throws Exception
	 */
	private void _zip(File file) throws Exception{
      
        String entryName = null;
  
        if(parentPath != null){
            // The + 1 drops the separator after the parent path, so entry names never start with
            // one.
            entryName = file.getPath().substring( parentPath.length() + 1 , file.getPath().length());
        }else{
            entryName = file.getName();
        }
        if(file.isDirectory()){
            // The trailing slash marks a directory entry in zip format.
            zos.putNextEntry( new ZipEntry(entryName + "/"));
            File files[] = file.listFiles();
            // listFiles returns null for an unreadable directory, which would fail here.
            for(int i = 0 ; i < files.length;i++){
               _zip(files[i]);
            }
        }else{
        	// skip file itself
        	if(zipOutputFile==null || !file.getAbsolutePath().equalsIgnoreCase(zipOutputFile.getAbsolutePath())){
        		FileInputStream fin = new FileInputStream(file);
                _zip(entryName, fin);
            	fin.close();
        	}    
        }
    }

    private void _zip(String entryName, InputStream is) throws Exception{
        
        ZipEntry entry = new ZipEntry(entryName);
        // Deflated entries need no size or CRC in advance; the stream records them after the data.
        entry.setMethod(ZipEntry.DEFLATED);
        zos.putNextEntry(entry);
        int count = 0;
        byte data[]	= new byte[MAX__BUFFER_SIZE];
        while ( (count = is.read(data)) != -1) {
        	zos.write(data, 0, count);
        }
        zos.closeEntry();		 
        
    }
	/**
	 * Unzip data from a zip file into its containing directory and return
	 * the result as a list of files.
	 * @param file a zip file.
	 * @return ArrayList the unzipped files.
	 * @throws Exception
	 */
	public ArrayList unzip(File file) throws Exception{
		ZipEntry entry = null;
		zis = new ZipInputStream(new FileInputStream(file));
		ArrayList files = new ArrayList();
		// Entries are written next to the zip file; this is the root each target is checked
		// against.
		File baseDir = file.getAbsoluteFile().getParentFile();
		try{
			while( (entry = zis.getNextEntry()) != null ){
				FileOutputStream fos = null;
				if(entry.isDirectory()){
					File d = new File(file.getParent(),entry.getName());
					// Done before mkdirs so names like ../x cannot make directories outside the
					// base.
					checkInsideDirectory(baseDir, d, entry.getName());
					if(!d.exists()){
						d.mkdirs();	
					}
					continue;
				}        
					File f = new File(file.getParent(),entry.getName());
					// Checked before the output stream opens, so no file is created outside the
					// base directory.
					checkInsideDirectory(baseDir, f, entry.getName());
				try {
					fos = new FileOutputStream(f);//file.getParent() gets the container directory for the input zip file
					int count=0;
					byte data[] = new byte[MAX__BUFFER_SIZE];
					while ( (count = zis.read(data)) != -1 ) {
						fos.write(data, 0, count);
					}
				}
				catch (FileNotFoundException ex) {
					// Rethrown with the target path, since the original message may not say which
					// entry failed.
					FileNotFoundException e = new FileNotFoundException(f.getPath());
					e.initCause(ex);
					throw e;
				}
				finally{
					if(fos!=null) fos.close();
				}
					files.add(f);
			} 
			return files;
		}
		finally{
			if(zis!=null) zis.close();
		}
	}
	
	/**
	 * Verifies that the target of a zip entry lies within the base directory.
	 */
	private static void checkInsideDirectory(File baseDir, File target, String entryName) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// Adds a separator so /base does not accept a sibling such as /base2 as a prefix match.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		// The base directory itself is allowed, for entries that resolve to it.
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target directory: " + entryName);
		}
	}
	
	public static byte[] decompress(InputStream is) throws IOException {
        
		int bytesRead = -1;
		byte[] ba = new byte[MAX__BUFFER_SIZE];
        
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		do {
			// Reads the whole stream into memory before inflating, since the byte array method
			// needs all the input at once.
			bytesRead = is.read(ba,0,MAX__BUFFER_SIZE);
			if (bytesRead >= 0) {
				baos.write(ba, 0, bytesRead);	
			}
			else {
				break;
			}
		} while(bytesRead >= 0);	
        
		return ZipUtility.decompress(baos.toByteArray());
    }
    
	
	/**
	 * Compress byte array
	 * @param uncompressedBytes
	 * @return the compressed byte array
	 */
    public static byte[] compress(byte[] uncompressedBytes) {
        Deflater compressor = new Deflater();
        compressor.setLevel(Deflater.BEST_COMPRESSION);
        
        // Give the compressor the data to compress
        compressor.setInput(uncompressedBytes);
        compressor.finish();
        
        // Create an expandable byte array to hold the compressed data.
        // You cannot use an array that's the same size as the orginal because
        // there is no guarantee that the compressed data will be smaller than
        // the uncompressed data.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(uncompressedBytes.length);
        
        // Compress the data
        byte[] buf = new byte[MAX__BUFFER_SIZE];
        // Loops until finish has been honoured and all output drained; each deflate fills at most
        // one buffer.
        while (!compressor.finished()) {
            int count = compressor.deflate(buf);
            baos.write(buf, 0, count);
        }
        return baos.toByteArray();
    }
    
    
	/**
	 * Decompress a byte array
	 * @param compressedBytes array containing compressed data
	 * @return decodified byte array
	 */
    public static byte[] decompress(byte[] compressedBytes) {
    	Inflater decompressor = new Inflater();
    	decompressor.setInput(compressedBytes);
    	
    	// Create an expandable byte array to hold the decompressed data
    	ByteArrayOutputStream baos = new ByteArrayOutputStream(compressedBytes.length);
    	
    	// Decompress the data
    	byte[] buf = new byte[MAX__BUFFER_SIZE];
    	
    	while (!decompressor.finished()) {
    		try {
    			int count = decompressor.inflate(buf);
    			baos.write(buf, 0, count);
    			// truncated input: no more data can be produced
    			if (count == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
    				break;
    			}
    		} catch (DataFormatException e) {
    			// Corrupt data is not thrown; the caller gets whatever was inflated before the
    			// error.
    			e.printStackTrace();
    			break;
    		}
    	}
    	
        return baos.toByteArray();
    	
    }
    
}
