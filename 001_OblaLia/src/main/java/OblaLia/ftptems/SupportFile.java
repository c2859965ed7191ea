/*
 * Describes one support file that exists locally under a root directory and may exist on a remote
 * FTP host under a shortened name, and classifies it as new, upgrade, backlevel or unknown.
 * Subclasses supply parseVersionLine, which picks the version out of a line; the classification
 * methods all call check(), which reads the local file and then the remote copy once and caches
 * the two versions and existence flags. The cache stays valid until setFtpUtils or sendFile clears
 * it. An FtpUtils must be set before any classification, getRemoteVersion or toString, or check()
 * throws IllegalStateException.
 */
package OblaLia.ftptems;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class SupportFile implements ISupportFile {
    /**
     * Path rootDir/fileType/name, fixed at construction; it supplies both the local name and the
     * remote short name.
     */
    protected final File localFile;
    protected FtpUtils ftpUtils;
    private FileVersion localVersion;
    private FileVersion remoteVersion;
    /**
     * Tri-state: null before check(), and remoteExists stays null when opening the remote copy
     * threw IOException; true or false only when existence was actually determined.
     */
    private Boolean localExists, remoteExists;
    
    /**
     * True once local and remote versions are cached; cleared whenever the connection or the
     * remote contents may have changed.
     */
    private boolean checked = false;
    
    protected SupportFile(String name, String rootDir, String fileType) {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { name, rootDir, fileType});
        // For example name "x.cat", rootDir "/r", fileType "CAT" gives "/r/CAT/x.cat".
        this.localFile = new File(rootDir + '/' + fileType + '/' + name);
        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    /**
     * This method takes a line from input and returns a Version or null if 
     * this does not match the format of version info of the related file.
     * 
     * @param line a line read from input
     * @return a FileVersion or null 
     */
    protected abstract FileVersion parseVersionLine(String line);
    
    public void setFtpUtils(FtpUtils ftpUtils) {
        RAS.entry(RASLevel.DEBUG_MID);
        this.ftpUtils = ftpUtils;
        // A new connection may see different remote contents, so the cached check is dropped.
        checked = false;
        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    public void sendFile() throws IOException {
        RAS.entry(RASLevel.DEBUG_MID);
        RAS.traceText(RASLevel.LOG_INFO, "Transfering file: " + getFileName() + "/" + getShortName());
        // Cleared before the send, so the next query reads the remote copy again even if the send
        // throws.
        checked = false;
        ftpUtils.sendFile(this);
        RAS.traceText(RASLevel.LOG_INFO, "File transfered successfully: " + getFileName() + "/" + getShortName());
        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    public boolean isNew() {        
        RAS.entry(RASLevel.DEBUG_MID);
        check();
        // True only when the remote lookup succeeded and returned no stream; the local file's
        // existence is not consulted.
        boolean ret = remoteExists != null && !remoteExists.booleanValue();
        RAS.exit(RASLevel.DEBUG_MID,ret);
        return ret;
    }
    
    public boolean isUpgrade() {        
        RAS.entry(RASLevel.DEBUG_MID);
        check();
        boolean ret = false;
        try {
            // Equal versions count as an upgrade because of >= 0, so re-sending the same version
            // is allowed.
            ret = remoteExists != null && 
                remoteExists.booleanValue() &&
                localVersion != null &&
                localVersion.compareTo(remoteVersion) >= 0;
        } catch (IllegalArgumentException e) {
            RAS.exception(e);
        }
        RAS.exit(RASLevel.DEBUG_MID, ret);
        return ret;
    }
    
    public boolean isBacklevel() {        
        RAS.entry(RASLevel.DEBUG_MID);
        check();
        boolean ret = false;
        try {
            ret = remoteExists != null && 
                remoteExists.booleanValue() &&
                localVersion != null &&
                localVersion.compareTo(remoteVersion) < 0;
        } catch (IllegalArgumentException e) {
            RAS.exception(e);
        }
        RAS.exit(RASLevel.DEBUG_MID, ret);
        return ret;
    }

    public boolean isUnknown() {        
        RAS.entry(RASLevel.DEBUG_MID);
        check();
        // Unknown when no remote check result exists, or the remote file exists but its version
        // line or the local one was not found, or they cannot be compared.
        boolean ret = remoteExists == null ||
            (
                remoteExists.booleanValue() &&
                (
                    remoteVersion == null || localVersion == null ||
                    !localVersion.areComparable(remoteVersion)
                )
            )
        ;
        RAS.exit(RASLevel.DEBUG_MID, ret);
        return ret;
    }

    public boolean isTransferable() {        
        RAS.entry(RASLevel.DEBUG_MID);
        // New files pass because they are neither backlevel nor unknown; a file whose remote copy
        // could not be read is unknown and so never transferable.
        boolean ret = !isBacklevel() && !isUnknown();
        RAS.exit(RASLevel.DEBUG_MID, ret);
        return ret;
    }
    
    public FileVersion getRemoteVersion() {
        RAS.entry(RASLevel.DEBUG_MID);
        check();
        RAS.exit(RASLevel.DEBUG_MID, remoteVersion);
        return remoteVersion;
    }
    
    /**
     * Builds the remote name from the local file name. Example: "my_file_name.cat" splits into
     * "my_file_name" and "cat", loses underscores to "myfilename", keeps the last five characters
     * "ename" and yields "enamecat" with no dot. Without an extension, "abc_defghijk" becomes
     * "abcdefgh".
     */
    public String getShortName() {
        RAS.entry(RASLevel.DEBUG_MID);
        String ret;
        String fileName = getLocalFile().getName();
        String ext = null;
        String lastPart;
        
        // Split any extension (starting with .)            
        int dotIndex = fileName.lastIndexOf('.');
        // A dot at index 0, as in ".profile", is not an extension; the whole name is kept and cut
        // to eight characters.
        if (dotIndex > 0) {
            lastPart = fileName.substring(0, dotIndex);
            ext = fileName.substring(dotIndex + 1, fileName.length());
        } else {
            lastPart = fileName;
        }
        
        // Replace all underscores in the name with nothing
        lastPart = lastPart.replaceAll("_", "");
        
        // If it has no extension
        if (ext == null) {
            // Get at most the first 8 chars
            ret = lastPart.substring(0, Math.min(8, lastPart.length()));
        } else {
            // Use last 5 chars plus extension
            if (lastPart.length() > 5)
                lastPart = lastPart.substring(lastPart.length() - 5, lastPart.length());
            ret = lastPart + ext;
        }
        
        RAS.traceText(RASLevel.DEBUG_MAX, fileName + "->" + ret);
        RAS.exit(RASLevel.DEBUG_MID,ret);
        return ret;
    }

    public File getLocalFile() {
        RAS.entry(RASLevel.DEBUG_MID);
        RAS.exit(RASLevel.DEBUG_MID);
        return localFile;
    }
    
    public String getFileName() {
        RAS.entry(RASLevel.DEBUG_MID);
        RAS.exit(RASLevel.DEBUG_MID, localFile.getName());
        return localFile.getName();
    }
    
    public String getDescription() {
        RAS.entry(RASLevel.DEBUG_MID);
        RAS.exit(RASLevel.DEBUG_MID, localFile.getName());
        return localFile.getName();
    }
    
    private void check() {
        RAS.entry(RASLevel.DEBUG_MID);
        if (!checked) {
            RAS.traceText(RASLevel.LOG_INFO, "checking file: " + getFileName());
            // Checked before reading either side, so even the local version requires a connection.
            if (ftpUtils == null)
               throw new IllegalStateException("FtpUtils must be provided for this operation"); 
            // Local is read before remote; both results are cached together.
            localVersion = getVersion(true);
            remoteVersion = getVersion(false);
            checked = true;
        }
        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    /**
     * Returns the first line that parseVersionLine accepts and stops reading there; null when no
     * line matches. The stream is closed by the caller, not here.
     */
    private FileVersion getVersion(InputStream is) throws IOException {
        RAS.entry(RASLevel.DEBUG_MID);
        
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        FileVersion version;
        
        while ((line = reader.readLine()) != null) {
            if ((version = parseVersionLine(line)) != null) {
                RAS.exit(RASLevel.DEBUG_MID, version);
                return version;
            }
        }
        
        RAS.exit(RASLevel.DEBUG_MID, null);
        return null;
    }
    
    private InputStream getRemoteInputStream() throws IOException {
        RAS.entry(RASLevel.DEBUG_MID);
        RAS.exit(RASLevel.DEBUG_MID);
        return ftpUtils.getRemoteInputStream(getShortName());
    }

    protected String getProductName() {
        RAS.entry(RASLevel.DEBUG_MID);
        RAS.exit(RASLevel.DEBUG_MID, getFileName());
        return getFileName();
    }
    
    /**
     * Two files pair when they have different classes and the same name once the "atr"/"cat" part
     * is aligned. For an AttrFile every case-insensitive "atr" in its own name becomes "cat", and
     * every "cat" in the other name is lowercased; e.g. "k01.ATR" and "k01.CAT" both become
     * "k01.cat". The rest of the names is compared case-sensitively.
     */
    public boolean isPairFor(SupportFile other) {
       RAS.entry(RASLevel.DEBUG_MID);
       // A file is never its own pair, nor paired with another file of the same class.
       if (getClass().equals(other.getClass())) {
           RAS.exit(RASLevel.DEBUG_MID, false);
           return false;
       }
       String myName = this.getFileName();
       String oName = other.getFileName();
       if (this instanceof AttrFile) {
           myName = myName.replaceAll("(?i)atr", "cat");
           oName = oName.replaceAll("(?i)cat", "cat");
       } else {
           myName = myName.replaceAll("(?i)cat", "atr");
           oName = oName.replaceAll("(?i)atr", "atr");
       }
       RAS.exit(RASLevel.DEBUG_MID, myName.equals(oName));
       return myName.equals(oName);
    }
    
    /**
     * Opens the local file or the remote copy, records existence, and parses the version. A
     * missing local file sets localExists false; a null remote stream sets remoteExists false; an
     * IOException while opening the remote copy leaves remoteExists null, which isUnknown reports
     * as unknown. Each of these returns null at once.
     */
    private FileVersion getVersion(boolean local) {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { new Boolean(local) });
        
        FileVersion version = null;
        InputStream is = null;
        try {
            if (local) {
                try {
                    is = new FileInputStream(localFile);
                    localExists = new Boolean(true);
                } catch (FileNotFoundException e) {
                    localExists = new Boolean(false);
                    RAS.exit(RASLevel.DEBUG_MID, null);
                    return null;
                }
            } else {
                try {
                    is = getRemoteInputStream();
                    if (is == null) {
                        remoteExists = new Boolean(false);
                        RAS.exit(RASLevel.DEBUG_MID, null);
                        return null;
                    }
                    remoteExists = new Boolean(true);
                    
                } catch (IOException e) {
                    RAS.exception(e);
                    // We are unable to find or retrieve version information.
                    remoteExists = null;
                    RAS.exit(RASLevel.DEBUG_MID, null);
                    return null;
                }
            }
            
            version = getVersion(is);
        } catch (IOException e) { // Reading exceptions.
            RAS.exception(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    RAS.exception(e);
                }
            }
        }
        
        // Runs after the stream is closed, and only when a remote stream was actually opened; the
        // early returns above skip it.
        if (!local) {
            try {
                ftpUtils.completeOperation();
            } catch (IOException e) {
                RAS.exception(e);
            }
        }
        
        RAS.exit(RASLevel.DEBUG_MID, version);
        return version;
    }
    
    public String toString() {
        // Triggers the full local and remote check, so it needs an FtpUtils and may contact the
        // remote host.
        check();
        StringBuffer sb = new StringBuffer();
        sb.append("SupportFile [fileName=").append(getFileName())
            .append(", localExists=").append(localExists)
            .append(", localVersion=").append(localVersion)
            .append(", remoteName=").append(getShortName())
            .append(", remoteExists=").append(remoteExists)
            .append(", remoteVersion=").append(remoteVersion)
            .append("]");
        return sb.toString();
    }
}
