package com.syrerio.log;

import com.ibm.log.Handler;
import com.ibm.log.LogEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Part of the first failure data capture: for each event it gets, it copies the files that its
 * property filesToCopy lists (each path quoted, separated by blanks) into a new folder of its
 * baseDir. Missing files are skipped.
 */
public class FileCopyHandler extends Handler {

	public static final String BASE_DIR_PROPERTY = "baseDir";

	public static final String FILES_TO_COPY_PROPERTY = "filesToCopy";

	private String baseDir;

	private String filesToCopy;

	public void setConfig(Properties config) {
		super.setConfig(config);
		// A property missing from the new config keeps the value set before.
		baseDir = config.getProperty(BASE_DIR_PROPERTY, baseDir);
		filesToCopy = config.getProperty(FILES_TO_COPY_PROPERTY, filesToCopy);
	}

	public void open() {
	}

	public void close() {
	}

	public void write(LogEvent event) throws IOException {
		String files = filesToCopy;
		if (baseDir == null || files == null)
			return;
		// One folder per event, named by the event's time to the millisecond. Two events in the
		// same millisecond share a folder, and REPLACE_EXISTING lets the later copy overwrite the
		// earlier one.
		File target = new File(baseDir, "files-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date(event.getTimeStamp())));
		// Splitting on quotes yields the paths and the blanks between them, and blank tokens are
		// dropped below. A path may therefore hold blanks but not a quote.
		for (StringTokenizer st = new StringTokenizer(files, "\""); st.hasMoreTokens();) {
			String path = st.nextToken().trim();
			File source = new File(path);
			if (path.length() == 0 || !source.isFile())
				continue;
			// The folder is made only once there is a file to copy, so an event whose files are
			// all missing leaves no empty folder.
			target.mkdirs();
			Files.copy(source.toPath(), new File(target, source.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
