/*
 * Reports each move as a pair of positions: the start and the destination.
 */
package com.zenvotor.smartphone.inter;

/**
 * 由Adapter实现的条目移动接口
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(int formPosition, int toPosition);
}
