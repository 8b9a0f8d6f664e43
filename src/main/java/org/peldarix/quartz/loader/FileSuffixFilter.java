/*
 * Accepts only regular files whose names end with the given suffix, case-sensitively; directories
 * never pass, even when their names match.
 */
package org.peldarix.quartz.loader;

import java.io.File;
import java.io.FileFilter;

public class FileSuffixFilter implements FileFilter {
	private String suffix;
	
	public FileSuffixFilter(String suffix) {
		this.suffix = suffix;
	}

	public boolean accept(File file) {
		String fileName = file.getName();
		if (file.isFile() && fileName.endsWith(suffix)) {
			return true;
		}
		return false;
	}

}
