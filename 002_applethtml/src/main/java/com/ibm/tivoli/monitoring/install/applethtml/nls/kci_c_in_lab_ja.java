/*
 * Carries Japanese label strings in a java.util.ListResourceBundle. ResourceBundle.getBundle can
 * load this class for a Japanese locale when the base name matches the class name without its
 * "_ja" suffix. Callers look up labels by the LKCIIN key constants. The inherited getString
 * resolves each key against the static CONTENTS rows returned by getContents. Because the values
 * contain non-ASCII characters, the source must be compiled with the encoding it was saved in.
 */
package com.ibm.tivoli.monitoring.install.applethtml.nls;

import java.util.ListResourceBundle;

public class kci_c_in_lab_ja extends ListResourceBundle{

	/**
	 * Gives the inherited lookup the shared static rows, each a String key and its value. A key
	 * absent here and in every parent bundle makes getObject throw MissingResourceException.
	 */
	public Object[][] getContents() {
		return CONTENTS;
	}

	/**
	 * Not stored as a lookup row, so getString cannot return this text. It is available only
	 * through this field.
	 */
	public static final String COPYRIGHT =
		"[表竹～Licensed Materials - Property of ACME (5724-C04) (C) Copyright ACME (2012). All Rights Reserved US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with ACME~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ja]";

	/**
	 * Holds the fully qualified name of this class, including its "_ja" suffix.
	 */
	public static final String CLASS_NAME = "com.ibm.tivoli.monitoring.install.applethtml.nls.kci_c_in_lab_ja";


	/**
	 * Names and values match, so the constant LKCIIN0001 and the literal "LKCIIN0001" select the
	 * same row. The constant is checked by the compiler.
	 */
	public static final String LKCIIN0001                                 = "LKCIIN0001";
	public static final String LKCIIN0002                                 = "LKCIIN0002";
	public static final String LKCIIN0003                                 = "LKCIIN0003";
	public static final String LKCIIN0004                                 = "LKCIIN0004";
	public static final String LKCIIN0005                                 = "LKCIIN0005";
	public static final String LKCIIN0006                                 = "LKCIIN0006";
	
	public static final String LKCIIN0007                                 = "LKCIIN0007";
	public static final String LKCIIN0008                                 = "LKCIIN0008";
	public static final String LKCIIN0009                                 = "LKCIIN0009";
	public static final String LKCIIN0010                                 = "LKCIIN0010";
	public static final String LKCIIN0011                                 = "LKCIIN0011";
	public static final String LKCIIN0012                                 = "LKCIIN0012";
	public static final String LKCIIN0013                                 = "LKCIIN0013";
	public static final String LKCIIN0014                                 = "LKCIIN0014";
	public static final String LKCIIN0015                                 = "LKCIIN0015";
	public static final String LKCIIN0016                                 = "LKCIIN0016";
	public static final String LKCIIN0017                                 = "LKCIIN0017";
	public static final String LKCIIN0018                                 = "LKCIIN0018";
	public static final String LKCIIN0019                                 = "LKCIIN0019";
	public static final String LKCIIN0020                                 = "LKCIIN0020";
	public static final String LKCIIN0021                                 = "LKCIIN0021";

		/**
		 * There are 21 rows, one for each key from 0001 to 0021. Keys 0004 and 0010, 0011 and
		 * 0017, and 0012 and 0018 return equal text from separate rows, so editing one row leaves
		 * the other as it was. Values begin with "[" and end with "ja]".
		 */
		private static final Object[][] CONTENTS = {
			{ LKCIIN0001, "[表竹～Nameja]" },
			{ LKCIIN0002, "[表竹～Version~~~ja]" },
			{ LKCIIN0003, "[表竹～Param Name~~~ja]" },
			{ LKCIIN0004, "[表竹～In Use~~ja]" },
			{ LKCIIN0005, "[表竹～Value~ja]" },
			{ LKCIIN0006, "[表竹～Description~~~~ja]" },
			{ LKCIIN0007, "[表竹～Parameter edition~~~~~~~~ja]" },
			{ LKCIIN0008, "[表竹～Param name~~~ja]" },
			{ LKCIIN0009, "[表竹～Param Value~~~~ja]" },
			{ LKCIIN0010, "[表竹～In Use~~ja]" },
			{ LKCIIN0011, "[表竹～OKja]" },
			{ LKCIIN0012, "[表竹～Cancel~~ja]" },
			{LKCIIN0013, "[表竹～TEP Browser configuration dialog~~~~~~~~~~~~ja]"},
			{LKCIIN0014, "[表竹～HTML Path~~~ja]"},
			{LKCIIN0015, "[表竹～Launch URL~~~ja]"},
			{LKCIIN0016, "[表竹～TEP Host Server~~~~~~~ja]"},
			{LKCIIN0017, "[表竹～OKja]"},
			{LKCIIN0018, "[表竹～Cancel~~ja]"},
			{LKCIIN0019, "[表竹～Loaded .jar files~~~~~~~~ja]"},
			{LKCIIN0020, "[表竹～Params~~ja]"},
			{ LKCIIN0021, "[表竹～Edit param~~~ja]" },

		};
}
