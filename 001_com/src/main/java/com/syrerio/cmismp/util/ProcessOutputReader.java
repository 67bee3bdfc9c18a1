/*
 * Drains a child process's stdout and stderr into caller-supplied StringBuffers on two background
 * threads, and can optionally feed text to its stdin. collectOutput starts both readers before
 * writing stdin or waiting, so a child that fills its output pipes cannot stall. It then waits for
 * the exit, joins both threads and rethrows any read failure through validate.
 */
package com.syrerio.cmismp.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * This class is a simple text collector that can be used to collect redirected 
 * process output.
 */
public class ProcessOutputReader extends Thread
{
	public static final String COPYRIGHT =
		  "Licensed Materials - Property of Example Vendor\n"
		+ "5724-C06\n"
		+ "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" ;

    /**
     * Number of chars requested by each read.
     */
    private static final int KYLOBYTE = 1024;    
    private InputStream is;
    /**
     * Shared with the caller and appended only by this thread; read it only after join.
     */
    private StringBuffer buf;
    /**
     * Read failure recorded by run and rethrown by validate.
     */
    private IOException ex;
    
    
    public ProcessOutputReader(InputStream input, StringBuffer buff)
    {
        is  = input;
        buf = buff;
        ex  = null;
    }

    public void run()
    {
        BufferedReader reader = null;
        try
        {            
            reader = new BufferedReader(new InputStreamReader(is));
            int leng = 0;
            char [] cars = new char[KYLOBYTE];
            // Loops until read returns -1 at end of stream; each chunk is decoded with the
            // platform default charset.
            while ((leng = reader.read(cars, 0, KYLOBYTE)) > 0)
            {                
                buf.append(cars, 0, leng);                
            }
        }
        catch (IOException ex)
        {
            // Stops reading; output gathered before the failure stays in buf.
            this.ex = ex;      
        }
        finally
        {
            if(reader != null)
    		{
            	try
            	{
            		reader.close();
            	} 
            	catch(IOException ioe)
            	{
            		// A close failure is ignored, so it cannot mask an earlier read error.
            		ioe.getMessage();
            	}
    		}
        }
    }

    /**
     * Call only after the thread has ended; join makes the stored exception visible to the calling
     * thread.
     */
    public void validate() throws IOException
    {
        if (ex != null)
        {
            throw ex;
        }
    }
	
    public static int collectOutput(Process process, StringBuffer stdOut, StringBuffer stdErr) 
                                                       throws IOException, InterruptedException
    {
    	return collectOutput(process, stdOut, stdErr, null);
    }
    
    /**
     * Blocks until the process exits and both streams reach end of stream, then returns the exit
     * code.
     */
    public static int collectOutput(Process process, StringBuffer stdOut, StringBuffer stdErr, String stdIn) 
                                                       throws IOException, InterruptedException
    {
        // start stdout and stderr reader threads
        ProcessOutputReader stdOutReader = new ProcessOutputReader(process.getInputStream(),
                                                                   stdOut);
        stdOutReader.start();
        ProcessOutputReader stdErrReader = new ProcessOutputReader(process.getErrorStream(),
                                                                   stdErr);
        stdErrReader.start();

        // write stdin
        if (stdIn != null && stdIn.length() > 0)
        {
      	  logEvent("Exec stdin: " + stdIn);
          OutputStream os = null;
          try
          {
              os = process.getOutputStream();
              // Encodes with the platform default charset; closing the stream afterwards tells the
              // child that its input has ended.
              os.write(stdIn.getBytes());
              os.flush();
          }
          catch (IOException e)
          {
              throw e;
          }
          finally
          {
              if(os != null)
      		  {
            	try
            	{
            		os.close();
            	} 
            	catch(IOException ie)
            	{
            		ie.getMessage();
            	}
      		  }
          }
        }

        // wait for exec to terminate
        logEvent("Waiting for exec to finish...");
        process.waitFor();
        int exitValue = process.exitValue();
        logEvent("Exec returned exit value: " + exitValue);

        // wait for output
        logEvent("Waiting for stdout reading thread to die...");
        stdOutReader.join();
        logEvent("Exec returned stdout: " + stdOut.toString());
        logEvent("Waiting for stderr reading thread to die...");
        stdErrReader.join();
        logEvent("Exec returned stderr: " + stdErr.toString());

        // Stdout is checked first, so a stderr failure surfaces only when stdout was read without
        // error.
        stdOutReader.validate();
        stdErrReader.validate();

        return exitValue;
    }
    /**
     * Discards its message, so the log calls above only build their strings.
     */
    private static void logEvent( String evt) {}
}
