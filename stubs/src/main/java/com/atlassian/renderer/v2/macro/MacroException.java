package com.atlassian.renderer.v2.macro;

/** Stand-in for Confluence's checked macro failure. */
public class MacroException extends Exception {
}
