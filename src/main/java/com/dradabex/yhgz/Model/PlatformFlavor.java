/*
 * Holds string constants only: three two-letter codes and three five-letter codes, with no logic
 * attached to any of them.
 */
package com.dradabex.yhgz.Model;

public class PlatformFlavor {
    public static final String YHGZ = "YH";//余杭工长制
    public static final String XJGZ = "XJ";
    public static final String TXGZ = "TX";//泰兴工长制

    public static final String GZZ_ENT = "ENTER";
    public static final String GZZ_PRO = "PROER";
    public static final String GZZ_GOV = "GOVER";
}
