package com.atlassian.renderer;

/** Stand-in for Confluence's render context: the page being rendered. */
public class RenderContext {
}
