/*
 * String substitution helpers for the config tables. ReplaceDelimitedString swaps delimited names
 * for values read through a ValueSource, encrypting the SAPPASSWORD value. ReplaceString replaces
 * only matches that end at whitespace, a comma or the end of the text, while ReplStr replaces
 * every match.
 */
package OblaLia;

import candle.kjr.util.CRYPTO;
import candle.kjr.util.CryptoFailedException;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

/**
 * The string replacements of the config tables, shared by DatabaseUtils (SQL tables) and
 * DBUtils/DBaseUtils (flat-file tables); names are read through the table's ReadValue.
 */
class ReplUtils
{
/** A config table that answers the value of a key. */
interface ValueSource
{
	/**
	 * Answers the value stored under key; a null answer is substituted as an empty string.
	 */
	public String ReadValue(String key) throws IOException, SQLException;
}

/**
 * Rescans from the start after each substitution, so each pass takes the first remaining delim
 * pair. For example, "a$X$b" with '$' and X read as "1" gives indx1 1, indx2 3 and "a1b".
 */
public static String ReplaceDelimitedString(ValueSource db, String value, char delim) throws IOException, SQLException
{
	RAS.entry(RASLevel.DEBUG_MAX, value, new Character(delim));
	String temp = null;
	int indx1 = value.indexOf(delim);
	int indx2 = value.indexOf(delim,indx1 + 1);
	while (indx1 != -1 && indx2 != -1)
	{
		String valu = value.substring(indx1+1,indx2);
		temp = db.ReadValue(valu);
		if (temp == null) temp = "";
		// the SAP password is written encrypted
		if(valu.equals("SAPPASSWORD") && temp != null && !temp.equals(""))
		{
			temp = temp.trim();
			try{
				temp = CRYPTO.encrypt( temp.getBytes("UTF-8"), "AES256", "default" );
			}catch(UnsupportedEncodingException uee)
			{
				RAS.exception(uee);
				System.out.println(Messages.getString("KCIIN2455E"));
				temp = "";
			}catch(CryptoFailedException cfe)
			{
				RAS.exception(cfe);
				System.out.println(Messages.getString("KCIIN2455E"));
				temp = "";
			}
		}
		if (indx1 != 0)
		{
			temp = value.substring(0,indx1) + temp + value.substring(indx2+1);
		}
		else
		{
			temp = temp + value.substring(indx2+1);
		}
		value = temp;
		indx1 = value.indexOf(delim);
		indx2 = value.indexOf(delim,indx1 + 1);
		// Once SAPPASSWORD has been substituted the loop stops, and any later delimited names stay
		// unchanged.
		if(valu.equals("SAPPASSWORD")) break;
	}
	// temp is still null only when the input held no delim pair, so the input is returned
	// unchanged.
	if (temp == null) temp = value;
	RAS.exit(RASLevel.DEBUG_MAX, temp);
	return(temp);
}

/**
 * For example, ("ab abc", "ab", "X") replaces the first "ab" because a space follows it, giving "X
 * abc"; the second "ab" is followed by 'c' and is kept.
 */
public static String ReplaceString(String inputstring, String find, String replace) throws IOException, SQLException
{
	Object[] args = {inputstring, find, replace};
	RAS.entry(RASLevel.DEBUG_MAX, args);
	String temp = inputstring;
	temp.trim();
	int sindex = temp.indexOf(find);
	int eindex = sindex + find.length()-1;
	int count = 0;
	while(sindex != -1)
	{
		// only replace when the match is followed by whitespace, a comma or the end
		boolean del_found = true;
		if( (eindex+1 < temp.length()) && !((Character.isWhitespace(temp.charAt(eindex+1))) || temp.charAt(eindex+1)==','))
		{
			del_found = false;
		}
		if(del_found)
		{
			String repl_str = replace;
			if (sindex != 0)
			{
				temp = temp.substring(0,sindex) + repl_str + temp.substring(eindex+1);
			}
			else
			{
				temp = repl_str  + temp.substring(eindex+1);
			}
		}
		// Resumes after the inserted text; when replace is empty and nothing was replaced, it
		// moves on by one so the same match is not found again.
		sindex = temp.indexOf(find,sindex + ((del_found || replace.length() > 0) ? replace.length() : 1));
		eindex = sindex + find.length()-1;
	}
	RAS.exit(RASLevel.DEBUG_MAX, temp);
	return temp;
}

public static String ReplStr(String inputstring, String find, String replace) throws IOException, SQLException
{
	Object[] args = {inputstring, find, replace};
	RAS.entry(RASLevel.DEBUG_MAX, args);
	String temp = inputstring;
	temp.trim();
	int sindex = temp.indexOf(find);
	int eindex = sindex + find.length()-1;
	
	while(sindex != -1)
	{
		String repl_str = replace;
		if (sindex != 0)
		{
			temp = temp.substring(0,sindex) + repl_str + temp.substring(eindex+1);
		}
		else
		{
			temp = repl_str + temp.substring(eindex+1);
		}
		// Searching after the inserted text keeps a replacement that contains find from matching
		// again.
		sindex = temp.indexOf(find,sindex + replace.length());
		eindex = sindex + find.length() - 1;
	}
	RAS.exit(RASLevel.DEBUG_MAX, temp);
	return temp;
}
}
