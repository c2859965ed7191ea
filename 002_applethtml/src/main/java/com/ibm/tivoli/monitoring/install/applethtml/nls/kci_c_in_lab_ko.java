/*
 * Supplies Korean (ko) display strings for 21 keys through the standard ListResourceBundle
 * mechanism. ResourceBundle.getBundle finds the class by the _ko suffix on its base name and
 * creates an instance. The superclass calls getContents to build its lookup table, and getString
 * then answers from that table.
 */
package com.ibm.tivoli.monitoring.install.applethtml.nls;

import java.util.ListResourceBundle;

public class kci_c_in_lab_ko extends ListResourceBundle

{


  /**
   * Not listed in CONTENTS, so getString cannot return it; it can only be read as a static field.
   */
  public static final String COPYRIGHT =  "[\ud55c\uae00Licensed Materials - Property of Acme (5724-C04) (C) Copyright Acme Co. (2012). All Rights Reserved US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Acme Co.~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ko]";
  /**
   * Must match the fully qualified class name by hand; moving or renaming the class leaves this
   * string stale.
   */
  public static final String CLASS_NAME = "com.ibm.tivoli.monitoring.install.applethtml.nls.kci_c_in_lab_ko";
  

/**
 * Each key constant holds its own name as its value, so callers may pass either the constant or
 * the literal, e.g. getString("LKCIIN0001").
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
    
    // Hands back the shared static array on every call rather than building a new one.
    return CONTENTS;
    
  }


  /**
   * Keys LKCIIN0001 to LKCIIN0021 appear once each. A key that is absent here is looked up in a
   * parent bundle, and getString throws MissingResourceException if no bundle in the chain has it.
   */
  private static final Object[][] CONTENTS =
  {
  		{LKCIIN0001,"[\ud55c\uae00Name~ko]"},
		{LKCIIN0002,"[\ud55c\uae00Version~~~~ko]"},
		{LKCIIN0003,"[\ud55c\uae00Param Name~~~~ko]"},
		{LKCIIN0004,"[\ud55c\uae00In Use~~~ko]"},
		{LKCIIN0005,"[\ud55c\uae00Value~~ko]"},
		{LKCIIN0006,"[\ud55c\uae00Description~~~~~ko]"},
		{LKCIIN0007,"[\ud55c\uae00Parameter edition~~~~~~~~~ko]"},
		{LKCIIN0008,"[\ud55c\uae00Param name~~~~ko]"},
		{LKCIIN0009,"[\ud55c\uae00Param Value~~~~~ko]"},
		{LKCIIN0010,"[\ud55c\uae00In Use~~~ko]"},
		{LKCIIN0011,"[\ud55c\uae00OKko]"},
		{LKCIIN0012,"[\ud55c\uae00Cancel~~~ko]"},
		{LKCIIN0013,"[\ud55c\uae00TEP Browser configuration dialog~~~~~~~~~~~~~ko]"},
		{LKCIIN0014,"[\ud55c\uae00HTML Path~~~~ko]"},
		{LKCIIN0015,"[\ud55c\uae00Launch URL~~~~ko]"},
		{LKCIIN0016,"[\ud55c\uae00TEP Host Server~~~~~~~~ko]"},
		{LKCIIN0017,"[\ud55c\uae00OKko]"},
		{LKCIIN0018,"[\ud55c\uae00Cancel~~~ko]"},
		{LKCIIN0019,"[\ud55c\uae00Loaded .jar files~~~~~~~~~ko]"},
		{LKCIIN0020,"[\ud55c\uae00Params~~~ko]"},
		{LKCIIN0021,"[\ud55c\uae00Edit param~~~~ko]"},
  };


}
