package com.atlassian.confluence.renderer.radeox.macros;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Confluence's macro helpers. */
public class MacroUtils {

	/** A new, mutable Velocity context. */
	public static Map<String, Object> defaultVelocityContext() {
		return new HashMap<String, Object>();
	}
}
