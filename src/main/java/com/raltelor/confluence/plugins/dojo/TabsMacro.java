package com.raltelor.confluence.plugins.dojo;

import com.atlassian.confluence.renderer.radeox.macros.MacroUtils;
import com.atlassian.confluence.util.velocity.VelocityUtils;
import com.atlassian.renderer.RenderContext;
import com.atlassian.renderer.v2.RenderMode;
import com.atlassian.renderer.v2.macro.BaseMacro;
import com.atlassian.renderer.v2.macro.MacroException;
import com.raltelor.confluence.plugins.BaseMacroUtils;

import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * 
 * Dojo Macro for implementation of the tab control, rendered from the
 * 'templates/dojo-tabs.vm' Velocity template.
 */
public class TabsMacro extends BaseMacro {

	private static final Logger log = Logger.getLogger(TabsMacro.class);

	private static final String TEMPLATE_NAME = "templates/dojo-tabs.vm";

	
	/**
	 * Indicates whether the macro definition is inline (means that it doesn't have to cause a line break
	 * between itself and the text around it)
	 * 
	 */
	@Override
	public boolean isInline() {
		return false;
	}

	/**
	 * Indicates whether the macro definition has a body that will need to be matched with an
	 * ending macro tag (eg {gallery} ... {gallery}), or whether it is a single tag ( eg {toc} )
	 * 
	 */
	@Override
	public boolean hasBody() {
		return true;
	}

	/**
	 * Suppress the render mode flag 256 for the body
	 */
	@Override
	public RenderMode getBodyRenderMode() {
		return RenderMode.suppress(256L);
	}

	/**
	 * Execute method to replace text in page
	 * 
	 * @param params - it is the map of the macro parameters, passed by the form and internal processing
	 * 			The map containing the following parameters, which are possible for the macro
	 * 			<ul>
	 * 				<li><strong>id</strong> - the widget identification in the DOM of the rendered page, will 
	 * 						be used in the DOJO widget initialization (default id_=&lt;randomString&gt</li>
	 * 				<li><strong>title</strong> - the caption for the tabs container(default="")</li>
	 * 				<li><strong>nested</strong> - ?whether it should be nested (default=false)</li>
	 * 				<li><strong>doLayout</strong> - ?whether it should perform layout (default=false)</li>
	 * 				<li><strong>theme</strong> - Dojo theme name, which will be applied for this tab 
	 * 							container (default="nihilo")</li>
	 * 				<li><strong>rememberSelected</strong> - tab-persistence support which is able to 
	 * 						preserve selected tab on the consecutive visits (default=false)</li>
	 * 			</ul>
	 * 
	 * @param body - the text located between the macro start and end tags
	 * @param renderContext - component containing render options (like the page where macro is rendered)
	 * @return the result of velocity template rendering to be inserted to the target place on the 
	 * 			Confluence page containing current macro
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String execute(Map params, String body, RenderContext renderContext) throws MacroException {
		// Parameter values are added on top of the default Velocity context, so a parameter named
		// like a default entry replaces it.
		Map<String, Object> contextMap = MacroUtils.defaultVelocityContext();
		// the body is passed to the template as is
		contextMap.put("body", body);
		
		// The default id is generated on every call, even when the page supplies its own id.
		BaseMacroUtils.setParam(contextMap, params, "id", BaseMacroUtils.generateJsId());
		BaseMacroUtils.setParam(contextMap, params, "title", "");
		// Booleans default to Boolean.FALSE, so a string parameter such as "true" is converted
		// through Boolean.valueOf, and any text other than "true" (ignoring case) becomes false.
		BaseMacroUtils.setParam(contextMap, params, "nested", Boolean.FALSE);
		BaseMacroUtils.setParam(contextMap, params, "doLayout", Boolean.FALSE);
		BaseMacroUtils.setParam(contextMap, params, "theme", "nihilo");
		BaseMacroUtils.setParam(contextMap, params, "rememberSelected", Boolean.FALSE);

		// Escaping must come after setParam, because setParam may replace a value; only the string
		// parameters are escaped, while the body is passed through without escaping.
		encodeParam(contextMap, "id");
		encodeParam(contextMap, "title");
		encodeParam(contextMap, "theme");

		// return the rendered template
		return VelocityUtils.getRenderedTemplate(TEMPLATE_NAME, contextMap);
	}

	/**
	 * The value is replaced by its HTML-escaped toString(), so a non-string value becomes a
	 * String; a missing or null entry is left unchanged.
	 */
	private static void encodeParam(Map<String, Object> contextMap, String property) {
		Object value = contextMap.get(property);
		if (value != null) {
			contextMap.put(property, StringEscapeUtils.escapeHtml(value.toString()));
		}
	}
}
