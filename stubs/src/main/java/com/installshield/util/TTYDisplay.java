// Stand-in for the installer engine (a host that cannot be had): the console display of the wizard.
package com.installshield.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TTYDisplay {
    private static BufferedReader in;

    public static void initialize() {
        if (in == null)
            in = new BufferedReader(new InputStreamReader(System.in));
    }

    public static void exit() {
    }

    public static void showText(String text) {
        System.out.print(text);
        System.out.flush();
    }

    public static void showNewline() {
        System.out.println();
    }

    public void printLine(String text) {
        System.out.println(text);
    }

    public void printLine() {
        System.out.println();
    }

    /** Shows the prompt and returns the line that the user types (empty at the end of input). */
    public String prompt(String prompt) {
        initialize();
        showText(prompt);
        try {
            String s = in.readLine();
            return s == null ? "" : s;
        } catch (IOException e) {
            return "";
        }
    }
}
