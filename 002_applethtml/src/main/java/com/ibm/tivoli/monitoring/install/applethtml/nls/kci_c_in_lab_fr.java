/*
 * Supplies French label strings as a java.util.ListResourceBundle. ResourceBundle.getBundle can
 * choose this class when the requested locale is French and the base name matches the class name
 * without its "_fr" suffix. A caller passes one of the LKCIIN key constants to getString. The
 * lookup goes through getContents, whose rows pair each key with its text. CONTENTS is static, so
 * every instance of this class reads the same rows.
 */
package com.ibm.tivoli.monitoring.install.applethtml.nls;

import java.util.ListResourceBundle;

public class kci_c_in_lab_fr extends ListResourceBundle {

	/**
	 * Each row must be a two-element array: a String key, then its value. A key missing from these
	 * rows is looked up in parent bundles, and if it is still not found, getObject throws
	 * MissingResourceException.
	 */
	public Object[][] getContents() {
		return CONTENTS;
	}

	/**
	 * Not a row of CONTENTS, so getString cannot return it. Code can read it only through this
	 * static field.
	 */
	public static final String COPYRIGHT =
		"[œÿLîçénséd Màtérîàls - Prôpérty ôf ACME (5724-Ç04) (Ç) Çôpyrîght ACME (2012). All Rîghts Résérvéd US Gôvérnmént Usérs Réstrîçté"
		+ "d Rîghts - Usé, dûplîçàtîôn, ôr dîsçlôsûré réstrîçtéd by GSA ADP Sçhédûlé Çôntràçt wîth ACME"
		+ "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~fr]";

	/**
	 * Equals this class's fully qualified name, including the "_fr" locale suffix.
	 */
	public static final String CLASS_NAME = "com.ibm.tivoli.monitoring.install.applethtml.nls.kci_c_in_lab_fr";


	/**
	 * Each key's value is its own name. Code that refers to the constant, not the literal, gets a
	 * compile error on a mistyped key.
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
	 * There is one row for each key, 0001 to 0021, in order. LKCIIN0004/0010, 0011/0017 and
	 * 0012/0018 hold equal text, but they are separate rows, so editing one leaves its partner
	 * unchanged. Every value starts with "[" and ends with "fr]".
	 */
	private static final Object[][] CONTENTS = {
		{ LKCIIN0001, "[œÿNàmé~fr]" },
		{ LKCIIN0002, "[œÿVérsîôn~~~~fr]" },
		{ LKCIIN0003, "[œÿPàràm Nàmé~~~~fr]" },
		{ LKCIIN0004, "[œÿIn Usé~~~fr]" },
		{ LKCIIN0005, "[œÿVàlûé~~fr]" },
		{ LKCIIN0006, "[œÿDésçrîptîôn~~~~~fr]" },
		{ LKCIIN0007, "[œÿPàràmétér édîtîôn~~~~~~~~~fr]" },
		{ LKCIIN0008, "[œÿPàràm nàmé~~~~fr]" },
		{ LKCIIN0009, "[œÿPàràm Vàlûé~~~~~fr]" },
		{ LKCIIN0010, "[œÿIn Usé~~~fr]" },
		{ LKCIIN0011, "[œÿOKfr]" },
		{ LKCIIN0012, "[œÿÇànçél~~~fr]" },
		{LKCIIN0013, "[œÿTEP Brôwsér çônfîgûràtîôn dîàlôg~~~~~~~~~~~~~fr]"},
		{LKCIIN0014, "[œÿHTML Pàth~~~~fr]"},
		{LKCIIN0015, "[œÿLàûnçh URL~~~~fr]"},
		{LKCIIN0016, "[œÿTEP Hôst Sérvér~~~~~~~~fr]"},
		{LKCIIN0017, "[œÿOKfr]"},
		{LKCIIN0018, "[œÿÇànçél~~~fr]"},
		{LKCIIN0019, "[œÿLôàdéd .jàr fîlés~~~~~~~~~fr]"},
		{LKCIIN0020, "[œÿPàràms~~~fr]"},
		{LKCIIN0021, "[œÿEdît pàràm~~~~fr]"},

	};

}
