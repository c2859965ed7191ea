/*
 * Supplies the 21 zh_CN display strings of the kci_c_in_lab bundle; ResourceBundle.getBundle picks
 * this class over the base bundle when the requested locale is zh_CN. Each key constant holds its
 * own name as its value. getContents hands the key-to-text table to ListResourceBundle, which
 * turns it into a lookup map on first use. Every text sits in square brackets, starts with one
 * fixed prefix and ends with the zh_CN tag.
 */
package com.ibm.tivoli.monitoring.install.applethtml.nls;

import java.util.ListResourceBundle;

public class kci_c_in_lab_zh_CN extends ListResourceBundle
{
	/**
	 * Not listed in contents, so a key lookup on this bundle cannot return it; it is reachable
	 * only as a static constant.
	 */
	public static final String COPYRIGHT =
	    "[\u9ed2\u6192\u9055Licensed Materials - Property of ExampleCo "
	      + "(5724-C04) "
	      + "(C) "
	      + "Copyright ExampleCo (2012). "
	      + "All Rights Reserved US Government Users Restricted Rights - "
	      + "Use, duplication, or disclosure restricted by "
	      + "GSA ADP Schedule Contract with ExampleCo."
	      + "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"
	      + "zh_CN]";

	/**
	 * Equals this class's fully qualified name, which getBundle forms from the base name plus the
	 * _zh_CN suffix.
	 */
	public static final String CLASS_NAME =
	    "com.ibm.tivoli.monitoring.install.applethtml.nls.kci_c_in_lab_zh_CN";

		/**
		 * Each key's value is its own name, so passing LKCIIN0001 or the literal "LKCIIN0001" to
		 * getString finds the same entry.
		 */
		public static final String LKCIIN0001 = "LKCIIN0001"; //$NON-NLS-1$
		public static final String LKCIIN0002 = "LKCIIN0002"; //$NON-NLS-1$
		public static final String LKCIIN0003 = "LKCIIN0003"; //$NON-NLS-1$
		public static final String LKCIIN0004 = "LKCIIN0004"; //$NON-NLS-1$
		public static final String LKCIIN0005 = "LKCIIN0005"; //$NON-NLS-1$
		public static final String LKCIIN0006 = "LKCIIN0006"; //$NON-NLS-1$
		public static final String LKCIIN0007 = "LKCIIN0007"; //$NON-NLS-1$
		public static final String LKCIIN0008 = "LKCIIN0008"; //$NON-NLS-1$
		public static final String LKCIIN0009 = "LKCIIN0009"; //$NON-NLS-1$
		public static final String LKCIIN0010 = "LKCIIN0010"; //$NON-NLS-1$
		public static final String LKCIIN0011 = "LKCIIN0011"; //$NON-NLS-1$
		public static final String LKCIIN0012 = "LKCIIN0012"; //$NON-NLS-1$
		public static final String LKCIIN0013 = "LKCIIN0013"; //$NON-NLS-1$
		public static final String LKCIIN0014 = "LKCIIN0014"; //$NON-NLS-1$
		public static final String LKCIIN0015 = "LKCIIN0015"; //$NON-NLS-1$
		public static final String LKCIIN0016 = "LKCIIN0016"; //$NON-NLS-1$
		public static final String LKCIIN0017 = "LKCIIN0017"; //$NON-NLS-1$
		public static final String LKCIIN0018 = "LKCIIN0018"; //$NON-NLS-1$
		public static final String LKCIIN0019 = "LKCIIN0019"; //$NON-NLS-1$
		public static final String LKCIIN0020 = "LKCIIN0020"; //$NON-NLS-1$
		public static final String LKCIIN0021 = "LKCIIN0021"; //$NON-NLS-1$

		/**
		 * Hands back the static array itself; ListResourceBundle reads it once to build its map,
		 * and a null key or value in it would make that step throw NullPointerException.
		 */
		public Object[][] getContents()
		{
    		return contents;
		}

		/**
		 * Rows are {key, text}. LKCIIN0011 yields the opening bracket and prefix followed by
		 * "OKzh_CN]", because "OK" and "zh_CN]" are joined with no space. LKCIIN0017 has the same
		 * text under a separate key. Trailing tildes are part of the returned text.
		 */
		private static final Object[][] contents = {			
			{LKCIIN0001, "[\u9ed2\u6192\u9055Name" + "zh_CN]"},
			{LKCIIN0002, "[\u9ed2\u6192\u9055Version" + "zh_CN]"},
			{LKCIIN0003, "[\u9ed2\u6192\u9055Param Name" + "zh_CN]"},
			{LKCIIN0004, "[\u9ed2\u6192\u9055In Use" + "zh_CN]"},
			{LKCIIN0005, "[\u9ed2\u6192\u9055Value" + "zh_CN]"},
			{LKCIIN0006, "[\u9ed2\u6192\u9055Description~" + "zh_CN]"},
			{LKCIIN0007, "[\u9ed2\u6192\u9055Parameter edition~~~~~" + "zh_CN]"},
			{LKCIIN0008, "[\u9ed2\u6192\u9055Param name" + "zh_CN]"},
			{LKCIIN0009, "[\u9ed2\u6192\u9055Param Value~" + "zh_CN]"},
			{LKCIIN0010, "[\u9ed2\u6192\u9055In Use" + "zh_CN]"},
			{LKCIIN0011, "[\u9ed2\u6192\u9055OK" + "zh_CN]"},
			{LKCIIN0012, "[\u9ed2\u6192\u9055Cancel" + "zh_CN]"},
			{LKCIIN0013, "[\u9ed2\u6192\u9055TEP Browser configuration dialog~~~~~~~~~" + "zh_CN]"},
			{LKCIIN0014, "[\u9ed2\u6192\u9055HTML Path" + "zh_CN]"},
			{LKCIIN0015, "[\u9ed2\u6192\u9055Launch URL" + "zh_CN]"},
			{LKCIIN0016, "[\u9ed2\u6192\u9055TEP Host Server~~~~" + "zh_CN]"},
			{LKCIIN0017, "[\u9ed2\u6192\u9055OK" + "zh_CN]"},
			{LKCIIN0018, "[\u9ed2\u6192\u9055Cancel" + "zh_CN]"},
			{LKCIIN0019, "[\u9ed2\u6192\u9055Loaded .jar files~~~~~" + "zh_CN]"},
			{LKCIIN0020, "[\u9ed2\u6192\u9055Params" + "zh_CN]"},
			{LKCIIN0021, "[\u9ed2\u6192\u9055Edit param" + "zh_CN]"},
		};
}
