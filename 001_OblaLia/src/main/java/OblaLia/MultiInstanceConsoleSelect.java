package OblaLia;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.RobUtil;

//read the instances listed in the discovery properties file and get a list of instances that the user selects

public class MultiInstanceConsoleSelect
{
   private String candleHome;
   private String fs = System.getProperty("file.separator");
   private String ls = System.getProperty("line.separator");

   public MultiInstanceConsoleSelect( String candleHome)
   {
      Object parms[] = {candleHome};
      RAS.entry(RASLevel.DEBUG_MID, parms);

      this.candleHome = candleHome;

      RAS.exit(RASLevel.DEBUG_MID);
   }

   /**
    * Console version to let the user select from the list of discovered instances
    *
    * @return Vector - list of selected instances
    */
   public Vector selectInstancesFromList()
   {
       RAS.entry(RASLevel.DEBUG_MID);

       Vector instance_list = new Vector();
       String row = "";
       String plugin = "";
       String name = "";
       int ipConn = 0;
       int filter = 0;
       int selected = 0;
       int status = 0;

       try
       {
           String statusFileName = candleHome + fs + "InstallITM" + fs + "plugin/executionEvents/logs" + fs + "install_plugin_args_discovery.properties";

           File fileStatus = new File(statusFileName);
           if (!fileStatus.exists())
           {
                System.out.println( Messages.getString("KCIIN2491I")); //$NON-NLS-1$
                return null;
           }
           else
           {
               RandomAccessFile rafStatus = new RandomAccessFile(statusFileName, "r");

               while ((row = rafStatus.readLine()) != null )
               {
                   // Only lines starting with '#' are skipped; blank lines are kept as instances.
                   if (row.indexOf("#") == 0)   //$NON-NLS-1$
                    continue;

                  instance_list.addElement(row);
               }
               // The file is not closed if readLine throws; the general catch returns null without
               // closing it.
               rafStatus.close();
           }
       }
       catch (FileNotFoundException e)
       {
           RAS.exit(RASLevel.DEBUG_MID);
           RAS.exception(e);

           return null;
       }
       catch (Exception e)
       {
           RAS.exception(e);
           RAS.exit(RASLevel.DEBUG_MID);

           return null;
       }

       //Get a display of all instances, ready for user selection
       Vector foundInstances = new Vector(10,2);      //numbers entered by the user
       Vector dspInstances = new Vector(10,2);        //selected instances ready for display
       String[] candidates;                           //instance names read from the file
       String[] instances;

       instances = null;

       //See if we have a list of instances to select
       int i_instance = instance_list.size();
       if ( i_instance == 0)
       {
           RAS.exit(RASLevel.DEBUG_MID);
           return null;
       }

       //Prompt user to select instances
       String choice = "";     //user entered data

       //Create a sorted list for display
       candidates = new String[i_instance];

       // One extra slot at index i_instance tracks the "All" entry, shown as number i_instance +
       // 1.
       Boolean[] selList = new Boolean[i_instance + 1]; // note counter item is last plus 1
       for (int i = 0; i < (i_instance + 1); i++ )
       {
           selList[i] = new Boolean(false);
       }

       try
       {
           instance_list.copyInto(candidates);
           Arrays.sort(candidates);
       }
       catch (Exception e)
       {
           RAS.exception(e);
           RAS.exit(RASLevel.DEBUG_MID);
           return null;
       }

       while (true)
       {
           int quit = i_instance + 1; //We already set i_instances to the right value.
           System.out.println( Messages.getString("KCIIN2492I") );

           if (selList[i_instance]) //If "All" is selected, all others automatically get selected
           {
               String badge;   //the user consumable item count
               for(int i=0; i <= i_instance; i++)
               {
                   // Numbers under 10 get an extra space so single and double digit badges line
                   // up, e.g. "[X] 9) " and "[X]10) ".
                   if (i+1 < 10)
                       badge = "[X] " + (i+1) + ") ";
                   else
                       badge = "[X]" + (i+1) + ") ";
                   if (i < i_instance)
                   {
                       choice = candidates[i];   //the instance string
                       System.out.println( badge + choice);
                   }
                   else
                   {
                       System.out.println( badge + Messages.getString("KCIIN2493I") );
                   }
               }
           }
           else     //only use the selList array
           {
               String badge;   //the user consumable item count
               for(int i=0; i <= i_instance; i++)
               {
                   if (i+1 < 10)
                   {
                       if (selList[i])
                           badge = "[X] " + (i+1) + ") ";
                       else
                           badge = "[ ] " + (i+1) + ") ";
                   }
                   else
                   {
                       if (selList[i])
                           badge = "[X]" + (i+1) + ") ";
                       else
                           badge = "[ ]" + (i+1) + ") ";
                   }
                   if (i < i_instance)
                   {
                       choice = candidates[i];   //the instance string
                       System.out.println( badge + choice);
                   }
                   else
                   {
                       System.out.println( badge + Messages.getString("KCIIN2494I") );
                   }
               }
           }

           //See if user wants us to select a particular instance or whether we should choose by default
           Object args[] = { "q" };
           System.out.println(MessageFormat.format( Messages.getString("KCIIN2495I"), args ));
           System.out.println( Messages.getString("KCIIN2496I") );
           System.out.println("");
           System.out.print( Messages.getString("KCIIN2497I") );
           System.out.flush();

           String answer = RobUtil.readString();
           answer = answer.trim();

           if (answer.length() == 0) {                 // allow for return key
               continue;
           }

           // Any 'q' or 'Q' anywhere in the line ends selection, even mixed with numbers, e.g. "1
           // q" quits without toggling 1.
           int quit_pos = answer.indexOf('q');
           if (quit_pos < 0)
           {
               quit_pos = answer.indexOf('Q');
           }

           if ( quit_pos >= 0)
           {
               dspInstances.clear();
               selected = 0;
               for (int i = 0; i <= i_instance-1 ; i++)  //don't grab the 'ALL' option
               {
                   if (selList[i])
                   {
                       choice = candidates[i];
                       dspInstances.add(choice);
                       selected++;
                   }
               }

               if (dspInstancesSel(dspInstances))      //user accepts
               {
                   dspInstances.trimToSize();
                   return dspInstances;
               }
               else                             //user rejects so back to instance display
               {
                   foundInstances.removeAllElements();
                   dspInstances.removeAllElements();
                   continue;                    //display the main panel options again
               }
           }

           // The "All" number counts only as a whole entry, so "113" is not taken for 13.
           int all_pos = parseEntry(answer).indexOf(Integer.toString(quit));
           if (all_pos < 0)
           {
               if (!answer.equalsIgnoreCase("ALL"))   //$NON-NLS-1$
               {
                   //Check that only numbers were entered
                   foundInstances = parseEntry(answer);
                   if (foundInstances.isEmpty())   //example: user typed in characters IYV
                   {
                         System.out.println("");
                         Object args2[] = { new Integer(quit), "q", new Integer(1) };
                         System.out.println(MessageFormat.format( Messages.getString("KCIIN2498E"), args2 ));
                   }
                   else        //range of numeric values were entered
                   {
                       int testval;
                       boolean bInRange = true;

                       int counter = foundInstances.size();
                       choice = "";
                       String[] candidates2;

                       //Create a sorted list of the entered values
                       candidates2 = new String[counter];

                       foundInstances.copyInto(candidates2);

                       // Sorting is by string, so "10" precedes "2"; order does not matter since
                       // each number only toggles its own slot.
                       Arrays.sort(candidates2);

                       //Range check each value entered by the user
                       for (int i = 0; i < candidates2.length; i++)
                       {
                         testval = Integer.parseInt( candidates2[i] );
                         if ( testval <= 0 || testval > i_instance)
                           bInRange = false;
                       }

                       //Toggle each value only when the whole entry is in range
                       for (int i = 0; bInRange && i < candidates2.length; i++)
                       {
                         testval = Integer.parseInt( candidates2[i] );
                         // Every value was range checked above, so a rejected entry leaves no
                         // partial changes.
                         if ( testval <= 0 || testval > i_instance)
                         {
                           //an invalid value(s) was entered by the user
                           bInRange = false;
                           break;
                         }
                         else if (selList[testval - 1] )
                         {
                           selList[testval - 1] = false;
                           selList[i_instance] = false;   // a cleared entry ends "All"
                           selected--;
                         }
                         else
                         {
                           selList[testval - 1] = true;
                           selected++;
                         }
                       }

                       if (!bInRange)   //the search did not yield expected results
                       {
                             System.out.println("");
                             Object args2[] = { new Integer(quit), "q", new Integer(1) };
                             System.out.println(MessageFormat.format( Messages.getString("KCIIN2499E"), args2 ));
                             foundInstances.removeAllElements();
                       }
                   }
               }
               else  //the user entered all
               {
                   // "All" selects every entry; chosen again while selected, it clears them all.
                   boolean all = !selList[i_instance].booleanValue();
                   for(int i=0; i < i_instance + 1; i++)
                   {
                       selList[i] = new Boolean(all);
                   }
               }
           }
           else  //the user entered all
           {
               boolean all = !selList[i_instance].booleanValue();
               for(int i=0; i < i_instance + 1; i++)
               {
                      selList[i] = new Boolean(all);
               }
           }
       }
   }     //sits in while loop if they pick one here.  It won't return unless we have one.

   public Vector parseEntry(String data)
   {
       RAS.entry(RASLevel.DEBUG_MID,data);
       String oneItem = "";
       // Every character in this string is a delimiter, so quotes are separators too along with
       // space, tab, CR, LF and comma.
       String delim = "' ' '\t' '\r' '\n' ','";
       Vector temp = new Vector(10,2);

       StringTokenizer val = new StringTokenizer(data,delim);
       while (val.hasMoreElements())
       {
           oneItem = (String)val.nextElement();
           try
           {
                // Signed and out-of-int-range tokens are handled here: "-3" is accepted and later
                // rejected by the range check, while "99999999999" fails parsing and empties the
                // list.
                Integer.valueOf(oneItem);
                temp.addElement(oneItem);
           }
           catch (Exception e)
           {
                RAS.exception(e);

                //A non-numeric entry invalidates the whole input
                temp.removeAllElements();
                RAS.exit(RASLevel.DEBUG_MID);
                return temp;
           }
       }

       temp.trimToSize();
       RAS.exit(RASLevel.DEBUG_MID, temp);

       return temp;
   }

   /**
    * Console version to show the final selected instances and ask the user for confirmation
    *
    * @return boolean - final verification
    */
   private boolean dspInstancesSel(Vector instances)
   {
       Object parms[] = { instances};
       RAS.entry(RASLevel.DEBUG_MID,parms);

       String row = "";
       String item = "";
       String[] candidates;

       //Create a sorted list for display
       candidates = new String[instances.size()];

       instances.copyInto(candidates);
       // Sorting here only affects display; the caller's vector keeps the order it was built in.
       Arrays.sort(candidates);

        //Show each selected instance
        System.out.println( Messages.getString("KCIIN2489I") );

        for (int t = 0; t < candidates.length; t++)
        {
            item = candidates[t];
            System.out.println("  " + item);
        }

        String ans = askYesNo( Messages.getString("KCIIN2490I"), "y"); //$NON-NLS-1$

          if (ans.equals("y"))
          {
              RAS.exit( RASLevel.DEBUG_MID, true );
              return true;
          }

        RAS.exit( RASLevel.DEBUG_MID, false );
        return false;
   }

   public String askYesNo( String question, String defAnswer)
   {
      String answer = "";
      while ( true)
      {
         System.out.println("");
         // The third argument is the default shown in the prompt: "1" when the default is yes, "2"
         // otherwise.
         Object args[] = { "1", "2", "" }; //$NON-NLS-1$ //$NON-NLS-2$
         if (defAnswer.equalsIgnoreCase("y"))
            args[2] = args[0];
         else
            args[2] = args[1];

         System.out.print(question + MessageFormat.format( Messages.getString("KCIIN2507I"), args ));
         System.out.flush();
         answer = RobUtil.readString();
         answer = answer.trim();

         if (answer.length() == 0)             // allow for return key, user selects default
         {
            RAS.exit( RASLevel.DEBUG_MID, defAnswer );
            return defAnswer;
         }

         // Prefix matching means "yes", "1" and "10" all count as yes, and any answer starting
         // with 2, N or n counts as no.
         if (answer.startsWith((String) args[0]) ||
             answer.startsWith("Y") ||
             answer.startsWith("y")   )
         {
            break;
         }
         else if (answer.startsWith((String) args[1]) ||
                  answer.startsWith("N") ||
                  answer.startsWith("n")    )
         {
            RAS.exit( RASLevel.DEBUG_MID, new String("n") ); //$NON-NLS-1$
            return "n"; //$NON-NLS-1$
         }

         // Unrecognized input repeats the hint and asks again; an empty line returns the default,
         // which is the only way a value other than "y" or "n" can be returned.
         System.out.println(MessageFormat.format( Messages.getString("KCIIN2508I"), args )); //$NON-NLS-1$ //$NON-NLS-2$
      }

      RAS.exit( RASLevel.DEBUG_MID, new String("y")); //$NON-NLS-1$
      return "y";
   }
}
