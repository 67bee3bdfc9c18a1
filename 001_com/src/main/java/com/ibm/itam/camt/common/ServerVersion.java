package com.ibm.itam.camt.common;

import java.io.Serializable;

/**
 * The server version consists of
 * <ul>
 *  <li>Version
 *  <li>Release
 *  <li>Modification
 *  <li>Fixpack
 * </ul>
 */
public class ServerVersion implements Serializable {
   
   private static final String CLASS_NAME = "ServerVersion";
   private static final String COPYRIGHT = CopyRight.COPYRIGHT;
   
   private static final String DOT = ".";
   /**
    * Values equal to one of these placeholders count as unset, and compareTo then reports equality
    * instead of trying to parse them.
    */
   private static final String NOT_SET_VERSION = "@VERSION@";
   private static final String NOT_SET_RELEASE = "@RELEASE@";
   private static final String NOT_SET_MODIFICATION = "@MODIFICATION@";
   private static final String NOT_SET_FIXPACK = "@FIXPACK@";

   /**
    * Constructor
    * 
    * @param   version_            Version
    * @param   release_            Release
    * @param   modification_       Modification
    * @param   fixpack_            Fixpack
    */
   public ServerVersion(final String version_, final String release_, final String modification_, final String fixpack_)
   {
      this.version_ = version_;
      this.release_ = release_;
      this.modification_ = modification_;
      this.fixpack_ = fixpack_;
   }
   
   /**
    * Compares two server versions.
    * 
    * @param otherVersion      version to compare against
    * @param otherRelease      release to compare against
    * @param otherModification modification to compare against
    * @param otherFixpack      fixpack to compare against
    * 
    * @return -1 if current is less than the given version or a part is not numeric,<br>
    *          0 if current is equal to the given version or a part is unset, and<br>
    *          1 if current is greater than the given version.
    */
   public int compareTo(String otherVersion, String otherRelease, String otherModification, String otherFixpack)
   {
      // Starts at -1 so that a part that fails to parse leaves the result at -1.
      int result = -1;
      
      // Every field and argument is dereferenced here, so a null part in either version throws
      // NullPointerException before any parsing happens.
      if (
            version_.equals(NOT_SET_VERSION) || release_.equals(NOT_SET_RELEASE) || modification_.equals(NOT_SET_MODIFICATION) || fixpack_.equals(NOT_SET_FIXPACK) ||
            otherVersion.equals(NOT_SET_VERSION) || otherRelease.equals(NOT_SET_RELEASE) || otherModification.equals(NOT_SET_MODIFICATION) || otherFixpack.equals(NOT_SET_FIXPACK)
         )
      {
         //  One of the keys is unset, so the versions are treated as equal
         result = 0;
      }
      else
      {
         // All eight parts are parsed before any comparison, so a non-numeric fixpack gives -1
         // even when the versions already differ, e.g. "2" against "1".
         try
         {
            int  thisVersion = Integer.parseInt(version_);
            int  thisRelease = Integer.parseInt(release_);
            int  thisModification = Integer.parseInt(modification_);
            int  thisFixpack = Integer.parseInt(fixpack_);
            
            int  thatVersion = Integer.parseInt(otherVersion);
            int  thatRelease = Integer.parseInt(otherRelease);
            int  thatModification = Integer.parseInt(otherModification);
            int  thatFixpack = Integer.parseInt(otherFixpack);

            if (thisVersion == thatVersion)
            {
               if (thisRelease == thatRelease)
               {
                  if (thisModification == thatModification)
                  {
                     if (thisFixpack == thatFixpack)
                     {
                        result = 0;
                     }
                     else if (thisFixpack < thatFixpack)
                     {
                        result = -1;
                     }
                     else
                     {
                        result = 1;
                     }
                  }
                  else if (thisModification < thatModification)
                  {
                     result = -1;
                  }
                  else
                  {
                     result = 1;
                  }
               }
               else if (thisRelease < thatRelease)
               {
                  result = -1;
               }
               else
               {
                  result = 1;
               }
            }
            else if (thisVersion < thatVersion)
            {
               result = -1;
            }
            else
            {
               result = 1;
            }
         }
         catch (NumberFormatException e)
         {
            result = -1;
         }
      }
           
      return result;
   }
   
   /**
    * Format server version as 'version.release.modification.fixpack'.
    * 
    * @return String
    */
   public String toString()
   {
      StringBuffer  buffer = new StringBuffer();

      buffer.append(version_).append(DOT);
      buffer.append(release_).append(DOT);
      buffer.append(modification_).append(DOT);
      buffer.append(fixpack_);
      
      return buffer.toString();
   }
   
   private String  version_ = null;
   private String  release_ = null;
   private String  modification_ = null;
   private String  fixpack_ = null;
}
