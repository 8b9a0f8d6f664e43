/*
 * Links are by string id: a child's getParentId matches its parent's getNodeId.
 */
package org.peldarix.model;

/**
 * <p>以节点ID及其父节点ID构成树的模型
 *
 */
public interface IPdTreeModel {
	public String getNodeId();
	public String getParentId();
}
