/*
 * Tests for BaseMacroUtils.setParam, which stores a macro parameter in a context map under its
 * name. The tests expect the default when the parameter is missing or null, a value already of the
 * default's type to be kept, a string to be converted to the default's type, and
 * IllegalArgumentException when that conversion fails.
 */
package com.raltelor.confluence.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BaseMacroUtilsTest {

	private final Map<String, Object> context = new HashMap<String, Object>();

	@Test
	public void missingOrNullValueGivesDefault() {
		BaseMacroUtils.setParam(context, Collections.emptyMap(), "a", 7);
		BaseMacroUtils.setParam(context, Collections.singletonMap("b", null), "b", Boolean.TRUE);
		assertEquals(7, context.get("a"));
		assertEquals(Boolean.TRUE, context.get("b"));
	}

	@Test
	public void valueOfDefaultTypeStaysAndStringIsConverted() {
		// A new String instance is a separate object, so assertSame proves the stored value is
		// this object and not an equal copy.
		Object value = new String("kept");
		BaseMacroUtils.setParam(context, Collections.singletonMap("a", value), "a", "default");
		BaseMacroUtils.setParam(context, Collections.singletonMap("b", "42"), "b", 0);
		assertSame(value, context.get("a"));
		// The default 0 is an Integer, so "42" must be stored as Integer 42; a Long or a String
		// would fail assertEquals.
		assertEquals(42, context.get("b"));
	}

	@Test
	public void failedConversionThrowsIllegalArgument() {
		// The test expects "x" to fail conversion both to a StringBuilder default and to an int
		// default, and each must throw.
		for (Object defaultValue : new Object[] { new StringBuilder(), 0 }) {
			try {
				BaseMacroUtils.setParam(context, Collections.singletonMap("a", "x"), "a", defaultValue);
				fail("no exception for " + defaultValue.getClass());
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
