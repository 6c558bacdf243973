package app.tree;

import java.util.List;

/**
 * 树节点基类
 */
public abstract class TreeNode {
    
    /**
     * 获取子节点列表
     */
    public abstract List<TreeNode> getChildren();
}
