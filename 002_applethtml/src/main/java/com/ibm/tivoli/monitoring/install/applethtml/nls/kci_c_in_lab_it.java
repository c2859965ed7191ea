/*
 * Provides Italian label text as a java.util.ListResourceBundle. ResourceBundle.getBundle can
 * select this class for an Italian locale when the base name matches the class name minus its
 * "_it" suffix. Callers name a label with one of the LKCIIN constants. The inherited lookup then
 * resolves it against the rows that getContents hands back from the static CONTENTS array, which
 * all instances share.
 */
package com.ibm.tivoli.monitoring.install.applethtml.nls;

import java.util.ListResourceBundle;

public class kci_c_in_lab_it extends ListResourceBundle {

	/**
	 * Hands the inherited ListResourceBundle lookup its key/value rows. Each row pairs a String
	 * key with its value. An unknown key falls through to parent bundles, and if none has it,
	 * getObject throws MissingResourceException.
	 */
	public Object[][] getContents() {
		return CONTENTS;
	}

	/**
	 * Not among the CONTENTS rows, so no resource lookup returns it. It is reachable only as a
	 * static field.
	 */
	public static final String COPYRIGHT =
		"[€Lìcénséd Màtérìàls - Pròpérty òf ACME (5724-C04) (C) Còpyrìght ACME (2012). All Rìghts Résérvéd US Gòvérnmént Usérs Réstrìctéd Rìghts - Usé, dùplìcàtìòn, òr dìsclòsùré réstrìctéd by GSA ADP Schédùlé Còntràct wìth ACME~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~it]";

	/**
	 * Equals the fully qualified name of this class, including its "_it" suffix.
	 */
	public static final String CLASS_NAME = "com.ibm.tivoli.monitoring.install.applethtml.nls.kci_c_in_lab_it";


	/**
	 * Each constant's value equals its own name. Using the constant instead of a string literal
	 * lets the compiler reject a misspelled key.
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
	 * The 21 rows follow key order, 0001 to 0021. The pairs LKCIIN0004/0010, 0011/0017 and
	 * 0012/0018 carry equal text but stay separate entries, so editing one row does not change its
	 * partner. Every value opens with "[" and closes with "it]".
	 */
	private static final Object[][] CONTENTS = {
		{ LKCIIN0001, "[€Nàmé~~it]" },
		{ LKCIIN0002, "[€Vérsìòn~~~~~it]" },
		{ LKCIIN0003, "[€Pàràm Nàmé~~~~~it]" },
		{ LKCIIN0004, "[€In Usé~~~~it]" },
		{ LKCIIN0005, "[€Vàlùé~~~it]" },
		{ LKCIIN0006, "[€Déscrìptìòn~~~~~~it]" },
		{ LKCIIN0007, "[€Pàràmétér édìtìòn~~~~~~~~~~it]" },
		{ LKCIIN0008, "[€Pàràm nàmé~~~~~it]" },
		{ LKCIIN0009, "[€Pàràm Vàlùé~~~~~~it]" },
		{ LKCIIN0010, "[€In Usé~~~~it]" },
		{ LKCIIN0011, "[€OKit]" },
		{ LKCIIN0012, "[€Càncél~~~~it]" },
		{LKCIIN0013, "[€TÈP Bròwsér cònfìgùràtìòn dìàlòg~~~~~~~~~~~~~~it]"},
		{LKCIIN0014, "[€HTML Pàth~~~~~it]"},
		{LKCIIN0015, "[€Làùnch URL~~~~~it]"},
		{LKCIIN0016, "[€TÈP Hòst Sérvér~~~~~~~~~it]"},
		{LKCIIN0017, "[€OKit]"},
		{LKCIIN0018, "[€Càncél~~~~it]"},
		{LKCIIN0019, "[€Lòàdéd .jàr fìlés~~~~~~~~~~it]"},
		{LKCIIN0020, "[€Pàràms~~~~it]"},
		{LKCIIN0021, "[€Èdìt pàràm~~~~~it]"},


	};
	
}
