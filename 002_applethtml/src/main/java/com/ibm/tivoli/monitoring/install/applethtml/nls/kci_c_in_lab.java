/*
 * Supplies the default English labels for the applet HTML configuration dialogs as a
 * ListResourceBundle. ResourceBundle.getBundle, given this class's name as base name, loads it,
 * calls getContents once to build its lookup map, and then answers getString calls by LKCIIN key.
 * Classes with the same name plus a _cs, _de or _es suffix use the same keys, and getBundle makes
 * this class their parent, so any key they lack is looked up here.
 */
package com.ibm.tivoli.monitoring.install.applethtml.nls;

import java.util.ListResourceBundle;

/**
 * ***************************************************************************
 * Message catalog, default US English at root level.
 *
 * ***************************************************************************
 */
public class kci_c_in_lab extends ListResourceBundle {

    /**
     * Kept only as a public constant: it is not a pair in CONTENTS, so no getString lookup ever
     * returns it.
     */
    public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor (5724-C04) (C) Copyright Example Vendor Inc. (2012). All Rights Reserved US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    /**
     * Equals the fully qualified class name, which is the base name getBundle needs to find this
     * bundle and to derive the locale class names from it.
     */
    public static final String CLASS_NAME =
            "com.ibm.tivoli.monitoring.install.applethtml.nls.kci_c_in_lab";

    /**
     * Each key constant holds its own name as its value, so callers may pass the constant or the
     * literal; every locale class must use the same key strings for their lookups to resolve.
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
     * Returns the static array itself; ListResourceBundle reads it into its map on first use
     * rather than on every getString.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }

    /**
     * Pairs are key then value. LKCIIN0011 and LKCIIN0017 both hold OK, and LKCIIN0012 and
     * LKCIIN0018 both hold Cancel, under separate keys, so either label can be changed without
     * touching the other.
     */
    private static final Object[][] CONTENTS = {
        { LKCIIN0001, "Name" },
        { LKCIIN0002, "Version" },
        { LKCIIN0003, "Param Name" },
        { LKCIIN0004, "In Use" },
        { LKCIIN0005, "Value" },
        { LKCIIN0006, "Description" },
        { LKCIIN0007, "Parameter edition" },
        { LKCIIN0008, "Param name" },
        { LKCIIN0009, "Param Value" },
        { LKCIIN0010, "In Use" },
        { LKCIIN0011, "OK" },
        { LKCIIN0012, "Cancel" },
        { LKCIIN0013, "TEP Browser configuration dialog" },
        { LKCIIN0014, "HTML Path" },
        { LKCIIN0015, "Launch URL" },
        { LKCIIN0016, "TEP Host Server" },
        { LKCIIN0017, "OK" },
        { LKCIIN0018, "Cancel" },
        { LKCIIN0019, "Loaded .jar files"},
        { LKCIIN0020, "Params"},
        { LKCIIN0021, "Edit param"}
    };         
}
