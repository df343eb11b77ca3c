/*
 * Tests for TabsMacro and the plugin descriptor. The first two tests render the macro, once with
 * every parameter and once with none, and match the returned HTML. The third test reads
 * atlassian-plugin.xml from the classpath, checks that the dojo-tabs macro is mapped to TabsMacro,
 * and checks that the Dojo files are under the first resource location.
 */
package com.raltelor.confluence.plugins.dojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.atlassian.renderer.RenderContext;

public class TabsMacroTest {

	/**
	 * The raw "&" in the first pane is there because the expected HTML holds BODY unchanged after
	 * the TabContainer tag, so the body must not be escaped.
	 */
	private static final String BODY = "<div data-dojo-type=\"dijit/layout/ContentPane\" title=\"One\">1 & 2</div>\n"
			+ "<div data-dojo-type=\"dijit/layout/ContentPane\" title=\"Two\">2</div>\n";

	@Test
	public void rendersParametersAndBody() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "tabs1");
		params.put("title", "A<B & C");
		params.put("theme", "tundra");
		params.put("rememberSelected", "true");
		// With "yes" the expected markup still has nested="false".
		params.put("nested", "yes");
		String html = new TabsMacro().execute(params, BODY, new RenderContext());
		assertTrue(html, html.contains("toolkit/dijit/themes/tundra/tundra.css"));
		assertTrue(html, html.contains("<div class=\"tundra\">"));
		// The title is escaped to &lt; and &amp;, and rememberSelected=true becomes
		// persist="true".
		assertTrue(html, html.contains("<div id=\"tabs1\" data-dojo-type=\"dijit/layout/TabContainer\" title=\"A&lt;B &amp; C\""
				+ " nested=\"false\" doLayout=\"false\" persist=\"true\">\n" + BODY));
	}

	@Test
	public void rendersDefaults() throws Exception {
		String html = new TabsMacro().execute(new HashMap<String, String>(), "", new RenderContext());
		// The defaults are the nihilo theme, an empty title and persist="false", with a generated
		// id of "id_" and a possibly negative integer; (?s) lets .* match across newlines.
		assertTrue(html, html.matches("(?s).*<div class=\"nihilo\">\n<div id=\"id_-?\\d+\" data-dojo-type=\"dijit/layout/TabContainer\""
				+ " title=\"\" nested=\"false\" doLayout=\"false\" persist=\"false\">.*"));
	}

	@Test
	public void descriptorRegistersMacroAndDojo() throws Exception {
		ClassLoader loader = getClass().getClassLoader();
		Document descriptor = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(loader.getResourceAsStream("atlassian-plugin.xml"));
		// Only the first macro element and the first resource element are read, so the test
		// depends on their order in the descriptor.
		Element macro = (Element) descriptor.getElementsByTagName("macro").item(0);
		assertEquals("dojo-tabs", macro.getAttribute("name"));
		assertEquals(TabsMacro.class.getName(), macro.getAttribute("class"));
		String location = ((Element) descriptor.getElementsByTagName("resource").item(0)).getAttribute("location");
		// The location is joined straight onto the file paths, so it must end with a path
		// separator for these lookups to succeed.
		assertNotNull(loader.getResource(location + "dojo/dojo.js"));
		assertNotNull(loader.getResource(location + "dijit/themes/nihilo/nihilo.css"));
	}
}
