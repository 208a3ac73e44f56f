package com.obvavex.base.view.recyclerview.holder;

import app.adapter.multi.MultiItemAdapter;

/**
 * Binds the rows of one item type of a MultiItemAdapter; made by the adapter through the
 * subclass's one-argument constructor that takes the adapter.
 */
public abstract class BaseItemHolder<A extends MultiItemAdapter<T, VH>, VH extends BaseViewHolder, T> {

    /**
     * The adapter that made this holder. Subclasses reach adapter state through it.
     */
    protected final A adapter;

    public BaseItemHolder(A adapter) {
        this.adapter = adapter;
    }

    public abstract void convert(VH holder, T t, int position, boolean isScrolling);
}
