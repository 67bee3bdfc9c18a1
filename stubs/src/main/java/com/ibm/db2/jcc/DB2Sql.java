// Part of the stand-in for DB2's JDBC driver (see DB2Driver): rewrites the DB2-only forms of
// the program's SQL into PostgreSQL's, leaving the rest as it is. The DB2 functions that
// PostgreSQL can define (LOCATE, VARCHAR_FORMAT, TIMESTAMP_ISO, a character value compared
// with a timestamp) are defined in the schema instead.
package com.ibm.db2.jcc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DB2Sql {

	private static final int FLAGS = Pattern.CASE_INSENSITIVE;

	/** A literal or quoted name, replaced by a mark while the rest is rewritten. */
	private static final char MARK = '\u0001';

	private static final Pattern DB2_TIMESTAMP = Pattern
			.compile("'(\\d{4}-\\d{2}-\\d{2})-(\\d{2})\\.(\\d{2})\\.(\\d{2})(\\.\\d{1,6})?'");

	private static final Pattern NOT_LOGGED = Pattern.compile("\\bNOT\\s+LOGGED\\s+INITIALLY\\b", FLAGS);

	private static final Pattern CURRENT_TIMEZONE = Pattern.compile("\\bCURRENT\\s+TIMEZONE\\b", FLAGS);

	private static final Pattern CURRENT_TIMESTAMP = Pattern.compile("\\bCURRENT\\s+TIMESTAMP\\b", FLAGS);

	/** A labelled duration: + 3 DAYS, - 1 SECOND, + ? MINUTES. */
	private static final Pattern DURATION = Pattern.compile(
			"([+-])\\s*(\\d+|\\?|[A-Za-z_][\\w.]*)\\s+(YEAR|MONTH|DAY|HOUR|MINUTE|SECOND|MICROSECOND)S?\\b", FLAGS);

	private static final Pattern CONCAT = Pattern.compile("\\bCONCAT\\b(?!\\s*\\()", FLAGS);

	private static final Pattern CHAR_FUNCTION = Pattern.compile("\\b(VARCHAR|CHAR)\\s*\\(", FLAGS);

	private static final Pattern UPDATE_ALIAS = Pattern
			.compile("^\\s*UPDATE\\s+([\\w.]+)(?:\\s+(?:AS\\s+)?(?!SET\\b)(\\w+))?\\s+SET\\b", FLAGS);

	private static final Pattern WHERE = Pattern.compile("\\bWHERE\\b", FLAGS);

	private static final Pattern SET_ONE_COLUMN = Pattern.compile("\\bSET\\s*\\(\\s*(\\w+)\\s*\\)\\s*=", FLAGS);

	/**
	 * A key word as a table's correlation name: FROM adm.agent_status as, ... as.agent_id;
	 * (SELECT ...) outer ON ... outer.usage.
	 */
	private static final Pattern KEYWORD_ALIAS = Pattern.compile("(?<=[\\w.)]\\s)(as|inner|outer)(?=\\s*[,)]|\\s+(?:WHERE|ON|GROUP|ORDER"
			+ "|INNER|LEFT|RIGHT|FULL)\\b)|\\b(as|inner|outer)(?=\\.\\w)", FLAGS);

	private static final Pattern INSERT_VALUES = Pattern
			.compile("^\\s*INSERT\\s+INTO\\s+([\\w.]+)\\s*\\(([^()]*)\\)\\s*VALUES\\s*\\(", FLAGS);

	/** Whether a column ("schema.table.column", lower case) holds characters. */
	private static final Map CHARACTER_COLUMNS = new HashMap();

	private DB2Sql() {
	}

	/** The connection tells the columns' types. */
	static String rewrite(String sql, Connection connection) {
		List literals = new ArrayList();
		String s = mask(sql, literals);
		s = characterTimestamps(s, connection);
		s = NOT_LOGGED.matcher(s).replaceAll("");
		s = CURRENT_TIMEZONE.matcher(s).replaceAll("(EXTRACT(TIMEZONE FROM CURRENT_TIMESTAMP) * INTERVAL '1 second')");
		s = CURRENT_TIMESTAMP.matcher(s).replaceAll("LOCALTIMESTAMP");
		Matcher m = DURATION.matcher(s);
		StringBuffer b = new StringBuffer();
		while (m.find()) {
			String amount = m.group(2).equals("?") ? "CAST(? AS INTEGER)" : m.group(2);
			m.appendReplacement(b, Matcher.quoteReplacement(
					m.group(1) + " (" + amount + " * INTERVAL '1 " + m.group(3).toLowerCase() + "')"));
		}
		m.appendTail(b);
		s = CONCAT.matcher(b.toString()).replaceAll("||");
		s = charFunctions(s);
		s = updateAlias(s);
		s = SET_ONE_COLUMN.matcher(s).replaceAll("SET $1 =");
		s = KEYWORD_ALIAS.matcher(s).replaceAll("$1$2_");
		return unmask(s, literals);
	}

	/** Replaces each '...' literal and "..." name by MARK n MARK; a DB2 timestamp literal gets PostgreSQL's form. */
	private static String mask(String sql, List literals) {
		StringBuffer out = new StringBuffer();
		int i = 0;
		while (i < sql.length()) {
			char c = sql.charAt(i);
			if (c != '\'' && c != '"') {
				out.append(c);
				i++;
				continue;
			}
			int end = i + 1;
			while (end < sql.length() && (sql.charAt(end) != c || end + 1 < sql.length() && sql.charAt(end + 1) == c)) {
				end += sql.charAt(end) == c ? 2 : 1;
			}
			String literal = sql.substring(i, Math.min(end + 1, sql.length()));
			literals.add(DB2_TIMESTAMP.matcher(literal).matches()
					? DB2_TIMESTAMP.matcher(literal).replaceAll("'$1 $2:$3:$4$5'") : literal);
			out.append(MARK).append(literals.size() - 1).append(MARK);
			i = end + 1;
		}
		return out.toString();
	}

	private static String unmask(String s, List literals) {
		StringBuffer out = new StringBuffer();
		int i = 0;
		while (i < s.length()) {
			int start = s.indexOf(MARK, i);
			if (start < 0) {
				out.append(s.substring(i));
				break;
			}
			int end = s.indexOf(MARK, start + 1);
			out.append(s.substring(i, start)).append(literals.get(Integer.parseInt(s.substring(start + 1, end))));
			i = end + 1;
		}
		return out.toString();
	}

	/** The index of the parenthesis that closes the one before from, or -1. */
	private static int closing(String s, int from) {
		int depth = 1;
		for (int i = from; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '(') {
				depth++;
			} else if (c == ')' && --depth == 0) {
				return i;
			}
		}
		return -1;
	}

	/** The index of the first comma outside parentheses, or -1. */
	private static int topComma(String s) {
		int depth = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
			} else if (c == ',' && depth == 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * DB2's casting functions CHAR(expr) and VARCHAR(expr[, length]) become CASTs; a length in a
	 * column's or CAST's type, CHAR(24), stays.
	 */
	private static String charFunctions(String s) {
		Matcher m = CHAR_FUNCTION.matcher(s);
		int from = 0;
		while (m.find(from)) {
			int close = closing(s, m.end());
			String args = close < 0 ? "" : s.substring(m.end(), close);
			if (close < 0 || args.trim().matches("\\d+")) {
				from = m.end();
				continue;
			}
			String type = "VARCHAR";
			int comma = topComma(args);
			if (comma >= 0) {
				String length = args.substring(comma + 1).trim();
				type = length.matches("\\d+") ? m.group(1) + "(" + length + ")" : type;
				args = args.substring(0, comma);
			}
			String cast = "CAST(" + charFunctions(args) + " AS " + type + ")";
			from = m.start() + cast.length();
			s = s.substring(0, m.start()) + cast + s.substring(close + 1);
			m = CHAR_FUNCTION.matcher(s);
		}
		return s;
	}

	/**
	 * INSERT INTO t (..., c, ...) VALUES (..., CURRENT TIMESTAMP, ...) into a character column c
	 * stores DB2's character form of a timestamp (2010-03-01-12.30.00.000000), which the code
	 * parses back.
	 */
	private static String characterTimestamps(String s, Connection connection) {
		Matcher m = INSERT_VALUES.matcher(s);
		int close = m.find() && connection != null ? closing(s, m.end()) : -1;
		if (close < 0 || !CURRENT_TIMESTAMP.matcher(s.substring(m.end(), close)).find()) {
			return s;
		}
		String[] columns = m.group(2).split(",");
		StringBuffer values = new StringBuffer();
		String rest = s.substring(m.end(), close);
		for (int i = 0; rest != null; i++) {
			int comma = topComma(rest);
			String value = comma < 0 ? rest : rest.substring(0, comma);
			if (i < columns.length && value.trim().matches("(?i)CURRENT\\s+TIMESTAMP")
					&& isCharacter(connection, m.group(1) + "." + columns[i].trim())) {
				value = " TO_CHAR(LOCALTIMESTAMP, 'YYYY-MM-DD-HH24.MI.SS.US')";
			}
			values.append(i == 0 ? "" : ",").append(value);
			rest = comma < 0 ? null : rest.substring(comma + 1);
		}
		return s.substring(0, m.end()) + values + s.substring(close);
	}

	private static synchronized boolean isCharacter(Connection connection, String column) {
		column = column.toLowerCase();
		Boolean character = (Boolean) CHARACTER_COLUMNS.get(column);
		if (character == null) {
			String[] names = column.split("\\.");
			character = Boolean.FALSE;
			try {
				ResultSet rs = connection.getMetaData().getColumns(null, names.length > 2 ? names[0] : null,
						names[names.length - 2], names[names.length - 1]);
				if (rs.next()) {
					int type = rs.getInt("DATA_TYPE");
					character = Boolean.valueOf(type == Types.CHAR || type == Types.VARCHAR || type == Types.LONGVARCHAR);
				}
				rs.close();
			} catch (SQLException e) {
				// taken as no character column
			}
			CHARACTER_COLUMNS.put(column, character);
		}
		return character.booleanValue();
	}

	/** UPDATE t B SET B.col = ... or UPDATE t SET t.col = ...: the SET targets lose their qualifier. */
	private static String updateAlias(String s) {
		Matcher m = UPDATE_ALIAS.matcher(s);
		if (!m.find()) {
			return s;
		}
		String qualifier = Pattern.quote(m.group(1)) + (m.group(2) == null ? "" : "|" + Pattern.quote(m.group(2)));
		Pattern target = Pattern.compile("(?<![\\w.])(?:" + qualifier + ")\\.(?=\\w+\\s*=)", FLAGS);
		StringBuffer out = new StringBuffer(s.substring(0, m.end()));
		Matcher w = WHERE.matcher(s).useTransparentBounds(true);
		Matcher t = target.matcher(s).useTransparentBounds(true);
		int depth = 0;
		int i = m.end();
		while (i < s.length()) {
			char c = s.charAt(i);
			if (depth == 0) {
				if (w.region(i, s.length()).lookingAt()) {
					break;
				}
				if (t.region(i, s.length()).lookingAt()) {
					i = t.end();
					continue;
				}
			}
			depth += c == '(' ? 1 : c == ')' ? -1 : 0;
			out.append(c);
			i++;
		}
		return out.append(s.substring(i)).toString();
	}
}
