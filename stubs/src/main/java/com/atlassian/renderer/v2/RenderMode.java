package com.atlassian.renderer.v2;

/** Stand-in for Confluence's render mode: the set of rendering flags in force. */
public class RenderMode {

	private final long flags;

	private RenderMode(long flags) {
		this.flags = flags;
	}

	/** A mode that holds every flag but the given ones. */
	public static RenderMode suppress(long flags) {
		return new RenderMode(~flags);
	}
}
