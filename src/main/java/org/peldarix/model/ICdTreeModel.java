/*
 * Implementers return one string code per node, with no separate parent reference.
 */
package org.peldarix.model;

/**
 * <p>以节点分类代码构成树的模型
 *
 */
public interface ICdTreeModel {
	public String getNodeCd();
}
