/*
 * Minimal logger: i prints to standard output and e prints to standard error.
 */
package cn.brirovia.ad.util;

public class MenueLog {

    public static void i(String msg) {
        System.out.println(msg);
    }

    public static void e(String msg) {
        System.err.println(msg);
    }
}
