package com.raltelor.confluence.stubs;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.atlassian.renderer.RenderContext;
import com.atlassian.renderer.v2.macro.BaseMacro;

/**
 * Stand-in for the Confluence host: finds the macro named by the first argument in
 * atlassian-plugin.xml, calls it with the other arguments (name=value) as parameters and
 * standard input as body, and prints the HTML it returns.
 */
public class Host {

	public static void main(String[] args) throws Exception {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		NodeList macros = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(loader.getResourceAsStream("atlassian-plugin.xml")).getElementsByTagName("macro");
		String className = null;
		for (int i = 0; i < macros.getLength() && className == null; i++) {
			Element macro = (Element) macros.item(i);
			if (macro.getAttribute("name").equals(args[0])) {
				className = macro.getAttribute("class");
			}
		}
		if (className == null) {
			System.err.println("No macro named " + args[0] + " in atlassian-plugin.xml");
			System.exit(1);
		}
		Map<String, String> params = new HashMap<String, String>();
		for (int j = 1; j < args.length; j++) {
			String[] pair = args[j].split("=", 2);
			params.put(pair[0], pair[1]);
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = System.in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		BaseMacro instance = (BaseMacro) Class.forName(className, true, loader).newInstance();
		System.out.print(instance.execute(params, body.toString("UTF-8"), new RenderContext()));
	}
}
