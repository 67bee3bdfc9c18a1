package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;

public class SlmProxySerializer {	
static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
		private static URLConnection getConnection(String url)
				throws IOException {
			URL u = new URL(url);
			//open the url connection
			URLConnection uc = u.openConnection();
			//allow both input and output
			uc.setDoInput(true);
			uc.setDoOutput(true);
			//do not use any form of cache for this connection
			uc.setUseCaches(false);
			//the content type is binary data
			uc.setRequestProperty("Content-type","application/octet-stream");
			//forbid user interaction
			uc.setAllowUserInteraction(false);

			return uc;
		}

		private static void sendObject(URLConnection uc, Object obj)
				throws IOException {
			//create an output stream for the connection
			ObjectOutputStream out = new ObjectOutputStream(uc.getOutputStream());
			//write the object
			if (obj != null) {
				out.writeObject(obj);
			}
			//close the stream
			out.close();
		}

		private static Object receiveObject(URLConnection uc)
				throws ClassNotFoundException, IOException {
			ObjectInputStream in = new ObjectInputStream(uc.getInputStream());
			Object obj = in.readObject();
			in.close();
			return obj;
		}

		public static Object send(String url, Object obj)
				throws ClassNotFoundException, IOException {	 
			Object ret=null;

		URLConnection uc=getConnection(url);
		
		sendObject(uc,obj);
				
				ret=receiveObject(uc);
		
			return ret;
		}



}
