/*
 * Checks the SQL where clauses that SearchUtil builds from a search map over a model class, using
 * the PostgreSQL adapter for date expressions. Every clause starts with dataState ='1'. String
 * fields match with like and numbers compare with =. Unknown keys or numbers that don't parse fail
 * with code 9013.
 */
package org.peldarix.util;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.peldarix.dao.Item;
import org.peldarix.dao.dialect.PostgreSQLFuncAdapter;
import org.peldarix.lang.BaseException;

public class SearchUtilTest {
    private static final PostgreSQLFuncAdapter PG = new PostgreSQLFuncAdapter();

    private static Map<String, String> search(String... keysAndValues) {
        // LinkedHashMap keeps insertion order, which the clause order follows.
        Map<String, String> search = new LinkedHashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            search.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return search;
    }

    @Test
    public void likeAndBlurConditionsOverTheModelFields() {
        // Empty dataState and null sendState add no condition, " 5 " is trimmed into the bare
        // number 5, and the quote in o'k is doubled.
        Map<String, String> search = search("name", "o'k", "qty", " 5 ", "dataState", "", "sendState", null,
                "modifyTime", "2026-01-02 03:04:05");
        assertEquals(" where dataState ='1' and  name like '%o''k%' and qty=5 and modifyTime = "
                + "to_timestamp('2026-01-02 03:04:05', 'yyyy-mm-dd hh24:mi:ss')",
                SearchUtil.getLikeSearchString(search, Item.class, PG));
        // Blur search joins the field conditions with or inside parentheses instead of and.
        assertEquals(" where dataState ='1' and (name like '%o''k%' or qty=5)",
                SearchUtil.getBlurLikeSearchString(search("name", "o'k", "qty", "5"), Item.class, PG));
        // These values compare with = rather than like.
        assertEquals(" where dataState ='1' and  name = 'AEK1'",
                SearchUtil.getLikeSearchString(search("name", "AEK1"), Item.class, PG));
        assertEquals(" where dataState ='1' and  name = 'Ekaterina'",
                SearchUtil.getLikeSearchString(search("name", "Ekaterina"), Item.class, PG));
        // An empty map keeps only the dataState prefix.
        assertEquals(" where dataState ='1'  ",
                SearchUtil.getLikeSearchString(Collections.<String, String>emptyMap(), Item.class, PG));
        // Inside a like pattern, %, _ and backslash get a backslash in front and the quote is
        // doubled.
        assertEquals(" where dataState ='1' and  name like '%5\\%a\\_b\\\\c''%'",
                SearchUtil.getLikeSearchString(search("name", "5%a_b\\c'"), Item.class, PG));
        assertEquals(" where dataState ='1' and  count=3",
                SearchUtil.getLikeSearchString(search("count", "3"), Counted.class, PG));
    }

    /**
     * Has no dataState field, yet the prefix still appears, and its only field is an int with no
     * getter, so the value stays unquoted.
     */
    static class Counted {
        int count;
    }

    @Test
    public void unknownKeyOrBadNumberFailsWith9013() {
        for (Map<String, String> search : new Map[]{search("missing", "x"), search("qty", "five")}) {
            try {
                SearchUtil.getLikeSearchString(search, Item.class, PG);
                fail();
            } catch (BaseException e) {
                assertEquals("9013", e.getErrorCode());
            }
        }
    }
}
