/*
 * Prints chosen fields of the Trace and Message records in XML log files, filtered by a small
 * select-where query, as pipe-separated text or an HTML table. run reads the arguments and splits
 * the query into column names and a condition. It prints the header row, then reads each file with
 * records, tests each record with matches and builds its row with value. matches also reads fields
 * through value, so columns and conditions share the same names, and an unknown name throws. main
 * reduces any failure to its message on standard error.
 */
package com.syrerio.log.viewer;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The log viewer: prints the records (Trace and Message elements) of XML log files that a query
 * selects.
 * <pre>
 * Cli (-q "select col,... where cond" | -f queryFile) [-s text|html] logFile...
 * </pre>
 * The columns are time, level, severity, messageid, LogText, Thread, Exception, SourceFile and
 * LogAttribs. The condition is "true", or conditions "col = 'text'", "col &lt;&gt; 'text'" and
 * "col like 'pattern'" (% for any text) joined by "and".
 */
public class Cli {

	private Cli() {
	}

	public static void main(String[] args) {
		try {
			run(args);
		} catch (Exception e) {
			System.err.println(e.getMessage());
		}
	}

	private static void run(String[] args) throws Exception {
		String query = null;
		String format = "text";
		List files = new ArrayList();
		for (int i = 0; i < args.length; i++) {
			// A flag takes the next argument only if there is one, so a trailing flag is taken as
			// a log file; a later -q or -f replaces an earlier query.
			if (args[i].equals("-q") && i + 1 < args.length)
				query = args[++i];
			else if (args[i].equals("-f") && i + 1 < args.length)
				query = new String(Files.readAllBytes(new File(args[++i]).toPath()), StandardCharsets.UTF_8).trim();
			else if (args[i].equals("-s") && i + 1 < args.length)
				format = args[++i];
			else
				files.add(args[i]);
		}
		if (query == null || !query.toLowerCase(Locale.ENGLISH).startsWith("select "))
			throw new IllegalArgumentException("Usage: (-q \"select columns where condition\" | -f queryFile) [-s text|html] logFile...");
		// Both "select " and " where " are 7 characters long, hence the offsets: "select
		// time,level where level = '1'" gives where=17, columns "time,level" and condition "level
		// = '1'".
		int where = query.toLowerCase(Locale.ENGLISH).indexOf(" where ");
		String[] columns = (where < 0 ? query.substring(7) : query.substring(7, where)).split(",");
		for (int i = 0; i < columns.length; i++)
			columns[i] = columns[i].trim();
		String condition = where < 0 ? "true" : query.substring(where + 7).trim();

		boolean html = format.equalsIgnoreCase("html");
		if (html)
			System.out.println("<html><body><table border=\"1\">");
		// The header is printed before any file is read, so it appears even when no record
		// matches.
		print(columns, html, true);
		for (int f = 0; f < files.size(); f++) {
			List records = records((String) files.get(f));
			for (int r = 0; r < records.size(); r++) {
				Element e = (Element) records.get(r);
				if (matches(e, condition)) {
					String[] row = new String[columns.length];
					for (int c = 0; c < columns.length; c++)
						row[c] = value(e, columns[c]);
					print(row, html, false);
				}
			}
		}
		if (html)
			System.out.println("</table></body></html>");
	}

	/** The Trace and Message elements of the file, which may be a log still being written. */
	private static List records(String file) throws Exception {
		String text = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
		// Declarations and PdLog tags are stripped and one PdLog root is wrapped around the rest,
		// so a file without its closing tag still parses.
		text = text.replaceAll("<\\?xml[^>]*\\?>", "").replaceAll("</?PdLog[^>]*>", "");
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<PdLog>" + text + "</PdLog>"))).getDocumentElement();
		List records = new ArrayList();
		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node n = children.item(i);
			// Only direct children of the root are taken; nested Trace or Message elements are
			// ignored.
			if (n.getNodeType() == Node.ELEMENT_NODE && (n.getNodeName().equals("Trace") || n.getNodeName().equals("Message")))
				records.add(n);
		}
		return records;
	}

	private static String value(Element record, String column) {
		String c = column.toLowerCase(Locale.ENGLISH);
		if (c.equals("time")) return child(record, "Time");
		if (c.equals("level")) return record.getAttribute("Level");
		if (c.equals("severity")) return record.getAttribute("Severity");
		if (c.equals("messageid")) return record.getAttribute("Id");
		if (c.equals("logtext")) return child(record, "LogText");
		if (c.equals("thread")) return child(record, "Thread");
		if (c.equals("exception")) return child(record, "Exception");
		if (c.equals("sourcefile")) {
			NodeList s = record.getElementsByTagName("Source");
			return s.getLength() == 0 ? "" : ((Element) s.item(0)).getAttribute("FileName");
		}
		if (c.equals("logattribs")) {
			// Keys and values are paired by position among all descendants; keys a,b with one
			// value 1 give "a=1, b=".
			NodeList keys = record.getElementsByTagName("KeyName");
			NodeList values = record.getElementsByTagName("Value");
			StringBuffer b = new StringBuffer();
			for (int i = 0; i < keys.getLength(); i++) {
				if (i > 0)
					b.append(", ");
				b.append(keys.item(i).getTextContent()).append('=')
						.append(i < values.getLength() ? values.item(i).getTextContent() : "");
			}
			return b.toString();
		}
		throw new IllegalArgumentException("Unknown column: " + column);
	}

	private static String child(Element record, String name) {
		NodeList n = record.getElementsByTagName(name);
		// The search covers all descendants and takes the first in document order; an absent
		// element gives an empty string.
		return n.getLength() == 0 ? "" : n.item(0).getTextContent();
	}

	private static boolean matches(Element record, String condition) {
		if (condition.equalsIgnoreCase("true"))
			return true;
		// The lookahead requires an even number of quotes up to the end, so "and" splits only
		// outside literals: "LogText = 'x and y' and level = '1'" gives two terms.
		String[] terms = condition.split("(?i)\\s+and\\s+(?=(?:[^']*'[^']*')*[^']*$)");
		for (int i = 0; i < terms.length; i++) {
			String t = terms[i].trim();
			// Limit 2 splits at the first operator only, leaving the rest as the quoted literal.
			String[] op = t.split("(?i)\\s*(<>|=|\\slike\\s)\\s*", 2);
			if (op.length != 2 || op[1].length() < 2 || !op[1].startsWith("'") || !op[1].endsWith("'"))
				throw new IllegalArgumentException("Unknown condition: " + t);
			String v = value(record, op[0].trim());
			String text = op[1].substring(1, op[1].length() - 1);
			String lower = t.toLowerCase(Locale.ENGLISH);
			boolean ok;
			// Each % closes the literal quote, inserts .* and reopens it, so 'err%' becomes
			// \Qerr\E.*\Q\E; (?s) lets % span newlines, and the whole value must match.
			if (lower.matches(".*\\slike\\s.*"))
				ok = v.matches("(?s)" + ("\\Q" + text + "\\E").replace("%", "\\E.*\\Q"));
			else if (t.contains("<>"))
				ok = !v.equals(text);
			else
				ok = v.equals(text);
			// Terms are joined by "and", so the first failing term rejects the record.
			if (!ok)
				return false;
		}
		return true;
	}

	private static void print(String[] row, boolean html, boolean header) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < row.length; i++) {
			if (html)
				b.append(header ? "<th>" : "<td>").append(escape(row[i])).append(header ? "</th>" : "</td>");
			else
				b.append(i > 0 ? " | " : "").append(row[i]);
		}
		System.out.println(html ? "<tr>" + b + "</tr>" : b.toString());
	}

	private static String escape(String s) {
		// & is replaced first so the entities added by the later replacements are not escaped
		// again.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
