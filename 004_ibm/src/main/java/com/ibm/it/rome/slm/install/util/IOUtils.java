/*
 * Provides static file-system helpers built on the platform path separator. A static initializer
 * picks the separator as a string, as a char, in regex form, and its opposite char. createDir
 * builds a path one level at a time. copyDir and deleteDir walk a tree recursively: copyDir calls
 * createDir for directories and copyFile for files.
 */
package com.ibm.it.rome.slm.install.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class IOUtils {
	public static String separator;
	public static char charSeparator;
	public static String regExpSeparator;
	public static char charOppositeSeparator;

	static {
		if (File.separatorChar == '\\') {
			separator = "\\";
			charSeparator = '\\';
			// The backslash is doubled because String.split treats its argument as a regular
			// expression.
			regExpSeparator = "\\\\";
			charOppositeSeparator = '/';
		}
		else {
			separator = "/";
			charSeparator = '/';
			regExpSeparator = "/";
			charOppositeSeparator = '\\';
		}
	}

	public static void createDir(String dirName) throws IOException {
		String workString = "";
		// For example, "C:\a\b" splits into "C:", "a" and "b", which build "C:\", "C:\a\" and
		// "C:\a\b\", and each missing level is created in turn. On Unix, "/x/y" starts with an
		// empty piece, so the first prefix is "/".
		String dirs[] = dirName.split(regExpSeparator);
		for (String dir : dirs) {
			workString += dir + separator;
			File f = new File(workString);
			if (!f.exists()) {
				if (f.mkdirs() == false)
					throw new IOException("Directory:" + f.getAbsolutePath() + " could not be created");
			}
		}
	}

	public static void copyDir(File src, File dest) throws IOException {
		if (src.isDirectory()) {
			if (dest.exists() == false) {
				createDir(dest.getAbsolutePath());
			}
			String list[] = src.list();
			for (int i = 0; i < list.length; i++) {
				File dest1 = new File(dest, list[i]);
				File src1 = new File(src, list[i]);
				copyDir(src1, dest1);
			}
		}
		else {
			// A non-directory source is copied as a single file; each directory entry recurses
			// with matching child paths under src and dest.
			copyFile(src, dest);
		}
	}

	public static void copyFile(File src, File dest) throws IOException {
		FileInputStream fih = new FileInputStream(src);
		if (dest.exists() && dest.delete() == false)
			throw new IOException("File:" + dest.getAbsolutePath() + " could not be deleted");
		// Parent directories are created before the file so that copying into a new tree works.
		new File(dest.getParent()).mkdirs();
		dest.createNewFile();
		FileOutputStream fos = new FileOutputStream(dest);
		FileChannel fic = fih.getChannel(); //NOSONAR
		FileChannel foc = fos.getChannel(); //NOSONAR

		long size = fic.size();
		long position = 0;
		// transferTo may move fewer bytes than requested, so position advances by the count
		// actually moved until it reaches the source size.
		while (position < size) {
			position += fic.transferTo(position, size - position, foc);
		}
		fih.close();
		fos.close();
	}

	public static String addSeparator(String path) {
		// Appends a separator only to a non-empty path that does not already end with one; ""
		// stays "" and "a/" stays "a/".
		if ((path.length() > 0) && (path.lastIndexOf(separator) != (path.length() - 1)))
			path += separator;
		return path;
	}

	public static void deleteDir(File f) throws IOException {
		// Children are deleted first because File.delete fails on a directory that is not empty.
		if (f.isDirectory()) {
			String list[] = f.list();
			for (int i = 0; i < list.length; i++) {
				File f1 = new File(f, list[i]);
				deleteDir(f1);
			}
		}
		if (f.delete() == false)
			throw new IOException("Directory:" + f.getAbsolutePath() + " could not be deleted");
	}
}
