package com.raltelor.confluence.plugins;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.apache.commons.lang.math.RandomUtils;
import org.apache.log4j.Logger;

/**
 * The set of common methods for Macro-plugins
 * 
 */
public class BaseMacroUtils {

	private static final Logger log = Logger.getLogger(BaseMacroUtils.class);

	/**
	 * Provide the default value for the parameter with the name given
	 * Substitute the original value for the {@code property} by the parameter retrieved 
	 * from provided {@code params} into the context to do not have to check application 
	 * logic to have some value even if it's not presented in {@code params}  
	 * 
	 * @param contextMap - Velocity context to use during the template rendering
	 * @param params - the list of parameters to obtain values from
	 * @param property - the target property name 
	 * @param defaultValue - default value for the required property
	 */
	public static void setParam(Map<String, Object> contextMap, Map params, String property, Object defaultValue) {
		
		// A key that is present but mapped to null is treated the same as a missing key and falls
		// back to the default.
		Object value = params.get(property);
		if (value == null) {
			value = defaultValue; // use default value if don't have the value in the parameters
		}
		else if (defaultValue != null && !value.getClass().isAssignableFrom(defaultValue.getClass())) { // we received not the same type (if possible - change the value type)
			try {
				// The default's class must declare a public valueOf(String), as Boolean and
				// Integer do; without one this fails with an IllegalArgumentException.
				Method method = defaultValue.getClass().getMethod("valueOf", String.class); // try to make some from the factory method
				value = method.invoke(null, value);
			} catch (SecurityException e) {
				// Every reflection failure, including a throwing valueOf, is wrapped in an
				// IllegalArgumentException so callers handle a single unchecked type.
				throw new IllegalArgumentException(e); 
			} catch (NoSuchMethodException e) {
				throw new IllegalArgumentException(e);
			} catch (IllegalArgumentException e) {
				throw new IllegalArgumentException(e); 
			} catch (IllegalAccessException e) {
				throw new IllegalArgumentException(e); 
			} catch (InvocationTargetException e) {
				throw new IllegalArgumentException(e); 
			}
		}
		
		log.debug(property + ":" + value);
		contextMap.put(property, value);
	}

	/**
	 * Build the simple automatically generated element identifier
	 * @return the identifier in the form id_&lt;random number&gt;
	 */
	public static String generateJsId() {
		// The number comes from nextInt() and can be any int, so a negative value gives an id such
		// as "id_-42"; uniqueness on a page is not checked.
		return "id_" + RandomUtils.nextInt();
	}
}
