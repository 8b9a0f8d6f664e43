/*
 * Constructing a Config fills the static config table; the static load method also fills the
 * tables of ExceptionConfig and Lang.
 */
package org.peldarix.sys;

import java.io.IOException;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * Loads classpath resources/config.properties; a missing file leaves it empty.
 */
public class Config {

	public static Properties config = new Properties();

	public Config() {
		load(config, "resources/config.properties");
	}

	/**
	 * Reads a classpath properties file as UTF-8 into props; a missing file adds nothing.
	 */
	public static void load(Properties props, String path) {
		try {
			// fillProperties adds to the entries already in props, so loading the same table twice
			// merges the files, and the later file wins for a repeated key.
			PropertiesLoaderUtils.fillProperties(props, new EncodedResource(new ClassPathResource(path), "UTF-8"));
		} catch (IOException e) {
			// no such file
		}
	}
}
