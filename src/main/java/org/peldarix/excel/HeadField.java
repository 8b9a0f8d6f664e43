/*
 * One exported column: the field to read, its header text, the header cell's position, and an
 * optional map from stored codes to display names.
 */
package org.peldarix.excel;

import java.util.Map;

/**
 * <p>a head field of an exported sheet: the data field code, its header name, its cell and the
 * column width</p>
 */
public class HeadField {

	private String fieldCode;
	private String fieldName;
	private int col;
	private int row;
	private Map<Object, String> codeToNameMap;

	public HeadField(String fieldCode, String fieldName, int col, int row) {
		this.fieldCode = fieldCode;
		this.fieldName = fieldName;
		this.col = col;
		this.row = row;
	}

	public String getFieldCode() {
		return fieldCode;
	}

	public String getFieldName() {
		return fieldName;
	}

	public int getCol() {
		return col;
	}

	public int getRow() {
		return row;
	}

	/**
	 * <p>the header name's byte length + 2, the rule the exporter uses for body cells</p>
	 */
	public int getWidth() {
		// Bytes use the platform default charset, so a non-ASCII name may count two or three per
		// character. "Qty" gives 3 + 2 = 5.
		return fieldName.getBytes().length + 2;
	}

	public void setCodeToNameMap(Map<Object, String> codeToNameMap) {
		this.codeToNameMap = codeToNameMap;
	}

	/**
	 * <p>the mapped name when the map holds the value, else the value itself, "" for null</p>
	 */
	public String codeToName(Object value) {
		if (value == null) {
			return "";
		}
		// Keys compare with equals, so the String "1" and the Long 1 are different codes, and a
		// code mapped to null yields null.
		if (codeToNameMap != null && codeToNameMap.containsKey(value)) {
			return codeToNameMap.get(value);
		}
		return value.toString();
	}
}
