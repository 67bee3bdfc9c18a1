/*
 * Converts a CSV of licenses into an XML document or into SQL run on a database, depending on the
 * constructor. Each record also reads two companion files whose names add "_user" and "_target"
 * before the extension. Rows in them that match the record's customer name and ID fill the
 * TargetUser and TargetList vectors. Fields go through getToken into the shared License object,
 * which is written out or counted as an error according to wrongLine and then cleared with clean.
 * Any exception inside a record, such as a non-numeric quantity, skips that record and moves on to
 * the next line.
 */
package com.ibm.it.rome.slm.admin.edi.csv;

import com.ibm.it.rome.slm.admin.cli.DbStringTokenizer;
import com.ibm.it.rome.slm.admin.edi.Bundle;
import com.ibm.it.rome.slm.admin.edi.plugins.License;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.text.ParseException;
import java.util.Random;
import java.util.Vector;

public class LicensesCsvHandler {
  private String startTag = new String("<SlmLicenses>");
  private String endTag = new String("</SlmLicenses>");
  private File newFile;
  private PrintWriter xmlFile;
  BufferedReader inCsv;
  private Random num = new Random();
  private Connection con;
  private String xmlPath;
  private boolean dbimport;
  private int lineNum = 0;
  private boolean wrongLine = false;

  public License lic;

  /**
   * File mode: the License receives xmlSchemaPath, and a UTF-8 XML writer is opened on nFile; if
   * that fails only a message is printed.
   */
  public LicensesCsvHandler(File nFile, String xmlSchemaPath) {
    lic = new License(xmlSchemaPath);
    try {
      newFile = nFile;
      FileOutputStream xmlOs = new FileOutputStream(newFile);
      xmlFile = new PrintWriter(new OutputStreamWriter(xmlOs,"UTF-8"));
    } catch (Exception e) {
      System.out.println(Bundle.getResource("outFileCreationError")+e.getMessage());
    }
    dbimport = false;
  }

  public LicensesCsvHandler(Connection connection,String xmlSchemaPath) {
    lic = new License(xmlSchemaPath);
    con = connection;
    dbimport = true;
  }

  /**
   * Unlike the date checks, a missing field prints the skip message on every call, so one short
   * line can print it more than once. Empty fields become the text "null", which the optional
   * fields below test for.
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

  /**
   * Reads the companion reader to its end, with no header skipped. It adds the third column of
   * each row whose first two columns equal the current CustomerName and ext_id, and the && means
   * the third field is read only when both match. Because getToken shares wrongLine, a companion
   * row missing a field it asks for also marks the current license as wrong.
   */
  private void loadList(Vector list, BufferedReader inCsv) {
    String line=null;
    try {
      line = inCsv.readLine();
    } catch (Exception e) {
      System.out.println(Bundle.getResource("csvFileReadingError")+e.getMessage());
    }
    while(line != null) {
      DbStringTokenizer dbst = new DbStringTokenizer(line, true);
      if (lic.CustomerName.equals(getToken(dbst)) && lic.ext_id.equals(getToken(dbst)))
        list.addElement(getToken(dbst));
      try {
        line = inCsv.readLine();
      } catch (Exception e) {
        System.out.println(Bundle.getResource("csvFileReadingError")+e.getMessage());
      }
    }
  }


  public String processCsv(File inputFile){
    String line;
    try {
      inCsv = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
    } catch (Exception e) {
      System.out.println(Bundle.getResource("csvFileReadingError")+e.getMessage());
    }
    line = null;
    if(dbimport==false) {
      xmlFile.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      xmlFile.println("<!DOCTYPE SlmLicenses SYSTEM \"SlmLicenses.dtd\">");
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
    String filePath=inputFile.getPath();
    // Example: "in/lic.csv" gives "in/lic_user.csv" and "in/lic_target.csv". The path must contain
    // a dot, since lastIndexOf returning -1 makes substring throw here, outside the loop's try.
    File usr = new File((String)filePath.substring(0,filePath.lastIndexOf("."))+"_user"+filePath.substring(filePath.lastIndexOf("."),filePath.length()));
    File tgt = new File((String)filePath.substring(0,filePath.lastIndexOf("."))+"_target"+filePath.substring(filePath.lastIndexOf("."),filePath.length()));
    while(line != null) {
      try {
        // Both companion files are reopened for every record, so each record scans them from their
        // first line.
        BufferedReader usrReader = new BufferedReader(new InputStreamReader(new FileInputStream(usr),"UTF-8"));
        BufferedReader tgtReader = new BufferedReader(new InputStreamReader(new FileInputStream(tgt),"UTF-8"));
        DbStringTokenizer dbst = new DbStringTokenizer(line, true);
        lic.CustomerName=getToken(dbst);
        lic.ext_id=getToken(dbst);
        lic.LicComponent[0] = getToken(dbst);
        lic.LicComponent[1] = getToken(dbst);
        lic.LicComponent[2] = getToken(dbst);
        lic.Description=getToken(dbst);
        // CapacityType and Quantity are required: an empty field reaches parseInt as "null", and
        // the NumberFormatException sends the record to the catch below.
        lic.CapacityType=Integer.parseInt(getToken(dbst));
        lic.Quantity=Integer.parseInt(getToken(dbst));
        String HardStop=getToken(dbst);
        // HardStop, MultiInstance and Threshold are optional; when the field is empty they are
        // left unassigned.
        if(HardStop.equals("null")==false)
          lic.HardStop=Boolean.valueOf(HardStop);
        String MultiInstance=getToken(dbst);
        if(MultiInstance.equals("null")==false)
          lic.MultiInstance=Integer.parseInt(MultiInstance);
        try {
          // A bad date flags the line but parsing goes on; the message is printed only if nothing
          // was flagged earlier on this line.
          lic.StartDate=lic.dateFormatter.parse(getToken(dbst));
        } catch (ParseException pe) {
          if (wrongLine==false)
            System.out.println(Bundle.getResource("License")+"\tID:"+lic.ext_id+"\t"+Bundle.getResource("CustomerName")+":"+lic.CustomerName+"\tStartDate "+pe.getMessage());
          wrongLine=true;
        }
        try {
          lic.ExpirationDate=lic.dateFormatter.parse(getToken(dbst));
        } catch (ParseException pe) {
          if (wrongLine==false)
          System.out.println(Bundle.getResource("License")+"\tID:"+lic.ext_id+"\t"+Bundle.getResource("CustomerName")+":"+lic.CustomerName+"\tExpirationDate "+pe.getMessage());
          wrongLine=true;
        }
        String Threshold=getToken(dbst);
        if(Threshold.equals("null")==false)
          lic.Threshold=Integer.parseInt(Threshold);
        lic.TargetType=getToken(dbst);
        loadList(lic.TargetUser,usrReader);
        loadList(lic.TargetList,tgtReader);
        usrReader.close();
        tgtReader.close();
        String sql;
        if (wrongLine==false) { // Se la linea e` ok procedo
          if(dbimport==true) {
            sql=lic.writeSQL(con,"slm.");
            if(lic.executeSQL(sql,con)) {
              System.out.println(lic.rowState);
            }
          } else {
            lic.writeXml(xmlFile,"converted");
            xmlFile.flush();
            lic.rowProcessed();
          }
        } else { // la linea ha errori quindi la scarto
          lic.processingError();
          lic.rowProcessed();
        }
        lic.clean();
        line = inCsv.readLine();
        lineNum++;
        wrongLine=false;
      } catch (Exception e) {
        System.out.println(Bundle.getResource("csvFileReadingError")+e.getMessage());
        // skip the faulty line so the loop can go on
        lic.clean();
        try {
          line = inCsv.readLine();
        } catch (Exception readError) {
          line = null;
        }
        lineNum++;
        wrongLine=false;
      }
    }
    lic.printReport();
    if(dbimport==true) return "";
    xmlFile.println(endTag);
    xmlFile.close();
    return newFile.getAbsolutePath();
  }
}
