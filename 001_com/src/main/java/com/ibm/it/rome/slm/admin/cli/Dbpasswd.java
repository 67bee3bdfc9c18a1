/*
 * Command-line tool that takes exactly one argument, encrypts it and stores it as dbPassword in
 * passwd.properties under the configuration directory, keeping the file's other properties. Any
 * other argument count prints a usage message.
 */
package com.ibm.it.rome.slm.admin.cli;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Command to load encrypted DB password into 'passwd.properties' file.
 */

public class Dbpasswd extends Command {
  
  private final static String COPYRIGHT = "(C) Copyright Example Corp 2001-2002.  All rights reserved.";
  
  public static void main (String[] args) {
    if(args.length != 1) {
      System.err.println(getResource("dbpasswd.wrongAguments"));
    } else {
      try {
        // SlmRoot must be initialized from the itlm.basepath system property before its instance
        // can give the configuration directory.
        SlmRoot.initialize(System.getProperty("itlm.basepath"));
        File prop_file = new File(SlmRoot.getInstance().getConfFileLocation()
                             + "passwd.properties");
        Properties prop = new Properties();
        prop.load(new FileInputStream(prop_file.getPath()));
        // The encryption mode follows the fipsEnabled system setting and must be set before
        // encrypting.
        EncryptionAlgorithm.init(Boolean.valueOf(SlmSystem.getInstance().getProperty("fipsEnabled")).booleanValue());
        prop.setProperty("dbPassword", EncryptionAlgorithm.symmEncryptAdmDbPasswd(args[0]));
        prop.store(new FileOutputStream(prop_file.getPath()), null);
        System.err.println(getResource("dbpasswd.success"));
      } catch (Exception e) {
        // Any failure while loading, encrypting or storing prints the error message and the stack
        // trace.
        System.err.println(getResource("dbpasswd.error"));
        e.printStackTrace();
      }
    }
  }
}
