package app.tree;

/**
 * 节点容器接口
 */
public interface NodeHolder {
    /**
     * 获取对应的TreeNode
     */
    TreeNode getNode();
}
