/*
 * Joins two SupportFiles of different classes and derives the pair's status from both: a pair is
 * new only when both files are new, and is blocked when either file is backlevel or unknown.
 * getCheckResult turns that status into a transferable flag plus a reason constant. Each query
 * goes through the files' cached checks, so both files need an FtpUtils set first.
 */
package OblaLia.ftptems;

public class SupportPair implements ISupportFile
{
   private SupportFile first;
   private SupportFile second;
   
   public SupportPair(SupportFile first, SupportFile second) {
       if (first.getClass().equals(second.getClass()))
           throw new IllegalArgumentException("Elements class must be different");
       this.first = first;
       this.second = second;
   }
   
   /**
    * Reasons are tested in order backlevel, unknown, upgrade; the final branch covers pairs where
    * no file is backlevel, unknown or an upgrade. The transferable flag is computed separately and
    * is not derived from the chosen branch.
    */
   public CheckResult getCheckResult() {
       boolean transferable = isTransferable();
       if (isBacklevel()) {
           return new CheckResult(transferable, Const.LOCAL_OLDER_TRANSFERABLE_NO);
       } else if (isUnknown()) {
           return new CheckResult(transferable, Const.REMOTE_UNKNOWN_TRANSFERABLE_NO);
       } else if (isUpgrade()) {
           return new CheckResult(transferable, Const.LOCAL_NEWER_OR_EQUALS_TRANSFERABLE_YES);
       } else {
           return new CheckResult(transferable, Const.LOCAL_NEW_TRANSFERABLE_YES);
       }
   }

   public boolean isNew() {
       return first.isNew() && second.isNew();
   }

   public boolean isUnknown() {
       return first.isUnknown() || second.isUnknown();
   }

   public boolean isBacklevel() {
       return first.isBacklevel() || second.isBacklevel();
   }

   public boolean isUpgrade() {
       // A mix still counts as an upgrade: one file new and the other an upgrade gives true,
       // because neither part is backlevel or unknown.
       return !isBacklevel() && !isUnknown() && (first.isUpgrade() || second.isUpgrade());
   }

   public boolean isTransferable() {
       // A pair with one new file and one file that is neither new nor an upgrade is not
       // transferable.
       return isNew() || isUpgrade();
   }

    public SupportFile getFirst() {
        return first;
    }

    public SupportFile getSecond() {
        return second;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("SupportPair [getFirst()=").append(getFirst()).append(
                ", getSecond()=").append(getSecond()).append(
                ", isTransferable()=").append(isTransferable()).append(
                ", isNew()=").append(isNew()).append(
                ", isUnknown()=").append(isUnknown()).append(
                ", isBacklevel()=").append(isBacklevel()).append(
                ", isUpgrade()=").append(isUpgrade()).append("]");
        return sb.toString();
    }
}
