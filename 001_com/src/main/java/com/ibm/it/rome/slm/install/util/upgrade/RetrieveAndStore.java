package com.ibm.it.rome.slm.install.util.upgrade;

import com.installshield.product.ProductException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Retrieves the value that follows a keyword in a source file and stores it
 * in a target file under a tag: a line "tag=..." gets the new value, any
 * other occurrence of the tag text is replaced by the value, and when the
 * tag is nowhere in the target a "tag=value" line is added.
 */
public class RetrieveAndStore {


	private String neededTag;
	private String searchKeyword;
	private String sourceFile;
	private String targetFile;
	private String defaultValue;
	/**
	 * Stays empty until a value is retrieved or stored.
	 */
	private String tagValue = "";
	private Map allTags;

	public RetrieveAndStore() {
	}

	public RetrieveAndStore(String neededTag, String searchKeyword, String sourceFile, String targetFile, String defaultValue) {
		this.neededTag = neededTag;
		this.searchKeyword = searchKeyword;
		this.sourceFile = sourceFile;
		this.targetFile = targetFile;
		this.defaultValue = defaultValue;
	}

	/**
	 * Retrieves the value from the source file (the default value when the keyword
	 * is not there) and stores it in the target file.
	 */
	public void execute() throws ProductException {
		tagValue = retrieve();
		store(neededTag, tagValue);
	}

	/**
	 * Retrieves the value from the source file only.
	 *
	 * @return false when the keyword is not there or the file cannot be read
	 */
	public boolean retrieveOnly() {
		// The default is cleared so that a missing keyword makes retrieve return null; finally
		// restores it even when reading fails.
		String saved = defaultValue;
		defaultValue = null;
		try {
			String value = retrieve();
			if (value == null) {
				return false;
			}
			// tagValue changes only on success; a failure keeps the previous value.
			tagValue = value;
			return true;
		} catch (ProductException e) {
			return false;
		} finally {
			defaultValue = saved;
		}
	}

	/**
	 * Stores each tag of the map with its value in the target file.
	 */
	public void storeAllTagsIntoTargetFile() throws ProductException {
		// setAllTagsMap must be called first. Each tag rewrites the whole target file once, and
		// String.valueOf turns a null value into the text null.
		for (Iterator i = allTags.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			store((String) e.getKey(), String.valueOf(e.getValue()));
		}
	}

	/**
	 * Stores the value given in the target file, without reading the source file.
	 */
	public void executeStoreOnly(String value) throws ProductException {
		tagValue = value;
		store(neededTag, value);
	}

	public String getTagValue() {
		return tagValue;
	}

	public void setNeededTag(String neededTag) {
		this.neededTag = neededTag;
	}

	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}

	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}

	public void setTargetFile(String targetFile) {
		this.targetFile = targetFile;
	}

	public void setAllTagsMap(Map allTags) {
		this.allTags = allTags;
	}

	/**
	 * The text after the keyword and one separator character, on the first line of
	 * the source file that holds the keyword.
	 */
	private String retrieve() throws ProductException {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(sourceFile));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// Only the first line that holds the keyword counts, and the character right
					// after the keyword is skipped as the separator.
					int index = line.indexOf(searchKeyword);
					if (index != -1) {
						// Math.min keeps substring in range when the keyword ends the line: for
						// the line "key", start is min(3, 4) = 3 and the value is empty.
						int start = Math.min(line.length(), index + searchKeyword.length() + 1);
						return line.substring(start).trim();
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// A missing or unreadable source file fails here; the default value is not used in
			// that case.
			throw new ProductException(601, "Cannot read " + sourceFile + ": " + e.getMessage());
		}
		// Reached only when no line holds the keyword.
		return defaultValue;
	}

	private void store(String tag, String value) throws ProductException {
		// The whole target is read into memory and written back, so it must already exist; a
		// missing file fails instead of being created.
		List lines = new ArrayList();
		boolean found = false;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(targetFile));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// A tag= line gets its whole value replaced; elsewhere every occurrence is
					// replaced, e.g. tag @PORT@ with value 9988 turns "url=host:@PORT@" into
					// "url=host:9988".
					if (line.startsWith(tag + "=")) {
						line = tag + "=" + value;
						found = true;
					} else if (line.indexOf(tag) != -1) {
						line = line.replace(tag, value);
						found = true;
					}
					lines.add(line);
				}
			} finally {
				reader.close();
			}
			// Appended only when no line held the tag.
			if (!found) {
				lines.add(tag + "=" + value);
			}
			// The file is rewritten only after it has been fully read; each line ends with the
			// platform line separator.
			BufferedWriter writer = new BufferedWriter(new FileWriter(targetFile));
			try {
				for (int i = 0; i < lines.size(); i++) {
					writer.write((String) lines.get(i));
					writer.newLine();
				}
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			throw new ProductException(601, "Cannot update " + targetFile + ": " + e.getMessage());
		}
	}
}
