/*
 * Converts a CSV of users into an XML document or into SQL run on a database, depending on which
 * constructor was used. Each line fills eleven fields of the shared User object through getToken,
 * which turns empty fields into the text "null" and flags lines that run short. A flagged line is
 * counted through processingError and rowProcessed; any other line is written with writeXml or run
 * through writeSQL and executeSQL. clean resets the object before the next line. After the last
 * line printReport runs and, in file mode, the root element is closed.
 */
package com.ibm.it.rome.slm.admin.edi.csv;

import com.ibm.it.rome.slm.admin.cli.DbStringTokenizer;
import com.ibm.it.rome.slm.admin.edi.Bundle;
import com.ibm.it.rome.slm.admin.edi.plugins.User;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;

public class UsersCsvHandler {
  private String startTag = new String("<SlmUsers>");
  private String endTag = new String("</SlmUsers>");
  private File newFile;
  private PrintWriter xmlFile;
  BufferedReader inCsv;
  private int lineNum = 0;
  private Connection con;
  private boolean dbimport;
  private boolean wrongLine = false;

  public User usr;

  /**
   * File mode: opens the UTF-8 XML writer on nFile, printing a message if that fails;
   * xmlSchemaPath is ignored.
   */
  public UsersCsvHandler(File nFile, String xmlSchemaPath) {
    usr = new User();
    try {
      newFile = nFile;
      FileOutputStream xmlOs = new FileOutputStream(newFile);
      xmlFile = new PrintWriter(new OutputStreamWriter(xmlOs,"UTF-8"));
    } catch (Exception e) {
      System.out.println(Bundle.getResource("outFileCreationError")+e.getMessage());
    }
    dbimport = false;
  }

  public UsersCsvHandler(Connection connection,String xmlSchemaPath) {
    usr = new User();
    con = connection;
    dbimport = true;
  }

  /**
   * A missing field returns "" and sets wrongLine, printing the skip message on each such call, so
   * later fields of the same line are still read.
   */
  private String getToken(DbStringTokenizer dbst) {
    String elem=dbst.nextCsvToken();
    if(elem==null) {
      System.out.println(Bundle.getResource("Line")+":"+lineNum+" "+Bundle.getResource("skipped")+", "+Bundle.getResource("wrongLine"));
      wrongLine=true;
      return "";
    }
    if(elem.equals("")) return "null"; else return elem;
  }

  public String processCsv(File inputFile){
    try {
      inCsv = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
    } catch (Exception e) {
      System.out.println(Bundle.getResource("csvFileReadingError")+e.getMessage());
    }
    String line = null;
	    
    if(dbimport==false) {
      xmlFile.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      xmlFile.println("<!DOCTYPE SlmUsers SYSTEM \"SlmUsers.dtd\">");
      xmlFile.println(startTag);
    }
    try {
      // leggo la prima riga con i nomi dei campi
      line = inCsv.readLine();
      // leggo la seconda riga con la prima record
      line = inCsv.readLine();
      lineNum = 2;
    } catch (Exception e) {
      System.out.println(Bundle.getResource("csvFileReadingError")+e.getMessage());
    }
    while(line != null) {
      // Columns are read in fixed order: customer, ID, first, middle and last name, logon name,
      // employee number, email, location, phone and fax. A line with fewer columns is rejected
      // whole.
      DbStringTokenizer dbst = new DbStringTokenizer(line, true);
      usr.CustomerName=getToken(dbst);
      usr.ext_id=getToken(dbst);
      usr.FirstName=getToken(dbst);
      usr.MiddleName=getToken(dbst);
      usr.LastName=getToken(dbst);
      usr.LogonName=getToken(dbst);
      usr.EmployeeNumber=getToken(dbst);
      usr.EmailAddress=getToken(dbst);
      usr.Location=getToken(dbst);
      usr.Phone=getToken(dbst);
      usr.Fax=getToken(dbst);
      if (wrongLine==false) { // Se la linea e` ok procedo
        String sql;
        if(dbimport==true) {
          // "slm." is passed as the prefix for the SQL that User builds.
          sql=usr.writeSQL(con,"slm.");
          if(usr.executeSQL(sql,con)) {
            System.out.println(usr.rowState);
          }
        } else {
          usr.writeXml(xmlFile,"converted");
          xmlFile.flush();
          usr.rowProcessed();
        }
      } else { // la linea ha errori quindi la scarto
        usr.processingError();
        usr.rowProcessed();
      }
      usr.clean();
      try {
        line = inCsv.readLine();
        lineNum++;
        wrongLine=false;
      } catch (Exception e) {
        System.out.println(Bundle.getResource("csvFileReadingError")+e.getMessage());
      }
    }
    usr.printReport();
    if(dbimport==true)
      return "";
    else {
      // The end tag must follow every record, so it is written only after the loop and just before
      // the writer is closed.
      xmlFile.println(endTag);
      xmlFile.close();
      return newFile.getAbsolutePath();
    }
  }
}
