/*
 * Builds nested map trees from flat node lists; each node map holds the node under "main" and its
 * child list under "items". The parent-id builder starts from a root id, rescans the whole list
 * for each node's children, and honours a depth limit and an optional excluded id. The code
 * builder reads the list once, in its given order, and nests nodes by code length using a stack of
 * open sibling lists. Errors are rethrown as BaseException.
 */
package org.peldarix.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.peldarix.lang.BaseException;
import org.peldarix.model.ICdTreeModel;
import org.peldarix.model.IPdTreeModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TreeUtil {
	public static Logger log = LoggerFactory.getLogger(TreeUtil.class);

	/**
	 * The default depth of 20 allows the root plus 19 levels of descendants, because each
	 * recursion step passes one less and a level of zero or below yields no children.
	 */
	public static Map getPdTree(List<Object> dataList, String rootId) {
		return getPdTree(dataList, rootId, null, 20);
	};

	public static Map getPdTree(List<Object> dataList, String rootId, int levelNumber) {
		return getPdTree(dataList, rootId, null, levelNumber);
	};

	public static Map getPdTree(List<Object> dataList, String rootId, String filterId) {
		return getPdTree(dataList, rootId, filterId, 20);
	};

	public static Map getPdTree(List<Object> dataList, String rootId, String filterId, int levelNumber) {
		Map rootMap = new HashMap<String, Object>();
		if (filterId != null) {
			// An excluded root gives an empty map with no "main" entry.
			if (rootId.equals(filterId)) {
				return rootMap;
			}
		}

		try {
			for (Object dataObject : dataList) {
				IPdTreeModel treeModelObject = (IPdTreeModel)dataObject;
				// Only the first node whose id matches is used; if none matches, the map stays
				// empty.
				if (rootId.equals(treeModelObject.getNodeId())) {
					List<Map> childList = getChildNodesList(dataList, treeModelObject.getNodeId(), filterId, levelNumber - 1);			
					rootMap.put("main", dataObject);
					if (childList.size() > 0) {
						rootMap.put("items", childList);
					}
					break;
				}
			}
		} catch (Exception e) {
			throw new BaseException(e, log);
		}

		return rootMap;
	};

	private static List<Map> getChildNodesList(List<Object> dataList, String parentId, String filterId, int levelNumber) {
		List<Map> childNodes = new ArrayList<Map>();
		if (levelNumber > 0) {
			try {
				for (Object dataObject : dataList) {
					Map currNodeMap = new HashMap<String, Object>();
					IPdTreeModel treeModelObject = (IPdTreeModel)dataObject;
					if (parentId.equals(treeModelObject.getParentId())) {
						if (filterId != null) {
							// Skipping the node here also drops its whole subtree, since its
							// children are only reached through it.
							if (treeModelObject.getNodeId().equals(filterId)) {
								continue;
							}
						}
						currNodeMap.put("main", dataObject);
						List<Map> childList = getChildNodesList(dataList, treeModelObject.getNodeId(), filterId, levelNumber - 1);
						if (childList.size() > 0) {
							currNodeMap.put("items", childList);
						}
						childNodes.add(currNodeMap);
					}
				}
			} catch (Exception e) {
				throw new BaseException(e, log);
			}
		}

		return childNodes;
	};

	// 输出树型结构数据阵列
	public static Map getCdTree(List<Object> dataList) {
		return getCdTree(dataList, "");
	}

	public static Map getCdTree(List<Object> dataList, String type) {

		return createCdTree(dataList, type, false, null);
	}

	// 输出树型结构数据阵列
	public static Map getCdTree(List<Object> dataList, int[] zeroLength) {
		return getCdTree(dataList, "", zeroLength);
	}

	public static Map getCdTree(List<Object> dataList, String type, int[] zeroLength) {

		return createCdTree(dataList, type, true, zeroLength);
	}

	// 输出树型结构数据阵列
	private static Map createCdTree(List<Object> dataList, String type, boolean isHasZeroLength, int[] zeroLength) {

		// The list must put each child after its parent. The 15 slots allow at most 15 open
		// levels; more make the array index fail inside the try.
		Object[] levelNodeObject = new Object[15];
		int[] levelCodeLength = new int[15];
		int lastCodeLength = 0;
		int lastLevel = -1;

		try {
			for (Object dataObject : dataList) {
				Map nodeMap = new HashMap<String, Object>();
				ICdTreeModel treeModelObject = (ICdTreeModel)dataObject;
				nodeMap.put("main", dataObject);
				nodeMap.put("type", type);
				int currCodeLength = isHasZeroLength ? getLength(treeModelObject.getNodeCd() , zeroLength) : treeModelObject.getNodeCd().length();  // 取实际长度
				// For codes 01, 0101, 0102, 02: 01 opens level 0, 0101 opens level 1, and 0102
				// joins level 1. Then 02 is shorter, so level 1 becomes the items of 01 and 02
				// joins level 0.
				if (currCodeLength > lastCodeLength) {
					lastLevel++;
					List<Map> listTemp = new ArrayList<Map>();
					listTemp.add(nodeMap);
					levelNodeObject[lastLevel] = listTemp;
					levelCodeLength[lastLevel] = currCodeLength;
				} else {
					if (currCodeLength == lastCodeLength) {
						((List) levelNodeObject[lastLevel]).add(nodeMap);
					} else {
						// Each level with a different length is closed onto the last node of the
						// level below it. If no open level has this length, index -1 is read and
						// the error becomes a BaseException.
						for(int i = lastLevel; i >= 0; i--) {
							if (levelCodeLength[i] == currCodeLength) {
								((List) levelNodeObject[i]).add(nodeMap);
								break;
							} else {
								List<Map> listTemp = (List<Map>)levelNodeObject[i-1];
								int index = listTemp.size() - 1;
								listTemp.get(index).put("items", levelNodeObject[i]);
								lastLevel--;
							}
						}
					}
				}
				lastCodeLength = currCodeLength;
			}

			// Levels still open after the last node are closed the same way, innermost first.
			for(int i = lastLevel; i > 0; i--) {
				List<Map> listTemp = (List<Map>)levelNodeObject[i-1];
				int index = listTemp.size() - 1;
				listTemp.get(index).put("items", levelNodeObject[i]);
			}

		} catch (Exception e) {
			throw new BaseException(e, log);
		}

		// A single top-level node is returned with its subtree. Several are returned as the "items"
		// of a map that has only the type, and an empty list gives an empty map.
		List<Map> topList = (List<Map>) levelNodeObject[0];
		if (topList == null) {
			return new HashMap<String, Object>();
		}
		if (topList.size() == 1) {
			return topList.get(0);
		}
		Map rootMap = new HashMap<String, Object>();
		rootMap.put("type", type);
		rootMap.put("items", topList);
		return rootMap;
	};

	// Length of the code once trailing all-zero segments are stripped
	private static int getLength(String code, int[] zeroLength) {
		String zeroString = "000000000000000000000000000000";
		int length = code.length();
		// Segments are checked from the last one backward, stopping at the first that is not all
		// zeros; segment 0 is never stripped. For 010000 with lengths {2,2,2}, the result is 2,
		// the same as for code 01.
		for (int i = zeroLength.length - 1; i > 0; i--) {
			int j = zeroLength[i];
			if (code.substring(length - j, length).equals(zeroString.substring(length - j, length))) {
				length -= j;
			} else {
				break;
			}
		}
		return length;
	}

}
