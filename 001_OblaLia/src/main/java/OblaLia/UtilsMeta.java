/*
 * Reads a question file named in CandleHome's config/ea.config into memory, splits it into prompt,
 * prefix, suffix and answer-line entries, and later writes edited answers back. All state is held
 * in static fields shared by the two methods. initPrompts must run first: it fills FileContents,
 * AnswerLocs, meta_file and CandleHome, which saveMeta relies on. Answers is only allocated here,
 * so its entries must be filled by a caller before saveMeta, or the text "null" is written into
 * the answer lines. saveMeta writes to a temporary file and copies it over the meta file only
 * after every line has been written.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

  class UtilsMeta
  implements Constants
{

  /**
   * Path of ea.config under CandleHome, set by initPrompts.
   */
  static String config_file = null;
  /**
   * Meta file path with its surrounding quotes removed; saveMeta copies its output over this file.
   */
  static String meta_file = null;
  static int iquestion;

  /**
   * Every line of the meta file in order; saveMeta rewrites the answer lines and writes the whole
   * array out again.
   */
  static String[] FileContents = null;
  static String[] Prompts = null;
  static String[] Prefix = null;
  static String[] Suffix = null;
  /**
   * Prompts, Prefix, Suffix, Answers, AnswerLocs and Required are parallel arrays, each with
   * num_questions entries and indexed by question number.
   */
  static String[] Answers = null;
  /**
   * Index into FileContents of each question's answer line, three lines after its "* kinprompt"
   * line.
   */
  static int[] AnswerLocs;
  /**
   * Entries stay false unless the prompt began with "(Required File)".
   */
  static boolean[] Required;
  static int num_questions=0;
  static RandomAccessFile MF = null;
  /**
   * Line count from the first pass over the meta file; it sizes FileContents and bounds the loop
   * in saveMeta.
   */
  static int num_lines = 0;
  static String CandleHome = null;

//  Find the meta file named in the config file, read it
//  and collect its prompts, prefixes, suffixes and answer lines.

  public static int initPrompts(String candleHome)
  { // look for meta file in config file; if it exists, load its prompts
    // Returns 0 on success, -1 if ea.config cannot be opened, -2 if reading it fails or it has no
    // CONFIG_METAFILE line, -3 if the meta file cannot be opened, and -4 if counting its lines
    // fails. Mode "rw" creates a missing file, so a missing ea.config comes back as an empty file
    // and gives -2.
    RAS.entry (RASLevel.DEBUG_MID, candleHome);
    
    CandleHome = candleHome; // set global
    
    config_file=CandleHome+"/config/ea.config";

    Object MF_reader = null;

    RandomAccessFile RAF;
    try
    {
     RAF = new RandomAccessFile( config_file, "rw"); 
    }
    catch (IOException e)
    {
     
     RAS.exception(e); 
     
     RAS.exit (RASLevel.DEBUG_MID,new Integer(-1));
     return -1; 
    
    }

    // search for my line (rest of line is meta file name)

    String line1;
    int length;
    meta_file = null;
    
    try
    {
     for (;;) 
     { 
      line1 =  RAF.readLine(); 
     
      if (line1 == null) 	 // EOF reached
       break;

      if (line1.startsWith("CONFIG_METAFILE"))  // is it?
      { 
       // Index 16 skips the 15-character key plus one separator, so CONFIG_METAFILE "/a/b.mdl"
       // gives "/a/b.mdl" with its quotes still on.
       meta_file = line1.substring(16); // all but start of line
       break; 
      }
   
     }
    }
    catch (IOException e)
    {
     RAS.exception(e); 
     Utilities.closeQuietly(RAF);
     RAS.exit (RASLevel.DEBUG_MID,new Integer(-2));
     return -2; 
       
    }
    
    Utilities.closeQuietly(RAF);
    if (meta_file == null)
    {
     RAS.exit (RASLevel.DEBUG_MID,new Integer(-2));
     return -2;
    }

    // remove extra quotes
    
    length = meta_file.length();
    // Drops the first and last characters, the quotes, so the example above becomes /a/b.mdl.
    meta_file = meta_file.substring(1,length-1);
    
    try
    {
     MF = new RandomAccessFile( meta_file, "rw");
    }
    catch (IOException e)
    {
     RAS.exception(e); 
     RAS.exit (RASLevel.DEBUG_MID,new Integer(-3));
     return -3; 
       
    }

    String line;    

     num_questions = 0;
     num_lines = 0;
     
/*
 * First pass (find out how many lines in file).
 *   Allocate arrays
 */
     
    try
    {
     // The first pass only counts lines so that FileContents can be sized exactly before the
     // second pass re-reads from the top.
     while ((line = MF.readLine() ) != null)
     {
      num_lines++;
        
     }
    }
    catch (IOException e)
    {
     RAS.exception(e); 
     Utilities.closeQuietly(MF);
     RAS.exit (RASLevel.DEBUG_MID,new Integer(-4));
     return -4; 
    }

    FileContents = new String[num_lines];
    
    try
    {
     MF.seek(0); // start from top      
    }
    catch (IOException e)
    {  
    }
    
    try
    {
     for (int i =0;i<num_lines;i++)
     {
      line = MF.readLine();
      FileContents[i] = line;
     }
    }
    catch (IOException e)
    {
     RAS.exception(e); 
     
    }
 
    try
    {
     MF.seek(0); // start from top      
    }
    catch (IOException e)
    {  
     RAS.exception(e); 
    }
    
    // Questions are counted first so that the parallel arrays can be allocated at their exact
    // size; num_questions is then reset and reused as the fill index.
    for (int i=0; i < num_lines; i++)
    {
     if (FileContents[i].startsWith("* kinprompt"))
      num_questions++;
    }
    
     Prompts = new String[num_questions];
     Prefix = new String[num_questions];
     Suffix = new String[num_questions];
     Answers = new String[num_questions];
     AnswerLocs = new int[num_questions];
     Required = new boolean[num_questions];

     num_questions = 0;
    for (int i=0; i < num_lines; i++)
    {
     if (FileContents[i].startsWith("* kinprompt"))
     {
      // Index 12 skips "* kinprompt" (11 characters) and one separator; the next two lines supply
      // the prefix and suffix in the same way, and the third line is the answer line.
      Prompts[num_questions] =FileContents[i].substring(12);
      Prefix[num_questions] = FileContents[i+1].substring(12);
      Suffix[num_questions] = FileContents[i+2].substring(12);
      AnswerLocs[num_questions] = i+3;
      
      if (Prompts[num_questions].startsWith("(Required File)"))
      {
       Required[num_questions] = true; 
       // Strips the 15-character "(Required File)" marker so that only the prompt text remains.
       Prompts[num_questions] = Prompts[num_questions].substring(15); // strip header
      }
      // Together with the loop's increment this moves i four lines ahead, past the prefix, suffix
      // and answer lines, to the line after the entry.
      i+=3;
      num_questions++;
     }
    }
     
    try
    {
     MF.close();
    }
    catch (IOException e)
    {  
     RAS.exception(e); 
    }
    RAS.exit (RASLevel.DEBUG_MID,new Integer(0));
    return 0;
 
 }
      
  
  /**
   * Rebuilds each answer line as prefix, a space, the quoted answer, a space and the suffix; for
   * example prefix SET X, answer abc and suffix ; become SET X "abc" ;.
   */
  public static void saveMeta()
  { // write the answers back into the meta file
    
    RAS.entry (RASLevel.DEBUG_MID);
    
    for (int i=0; i < num_questions;i++)
    {
     FileContents[AnswerLocs[i]] = Prefix[i] + " " +
         '"' + Answers[i] + "\" " + Suffix[i];
    } 
    RandomAccessFile RAF2 = null;
  
    File F2;
    F2 = new File( CandleHome+"/tmp/temp.mdl");
     

     
     try
     { 
      RAF2 = new RandomAccessFile( F2, "rw");
      // Truncates any leftover temp file so that no old bytes remain past the new content.
      RAF2.setLength(0);
     } 
     catch (IOException e)
     {
      RAS.exception(e); 
       
     }
    
    if (RAF2 == null)
    {
     RAS.exit (RASLevel.DEBUG_MID);
     return;
    }
    int written = 0;
    try
    {
     RAF2.seek(0);
    }
    catch (IOException e)
    {
     RAS.exception(e); 
       
    }   
    
		try //write out the file line by line
		{
         for (int i =0;i<num_lines;i++)
         {
          // writeBytes keeps only the low byte of each char, and each line ends with a single
          // '\n'.
          RAF2.writeBytes(FileContents[i]);
          RAF2.writeByte('\n');
          written++;
  
          
    		}   
		}
		catch (IOException  e)
		{
	 
         RAS.exception(e); 
       
		}
		
		try
		{
		 RAF2.close();
		}
		catch (IOException  e)
		{ 
         RAS.exception(e);
		}
    
		// If any line failed to write, the temp file is deleted and the meta file is left as it
		// was.
		if (written < num_lines)
		{
		 new File (CandleHome+"/tmp/temp.mdl").delete();
		 RAS.exit (RASLevel.DEBUG_MID);
		 return;
		}
		F2  = new File(meta_file);
		try
		{
		 // Only a complete temp file reaches this copy; the temp file is deleted afterwards.
		 Utilities.copyFile(new File (CandleHome+"/tmp/temp.mdl"), F2);
		 File temp = new File (CandleHome+"/tmp/temp.mdl");		 
		 temp.delete();
         
		}
		catch (IOException  e)
		{
		 
         RAS.exception(e); 
       
		}      
    
    RAS.exit (RASLevel.DEBUG_MID);
    return;
 
 }

}
