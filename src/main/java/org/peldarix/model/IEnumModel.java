/*
 * Both the label and the value are strings, so implementers convert any non-string value
 * themselves.
 */
package org.peldarix.model;

/**
 * <p>枚举模型，提供枚举的文本及对应值
 */
public interface IEnumModel {
	public String getText();
	public String getValue();
}
