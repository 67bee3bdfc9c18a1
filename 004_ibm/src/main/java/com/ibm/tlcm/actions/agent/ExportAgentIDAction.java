/*
 * Exports the agents of one named customer as a ZIP archive of XML files. doAction checks the
 * per-file limit, resolves the customer by name and loads its agents. generateFiles then cuts the
 * agent list into consecutive chunks, and generateSingleFile serializes each chunk as an AgentList
 * document. zipFiles names and packs the documents into one byte array, which getZippedOutput
 * returns. The two setters must be called before the action runs.
 */
package com.ibm.tlcm.actions.agent;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.zip.ZipUtility;
import com.ibm.it.rome.slm.report.export.XmlStreamSerializer;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExportAgentIDAction extends AbstractAction {
	
	/** Copyright */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
    public static final String AGENT_LIST_EL     = "AgentList";
	public static final String AGENT_EL          = "Agent";
	public static final String AGENT_ID_ATTR     = "ID";
	public static final String AGENT_HOSTNAME_ATTR = "hostname";
	
	private static final String  XML_FILE_PREFIX    = "agents";
	private static final String  XML_FILE_EXTENSION = ".xml";

    private static final String  FILE_DATE_FORMAT   = "yy-MM-dd-HH.mm.ss";

	
	private String customerName = null;
	/**
	 * The -1 default means unset; doAction rejects any value below 1 before any lookup, so the
	 * chunk arithmetic never divides by zero.
	 */
	private int numberOfAgentsPerFile = -1;
	
	/**
	 * Holds the archive bytes only after doAction completes; it stays null until then or when the
	 * action fails.
	 */
	private byte [] zippedOutput;
	
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	
	public void setNumberOfAgentsPerFile(int numberOfAgentsPerFile) {
		this.numberOfAgentsPerFile = numberOfAgentsPerFile;
	}
	
	public byte[] getZippedOutput() {
		return this.zippedOutput;
	}
	
	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		if (numberOfAgentsPerFile <= 0) {
			throw new SlmException("CODIF8061E");
		}
		
		CustomerBO bo = CustomerBO.findByName(this.customerName);
		if (null == bo) {
            throw new SlmException("CODIF8034E");
		}
		List<AgentBO> agents = AgentBO.findByCustomer(bo.getOid());
		byte[][] files = generateFiles(agents);
		zippedOutput = zipFiles(files);
		trace.exit("doAction");
	}

	private byte[][] generateFiles(List<AgentBO> agents) throws SlmException {
		trace.entry("generateFiles");
		// Worked example: 25 agents with 10 per file gives ceil(2.5) = 3 files.
		int numberOfFiles = (int) Math.ceil((double) agents.size()
				/ numberOfAgentsPerFile);
		// A customer with no agents still gets one file, holding an empty AgentList root.
		if (numberOfFiles == 0) {
			numberOfFiles = 1;
		}
		byte[][] files = new byte[numberOfFiles][];
		for (int i = 0; i < numberOfFiles; i++) {
			try {
				files[i] = generateSingleFile(agents, i + 1);
			} catch (Exception e) {
				trace.jlog("generateFiles", String.format("Unable to generate file no. %d for export", i + 1));
				throw new SlmException("CODIF1501E");
			}
		}
		trace.exit("generateFiles");
		return files;
	}

	private byte[] generateSingleFile(List<AgentBO> agents, int fileNumber)
			throws SlmException, IOException {
		trace.entry("generateSingleFile");
		byte[] serializedresult = null;
		ByteArrayOutputStream baos = null;
		OutputStreamWriter writer = null;
		Map<String, String> attrs = new HashMap<String, String>();
		try {
			baos = new ByteArrayOutputStream();
			writer =  new OutputStreamWriter(baos);
			XmlStreamSerializer xmlOut = new XmlStreamSerializer(writer);
			// The root element is written with the empty map, and the map is then reused for every
			// Agent element; both keys are overwritten on each pass, so no attribute carries over
			// between agents.
			xmlOut.startDocument(AGENT_LIST_EL, attrs);
			attrs.clear();
			AgentBO agent = null;
			// Chunk bounds for file n are [(n-1)*k, min(n*k, size)); for file 3 with k = 10 and 25
			// agents that is indices 20 to 24.
			int upperIndex = ((fileNumber * numberOfAgentsPerFile) > agents
					.size()) ? agents.size() : fileNumber * numberOfAgentsPerFile;
			for (int i = (fileNumber - 1) * numberOfAgentsPerFile; i < upperIndex; i++) {
				agent = agents.get(i);
				attrs.put(AGENT_ID_ATTR, String.valueOf(agent.getOid()));
				attrs.put(AGENT_HOSTNAME_ATTR, agent.getHostname());
				xmlOut.startElement(AGENT_EL, attrs);
				xmlOut.endElement();
			}
			xmlOut.endDocument();
			// The writer buffers characters, so it must be flushed before the bytes are read from
			// the byte stream.
			writer.flush();
			baos.flush();
			serializedresult = baos.toByteArray();
		} catch (com.ibm.it.rome.slm.system.SlmException e) {
			throw new SlmException("CODIF1501E");
		} finally {
			try {
				writer.close();
				baos.close();
			} catch (IOException e) {
				trace.jerror("generateSingleFile", e);
				throw new SlmException("CODIF1501E");
			}
		}
		trace.exit("generateSingleFile");
		return serializedresult;
	}

	private byte[] zipFiles(byte[][] files) throws SlmException {
		trace.entry("zipFiles");
		byte[] zippedFiles = null;
		ZipUtility zipper = new ZipUtility();
		List<String> fileNames = new ArrayList<String>();
		SimpleDateFormat df = new SimpleDateFormat(FILE_DATE_FORMAT);
		// The timestamp is taken once, so every entry in one archive shares the same date part.
		String date = df.format(new Date());
		DecimalFormat counterFormatter = new DecimalFormat("000");
		for(int i = 0; i < files.length; i++) {
			// Entry names follow agents-<customer>-<counter>-<date>.xml, with the counter
			// zero-padded to three digits, so the first file is 001.
			fileNames.add(XML_FILE_PREFIX + "-" + this.customerName + "-" + counterFormatter.format(i + 1) + "-" + date + XML_FILE_EXTENSION);
		}
		try {
			zippedFiles = zipper.zip(fileNames, files);
		} catch (Exception e) {
			trace.jlog("zipFiles", "Error while trying to zip generated XML files");
			trace.jerror("zipFiles", e);
			throw new SlmException("CODIF1501E");
		}
		trace.exit("zipFiles");
		return zippedFiles;
	}
}
