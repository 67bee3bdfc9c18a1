package com.ibm.it.rome.slm.cli.tshellextension.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Prompts for a password on the console and hides what is typed by repeatedly printing over the
 * echo from a background thread.
 */
public class PasswordMasker {

    static final String COPYRIGHT = ITLMServerCLIDefs.IBMCOPYRIGHT;

    private final BufferedReader stdin = new BufferedReader(new InputStreamReader(
            System.in, StandardCharsets.ISO_8859_1));

    public String getPassword(String promptValue) throws IOException {

        // The prompt is printed before the eraser starts, so the prompt text is not overwritten.
        System.out.print(promptValue + ":" + " "); //$NON-NLS-1$
        Eraser eraser = new Eraser(this, System.out);
        // From here until the thread is interrupted, every character echoed on the current line is
        // replaced by a blank.
        eraser.start(); //Remove the password echo

        String password = ""; //$NON-NLS-1$

        //Reads the user reply.
        try {
            // An IOException leaves the empty string; end of input returns null.
            password = stdin.readLine();
        } catch (IOException ioe) {
            //The IOException is ignored at this level
        }

        // Quit the eraser thread
        eraser.interrupt();

        // Give the eraser thread time to terminate
        try {
            // Gives the eraser time to see the interrupt before the caller prints anything
            // further.
            Thread.sleep(100);
        } catch (InterruptedException intex) {
            //The InterruptedException is ignored at this level
        }

        return password;
    }

    /**
     * Inner class to remove the password echo
     */
    static class Eraser extends Thread {
        PrintStream out;
        boolean finish;

        private final PasswordMasker masker;
        
        public Eraser(PasswordMasker masker, PrintStream out) {
            this.masker = masker;
            finish = false;
            this.out = out;
        }

        public void run() {
            // Prints a backspace and a space about once a millisecond to overwrite the character
            // just echoed.
            while (!finish) {
                out.print("\b "); //$NON-NLS-1$
                try {
                    sleep(1);
                } catch (InterruptedException ioe) {
                    // An interrupt during the sleep is the only thing that ends the loop.
                    finish = true;
                }
            }
        }
    }

}
