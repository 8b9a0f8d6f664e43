package org.peldarix.excel;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class ExcelWorksheet {

	private WritableSheet worksheet = null;
	
	public ExcelWorksheet(WritableSheet worksheet){
		this.worksheet = worksheet;
	}	
	
	/**
	 * <p>set the specify cell value, if the cell values already existed, it would be overlay</p>
	 * @param row (0~n)
	 * @param col (0~n)
	 * @param value cell value
	 * @param cellStyle cell style
	 * @throws RowsExceededException
	 * @throws WriteException
	 */
	public void setCellValue(int row, int col, String value, WritableCellFormat cellStyle) throws RowsExceededException, WriteException{
		// jxl takes the column before the row; this method takes the row first.
		Label label = new Label(col, row, value, cellStyle);
		this.worksheet.addCell(label);
	}
	
	/**
	 * Width is in jxl character units.
	 */
	public void setColumnView(int col, int width){
		this.worksheet.setColumnView(col, width);
	}
	
	/**
	 * Takes rows first, unlike jxl's mergeCells, which takes columns first.
	 */
	public void mergeCell(int startRow, int startCol, int endRow, int endCol) throws RowsExceededException, WriteException{
		// 合并起止行列范围内的所有单元格
		this.worksheet.mergeCells(startCol, startRow, endCol, endRow);
	}

	public WritableSheet getWorksheet() {
		return worksheet;
	}


}
