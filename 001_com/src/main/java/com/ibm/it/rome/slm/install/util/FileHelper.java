package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.service.WizardLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * File utilities that log each method's start and stop through the wizard log.
 */
public class FileHelper extends WizardLog
						implements MessagesInterface
{
	private IOException lastWriteError = null;


	/**
	*	Ritorna un oggetto di classe StringBuffer pari al contenuto del
	*	BufferedReader in input.
		@param br BufferedReader
		@return StringBuffer che contiene il contenuto del BufferedReader in input
	*/
	private StringBuffer getStringBufferFromBufferedReader(BufferedReader br)
	{
		String METHOD_NAME = "Start getStringBufferFromBufferedReader()";
		logEvent(this, "msg2", METHOD_NAME);

		// Each line is re-terminated with the platform separator, so the copy always ends with a
		// separator even if the source did not.
		String LINE_SEP = System.getProperty("line.separator");

		StringBuffer sb = null;
		try
		{
			sb = new StringBuffer();
			String line;
			while ((line = br.readLine()) != null)
			{
				sb.append(line);
				sb.append(LINE_SEP);
			}
		}
		catch(IOException e)
		{
			logEvent(this, "err", "An I/O error occurred while reading from a buffered file.\n Exception: " + e);
		}

		METHOD_NAME = "Stop getStringBufferFromBufferedReader()";
		logEvent(this, "msg2", METHOD_NAME);

		return sb;
	}

	/**
	*	Scrive il StringBuffer in input in un file testuale.
		@param string_buffer StringBuffer che contiene il contenuto da scrivere nel
		file di output
		@param file_pathname String che rappresenta il path del file in cui
		scrivere
	*/
	public void writeStringBufferIntoFile(StringBuffer string_buffer, String file_pathname)
	{
		String METHOD_NAME = "Start writeStringBufferIntoFile()";
		logEvent(this, "msg2", METHOD_NAME);

		lastWriteError = null;
		FileWriter fw = null;
		try
		{
			File out = new File(file_pathname);
			fw = new FileWriter(out);
			PrintWriter pw = new PrintWriter(fw);
			// println appends one more line separator after the buffer content. PrintWriter
			// swallows its own write errors, so only the open failure reaches the catch.
			pw.println(string_buffer);
		}
		catch(IOException e)
		{
			logEvent(this, "err", "Cannot open file " + file_pathname + ".\n Exception: "+ e);
			lastWriteError = e;
		}
		finally
		{
			try
			{
				if (fw != null) fw.close();
			}
			catch(IOException e)
			{
				logEvent(this, "err", "An I/O error occurred while closing file " + file_pathname + ".\n Exception: " + e);
			}

			METHOD_NAME = "Stop writeStringBufferIntoFile()";
			logEvent(this, "msg2", METHOD_NAME);
		}
	}


	/**
	*	Copia il contenuto di un file di testo in un altro file di
	*	testo.
		@param from_file_pathname String che rappresenta il path del
		file da copiare
		@param to_file_pathname String che rappresenta il path del
		file su cui copiare
	*/
	public void copyFile(String from_file_pathname, String to_file_pathname)
		throws FileNotFoundException
	{
		String METHOD_NAME = "Start copyFile()";
		logEvent(this, "msg2", METHOD_NAME);
		logEvent(this, "msg1", "Input file: " + from_file_pathname + ", Output file: " + to_file_pathname);

		FileReader fr = null;
		BufferedReader br = null;
		try
		{
			File file = new File(from_file_pathname);
			fr = new FileReader(file);
			br = new BufferedReader(fr);
			StringBuffer sb = getStringBufferFromBufferedReader(br);
			writeStringBufferIntoFile(sb, to_file_pathname);
		}
		catch(FileNotFoundException e)
		{
			logEvent(this, "wrn", "File " + from_file_pathname + " not found.\n Exception: " + e);
			throw e;
		}
		finally
		{
			try
			{
				// Closing the FileReader also releases the file wrapped by the BufferedReader.
				if (fr != null) fr.close();
			}
			catch(IOException e)
			{
				logEvent(this, "wrn", "An I/O error occurred while closing file " + from_file_pathname + ".\n Exception: " + e);
			}

			METHOD_NAME = "Stop copyFile()";
			logEvent(this, "msg2", METHOD_NAME);
		}
		if (lastWriteError != null)
			throw new FileNotFoundException("Cannot open file " + to_file_pathname + ": " + lastWriteError.getMessage());
	}


}
