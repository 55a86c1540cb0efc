package com.weldavia.neon.caller.screen;

/**
 * The caller-screen settings under the short name the screens use; CallerScreenPrefs holds them.
 */
public class C extends CallerScreenPrefs {
}
