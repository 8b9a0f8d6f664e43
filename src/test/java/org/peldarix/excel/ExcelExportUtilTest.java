/*
 * Tests ExcelExportUtil by writing .xls output and reading it back with JXL: beans to a file, maps
 * to a stream, several sheets in one workbook, and head fields read from a classpath XML. The
 * shared fields put Name, State and Qty in columns 0 to 2 with headers on row 0, so data starts at
 * row 1. State shows code "1" as active and "0" as deleted.
 */
package org.peldarix.excel;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.peldarix.dao.Item;
import org.peldarix.lang.BaseException;

public class ExcelExportUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static List<HeadField> fields() {
        HeadField state = new HeadField("dataState", "State", 1, 0);
        Map<Object, String> names = new HashMap<Object, String>();
        names.put("1", "active");
        names.put("0", "deleted");
        state.setCodeToNameMap(names);
        return Arrays.asList(new HeadField("name", "Name", 0, 0), state, new HeadField("qty", "Qty", 2, 0));
    }

    private static Map<String, Object> row(String name, String dataState) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("name", name);
        row.put("dataState", dataState);
        return row;
    }

    @Test
    public void exportsBeansToAFileWithNamesForCodesAndGrowingWidths() throws Exception {
        Item deleted = new Item("b", 2);
        deleted.setDataState("0");
        File file = tmp.newFile("items.xls");
        ExcelExportUtil.export(file, fields(), Arrays.asList(new Item("a long item name", 1), deleted));

        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        // A sheet given no name is called sheet0.
        assertEquals("sheet0", sheet.getName());
        assertEquals("Name", sheet.getCell(0, 0).getContents());
        assertEquals("a long item name", sheet.getCell(0, 1).getContents());
        assertEquals("active", sheet.getCell(1, 1).getContents());
        assertEquals("deleted", sheet.getCell(1, 2).getContents());
        assertEquals("2", sheet.getCell(2, 2).getContents());
        // Sizes are in 1/256 of a character. Column 0 widens to the 16-character name + 2 = 18,
        // column 1 to "deleted" 7 + 2 = 9, and column 2 keeps "Qty" 3 + 2 = 5 because "1" and "2"
        // are narrower.
        assertEquals(18, sheet.getColumnView(0).getSize() / 256);
        assertEquals(9, sheet.getColumnView(1).getSize() / 256);
        assertEquals(5, sheet.getColumnView(2).getSize() / 256);
    }

    @Test
    public void exportsMapsToAStream() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ExcelExportUtil.export(out, fields(), Arrays.asList(row("x", "9"), row(null, "1")));

        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheet(0);
        // "9" has no entry in the map, so it is written as is.
        assertEquals("9", sheet.getCell(1, 1).getContents());
        // A null name becomes an empty cell.
        assertEquals("", sheet.getCell(0, 2).getContents());
        assertEquals("active", sheet.getCell(1, 2).getContents());
    }

    @Test
    public void exportsSeveralSheetsIntoOneWorkbook() throws Exception {
        List<Map<String, Object>> sheets = Arrays.asList(sheet("first", "a"), sheet("second", "b"));
        File file = tmp.newFile("sheets.xls");
        // Each map describes one sheet through SHEET_NAME, FIELD_LIST and DATA_LIST, and the
        // sheets keep the list's order.
        ExcelExportUtil.export(file, sheets);

        Workbook workbook = Workbook.getWorkbook(file);
        assertArrayEquals(new String[]{"first", "second"}, workbook.getSheetNames());
        assertEquals("b", workbook.getSheet(1).getCell(0, 1).getContents());
    }

    private static Map<String, Object> sheet(String sheetName, String name) {
        Map<String, Object> sheet = new HashMap<String, Object>();
        sheet.put(ExcelExportUtil.SHEET_NAME, sheetName);
        sheet.put(ExcelExportUtil.FIELD_LIST, fields());
        sheet.put(ExcelExportUtil.DATA_LIST, Collections.singletonList(row(name, "1")));
        return sheet;
    }

    @Test
    public void readsTheHeadFieldsFromAClasspathXml() {
        List<HeadField> fields = ExcelExportUtil.getHeadFieldList("excel/fields.xml");
        assertEquals(2, fields.size());
        assertEquals("name", fields.get(0).getFieldCode());
        assertEquals(0, fields.get(0).getCol());
        assertEquals("State", fields.get(1).getFieldName());
        // The column positions come from the XML, so State sits at col 3 here rather than col 1.
        assertEquals(3, fields.get(1).getCol());
        assertEquals("active", fields.get(1).codeToName("1"));
        // An unmapped code comes back as itself.
        assertEquals("2", fields.get(1).codeToName("2"));
        try {
            ExcelExportUtil.getHeadFieldList("excel/missing.xml");
            fail();
        } catch (BaseException e) {
            // A missing resource surfaces as BaseException with a FileNotFoundException as its
            // cause.
            assertTrue(e.getCause() instanceof FileNotFoundException);
        }
    }
}
