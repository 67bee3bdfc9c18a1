package com.ibm.it.rome.slm.cli;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

class PasswordMasker {
  private final BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));

  /**
   * On IOException the empty string is returned. At end of input readLine returns null, and that
   * null is returned.
   */
  protected String getPassword(String prompt) throws IOException {
	 //print prompt
	 System.out.print(new StringBuffer().append(prompt).append(":").append(" ").toString());
	 
	 // create a eraser to rub out input
	 Thread eraser = new Eraser(this, System.out);
	
	 // begin erasing
	 eraser.start();
	
	 // get the password
	 String password = "";
	 
	 try {
	   password = stdin.readLine();
	 } 
	 catch (IOException ioe) {
	 }
	
	 // stop erasing
	 eraser.interrupt();
	
	 try {
	   // Gives the eraser time to see the interrupt and stop before the caller prints again.
	   Thread.sleep(100);
	 } 
	 catch (InterruptedException ie) {
	 }
	
	 // Return the password.
	 return password;
  }
  
  
  static class Eraser extends Thread {
	 PrintStream out;
	 boolean finish;
	 private final PasswordMasker masker;
	
	 
	 //The constructor
	 public Eraser(PasswordMasker masker, PrintStream out) {
	   this.masker = masker;
       this.finish = false;
	   this.out = out;
	 }
	
	 
	 // run method
	 public void run() {
		while (!finish) {
	      // Backspace and a space overwrite the last echoed character while readLine blocks.
	      out.print("\b ");

		  //Pause briefly before erasing again
	      try {
	        Thread.sleep(1);
	      } 
	      catch (InterruptedException ie) {
	        // An interrupt that arrives during print keeps the interrupt status set, so the next
	        // sleep throws and the loop still ends.
	        finish = true;
	      }
	    }
	 }
  }
}
