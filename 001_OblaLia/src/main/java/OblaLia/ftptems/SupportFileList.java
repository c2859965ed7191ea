/*
 * Holds SupportFile objects as a raw list and works on them as a group: it finds each file's
 * counterpart through SupportFile.isPairFor, builds pairs, sorts by name, sets one FtpUtils on
 * every file and sends each file. Pairing uses a linear search, taking the first match in list
 * order.
 */
package OblaLia.ftptems;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SupportFileList extends java.util.ArrayList
{
   private static final long serialVersionUID = -4644406994439043363L;
   
   public static final SupportFileList EMPTY = new SupportFileList(0);
   
   public SupportFileList(int initialCapacity) {
      super(initialCapacity);
   }

   public SupportFileList(List list) {
      super(list);
   }
   
   /**
    * Each file with no counterpart anywhere in the list is returned; the result is a set, so order
    * is lost.
    */
   public Set getUnpaired(){
      Set unpaired = new HashSet();
      for (int i = 0; i < size(); i++) {
         SupportFile sf = (SupportFile) get(i);
         if (getPairFor(sf) == null)
            unpaired.add(sf);
      }
      return unpaired;
   }
   
   /**
    * Works on a copy so this list is untouched. Takes the first file, removes it, looks for its
    * counterpart among the rest and removes that too. Files with no counterpart are dropped, so
    * the result can hold fewer than size()/2 pairs.
    */
   public SupportPairList toPairsList() {
      SupportFileList tmp = new SupportFileList(this);
      SupportPairList ret = new SupportPairList();
      while (tmp.size() > 0)
      {
         SupportFile sf = (SupportFile) tmp.get(0);
         tmp.remove(sf);
         SupportFile oSf = tmp.getPairFor(sf);
         if (oSf != null) {
            tmp.remove(oSf);
            ret.add(new SupportPair(sf, oSf));
         }
      }
      return ret;
   }
   
   public void sortByFilename() {
       // Case-sensitive String ordering of the local file names; this list is reordered in place.
       Collections.sort(this, new Comparator() {
           public int compare(Object o1, Object o2) {
               SupportFile sf1 = (SupportFile) o1, sf2 = (SupportFile) o2;
               return sf1.getFileName().compareTo(sf2.getFileName());
           }
       });
   }
   
   /**
    * One TransferResult per file, in list order. Only IOException is caught and recorded, so one
    * failed file does not stop the rest; any other exception ends the loop and propagates.
    */
   public List transferFiles()
   {
      List ret = new ArrayList(this.size());
      for (int i=0; i < this.size(); i++)
      {
         TransferResult transferResult;
         SupportFile currSf = (SupportFile) this.get(i);
         try
         {
            RAS.traceText(RASLevel.LOG_INFO, "Transfering file: " + currSf.getFileName());
            currSf.sendFile();
            transferResult = new TransferResult(currSf);
         }
         catch (IOException ioe)
         {
            transferResult = new TransferResult(currSf, ioe);
            RAS.exception(ioe);
         }
         RAS.traceText(RASLevel.LOG_INFO, "Transfer result: " + transferResult);
         ret.add(transferResult);
      }
      return ret;
   }
   
   /**
    * Also clears each file's cached check through SupportFile.setFtpUtils.
    */
   public void setFtpUtils(FtpUtils ftpUtils){
       for (int i = 0; i < size(); i++) {              
           ((SupportFile) get(i)).setFtpUtils(ftpUtils);
       }
   }
   
   /**
    * Since isPairFor rejects files of the same class, sf itself is never returned even when it is
    * still in the list.
    */
   private SupportFile getPairFor(SupportFile sf) {
       for (int i = 0; i < size(); i++) {
           SupportFile oSupportFile = (SupportFile) get(i);
           if (sf.isPairFor(oSupportFile))
               return oSupportFile;
       }
       
       return null;
   }
}
