/*
 * Empty holder whose nested permission class declares no members.
 */
package com.app.ui.activity;

public final class Manifest {
    public static final class permission {
    }
}
