/*
 * Holds Brazilian Portuguese (pt_BR) display strings for 21 keys in a ListResourceBundle. Because
 * the name carries both language and country, getBundle tries this class for the pt_BR locale
 * first. It then falls back to a plain pt bundle, if one exists, and then to the base bundle, so
 * keys missing here resolve through that parent chain. getContents hands the fixed key-value table
 * to the superclass, which performs every lookup.
 */
package com.ibm.tivoli.monitoring.install.applethtml.nls;

import java.util.ListResourceBundle;

public class kci_c_in_lab_pt_BR extends ListResourceBundle

{


  /**
   * Not a bundle entry, so getString never sees it; only direct field access reads it.
   */
  public static final String COPYRIGHT =  "[\u00e3Li\u00e7\u00eans\u00ead M\u00e1t\u00eari\u00e1ls - Pr\u00f5p\u00earty \u00f5f Acme (5724-C04) (C) C\u00f5pyright Acme Co. (2012). All Rights R\u00eas\u00earv\u00ead US G\u00f5v\u00earnm\u00eant Us\u00ears R\u00eastri\u00e7t\u00ead Rights - Us\u00ea, dupli\u00e7\u00e1ti\u00f5n, \u00f5r dis\u00e7l\u00f5sur\u00ea r\u00eastri\u00e7t\u00ead by GSA ADP S\u00e7h\u00eadul\u00ea C\u00f5ntr\u00e1\u00e7t with Acme Co.~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~pt_BR]";
  /**
   * Holds the same value getClass().getName() would give for this class, but as a literal that is
   * not updated when the class moves.
   */
  public static final String CLASS_NAME = "com.ibm.tivoli.monitoring.install.applethtml.nls.kci_c_in_lab_pt_BR";
  

/**
 * The constants LKCIIN0001 through LKCIIN0021 form one contiguous series. Adding a label means
 * adding a constant here, a row in CONTENTS, and the same key in each sibling locale bundle;
 * otherwise those locales fall back to their parents for it.
 */
public static final String LKCIIN0001 = "LKCIIN0001";
public static final String LKCIIN0002 = "LKCIIN0002";
public static final String LKCIIN0003 = "LKCIIN0003";
public static final String LKCIIN0004 = "LKCIIN0004";
public static final String LKCIIN0005 = "LKCIIN0005";
public static final String LKCIIN0006 = "LKCIIN0006";
public static final String LKCIIN0007 = "LKCIIN0007";
public static final String LKCIIN0008 = "LKCIIN0008";
public static final String LKCIIN0009 = "LKCIIN0009";
public static final String LKCIIN0010 = "LKCIIN0010";
public static final String LKCIIN0011 = "LKCIIN0011";
public static final String LKCIIN0012 = "LKCIIN0012";
public static final String LKCIIN0013 = "LKCIIN0013";
public static final String LKCIIN0014 = "LKCIIN0014";
public static final String LKCIIN0015 = "LKCIIN0015";
public static final String LKCIIN0016 = "LKCIIN0016";
public static final String LKCIIN0017 = "LKCIIN0017";
public static final String LKCIIN0018 = "LKCIIN0018";
public static final String LKCIIN0019 = "LKCIIN0019";
public static final String LKCIIN0020 = "LKCIIN0020";
public static final String LKCIIN0021 = "LKCIIN0021";
  
  

  /**
   * Get the contents of this resource bundle. 
   * 
   * @return    The contents of this resource bundle.
   */
  public Object[][] getContents()
  
  {
    
    // Returns the same static array on each call.
    return CONTENTS;
    
  }


  /**
   * Each value is wrapped in square brackets and ends with the locale tag pt_BR; for example, the
   * LKCIIN0011 row ends in "OKpt_BR]".
   */
  private static final Object[][] CONTENTS =
  {
  		{LKCIIN0001,"[\u00e3N\u00e1m\u00eapt_BR]"},
		{LKCIIN0002,"[\u00e3V\u00earsi\u00f5n~~pt_BR]"},
		{LKCIIN0003,"[\u00e3P\u00e1r\u00e1m N\u00e1m\u00ea~~pt_BR]"},
		{LKCIIN0004,"[\u00e3In Us\u00ea~pt_BR]"},
		{LKCIIN0005,"[\u00e3V\u00e1lu\u00eapt_BR]"},
		{LKCIIN0006,"[\u00e3D\u00eas\u00e7ripti\u00f5n~~~pt_BR]"},
		{LKCIIN0007,"[\u00e3P\u00e1r\u00e1m\u00eat\u00ear \u00eaditi\u00f5n~~~~~~~pt_BR]"},
		{LKCIIN0008,"[\u00e3P\u00e1r\u00e1m n\u00e1m\u00ea~~pt_BR]"},
		{LKCIIN0009,"[\u00e3P\u00e1r\u00e1m V\u00e1lu\u00ea~~~pt_BR]"},
		{LKCIIN0010,"[\u00e3In Us\u00ea~pt_BR]"},
		{LKCIIN0011,"[\u00e3OKpt_BR]"},
		{LKCIIN0012,"[\u00e3C\u00e1n\u00e7\u00eal~pt_BR]"},
		{LKCIIN0013,"[\u00e3TEP Br\u00f5ws\u00ear \u00e7\u00f5nfigur\u00e1ti\u00f5n di\u00e1l\u00f5g~~~~~~~~~~~pt_BR]"},
		{LKCIIN0014,"[\u00e3HTML P\u00e1th~~pt_BR]"},
		{LKCIIN0015,"[\u00e3L\u00e1un\u00e7h URL~~pt_BR]"},
		{LKCIIN0016,"[\u00e3TEP H\u00f5st S\u00earv\u00ear~~~~~~pt_BR]"},
		{LKCIIN0017,"[\u00e3OKpt_BR]"},
		{LKCIIN0018,"[\u00e3C\u00e1n\u00e7\u00eal~pt_BR]"},
		{LKCIIN0019,"[\u00e3L\u00f5\u00e1d\u00ead .j\u00e1r fil\u00eas~~~~~~~pt_BR]"},
		{LKCIIN0020,"[\u00e3P\u00e1r\u00e1ms~pt_BR]"},
		{LKCIIN0021,"[\u00e3Edit p\u00e1r\u00e1m~~pt_BR]"},
  };


}
