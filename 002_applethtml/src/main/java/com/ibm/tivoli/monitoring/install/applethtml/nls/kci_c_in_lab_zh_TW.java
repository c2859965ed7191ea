/*
 * Supplies the 21 zh_TW display strings of the kci_c_in_lab bundle; ResourceBundle.getBundle picks
 * this class over the base bundle when the requested locale is zh_TW. Each key constant holds its
 * own name as its value. getContents passes the key-to-text table to ListResourceBundle, which
 * builds its lookup map from it on first use. Every text sits in square brackets, starts with one
 * fixed prefix of its own and ends with the zh_TW tag.
 */
package com.ibm.tivoli.monitoring.install.applethtml.nls;

import java.util.ListResourceBundle;

public class kci_c_in_lab_zh_TW extends ListResourceBundle
{
	/**
	 * Absent from contents, so no key lookup on this bundle returns it; callers can read it only
	 * as a static constant.
	 */
	public static final String COPYRIGHT =
	    "[\u727e\u56db\u4ea1Licensed Materials - Property of ExampleCo "
	      + "(5724-C04) "
	      + "(C) "
	      + "Copyright ExampleCo (2012). "
	      + "All Rights Reserved US Government Users Restricted Rights - "
	      + "Use, duplication, or disclosure restricted by "
	      + "GSA ADP Schedule Contract with ExampleCo."
	      + "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"
	      + "zh_TW]";

	/**
	 * Equals this class's fully qualified name, the one getBundle derives from the base name plus
	 * the _zh_TW suffix.
	 */
	public static final String CLASS_NAME =
	    "com.ibm.tivoli.monitoring.install.applethtml.nls.kci_c_in_lab_zh_TW";

		/**
		 * Every key's value matches its constant name, so the constant and the literal string
		 * select the same row.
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
		 * Returns the shared static array directly; ListResourceBundle reads it once to fill its
		 * map, and a null key or value there would make that load throw NullPointerException.
		 */
		public Object[][] getContents()
		{
    		return contents;
		}

		/**
		 * Rows are {key, text}. LKCIIN0012 yields the opening bracket and prefix followed by
		 * "Cancelzh_TW]", since the two literals are concatenated with no space. LKCIIN0018
		 * repeats that text under its own key. Tildes before the tag stay in the returned text.
		 */
		private static final Object[][] contents = {			
			{LKCIIN0001, "[\u727e\u56db\u4ea1Name" + "zh_TW]"},
			{LKCIIN0002, "[\u727e\u56db\u4ea1Version" + "zh_TW]"},
			{LKCIIN0003, "[\u727e\u56db\u4ea1Param Name" + "zh_TW]"},
			{LKCIIN0004, "[\u727e\u56db\u4ea1In Use" + "zh_TW]"},
			{LKCIIN0005, "[\u727e\u56db\u4ea1Value" + "zh_TW]"},
			{LKCIIN0006, "[\u727e\u56db\u4ea1Description~" + "zh_TW]"},
			{LKCIIN0007, "[\u727e\u56db\u4ea1Parameter edition~~~~~" + "zh_TW]"},
			{LKCIIN0008, "[\u727e\u56db\u4ea1Param name" + "zh_TW]"},
			{LKCIIN0009, "[\u727e\u56db\u4ea1Param Value~" + "zh_TW]"},
			{LKCIIN0010, "[\u727e\u56db\u4ea1In Use" + "zh_TW]"},
			{LKCIIN0011, "[\u727e\u56db\u4ea1OK" + "zh_TW]"},
			{LKCIIN0012, "[\u727e\u56db\u4ea1Cancel" + "zh_TW]"},
			{LKCIIN0013, "[\u727e\u56db\u4ea1TEP Browser configuration dialog~~~~~~~~~" + "zh_TW]"},
			{LKCIIN0014, "[\u727e\u56db\u4ea1HTML Path" + "zh_TW]"},
			{LKCIIN0015, "[\u727e\u56db\u4ea1Launch URL" + "zh_TW]"},
			{LKCIIN0016, "[\u727e\u56db\u4ea1TEP Host Server~~~~" + "zh_TW]"},
			{LKCIIN0017, "[\u727e\u56db\u4ea1OK" + "zh_TW]"},
			{LKCIIN0018, "[\u727e\u56db\u4ea1Cancel" + "zh_TW]"},
			{LKCIIN0019, "[\u727e\u56db\u4ea1Loaded .jar files~~~~~" + "zh_TW]"},
			{LKCIIN0020, "[\u727e\u56db\u4ea1Params" + "zh_TW]"},
			{LKCIIN0021, "[\u727e\u56db\u4ea1Edit param" + "zh_TW]"},
		};
}
