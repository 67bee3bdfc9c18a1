/*
 * Unpacks two JAR archives into an installedApp.ear directory under the resolved install location,
 * as one installer step. execute extracts the first archive into installedApp.ear and moves
 * whatever it left at slm_admin.war aside as temp.war. It then extracts the second archive into a
 * newly created slm_admin.war directory and deletes temp.war. execute and extract share the
 * extractFailed flag, and a failed extraction ends execute before any later step.
 */
package com.installshield.wizardx.actions;

import com.ibm.it.rome.slm.install_la.Utilities;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

public class AdminUnJar extends WizardAction {

  private static final int BUFFER_SIZE = 4096;

  private String description = " ";
  private String title = " ";
  /**
   * Platform separator used to build every path, and the character that entry names are normalized
   * to.
   */
  private char slash = File.separatorChar;

  private String firstJarFile;
  private String secondJarFile;
  private String installLocation;
  /**
   * Set by extract when an IOException occurs and read by execute right after each extract call.
   */
  private boolean extractFailed;

  /**
   * Compares canonical paths, so ".." segments and links are resolved first. Appending the
   * separator stops a sibling such as /opt/app2 from matching base /opt/app.
   */
  private boolean isWithinDirectory(String path, String baseDir) throws IOException {
    String base = new File(baseDir).getCanonicalPath();
    String target = new File(path).getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return target.equals(base) || target.startsWith(prefix);
  }

  /**
   *  This method is executed when the rule is fired.
   *
   * @param  evt  com.installshield.wizard.WizardBeanEvent
   */
  public void execute(WizardBeanEvent evt) {
    super.execute(evt);

    RunnableWizardBeanState status = getState();

    // Change the title and what appears in the status window
    status.setTitle(resolveString(title));
    status.setStatusDescription(resolveString(description));

    // Create the installedApp.ear directory
    mkdir(
      new StringBuffer()
        .append(resolveString(getInstallLocation()))
        .append(slash)
        .append("installedApp.ear")
        .toString());

    // The reset is needed only once: the second extract runs only when the first left the flag
    // false.
    extractFailed = false;
    extract(
      resolveString(getFirstJarFile()),
      new StringBuffer()
        .append(resolveString(getInstallLocation()))
        .append(slash)
        .append("installedApp.ear")
        .toString());
    if (extractFailed) {
      return;
    }

    // rename must run after the first extraction and before the next mkdir, so the slm_admin.war
    // name is free for the second archive's contents.
    rename();

    mkdir(
      new StringBuffer()
        .append(resolveString(getInstallLocation()))
        .append(slash)
        .append("installedApp.ear")
        .append(slash)
        .append("slm_admin.war")
        .toString());

    extract(
      resolveString(getSecondJarFile()),
      new StringBuffer()
        .append(resolveString(getInstallLocation()))
        .append(slash)
        .append("installedApp.ear")
        .append(slash)
        .append("slm_admin.war")
        .toString());
    if (extractFailed) {
      return;
    }

    // The temp.war directory is removed together with its contents; a failure is not reported.
    Utilities.deleteDir(
      new StringBuffer()
        .append(resolveString(getInstallLocation()))
        .append(slash)
        .append("installedApp.ear")
        .append(slash)
        .append("temp.war")
        .toString());
  }


  ////////////////////////////////////////////////////////////////////////////

  /**
   * Extract all zipped JAR entries into the given destination directory.
   * @param jarName the jar file name
   * @param destDir the destination directory name to extract entries
   */
  private void extract(String jarName, String destDir) {
    int bytesRead = 0;
    byte[] data = new byte[BUFFER_SIZE];
    Vector paths = new Vector();
    String dirName = null;
    String[] args = new String[1];
    try {
      JarInputStream jis = new JarInputStream(
        new FileInputStream(jarName));
      while (true) {
        ZipEntry jarEntry = jis.getNextJarEntry();
        if (jarEntry == null) {
          break;
        }
        // Both separator kinds become the platform one; with "/" as separator, entry
        // "WEB-INF\web.xml" and destDir "/i" give "/i/WEB-INF/web.xml".
        dirName = new StringBuffer()
                          .append(destDir)
                          .append(slash)
                          .append(jarEntry.getName())
                          .toString()
                          .replace('\\', slash)
                          .replace('/', slash);
        // args[0] keeps the full entry path, because dirName is cut down to its parent below.
        args[0] = dirName;
        if (!isWithinDirectory(args[0], destDir)) {
          logEvent(this, "err", new StringBuffer().append("Skipping entry outside destination directory: ").append(jarEntry.getName()).toString());
          continue;
        }
        // For a directory entry such as "WEB-INF/", the path ends in the separator. The parent
        // computed next is then the directory itself, so it gets created here and skipped as a
        // directory below.
        int lastSlash = dirName.lastIndexOf(slash);

        dirName = dirName.substring(0, lastSlash);
        // Each distinct parent is created at most once per call. mkdir creates only the last path
        // level, so deeper levels must already exist or come from earlier entries.
        if (!paths.contains(dirName)) {
          paths.add(dirName);
          File dirHandle = new File(dirName);
          dirHandle.mkdir();
        }

        File fileHandle = new File(args[0]);
        if (fileHandle.isDirectory() == true) {
          continue;
        }

        //  Open output streams
        FileOutputStream fos = new FileOutputStream(args[0]);

        // read returns -1 at the end of the current entry, not at the end of the archive, so this
        // loop copies exactly one entry in 4096-byte chunks.
        while ((bytesRead = jis.read(data, 0, BUFFER_SIZE)) != -1) {
          fos.write(data, 0, bytesRead);
        }
        fos.close();
      }

      jis.close();

      // The success message is logged only after every entry has been read without an exception.
      logEvent(this, "msg2", "Extracting");
    }
    catch (IOException e) {
      // Any I/O failure stops extraction of the remaining entries; it is logged, and execute()
      // stops there.
      logEvent(this, "err", new StringBuffer().append("IOException: ").append(e).toString());
      // Entries written before the failure stay on disk.
      extractFailed = true;
    }
  }


  ////////////////////////////////////////////////////////////////////////////
  /**
   *  Get the description
   *
   * @return  java.lang.String
   */
  public java.lang.String getDescription() {
    return description;
  }


  ////////////////////////////////////////////////////////////////////////////
  /**
   *  Get the FirstJarFile
   *
   * @return  java.lang.String
   */
  public java.lang.String getFirstJarFile() {
    return firstJarFile;
  }


  ////////////////////////////////////////////////////////////////////////////
  /**
   *  Get the InstallLocation
   *
   * @return  java.lang.String
   */
  public java.lang.String getInstallLocation() {
    return installLocation;
  }


  ////////////////////////////////////////////////////////////////////////////
  /**
   *  Get the SecondJarFile
   *
   * @return  java.lang.String
   */
  public java.lang.String getSecondJarFile() {
    return secondJarFile;
  }


  ////////////////////////////////////////////////////////////////////////////
  /**
   *  Get the title
   *
   * @return  java.lang.String
   */
  public java.lang.String getTitle() {
    return title;
  }

  private boolean mkdir(String dirPath) {
    // mkdirs also creates missing parents, and it returns false when the directory already exists.
    // execute ignores the result.
    return new File(dirPath).mkdirs();
  }

  private void rename() {

    // Rebuilt from the install location in the same way as in execute, so both methods must agree
    // on the installedApp.ear name.
    String newPath = new StringBuffer()
      .append(resolveString(getInstallLocation()))
      .append(slash)
      .append("installedApp.ear")
      .toString();

    File oldDirHandle = new File(
      new StringBuffer()
        .append(newPath)
        .append(slash)
        .append("slm_admin.war")
        .toString());

    File newDirHandle = new File(
      new StringBuffer()
        .append(newPath)
        .append(slash)
        .append("temp.war")
        .toString());

    // The boolean result of renameTo is discarded, so execute goes on to the next step whether or
    // not the move happened.
    oldDirHandle.renameTo(newDirHandle);
  }

  ////////////////////////////////////////////////////////////////////////////
  /**
   *  Set the description
   *
   * @param newDescription  java.lang.String
   */
  public void setDescription(java.lang.String newDescription) {
    description = newDescription;
  }


  ////////////////////////////////////////////////////////////////////////////
  /**
   *  Set the FirstJarFile
   *
   * @param newFirstJarFile  java.lang.String
   */
  public void setFirstJarFile(java.lang.String newFirstJarFile) {
    firstJarFile = newFirstJarFile;
  }


  ////////////////////////////////////////////////////////////////////////////
  /**
   *  Set the InstallLocation
   *
   * @param newInstallLocation  java.lang.String
   */
  public void setInstallLocation(java.lang.String newInstallLocation) {
    // execute and rename pass this value through resolveString at each use, rather than keeping a
    // resolved copy.
    installLocation = newInstallLocation;
  }


  ////////////////////////////////////////////////////////////////////////////
  /**
   *  Set the SecondJarFile
   *
   * @param newSecondJarFile  java.lang.String
   */
  public void setSecondJarFile(java.lang.String newSecondJarFile) {
    secondJarFile = newSecondJarFile;
  }


  ////////////////////////////////////////////////////////////////////////////
  /**
   *  Set the title
   *
   * @param newTitle  java.lang.String
   */
  public void setTitle(java.lang.String newTitle) {
    title = newTitle;
  }
}
