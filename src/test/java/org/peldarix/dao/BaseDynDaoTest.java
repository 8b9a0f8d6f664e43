/*
 * Tests BaseDynDao and BaseDynService against PostgreSQL through the Spring test context. Each
 * test recreates t_item_a, t_item_b, t_long_item_a and t_long_item_b, and dynType A or B picks the
 * table a call uses. The tests pin down the #DYN# placeholder, soft delete through data_state, and
 * the stamping of send_state and modify_time on updates. They also cover page numbering,
 * per-thread dynType isolation, batched saves and user data filters. Table b and long item table a
 * each start with one row, so a call that reads the wrong table shows up.
 */
package org.peldarix.dao;

import static org.junit.Assert.*;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldarix.datacontrol.DataControlManger;
import org.peldarix.datacontrol.DataFilterObject;
import org.peldarix.lang.BaseException;
import org.peldarix.sys.Page;
import org.peldarix.sys.User;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:test-context.xml")
public class BaseDynDaoTest {
    private static final String A = "a";
    private static final String B = "b";

    @Autowired private ItemDao itemDao;
    @Autowired private LongItemDao longItemDao;
    @Autowired private ItemService itemService;
    @Autowired private DataSource dataSource;
    private JdbcTemplate jdbc;

    @Before
    public void createTables() {
        jdbc = new JdbcTemplate(dataSource);
        for (String dynType : new String[]{A, B}) {
            // Dropping and recreating the tables gives every test the same starting rows, whatever
            // earlier tests wrote.
            jdbc.execute("drop table if exists t_item_" + dynType + ", t_long_item_" + dynType);
            jdbc.execute("create table t_item_" + dynType + " (id varchar(32) primary key, name varchar(50),"
                    + " qty bigint, data_state char(1), send_state char(1), modify_time timestamp)");
            jdbc.execute("create table t_long_item_" + dynType + " (id bigint primary key, name varchar(50))");
        }
        // Only table a holds LongItem 1, so a lookup in B must come back null.
        jdbc.update("insert into t_long_item_a values (1, 'one')");
        // The single active row of table b, with qty 100; tests on A must never see it.
        jdbc.update("insert into t_item_b values ('b1', 'b-only', 100, '1', '1', null)");
    }

    /** Adds active items to dynType; the qty of each is its position + 1. */
    private List<Item> add(String dynType, String... names) {
        List<Item> items = new ArrayList<Item>();
        for (String name : names) {
            Item item = new Item(name, items.size() + 1);
            // addObject sets the item's id, and callers read it from the returned list.
            itemService.addObject(dynType, item);
            items.add(item);
        }
        return items;
    }

    private List<String> names(List list) {
        List<String> names = new ArrayList<String>();
        for (Object item : list) {
            // Scalar selects return Strings rather than Items, so they go through String.valueOf.
            names.add(item instanceof Item ? ((Item) item).getName() : String.valueOf(item));
        }
        return names;
    }

    private Item stored(String id) {
        // Reads through the DAO, which removeIsSoftAndIgnoresUnknownIds shows still returns a
        // soft-deleted row.
        return (Item) itemDao.getObject(A, id);
    }

    private static void assertRecent(Date date) {
        // Accepts any time within 60 seconds of now on either side, so a database clock slightly
        // off from the JVM's still passes.
        assertTrue(Math.abs(System.currentTimeMillis() - date.getTime()) < 60000);
    }

    private static void assertCode(String code, Runnable call) {
        try {
            // fail sits inside the try, but its AssertionError is not a BaseException, so the
            // catch does not swallow it.
            call.run();
            fail("no BaseException");
        } catch (BaseException e) {
            assertEquals(code, e.getErrorCode());
        }
    }

    @Test
    public void getObjectByEachKindOfId() {
        String id = add(A, "pen").get(0).getId();
        assertEquals("pen", ((Item) itemService.getObject(A, id)).getName());
        assertEquals("pen", ((Item) itemDao.getObject(A, (Serializable) id)).getName());
        // An id from table a looked up with dynType B gives null, not an exception.
        assertNull(itemService.getObject(B, id));
        assertEquals("one", ((LongItem) longItemDao.getObject(A, 1L)).getName());
        // A Long key is also found when the id is passed as the int 1.
        assertEquals("one", ((LongItem) longItemDao.getObject(A, 1)).getName());
        assertNull(longItemDao.getObject(A, 2L));
        assertNull(longItemDao.getObject(B, 1));
    }

    @Test
    public void addSaveAndUpdateStampTheUpdatedRecord() {
        Item pen = add(A, "pen").get(0);
        Item ink = new Item("ink", 1);
        // Saving a new item inserts it and keeps sendState "1"; the second saveObject below
        // updates the same item and stamps "0".
        itemService.saveObject(A, ink);
        assertEquals("1", stored(ink.getId()).getSendState());
        pen.setQty(7L);
        itemService.updateObject(A, pen);
        ink.setName("ink2");
        itemService.saveObject(A, ink);
        Item storedPen = stored(pen.getId());
        assertEquals(Long.valueOf(7), storedPen.getQty());
        // An update stamps send_state "0" and sets modify_time to now.
        assertEquals("0", storedPen.getSendState());
        assertRecent(storedPen.getModifyTime());
        assertEquals("ink2", stored(ink.getId()).getName());
        assertEquals("0", stored(ink.getId()).getSendState());
        // Default order is name, so ink2 comes before pen.
        assertEquals(Arrays.asList("ink2", "pen"), names(itemService.getObjects(A)));
        assertEquals(Arrays.asList("b-only"), names(itemService.getObjects(B)));
    }

    @Test
    public void serviceRejectsEmptyIdAndNullModel() {
        // Code 9001 is expected for an empty id or a null inside an id array, and 9002 for a null
        // model.
        assertCode("9001", () -> itemService.getObject(A, ""));
        assertCode("9001", () -> itemService.removeObject(A, new String[]{null}));
        assertCode("9002", () -> itemService.addObject(A, null));
        assertCode("9002", () -> itemService.saveObject(A, null));
        assertCode("9002", () -> itemService.updateObject(A, null));
    }

    @Test
    public void removeIsSoftAndIgnoresUnknownIds() {
        List<Item> items = add(A, "a", "b", "c");
        itemService.removeObject(A, items.get(0).getId());
        // The array form skips the unknown id without error. Removing c's id with dynType B
        // touches nothing in table a, so c stays.
        itemService.removeObject(A, new String[]{items.get(1).getId(), "unknown"});
        itemService.removeObject(B, items.get(2).getId());
        assertEquals(Arrays.asList("c"), names(itemService.getObjects(A)));
        // The removed rows are still in the table with data_state "0", so the delete is soft.
        assertEquals(Integer.valueOf(2), jdbc.queryForObject(
                "select count(*) from t_item_a where data_state='0'", Integer.class));
        assertEquals("0", stored(items.get(0).getId()).getSendState());
    }

    @Test
    public void getObjectsListsActiveRecordsInDefaultOrder() {
        add(A, "c", "a", "b");
        // Row "aa" would sort between a and b, but its data_state is "0", so getObjects leaves it
        // out.
        jdbc.update("insert into t_item_a values ('x', 'aa', 1, '0', '1', null)");
        assertEquals(Arrays.asList("a", "b", "c"), names(itemService.getObjects(A)));
    }

    @Test
    public void findPageCountsAllActiveRecords() {
        add(A, "e", "d", "c", "b", "a");
        // Pages count from 1: over a..e, page 2 of size 2 is c and d. Page 0 gives the same rows
        // as page 1.
        Page page = itemService.findPage(A, 2, 2);
        assertEquals(5, page.getTotalCount());
        assertEquals(Arrays.asList("c", "d"), names(page.getList()));
        assertEquals(Arrays.asList("a", "b"), names(itemService.findPage(A, 0, 2).getList()));
        // Table b holds only its preset row.
        assertEquals(1, itemService.findPage(B, 1, 10).getTotalCount());
    }

    @Test
    public void queryHelpersOfASubclass() {
        add(A, "a", "b", "b", "c");
        assertEquals(4, itemDao.find(A, "from Item").size());
        assertEquals(2, itemDao.find(A, "from Item where name=?", "b").size());
        assertEquals(Arrays.asList("a", "c"), names(itemDao.find(A,
                "from Item where name=? or qty=? order by name", new Object[]{"a", 4L})));

        // Four rows have three distinct names, and the total is 3, so the count follows the query
        // as written, distinct included.
        Page hqlPage = itemDao.findPage(A, "select distinct i.name from Item i order by i.name", 1, 2);
        assertEquals(3, hqlPage.getTotalCount());
        assertEquals(Arrays.asList("a", "b"), hqlPage.getList());
        // qty>1 keeps b, b and c (qty 2, 3, 4); sorted by qty descending, page 1 of size 1 is c,
        // out of 3.
        Page orderedPage = itemDao.findPage(A, "from Item i where i.qty>1 order by i.qty desc", 1, 1);
        assertEquals(3, orderedPage.getTotalCount());
        assertEquals(Arrays.asList("c"), names(orderedPage.getList()));

        // #DYN# becomes the dynType, here a, and the rows are mapped to Item.
        assertEquals(Arrays.asList("b", "b", "c"), names(itemDao.findBySQL(A,
                "select * from t_item_#DYN# where qty>1 order by name")));
        // findByFreeSQL returns raw column values, here the one name in table b.
        assertEquals(Arrays.asList("b-only"), itemDao.findByFreeSQL(B, "select name from t_item_#DYN#"));
        // Sorted by qty 1 to 4, page 2 of size 3 holds only the fourth row, c, out of 4.
        Page sqlPage = itemDao.findPageBySQL(A, "select * from t_item_#DYN# order by qty", 2, 3);
        assertEquals(4, sqlPage.getTotalCount());
        assertEquals(Arrays.asList("c"), names(sqlPage.getList()));
        Page freePage = itemDao.findPageByFreeSQL(A, "select distinct name from t_item_#DYN# order by name", 1, 10);
        assertEquals(3, freePage.getTotalCount());
        assertEquals(Arrays.asList("a", "b", "c"), freePage.getList());
    }

    @Test
    public void sessionHelpersGiveTheirConnectionsBack() throws InterruptedException {
        add(A, "b", "a");
        // Counts the backends on this database before and after; a helper that left its connection
        // open would show up as extra backends after three rounds.
        int before = connections();
        for (int i = 0; i < 3; i++) {
            assertEquals(Arrays.asList("a", "b"), names(itemService.findPage(A, 1, 10).getList()));
            assertEquals(Arrays.asList("b"), names(itemDao.findBySQL(A, "select * from t_item_#DYN# where qty=1")));
            assertEquals(2, itemDao.findPageByFreeSQL(A, "select name from t_item_#DYN#", 1, 1).getTotalCount());
        }
        int after = connections();
        // Allows up to 50 checks 100 ms apart for released connections to leave pg_stat_activity.
        for (int wait = 0; after != before && wait < 50; wait++) {
            Thread.sleep(100);
            after = connections();
        }
        assertEquals(before, after);
    }

    private int connections() {
        return jdbc.queryForObject(
                "select count(*) from pg_stat_activity where datname = current_database()", Integer.class);
    }

    @Test
    public void callsOnOtherThreadsKeepTheirOwnDynType() throws Exception {
        add(A, "a");
        ExecutorService pool = Executors.newFixedThreadPool(2);
        List<Future<?>> calls = new ArrayList<Future<?>>();
        for (String dynType : new String[]{A, B}) {
            // expected is taken on the main thread before the worker starts: [a] for A and
            // [b-only] for B.
            List<String> expected = names(itemService.getObjects(dynType));
            // Two threads query different dynTypes 200 times each; if one thread's dynType leaked
            // into the other, a thread would read the wrong table and fail.
            calls.add(pool.submit(() -> {
                for (int i = 0; i < 200; i++) {
                    assertEquals(expected, names(itemService.getObjects(dynType)));
                    assertEquals(expected, names(itemService.findPage(dynType, 1, 10).getList()));
                }
            }));
        }
        for (Future<?> call : calls) {
            // get rethrows a worker's assertion failure wrapped in ExecutionException, which fails
            // the test.
            call.get();
        }
        pool.shutdown();
    }

    @Test
    public void saveListSavesMoreThanOneBatch() {
        List<Item> items = new ArrayList<Item>();
        // qty runs from 0 to 249.
        for (int i = 0; i < 250; i++) {
            items.add(new Item("n" + i, i));
        }
        itemDao.saveList(A, items);
        assertEquals(250, itemService.getObjects(A).size());
        // B still holds only its preset row, so none of the batch went to table b.
        assertEquals(1, itemService.getObjects(B).size());
    }

    @Test
    public void executeSqlAndHqlStampTheRowsTheyChange() {
        List<Item> items = add(A, "a", "b", "c");
        // A row named "a" in table b checks that executeSql on A leaves table b untouched.
        jdbc.update("insert into t_item_b values ('b2', 'a', 1, '1', '1', null)");
        // Each statement changes one row and returns that count.
        assertEquals(1, itemDao.executeSql(A, "update t_item_#DYN# set qty=9 where name='a'"));
        assertEquals(1, itemDao.executeHql(A, "update Item set qty=8 where name='b'"));
        assertEquals(1, itemDao.executeSql(A, "delete from t_item_#DYN# where name='c'"));
        for (Item item : items.subList(0, 2)) {
            Item row = stored(item.getId());
            // a gets 9 from the SQL and b gets 8 from the HQL; both are stamped send_state "0"
            // with a recent modify_time.
            assertEquals(item.getName().equals("a") ? 9L : 8L, row.getQty().longValue());
            assertEquals("0", row.getSendState());
            assertRecent(row.getModifyTime());
        }
        assertNull(stored(items.get(2).getId()));
        // Table b's row keeps send_state "1", so stamping stays within the dynType's table.
        assertEquals("1", ((Item) itemDao.getObject(B, "b2")).getSendState());
    }

    @Test
    public void executeSqlKeepsAModifyTimeItSetsAndNeedsAStandaloneSet() {
        String id = add(A, "a").get(0).getId();
        // A modify_time set by the statement itself is kept rather than replaced with now, while
        // send_state still becomes "0".
        itemDao.executeSql(A, "update t_item_#DYN# set modify_time=to_timestamp('2020-01-02 03:04:05',"
                + "'yyyy-mm-dd hh24:mi:ss') where name='a'");
        Item row = stored(id);
        assertEquals("2020-01-02 03:04:05", org.peldarix.util.DateUtil.dateToLongDateStr(row.getModifyTime()));
        assertEquals("0", row.getSendState());
        try {
            // An insert has no SET clause, so executeSql is expected to refuse it with
            // BaseException and write no row.
            itemDao.executeSql(A, "insert into t_item_#DYN# (id) values ('new')");
            fail("no BaseException");
        } catch (BaseException e) {
            assertNull(stored("new"));
        }
    }

    @Test
    public void filterSqlOfAUser() {
        new DataControlManger();
        DataFilterObject filter = new DataFilterObject();
        // Group 1 and filter 10 match the entries FilterService puts into DataControlManger's
        // maps.
        filter.setGroupdId(1);
        filter.setGroupFilterId(10);
        User user = new User();
        user.setDataFilterList(Collections.singletonList(filter));
        // "#.qty>5" gives "(qty>5)" with no alias and "(i.qty>5)" with alias i.
        assertEquals("(qty>5)", itemDao.getFilterSql(user));
        assertEquals("(i.qty>5)", itemDao.getFilterSql(user, "i"));
        add(A, "a", "b", "c", "d", "e", "f", "g");
        // Seven items get qty 1 to 7, so qty>5 keeps f (6) and g (7).
        assertEquals(Arrays.asList("f", "g"), names(itemDao.find(A,
                "from Item where " + itemDao.getFilterSql(user) + " order by name")));

        // A model with no group, or a user with no filters, gets (1=1), which keeps every row in a
        // where clause.
        assertEquals("(1=1)", itemDao.getFilterSql(user, null, "Other"));
        assertEquals("(1=1)", itemDao.getFilterSql(new User()));
    }
}
