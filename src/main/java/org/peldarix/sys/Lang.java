/*
 * Constructing a Lang fills the static lang table; until then it stays empty.
 */
package org.peldarix.sys;

import java.util.Properties;

/**
 * Loads classpath resources/lang.properties; a missing file leaves it empty.
 */
public class Lang {

	public static Properties lang = new Properties();

	public Lang() {
		Config.load(lang, "resources/lang.properties");
	}
}
