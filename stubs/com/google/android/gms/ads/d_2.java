/*
 * Stand-in for an ad request (com.google.android.gms.ads.d_2), which no registry serves; built by
 * e_2.
 */
package com.google.android.gms.ads;

public class d_2 {
}
