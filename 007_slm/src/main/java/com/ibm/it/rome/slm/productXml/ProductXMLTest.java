/*
 * Edits one product.xml in place: it parses the file, sets its Version text, removes one named
 * component and writes it back, printing any parse or I/O failure.
 */
package com.ibm.it.rome.slm.productXml;

import java.io.IOException;

import org.xml.sax.SAXException;

public class ProductXMLTest {

	public static void main(String[] args) {
		try {

			ProductXML file = new ProductXML("D:\\ftp\\product.xml");
			file.readXMLFile();
			file.updateProductVersion("1.1.1.30");
			file.removeTLMComponent("Catalog manager");
			file.writeXMLFile();

		}
		catch (SAXException e) {
			e.printStackTrace();
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}
	}
}
