package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.DivisionInfo;
import com.ibm.it.rome.slm.admin.blservices.DownloadTopology;
import com.ibm.it.rome.slm.admin.blservices.NodeInfo;
import com.ibm.it.rome.slm.admin.blservices.ServerInfo;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpContainer;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Servizio lato server che si occupa di scaricare una copia aggiornata della SAP al client
 */
public class DownloadTopologyServer extends ServiceSkeleton { 
	
	/**
	 * Set in doProcess and read by the send methods to pick row layouts; it must be assigned
	 * before any table is sent.
	 */
	String protocolVersion = "";

	/**
	 * Costruttore di default
	 */
	public DownloadTopologyServer() {
		super( "DownloadTopology" );
	}
	
	/**
	 * Inizia il processo del download del topology (diversificato per le versioni protocollari)
	 */
	public int doProcess() {
		protocolVersion = scpRequest.getProtocolVersion();
		
		// Protocol 2.1 and later take doProcess21, which reads no runtime name; comparison is by
		// version, so "2.10" or "3.0" also go this way.
		if(Version.compareVersion(protocolVersion, "2.1") >= 0)
			return doProcess21();
		else
			return doProcess11_111();
	}
	
	/**
	 * Versione del processo per i protocolli precedenti al 2.1
	 */
	private int doProcess11_111() {
		trace.entry( "doProcess11_111()" );
		
		int scpCode = 0;
		int servCode = 0;
		
		String runtimeName = null;
		long runtimeId = 0;
		long time = 0;
		
		try {
			// -- Estrazione dei parametri dallo stream
			
			runtimeId = getRuntimeID();
			// The time is epoch milliseconds as text; a non-numeric line throws and ends in the
			// catch with scp code 2.
			time = Long.parseLong(getLine());
			// Only pre-2.1 clients send this line; it is read to keep the stream aligned and is
			// used only in the trace.
			runtimeName = getLine();
			
			trace.data(
				"Download topology parameters : runtimeID={0} runtimeName={1} downloadTime={2}", 
				new Object[] { 
					Long.toString( runtimeId ), 
					runtimeName, 
					Long.toString( time ) } );

			// -- consume "</request>"
			getLine();
			// A malformed end of request answers with scp code 3 before any business object runs.
			if ( !isWellEndedRequest() ) {
				trace.log( "Wrong end request: value =" + getLastString() );
				scpCode = 3;
				
				closeResponseContent( scpCode, servCode, SCPerror.getMessage( scpCode ) );
				return scpCode;
			}
			
			// Creazione del business object
			
			DownloadTopology dt = new DownloadTopology(runtimeId, getRuntimePassword()); 						
			dt.setLastDownloadTime(new Date(time));
			
			// Esecuzione del business object
			
			boolean success = dt.execute();
			
			// Preparazione della risposta
			servCode = dt.getReturnCode();
			// On failure the client still receives the time it sent plus all six tables, empty, in
			// the same order as sendTopology, so it can parse one fixed layout.
			if(!success) {
				
				// Risposta di errore, tutto a zero/null
				
				putLine(time);
				sendEmptyTable("nodes");
				sendEmptyTable("deletedNodes");
				sendEmptyTable("divisions");
				sendEmptyTable("deletedDivisions");
				sendEmptyTable("servers");
				sendEmptyTable("deletedServers");
								
			} else {
				
				// Risposta corretta
				
				putLine(Long.toString(dt.getDownloadTime().getTime()));
				sendTopology(dt);
			}
			
			trace.trace( 
					"Download Topology executed with the following return code: scp={0} service={1}", 
					new Object[] { Integer.toString( scpCode ), Integer.toString( servCode ) } );

			// -- Generate the end of Response content
			closeResponseContent( scpCode, servCode, SCPerror.getMessage( scpCode ) );
			
			trace.exit( "doProcess11_111()" );
			return scpCode;
		}
		catch (Exception e) {
			trace.error( e );
			// Any exception, including parse errors and IOException while sending, closes the
			// response with scp code 2 and the exception text; tables already sent stay in the
			// stream.
			scpCode = 2;
			closeResponseContent( scpCode, servCode, SCPerror.getMessage( scpCode ) + "/" + e );
			return scpCode;
		}	
		
	}
	
	/**
	 * Versione del processo per i protocolli 2.1 e successivi
	 */
	private int doProcess21() {
		trace.entry( "doProcess21()" );
		
		int scpCode = 0;
		int servCode = 0;

		String runtimeName = null;
		long runtimeId = 0;
		long time = 0;
		
		try {
			// -- Estrazione dei parametri dallo stream
			
			runtimeId = getRuntimeID();
			time = Long.parseLong(getLine());
			
			trace.data(
				"Download topology parameters : runtimeID={0} downloadTime={1}", 
				new Object[] { 
					Long.toString( runtimeId ), 
					Long.toString( time ) } );

			// -- consume "</request>"
			getLine();
			if ( !isWellEndedRequest() ) {
				trace.log( "Wrong end request: value =" + getLastString() );
				scpCode = 3;
				
				closeResponseContent( scpCode, servCode, SCPerror.getMessage( scpCode ) );
				return scpCode;
			}
			
			// Creazione del business object
			
			DownloadTopology dt = new DownloadTopology(runtimeId, getRuntimePassword()); 						
			dt.setLastDownloadTime(new Date(time));
			
			// Esecuzione del business object
			
			boolean success = dt.execute();
			
			// Preparazione della risposta
			servCode = dt.getReturnCode();
			// Same rule as the older path: failure echoes the client's time and six empty tables
			// in sendTopology order.
			if(!success) {
				
				// Risposta di errore, tutto a zero/null
				
				putLine(time);
				sendEmptyTable("nodes");
				sendEmptyTable("deletedNodes");
				sendEmptyTable("divisions");
				sendEmptyTable("deletedDivisions");
				sendEmptyTable("servers");
				sendEmptyTable("deletedServers");
								
			} else {
				
				// Risposta corretta
				
				putLine(Long.toString(dt.getDownloadTime().getTime()));
				sendTopology(dt);
			}
			
			trace.trace( 
					"Download Topology executed with the follwing return code: scp={0} service={1}", 
					new Object[] { Integer.toString( scpCode ), Integer.toString( servCode ) } );

			// -- Generate the end of Response content
			closeResponseContent( scpCode, servCode, SCPerror.getMessage( scpCode ) );
			
			trace.exit( "doProcess21()" );
			return scpCode;
		}
		catch (Exception e) {
			trace.error( e );
			scpCode = 2;
			closeResponseContent( scpCode, servCode, SCPerror.getMessage( scpCode ) + "/" + e );
			return scpCode;
		}
	}

	/**
	 * Metodo che si occupa del trasferimento verso il client.
	 * La copia della SAP e' costituita da tabelle diverse per ogni entita'
	 * 
	 * @param dt <code>DownloadTopology</code> gia' in stato validato e contenente i dati della SAP (eventualmente vuoti)
	 * @throws IOException	In caso di errori di trasmissione
	 */
	private void sendTopology(DownloadTopology dt ) throws IOException {
		trace.entry("sendTopology");
		trace.trace("Sending topology...");
		
		// Table order is nodes, deleted nodes, divisions, deleted divisions, servers, deleted
		// servers; the failure branches send empty tables in this same order.
		sendNodes(dt.getNodes());
		sendDeletedNodes(dt.getDeletedNodes());
		
		sendDivisions(dt.getDivisions());		
		sendDeletedDivisions(dt.getDeletedDivisions());
		
		sendServers(dt.getServers());
		sendDeletedServers(dt.getDeletedServers());
		
		trace.exit("sendTopology");
	}
		
	/**
	 * Invia al client la lista dei Divisions attestati nella SAP
	 * 
	 * @param divisions (List) i divisions in formato <code>DivisionInfo</code>
	 * @throws IOException In caso di errori di trasmissione
	 */
	private void sendDivisions(List divisions) throws IOException {
		trace.entry("sendDivisions");
		
		ScpContainer complex = new ScpContainer();
		trace.trace("Sending divisions...");
		openTable("divisions");
		
		for(Iterator i = divisions.iterator(); i.hasNext(); ) {
			DivisionInfo di = (DivisionInfo)i.next();
			// The container is reused for every row, so it must be emptied before each row is
			// built.
			complex.removeAllElements();
			
			complex.add(di.getDivisionID());
			complex.add(di.getName());
			complex.add(di.getDescription());
			// getInvStartDate must not be null here, or the row throws and the whole response
			// falls to scp code 2.
			complex.add(di.getInvStartDate().getTime());
			complex.add(di.getInvRateType());
			complex.add(di.getInvRateValue());

			// The security level column exists only for protocol 2.1 and later; it precedes the
			// server list, so the column order the client parses depends on the version.
			if(Version.compareVersion(protocolVersion, "2.1") >= 0)
				complex.add(di.getSecurityLevel());

			long[] serverId = di.getServerId();
			// Server ids are joined with single spaces, e.g. {4, 9, 12} becomes "4 9 12"; a
			// division with no servers sends "none" in this column instead.
			if(serverId.length > 0) {
				StringBuffer sb = new StringBuffer();
				for(int c = 0; c < serverId.length; c++) {
					if(c > 0) 
						sb.append(" ");
					sb.append(serverId[c]);
				}
				
				complex.add(sb.toString());
				
				putComplexLine(complex.iterator());
				
			} else {
				complex.add("none");
				putComplexLine(complex.iterator());
			}
		}
	
		closeTable("divisions");
		trace.exit("sendDivisions");
	}
	
	/**
	 * Invia al client i Divisions cancellati
	 * 
	 * @param deletedDivisions (List)
	 * @throws IOException
	 */
	private void sendDeletedDivisions(List deletedDivisions) throws IOException{
		trace.entry("sendDeletedDivisions");
		trace.trace("Sending deleted divisions...");
		
		openTable("deletedDivisions");
		for(Iterator i = deletedDivisions.iterator(); i.hasNext();) {
			// These lists hold only Long ids, one per line; any other element type throws
			// ClassCastException.
			Long l = (Long)i.next();			
			putLine(l.longValue());
		}
		closeTable("deletedDivisions");
		
		trace.exit("sendDeletedDivisions");
	}
	
	/**
	 * Invia al client la lista dei Nodi attestati nella SAP
	 * 
	 * @param nodes (List) i nodi in formato <code>NodeInfo</code>
	 * @throws IOException In caso di errori di trasmissione
	 */
	private void sendNodes(List nodes) throws IOException {
		trace.entry("sendNodes");
		
		ScpContainer complex = new ScpContainer();
		trace.trace("Sending nodes...");
		openTable("nodes");
		
		for(Iterator i = nodes.iterator(); i.hasNext(); ) {
			NodeInfo ni = (NodeInfo)i.next();
			complex.removeAllElements();
			
			complex.add(ni.getNodeId());
			complex.add(ni.getName());
			complex.add(ni.getPlatform());
			complex.add(ni.getTag());
			
			putComplexLine(complex.iterator());
		}
		
		closeTable("nodes");
		trace.exit("sendNodes");
	}
	
		
	/**
	 * Invia al client i nodi cancellati
	 * 
	 * @param deletedNodes (List) contiene solo Id di nodi eliminati
	 * @throws IOException
	 */
	private void sendDeletedNodes(List deletedNodes) throws IOException {
		trace.entry("sendDeletedNodes");
		trace.trace("Sending deleted nodes...");
		
		openTable("deletedNodes");
		for(Iterator i = deletedNodes.iterator(); i.hasNext();) {
			Long l = (Long)i.next();			
			putLine(l.longValue());
		}
		closeTable("deletedNodes");

		trace.exit("sendDeletedNodes");
	}
	
	/**
	 * Invia al client la lista dei Server attestati nel topology
	 * 
	 * @param servers (List) di oggetti ServerInfo
	 * @throws IOException
	 */
	private void sendServers(List servers) throws IOException {
		trace.entry("sendServers");
		
		ScpContainer complex = new ScpContainer();
		trace.trace("Sending servers...");
		openTable("servers");
		
		for(Iterator i = servers.iterator(); i.hasNext(); ) {
			ServerInfo si = (ServerInfo)i.next();
			complex.removeAllElements();
			
			complex.add(si.getServerId());
			complex.add(si.getName());
			complex.add(si.getAddress());
			complex.add(si.getPortNumber());
			// The SSL port is appended only for protocol 2.1 and later, as the last field of each
			// server row.
			if(Version.compareVersion(protocolVersion, "2.1") >= 0) {
				complex.add(si.getSSLPort());
			}
			
			putComplexLine(complex.iterator());
		}

		closeTable("servers");		
		trace.exit("sendServers");
	}
	
	/**
	 * Invia al client i server cancellati
	 * 
	 * @param deletedServers (List) che contiene solo Id eliminati
	 * @throws IOException
	 */
	private void sendDeletedServers(List deletedServers) throws IOException {
		trace.entry("sendDeletedServers");
		trace.trace("Sending deleted servers...");
		
		openTable("deletedServers");
		for(Iterator i = deletedServers.iterator(); i.hasNext();) {
			Long l = (Long)i.next();			
			putLine(l.longValue());
		}
		closeTable("deletedServers");
		
		trace.exit("sendDeletedServers");
	}
}
