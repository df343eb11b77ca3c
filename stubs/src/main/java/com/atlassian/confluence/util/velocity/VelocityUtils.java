package com.atlassian.confluence.util.velocity;

import java.io.StringWriter;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/** Stand-in for Confluence's Velocity helper: renders classpath templates with Apache Velocity. */
public class VelocityUtils {

	private static VelocityEngine engine;

	public static synchronized String getRenderedTemplate(String templateName, Map<String, Object> context) {
		if (engine == null) {
			engine = new VelocityEngine();
			engine.setProperty("resource.loader", "class");
			engine.setProperty("class.resource.loader.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
			engine.setProperty("runtime.log.logsystem.class", "org.apache.velocity.runtime.log.NullLogChute");
			engine.init();
		}
		StringWriter writer = new StringWriter();
		engine.getTemplate(templateName, "UTF-8").merge(new VelocityContext(context), writer);
		return writer.toString();
	}
}
