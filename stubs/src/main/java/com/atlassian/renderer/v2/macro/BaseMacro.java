package com.atlassian.renderer.v2.macro;

import java.util.Map;

import com.atlassian.renderer.RenderContext;
import com.atlassian.renderer.v2.RenderMode;

/** Stand-in for Confluence's macro base class, which the host calls while it renders a page. */
public abstract class BaseMacro {

	public abstract boolean isInline();

	public abstract boolean hasBody();

	public abstract RenderMode getBodyRenderMode();

	public abstract String execute(Map params, String body, RenderContext renderContext) throws MacroException;
}
