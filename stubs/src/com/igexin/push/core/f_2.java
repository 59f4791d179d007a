// Stand-in for the Getui push SDK's settings holder (com.igexin.push.core.f_2), which no registry serves:
// the values that the SDK's tasks in com.igexin.push.core.c save, with the members they read.
package com.igexin.push.core;

public class f_2 {
    public static long r;
    public static String s;
    public static String x = "";
    public static String y;
    public static String z;
    public static String A;
    public static String L;
    public static long F;
    public static long G;
    public static long I;
    public static long J;
    public static long K;
    public static long M;
    public static long N;
    public static long P;
    public static long R;
    public static boolean au;
}
