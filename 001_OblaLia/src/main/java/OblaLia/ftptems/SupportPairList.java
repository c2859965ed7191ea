/*
 * Holds SupportPair objects and answers questions over the whole set: which pairs are
 * transferable, whether all or none are, whether the transferable ones are all new, and a report
 * grouped by check reason. It can also flatten back to a SupportFileList for transfer.
 */
package OblaLia.ftptems;

import java.util.Collections;

public class SupportPairList extends java.util.ArrayList
{
   private static final long serialVersionUID = -8569651010281664994L;
   
   public static final SupportPairList EMPTY = new SupportPairList();
   
   /**
    * With onlyNew true only pairs whose both files are new are kept; with false every transferable
    * pair is kept, preserving list order.
    */
   public SupportPairList getTransferable(boolean onlyNew) {
      SupportPairList ret = new SupportPairList();
      for (int i = 0; i < size(); i++) {
         SupportPair sp = (SupportPair) get(i);
         if (sp.isTransferable() && (sp.isNew() || !onlyNew))
            ret.add(sp);
      }
      return ret;
   }
   
   public SupportPairList getTransferable() {
       return getTransferable(false);
   }
   
   public boolean isAllTransferable() {
      return getTransferable().size() == size();
   }
   
   public boolean isAllNoTranferable() {
      return getTransferable().size() == 0;
   }
   
   /**
    * True when every transferable pair is new, including when none are transferable.
    */
   public boolean isAllTransferaleAreNew() {
      return getTransferable(true).size() == getTransferable(false).size();
   }
   
   /**
    * Sorts this list in place, then prints a reason heading at each change of reason followed by
    * both files' descriptions indented by two spaces. Headings follow runs of equal reasons, so
    * the sort must place equal reasons together. A blank line separates groups, but not before the
    * first.
    */
   public String statusText() {
       // Ordering pairs by transferable reason
       Collections.sort(this, new CmpTransferableReason());
       
       StringBuffer sb = new StringBuffer();
       String currentReason = ""; 
       
       for (int i = 0; i < this.size(); i++) {
           SupportPair supportPair = (SupportPair) get(i);
           if (!currentReason.equals(supportPair.getCheckResult().getReason())) {
               if (i != 0) sb.append('\n');
               currentReason = supportPair.getCheckResult().getReason();
               sb.append(currentReason + '\n');
           }
           sb.append("  " + supportPair.getFirst().getDescription() + '\n');
           sb.append("  " + supportPair.getSecond().getDescription() + '\n');
       }
       return new String(sb);       
   }
   
   public SupportFileList toSuportFileList() {
	   // Each pair contributes its first and then its second file, so the capacity is exactly
	   // twice the pair count.
	   SupportFileList ret = new SupportFileList(size() * 2);
	   for (int i = 0; i < size(); i++) {
		   SupportPair sp = (SupportPair) this.get(i);
		   ret.add(sp.getFirst());
		   ret.add(sp.getSecond());
	   }
	   return ret;
   }
   
   /**
    * True when the transferable pairs are either all new or all not new, so an empty list gives
    * true.
    */
   public boolean oneKind() {
      int tot = getTransferable().size();
      int newCount = getTransferable(true).size();
      return newCount == tot || newCount == 0;
   }
   
   public String toString() {
       StringBuffer sb = new StringBuffer();
       for (int i = 0; i < size(); i++) {
           sb.append((SupportPair)get(i)).append('\n');
       }
       return new String(sb);
   }
}
