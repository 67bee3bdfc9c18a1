/*
 * Converts a CSV of nodes (customer, ID, tag, serial number, platform, location, description) into
 * an XML document or into SQL run on a database, chosen by the constructor. processCsv fills the
 * shared Node object field by field via getToken, then outputs it or counts it as an error
 * according to wrongLine. It clears the object with clean before reading on, and returns the XML
 * file's absolute path in file mode or "" in database mode.
 */
package com.ibm.it.rome.slm.admin.edi.csv;

import com.ibm.it.rome.slm.admin.cli.DbStringTokenizer;
import com.ibm.it.rome.slm.admin.edi.Bundle;
import com.ibm.it.rome.slm.admin.edi.plugins.Node;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;

public class NodesCsvHandler {
  private String startTag = new String("<SlmNodes>");
  private String endTag = new String("</SlmNodes>");
  private File newFile;
  private PrintWriter xmlFile;
  BufferedReader inCsv;
  private int lineNum = 0;
  private Connection con;
  private boolean dbimport;
  private boolean wrongLine = false;

  public Node nod;

  /**
   * File mode: xmlSchemaPath is not used, and if opening fails a message is printed and xmlFile
   * stays null.
   */
  public NodesCsvHandler(File nFile, String xmlSchemaPath) {
    nod = new Node();
    try {
      newFile = nFile;
      FileOutputStream xmlOs = new FileOutputStream(newFile);
      xmlFile = new PrintWriter(new OutputStreamWriter(xmlOs,"UTF-8"));
    } catch (Exception e) {
      System.out.println(Bundle.getResource("outFileCreationError")+e.getMessage());
    }
    dbimport = false;
  }

  public NodesCsvHandler(Connection connection,String xmlSchemaPath) {
    nod = new Node();
    con = connection;
    dbimport = true;
  }

  /**
   * Empty fields come back as the text "null". Each call that finds no field returns "", flags the
   * line and prints the skip message again.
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
	    
    // The declaration, DOCTYPE and root tag are written before any record, and the end tag after
    // the loop; database mode writes none of them.
    if(dbimport==false) {
      xmlFile.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      xmlFile.println("<!DOCTYPE SlmNodes SYSTEM \"SlmNodes.dtd\">");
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
      DbStringTokenizer dbst = new DbStringTokenizer(line, true);
      nod.CustomerName=getToken(dbst);
      nod.ext_id=getToken(dbst);
      nod.Tag=getToken(dbst);
      nod.SerialNumber=getToken(dbst);
      nod.Platform=getToken(dbst);
      nod.Location=getToken(dbst);
      nod.Description=getToken(dbst);
      // In database mode, rowState is printed only when executeSQL returns true, and no
      // rowProcessed call is made here, unlike the file branch.
      if (wrongLine==false) { // Se la linea e` ok procedo
        String sql;
        if(dbimport==true) {
          sql=nod.writeSQL(con,"slm.");
          if(nod.executeSQL(sql,con)) {
            System.out.println(nod.rowState);
          }
        } else {
          nod.writeXml(xmlFile,"converted");
          xmlFile.flush();
          nod.rowProcessed();
        }
      } else { // la linea ha errori quindi la scarto
        nod.processingError();
        nod.rowProcessed();
      }
      nod.clean();
      try {
        line = inCsv.readLine();
        // lineNum and wrongLine change only after a successful read, so messages stay tied to the
        // record just read.
        lineNum++;
        wrongLine=false;
      } catch (Exception e) {
        System.out.println(Bundle.getResource("csvFileReadingError")+e.getMessage());
      }
    }
    nod.printReport();
    if(dbimport==true)
      return "";
    else {
      xmlFile.println(endTag);
      xmlFile.close();
      return newFile.getAbsolutePath();
    }
  }
}
