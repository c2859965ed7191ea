package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

/**
 * Scrambles a password before it is stored in an agent's config data, and restores it.
 * Letters and digits move along their own alphabet by a shift that starts at the key and grows
 * with each position; any other character is kept, so the result holds no blank, quote, '$' or
 * '|' that the password did not hold. unScramble(scramble(s, k), k) gives s back.
 */
public class EGG1
{
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	public static String scramble(String s, int key)
	{
		RAS.entry(RASLevel.DEBUG_MAX);
		String ret = shift(s, key, 1);
		RAS.exit(RASLevel.DEBUG_MAX);
		return ret;
	}

	public static String unScramble(String s, int key)
	{
		RAS.entry(RASLevel.DEBUG_MAX);
		String ret = shift(s, key, -1);
		RAS.exit(RASLevel.DEBUG_MAX);
		return ret;
	}

	private static String shift(String s, int key, int dir)
	{
		if (s == null)
			return null;
		int n = ALPHABET.length();
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char ch = s.charAt(i);
			int at = ALPHABET.indexOf(ch);
			if (at >= 0)
				ch = ALPHABET.charAt((((at + dir * ((key + 7 * i) % n)) % n) + n) % n);
			out.append(ch);
		}
		return out.toString();
	}
}
