/*
 * Holds Hungarian label strings in a java.util.ListResourceBundle. ResourceBundle.getBundle can
 * return this class for a Hungarian locale when the base name matches the class name without its
 * "_hu" suffix. Lookups pass a LKCIIN constant as the key, and the inherited getString finds the
 * matching row of the static CONTENTS table through getContents. The key constants are
 * compile-time constants, so callers that use them get the literal inlined at compile time.
 */
package com.ibm.tivoli.monitoring.install.applethtml.nls;

import java.util.ListResourceBundle;

public class kci_c_in_lab_hu extends ListResourceBundle {

	/**
	 * Returns the shared static table itself. The inherited lookup methods read their keys and
	 * values from it. A key not found here, or in any parent bundle, makes getObject throw
	 * MissingResourceException.
	 */
	public Object[][] getContents() {
		return CONTENTS;
	}

	/**
	 * Kept apart from the lookup rows, so no key returns this text. Code can read it only through
	 * the field.
	 */
	public static final String COPYRIGHT =
		"[ŐűLícénséd Mátéríáls - Própérty óf ACME (5724-C04) (C) Cópyríght ACME (2012). Áll Ríghts Résérvéd ÚS Góvérnmént Úsérs Réstríctéd Ríghts - Úsé, dúplícátíón, ór dísclósúré réstríctéd by GSÁ ÁDP Schédúlé Cóntráct wíth ACME~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"
		+ "hu]";

	/**
	 * Matches the fully qualified name of this class, including its "_hu" suffix.
	 */
	public static final String CLASS_NAME = "com.ibm.tivoli.monitoring.install.applethtml.nls.kci_c_in_lab_hu";


	/**
	 * Each key is spelled the same in its name and its value, so LKCIIN0021 and the string
	 * "LKCIIN0021" select the same row.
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
	 * There are 21 rows, keyed LKCIIN0001 through LKCIIN0021. Some keys return equal strings: 0004
	 * and 0010, 0011 and 0017, 0012 and 0018. A change to one key's text does not carry over to
	 * the other. Each value begins with "[" and ends with "hu]".
	 */
	private static final Object[][] CONTENTS = {
		{ LKCIIN0001, "[ŐűNámé~hu]" },
		{ LKCIIN0002, "[ŐűVérsíón~~~~hu]" },
		{ LKCIIN0003, "[ŐűPárám Námé~~~~hu]" },
		{ LKCIIN0004, "[ŐűÍn Úsé~~~hu]" },
		{ LKCIIN0005, "[ŐűVálúé~~hu]" },
		{ LKCIIN0006, "[ŐűDéscríptíón~~~~~hu]" },
		{ LKCIIN0007, "[ŐűPárámétér édítíón~~~~~~~~~hu]" },
		{ LKCIIN0008, "[ŐűPárám námé~~~~hu]" },
		{ LKCIIN0009, "[ŐűPárám Válúé~~~~~hu]" },
		{ LKCIIN0010, "[ŐűÍn Úsé~~~hu]" },
		{ LKCIIN0011, "[ŐűÓKhu]" },
		{ LKCIIN0012, "[ŐűCáncél~~~hu]" },
		{LKCIIN0013, "[ŐűTÉP Brówsér cónfígúrátíón díálóg~~~~~~~~~~~~~hu]"},
		{LKCIIN0014, "[ŐűHTML Páth~~~~hu]"},
		{LKCIIN0015, "[ŐűLáúnch ÚRL~~~~hu]"},
		{LKCIIN0016, "[ŐűTÉP Hóst Sérvér~~~~~~~~hu]"},
		{LKCIIN0017, "[ŐűÓKhu]"},
		{LKCIIN0018, "[ŐűCáncél~~~hu]"},
		{LKCIIN0019, "[ŐűLóádéd .jár fílés~~~~~~~~~hu]"},
		{LKCIIN0020, "[ŐűPáráms~~~hu]"},
		{LKCIIN0021, "[ŐűÉdít párám~~~~hu]"},


	};
	
}
