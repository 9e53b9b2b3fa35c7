/*
 * Exposes one shared, non-final string constant, LIVING_RECEIVER.
 */
package com.evdanix.aarres;

public class Constants {
    public static String LIVING_RECEIVER = "com.garvador.kjssx.living.receiver";
}
