/*
 * Serves files from one slice of an archive index, where files are identified by entry position.
 * isFileAvailable and getInputStream scan the entries from the offset up to offset plus length
 * minus one, matching on name. In getInputStream, a match is turned into a URL through the wizard
 * services and opened. getTextLines(String) chains getInputStream, getByteArray and the byte-array
 * overload of getTextLines. setArchiveReader replaces the reader and the slice after construction.
 */
package com.ibm.lex.lap.archive;

import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.Vector;

public class IJARArchiveHandler implements ArchiveHandler {
	
	private ArchiveIndexAccessor _archiveReader = null;
	private WizardServices _wizardServ = null;
	private int _ijarLength=-1;
	private int _ijarOffset=-1;

	/**
	 * A scratch buffer reused by every getByteArray call. It only grows, doubling when fewer than
	 * 1024 free bytes remain, and it is never shrunk.
	 */
	byte buf[] = new byte[202400];

	private static final String copyright_notice = "Licensed Materials - "
		+ "Property of Example (c) Copyright Example Corp. YEAR "
		+ "    All Rights Reserved. US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP "
		+ "Schedule Contract with Example Corp.";

	public IJARArchiveHandler(ArchiveIndexAccessor archiveReader, WizardServices wizardServ, int offset, int length)
	{
		_archiveReader = archiveReader;
		_wizardServ = wizardServ;
		_ijarLength = length;
		_ijarOffset = offset;
	}
	
	private byte[] getByteArray(InputStream in)throws IOException {
		byte result[]=null; 
		int totlen=0;
		int i;
		if (in!=null) {
			int read_now=0;
			// Each call reads at most 1024 bytes at the current end of the data. For example, once
			// 201400 bytes have been read, 201400 + 1024 exceeds 202400, so the buffer grows to
			// 404800.
			while ((read_now=in.read(buf, totlen, 1024))!=-1) {
					totlen=totlen+read_now;
					if (totlen + 1024 > buf.length) {
						byte bigger[] = new byte[buf.length * 2];
						System.arraycopy(buf, 0, bigger, 0, totlen);
						buf = bigger;
					}
			}
			in.close();
			
			// Copies out exactly the bytes that were read. A null stream gives null instead of an
			// empty array.
			result=new byte[totlen];
			for (i=0;i<totlen;i++)
				result[i]=buf[i];
		}
		return result;
	}

	
	public InputStream getInputStream(String filename) throws IOException
	{
		InputStream is = null;
		
		URL url = null;
		// For example, offset 10 and length 3 scan entries 10, 11 and 12. The first name match
		// wins, and if no name matches the result stays null.
		for (int i = _ijarOffset; i < _ijarOffset + _ijarLength ; i++) {
			if (_archiveReader.getFileName(i).equals(filename)) {
				try{
				url = _wizardServ.getIndexedResource(i);
				} catch (ServiceException se){
					System.out.print("IJARArchiveHandler.getInputStream ServiceException");
					se.printStackTrace();
				};
				is = url.openStream();
				break;
			}
		}
		
		return is;
	}


	String[] getTextLines(byte[] filecontents) throws IOException
	{
		String[] textLines = null;

		if (filecontents != null) {
			try {
			    ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(filecontents);
				// The bytes are decoded with the Java "Unicode" charset.
				BufferedReader bufreader = new BufferedReader(new InputStreamReader(arrayInputStream, "Unicode"));

				Vector lines = new Vector(1);
				String data = "";
				int    count;
				char buffer[] = new char[Array.getLength(filecontents)];
				// Each array element is the text that one read call returned, with carriage
				// returns turned into spaces; the content is not split at line breaks.
				while ((count=bufreader.read(buffer)) > -1) {
					data = new String(buffer, 0, count);
					data = data.replace('\r',' ');
					lines.addElement(data);
				}
				arrayInputStream.close();
				bufreader.close();

				lines.trimToSize();
				textLines = new String[lines.size()];
				lines.copyInto(textLines);
			}
			catch (IOException ioex) {
				throw ioex;
			}
		}

		return textLines;
	}

	
	public String[] getTextLines(String filename) throws IOException
	{
		String[] textLines = null;
		InputStream stream = null;
		try {
			stream = getInputStream(filename);
			// If the file is not found, the stream is null, so the byte array and the returned
			// result are null too.
			textLines = getTextLines(getByteArray(stream));
		}
		catch (IOException ioex) {
			throw ioex;
		}
		return textLines;
	}

	public boolean isFileAvailable(String filename) 
	{
		boolean exists = false;
		
		// IOExceptions from reading an entry name are printed and the scan moves on to the next
		// entry, so a failure never ends the scan early.
		for (int i = _ijarOffset; i < _ijarOffset + _ijarLength; i++) {
			try
			{
				if (_archiveReader.getFileName(i).equals(filename)) {
					exists = true;
					break;
				}
			}
			catch (IOException e) 
			{
				e.printStackTrace();
			}		
		}
		
		return exists;
	}

	public void setArchiveReader(ArchiveIndexAccessor reader, int offset, int length)
	{
		_archiveReader = reader;
		_ijarLength = length;
		_ijarOffset = offset;
	}
	
}
