/*
 * Immutable pair of display text and value, both Strings, set once in the constructor.
 */
package org.peldarix.model;

/**
 * <p>显示用的枚举，文本及对应值
 */
public class EnumModel implements IEnumModel {

	private String text;
	private String value;

	public EnumModel(String text, String value) {
		this.text = text;
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}
}
