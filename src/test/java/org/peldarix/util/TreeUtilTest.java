/*
 * Checks TreeUtil's two tree builders. One links nodes by parent id under a given root, with an
 * optional excluded subtree and an optional depth limit. The other nests nodes by code prefix or
 * by fixed segment lengths. Trees come back as nested maps with "main" holding the node and
 * "items" its child maps, and text() flattens them so each case becomes one string comparison.
 */
package org.peldarix.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.peldarix.lang.BaseException;
import org.peldarix.model.ICdTreeModel;
import org.peldarix.model.IPdTreeModel;

public class TreeUtilTest {

    /**
     * Serves both builders, with its code equal to its id.
     */
    static class Node implements IPdTreeModel, ICdTreeModel {
        final String id;
        final String parentId;

        Node(String id, String parentId) {
            this.id = id;
            this.parentId = parentId;
        }

        public String getNodeId() { return id; }
        public String getParentId() { return parentId; }
        public String getNodeCd() { return id; }
    }

    private static List<Object> nodes(String... idsAndParents) {
        List<Object> nodes = new ArrayList<Object>();
        for (int i = 0; i < idsAndParents.length; i += 2) {
            nodes.add(new Node(idsAndParents[i], idsAndParents[i + 1]));
        }
        return nodes;
    }

    /** The tree as text: "id(child,child(grandchild))". */
    private static String text(Map tree) {
        // The top map of a code tree can lack a main node, which prints as empty text, as in
        // "(01(...),02)".
        String text = tree.containsKey("main") ? ((Node) tree.get("main")).id : "";
        List<Map> items = (List<Map>) tree.get("items");
        // A leaf has no items list and so prints without parentheses.
        if (items == null) {
            return text;
        }
        List<String> children = new ArrayList<String>();
        for (Map item : items) {
            children.add(text(item));
        }
        return text + "(" + String.join(",", children) + ")";
    }

    /**
     * Pairs of id and parent: 1 under 0, 2 and 3 under 1, 4 under 2, 5 under 4, with children kept
     * in list order.
     */
    private static final List<Object> PD = nodes("4", "2", "1", "0", "2", "1", "3", "1", "5", "4");

    @Test
    public void parentIdTree() {
        assertEquals("1(2(4(5)),3)", text(TreeUtil.getPdTree(PD, "1")));
        assertEquals("2(4(5))", text(TreeUtil.getPdTree(PD, "2")));
        // Excluding 2 drops its whole subtree, including 4 and 5.
        assertEquals("1(3)", text(TreeUtil.getPdTree(PD, "1", "2")));
        // Depth 3 counts the root as level 1, so 5, at level 4, is cut.
        assertEquals("1(2(4),3)", text(TreeUtil.getPdTree(PD, "1", 3)));
        assertEquals("1", text(TreeUtil.getPdTree(PD, "1", "3", 1)));
        // Excluding the root itself gives an empty map, as does an unknown root.
        assertTrue(TreeUtil.getPdTree(PD, "1", "1").isEmpty());
        assertTrue(TreeUtil.getPdTree(PD, "9").isEmpty());
    }

    @Test
    public void codeTree() {
        List<Object> codes = nodes("01", "", "0101", "", "0102", "", "010201", "", "0103", "", "02", "");
        Map tree = TreeUtil.getCdTree(codes, "dept");
        // Without lengths, a code nests under the earlier code that is its prefix, so 010201 goes
        // under 0102.
        assertEquals("(01(0101,0102(010201),0103),02)", text(tree));
        assertEquals("dept", tree.get("type"));
        // Without a type argument, type is stored as "".
        assertEquals("", TreeUtil.getCdTree(codes).get("type"));
        assertTrue(TreeUtil.getCdTree(new ArrayList<Object>()).isEmpty());
    }

    @Test
    public void codeTreeWithZeroLength() {
        List<Object> codes = nodes("010000", "", "010100", "", "010101", "", "010200", "");
        // With segment lengths 2, 2, 2, a trailing 00 segment counts as empty, so 010000 stands
        // for 01 and prints as the top node. Without lengths, none of these codes is a prefix of
        // another, so all four become siblings.
        assertEquals("010000(010100(010101),010200)", text(TreeUtil.getCdTree(codes, new int[]{2, 2, 2})));
        assertEquals("(010000,010100,010101,010200)", text(TreeUtil.getCdTree(codes)));
    }

    @Test(expected = BaseException.class)
    public void codeTreeNeedsEachNodeBeforeItsDescendants() {
        // A child listed before its parent fails.
        TreeUtil.getCdTree(nodes("0101", "", "01", ""));
    }
}
