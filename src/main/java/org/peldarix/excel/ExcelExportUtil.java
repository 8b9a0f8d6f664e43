package org.peldarix.excel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WriteException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.peldarix.lang.BaseException;
import org.peldarix.util.ValidateUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ResourceUtils;

/**
 * <p>use jxl to support easily excel &export with format</p>
 * <p>1.support single workbook with single sheet</p>
 * <p>2.support single workbook with multi sheet</p>
 * <p>3.support style(just center ,head) in head</p>
 * <p>4.support style(just border) in body</p>
 *
 */
public class ExcelExportUtil {
	public static final Logger log = LoggerFactory.getLogger(ExcelExportUtil.class);

	//the sheet name key which in sheet data
	public static final String SHEET_NAME = "sheetName";
	//the field head list key which in sheet data
	public static final String FIELD_LIST = "fieldList";
	//the data list key which in sheet data
	public static final String DATA_LIST = "dataList";
	
	/**
	 * <p>support multi sheet(1~n) in single work book for exporting</p>
	 * @param file the workbook destination file
	 * @param sheetList sheet data list which contains :multi sheet data<br>
	 * multi sheet data contains: sheetName, field head list, body data list
	 * @throws IOException
	 * @throws WriteException
	 */
	public static void export(File file, List<Map<String, Object>> sheetList) throws IOException, WriteException{
		ExcelWorkbook workbook = ExcelWorkbook.createWorkbook(file);
		try {
			export(workbook, sheetList);
		} catch (Exception e) {
			// export closes the workbook once it is written; a sheet that fails leaves that to here
			workbook.close();
			throw e;
		}
	}
	
	/**
	 * <p>support multi sheet(1~n) in single work book for exporting</p>
	 * @param os the workbook stream out for transferring
	 * @param sheetList sheet data list which contains :multi sheet data<br>
	 * multi sheet data contains: sheetName, field head list, body data list
	 * @throws IOException
	 * @throws WriteException
	 */
	public static void export(OutputStream os, List<Map<String, Object>> sheetList) throws IOException, WriteException{
		ExcelWorkbook workbook = ExcelWorkbook.createWorkbook(os);
		export(workbook, sheetList);
	}
	
	/**
	 * <p>support multi sheet(1~n) in single work book for exporting</p>
	 * @param workbook ExcelWorkbook instance
	 * @param sheetList sheet data list which contains :multi sheet data<br>
	 * multi sheet data contains: sheetName, field head list, body data list
	 * @throws IOException
	 * @throws WriteException
	 */
	private static void export(ExcelWorkbook workbook, List<Map<String, Object>> sheetList) throws IOException, WriteException{
		ExcelWorksheet sheet = null;
		String sheetName = null;
		List<HeadField> fieldList = null;
		List dataList = null;
		// Each map needs FIELD_LIST and DATA_LIST. Sheets are appended in list order.
		for(Map<String, Object> map: sheetList){
			sheetName = (String) map.get(ExcelExportUtil.SHEET_NAME);
			fieldList = (List<HeadField>) map.get(ExcelExportUtil.FIELD_LIST);
			dataList = (List) map.get(ExcelExportUtil.DATA_LIST);
			sheet = workbook.createWorksheet(sheetName);
			exportSheet(sheet, fieldList, dataList);
		}
		// Nothing is written until every sheet is filled. write must come before close.
		workbook.write();
		workbook.close();
		workbook = null;
	}
	
	/**
	 * <p>support single sheet in single work book for exporting</p>
	 * @param file the workbook destination file
	 * @param fieldList the field head list for export
	 * @param dataList the body data list, the list element must be the java bean instanc or hashmap,
	 * which must contain the head field list fieldCode and can get the data value.
	 * @throws IOException
	 * @throws WriteException
	 */
	public static void export(File file, List<HeadField> fieldList, List dataList) throws IOException, WriteException{
		ExcelWorkbook workbook = ExcelWorkbook.createWorkbook(file);
		try {
			ExcelWorksheet sheet = workbook.createWorksheet();
			exportSheet(sheet, fieldList, dataList);
			workbook.write();
		} finally {
			workbook.close();
		}
		workbook = null;
	}
	
	/**
	 * <p>support single sheet in single work book for exporting</p>
	 * @param os the workbook stream out for transferring
	 * @param fieldList the field head list for export
	 * @param dataList the body data list, the list element must be the java bean instanc or hashmap,
	 * which must contain the head field list fieldCode and can get the data value.
	 * @throws IOException
	 * @throws WriteException
	 */
	public static void export(OutputStream os, List<HeadField> fieldList, List dataList) throws IOException, WriteException{
		ExcelWorkbook workbook = ExcelWorkbook.createWorkbook(os);
		ExcelWorksheet sheet = workbook.createWorksheet();
		exportSheet(sheet, fieldList, dataList);
		workbook.write();
		workbook.close();
		workbook = null;
	}
	
	/**
	 * <p>export a sheet and write to work book</p>
	 * @param sheet
	 * @param fieldList
	 * @param dataList
	 * @throws WriteException
	 * @throws IOException
	 */
	private static void exportSheet(ExcelWorksheet sheet, List<HeadField> fieldList, List dataList) throws WriteException, IOException{
		// The formats are built anew for each sheet.
		WritableFont headFont = new WritableFont(WritableFont.ARIAL, 12, WritableFont.BOLD, false);
		WritableCellFormat head = new WritableCellFormat(headFont);
		head.setBackground(Colour.GRAY_25);
		head.setBorder(Border.ALL, BorderLineStyle.THIN);
		head.setAlignment(Alignment.CENTRE);

		WritableFont bodyFont = new WritableFont(WritableFont.ARIAL, 8, WritableFont.NO_BOLD, false);
		WritableCellFormat body = new WritableCellFormat(bodyFont);
		body.setBorder(Border.ALL, BorderLineStyle.THIN);
		body.setWrap(true);
		
		// The header pass sets each column's base width and puts the header text on the field's
		// row.
		for(HeadField field: fieldList){
			sheet.setColumnView(field.getCol(), field.getWidth());
			sheet.setCellValue(field.getRow(), field.getCol(), field.getFieldName(), head);
		}
		
		// The body is filled column by column. Each data row is converted once per field, so a
		// bean is read by reflection that many times.
		for(HeadField field: fieldList){
			// i starts at 1, so with a header on row 0 the data fills rows 1 to n.
			int i=1;
			int maxWidth = field.getWidth();
			for(Object data: dataList){
				Map<String, String> map = null;
				if(data instanceof Map){
					map = (Map) data;
				}else{
					map = beanToMap(data);
				}
				
				String content = field.codeToName(map.get(field.getFieldCode()));
				// Width is the byte length in the platform default charset plus 2. For example,
				// "abc" in a single-byte charset gives 3 + 2 = 5. Multibyte characters count as
				// more than one. A column only grows, never shrinking below its configured width.
				byte[] contentBytes = content.getBytes();//根据平台动态选择编码
				if(contentBytes.length + 2 > maxWidth)	//列宽取内容字节长度+2
				{
					maxWidth = contentBytes.length + 2;
					sheet.setColumnView(field.getCol(), maxWidth);
				}
				// An existing cell is overwritten, so fields sharing a col keep the last one
				// written.
				sheet.setCellValue(field.getRow()+i, field.getCol(), content, body);
				i++;
			}
		}
	}
	
	/**
	 * <p>convert java bean into hash map, the map key is the bean field name</p>
	 * @param bean the java bean, an empty map is returned when null
	 * @return Map<String, String> 
	 */
	private static Map<String, String> beanToMap(Object bean){
		// Reads only fields declared on the bean's own class, and only through a public getX
		// getter. Null values are left out and the rest are stored via toString, so numeric codes
		// match string keys such as "1".
		Map<String, String> map = new HashMap<String, String>();
		if(bean==null)return map;
		Class cls = bean.getClass();
		Field[] fs = cls.getDeclaredFields();
		Object value = null;
		String fieldName = null;
		Method method = null;
		int len = fs.length;
		for(int i=0;i<len;i++){
			fieldName = fs[i].getName();
			try {
				method = cls.getMethod(getGetter(fieldName), (Class[])null);
				value = method.invoke(bean, (Object[])null);
			} catch (Exception e) {
				// Fields with no matching getter, or whose getter throws, are skipped.
				continue;
			}
			if(value!=null)
				map.put(fieldName, value.toString());
		}
		return map;
	}
	
	/**
	 * <p>get the java bean property getter method name</p>
	 * @param property the property name
	 * @return String the bean property getter method name
	 */	
	private static String getGetter(String property){
		// For example, "name" gives "getName".
		return "get" + property.substring(0, 1).toUpperCase() + property.substring(1);
	}
	
	/**
	 * <p>get filed head list from a classpath xml file for export</p>
	 * @param fieldConfigFile the field head config file path under the classpath,
	 * each child element of the root is a field with the attributes code, name and col (defaults to its position),
	 * its own child elements map a code to a name like:<br>
	 * <field code="field code" name="field name" col="0"><item code="1" name="name" /></field>
	 * @return List<HeadField> the head field list for export
	 */	
	public static List<HeadField> getHeadFieldList(String fieldConfigFile){
		// A missing file or a parse error is thrown as a BaseException. ResourceUtils.getFile needs
		// the resource on the file system, not inside a jar.
		List<HeadField> fieldList = new ArrayList<HeadField>();
		SAXReader saxReader = new SAXReader();
		try {
			Document document = saxReader.read(ResourceUtils.getFile("classpath:"+fieldConfigFile));

			List<Element> nodeList = document.getRootElement().elements();
			String code;
			String name;
			int col;
			int index=0;
			for(Element node: nodeList)
			{
				code = node.attributeValue("code")==null?"":node.attributeValue("code");
				name = node.attributeValue("name")==null?"":node.attributeValue("name");
				// col defaults to the element's 0-based position. A non-numeric col throws
				// NumberFormatException, which is not caught here.
				col = node.attributeValue("col")==null?index:Integer.parseInt(node.attributeValue("col"));
				// Every header is placed on row 0.
				HeadField field = new HeadField(code, name, col, 0);
				List<Element> list = node.elements();
				if(!ValidateUtil.isEmpty(list)){
					String key ;
					String value;
					Map<Object, String> codeToNameMap = new HashMap<Object, String>();
					for(Element el: list){
						key = el.attributeValue("code");
						value = el.attributeValue("name");
						// A missing code or name attribute is stored as a null key or value.
						codeToNameMap.put(key, value);
					}
					field.setCodeToNameMap(codeToNameMap);
				}
				
				fieldList.add(field);
				index++;
			}
			
		} catch (FileNotFoundException e) {
			throw new BaseException(e, log, fieldConfigFile);
		} catch (DocumentException e) {
			throw new BaseException(e, log, fieldConfigFile);
		}
		
		return fieldList;
	}
	
}
