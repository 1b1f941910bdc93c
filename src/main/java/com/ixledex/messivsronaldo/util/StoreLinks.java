/*
 * Holds the app store search link as a public, mutable static string.
 */
package com.ixledex.messivsronaldo.util;

public class StoreLinks {
    public static String marketUrl = "market://search?q=exampledeveloper";
}
