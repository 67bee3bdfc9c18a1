package com.ibm.log.util;

/**
 * The version class for displaying the version number.
 */
 public class Version
 {
  private static final String CR = "(C) Copyright Acme Ltd. 2000.";
  /**
   * Prints a fixed version string and exits with status 0; it ignores args.
   */
  public static void main(String args[])
  {
    System.out.println("Logging Toolkit Version 3.1.1");
    System.exit(0);
  }
 }
