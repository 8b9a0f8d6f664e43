/*
 * Thin wrapper around a jxl WritableWorkbook, built by static factories that target a file or an
 * output stream, optionally with WorkbookSettings. Worksheets are added by position. Callers call
 * write and then close to persist content, as ExcelExportUtil does.
 */
package org.peldarix.excel;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelWorkbook {

	private WritableWorkbook workbook;
	
	protected ExcelWorkbook(WritableWorkbook workbook){
		this.workbook = workbook;
	}
	
	public static ExcelWorkbook createWorkbook(OutputStream os) throws IOException{
		return new ExcelWorkbook(Workbook.createWorkbook(os));
	}
	
	public static ExcelWorkbook createWorkbook(OutputStream os, WorkbookSettings ws) throws IOException{
		return new ExcelWorkbook(Workbook.createWorkbook(os, ws));
	}
	
	public static ExcelWorkbook createWorkbook(File file) throws IOException {
		return new ExcelWorkbook(Workbook.createWorkbook(file));
	}
	
	public static ExcelWorkbook createWorkbook(File file, WorkbookSettings ws) throws IOException {
		return new ExcelWorkbook(Workbook.createWorkbook(file, ws));
	}
	
	public ExcelWorksheet createWorksheet(String sheetName, int index){
		return new ExcelWorksheet(this.workbook.createSheet(sheetName, index));
	}
	
	public ExcelWorksheet createWorksheet(String sheetName){
		// Passing the current sheet count as the index puts the new sheet after all existing ones;
		// for example, with two sheets it goes at index 2.
		return new ExcelWorksheet(this.workbook.createSheet(sheetName, this.workbook.getNumberOfSheets()));
	}
	
	public ExcelWorksheet createWorksheet(){
		// The default name comes from the count before adding, so the first sheet is "sheet0" and
		// the next "sheet1".
		return new ExcelWorksheet(this.workbook.createSheet("sheet"+this.workbook.getNumberOfSheets(), this.workbook.getNumberOfSheets()));
	}

	public void write() throws IOException{
		this.workbook.write();
	}
	
	public void close() throws WriteException, IOException{
		this.workbook.close();
	}

}
