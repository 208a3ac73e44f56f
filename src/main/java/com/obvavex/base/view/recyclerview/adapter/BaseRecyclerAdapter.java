package com.obvavex.base.view.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavex.base.view.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one row layout, with header views and load-more paging: binding the last row
 * asks the load-more listener for the next page until loadMoreEnd says there is none.
 * Positions given to convert and remove count data rows only, headers not included.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Header types run upward from Integer.MIN_VALUE, one per header, so each header position has
     * its own type.
     */
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    /**
     * Equals -1073741824, far above the header types. Data row types must stay outside both
     * ranges.
     */
    private static final int FOOTER_TYPE = Integer.MIN_VALUE / 2;

    private final RecyclerView recyclerView;
    private final int layoutRes;
    private List<T> data;
    private final List<View> headerViews = new ArrayList<>();
    /** Shown after the last data row while set. */
    protected View footerView;

    private RequestLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean noMoreData;

    /**
     * @param data kept as given (not copied), so the caller's list follows addData and remove
     */
    public BaseRecyclerAdapter(RecyclerView recyclerView, int layoutRes, List<T> data) {
        this.recyclerView = recyclerView;
        this.layoutRes = layoutRes;
        this.data = data != null ? data : new ArrayList<>();
    }

    /**
     * @param isScrolling whether the list is scrolling while the row is bound
     */
    public abstract void convert(VH holder, T item, int position, boolean isScrolling);

    public List<T> getData() {
        return data;
    }

    /** Replaces the rows and starts paging afresh. */
    public void setNewData(List<T> newData) {
        // Copied, so unlike the list given to the constructor, later changes to the caller's list
        // are not seen.
        data = newData != null ? new ArrayList<>(newData) : new ArrayList<>();
        loading = false;
        noMoreData = false;
        notifyDataSetChanged();
    }

    public void setData(List<T> newData) {
        setNewData(newData);
    }

    public void setItems(List<T> newData) {
        setNewData(newData);
    }

    public void updateData(List<T> newData) {
        setNewData(newData);
    }

    public void addData(List<T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        // Adapter position of the first new row, taken before addAll. With 2 headers and 5 rows
        // the new rows start at 7, ahead of any footer.
        int start = headerViews.size() + data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void remove(int position) {
        data.remove(position);
        // Adapter positions put the headers before data index 0.
        notifyItemRemoved(headerViews.size() + position);
        // Later rows move up one place; rebinding them hands convert their new positions.
        notifyItemRangeChanged(headerViews.size() + position, data.size() - position);
    }

    /** Ends the current page request and redraws every row. */
    public void refresh() {
        loading = false;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        headerViews.add(header);
        // A new header goes after the existing ones and before every data row.
        notifyItemInserted(headerViews.size() - 1);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnReloadListener(RequestLoadMoreListener listener) {
        setOnLoadMoreListener(listener);
    }

    /** The requested page has arrived; the next bind of the last row may ask again. */
    public void loadMoreComplete() {
        loading = false;
    }

    /**
     * No further pages: the listener is not asked again until setNewData.
     *
     * @param gone whether the load-more row is hidden; this adapter draws no such row
     */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        noMoreData = true;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public int getItemCount() {
        // The footer takes one row only while footerView is set.
        return headerViews.size() + data.size() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return HEADER_TYPE + position;
        }
        int index = position - headerViews.size();
        return index < data.size() ? getDataViewType(index) : FOOTER_TYPE;
    }

    /** View type of the data row at index; one row layout gives one type. */
    protected int getDataViewType(int index) {
        return 0;
    }

    /** Row layout for a data view type. */
    protected int getLayoutRes(int viewType) {
        return layoutRes;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Turns a header type back into its header's index. Header and footer views are the stored
        // instances, not inflated.
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headerViews.size()) {
            view = headerViews.get(viewType - HEADER_TYPE);
        } else if (viewType == FOOTER_TYPE) {
            view = footerView;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(viewType), parent, false);
        }
        return new BaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int index = position - headerViews.size();
        // Header and footer rows are shown as they are and never reach convert.
        if (index < 0 || index >= data.size()) {
            return;
        }
        boolean isScrolling = recyclerView != null
                && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        convert((VH) holder, data.get(index), index, isScrolling);
        // loading stops repeated requests while the last row rebinds. loadMoreComplete,
        // loadMoreEnd, refresh and setNewData clear it.
        if (index == data.size() - 1 && loadMoreListener != null && !loading && !noMoreData) {
            loading = true;
            RequestLoadMoreListener listener = loadMoreListener;
            // Asked after this layout pass, so the listener may change the data at once.
            if (recyclerView != null) {
                recyclerView.post(listener::onLoadMoreRequested);
            } else {
                // Without a RecyclerView the listener runs at once, inside the bind.
                listener.onLoadMoreRequested();
            }
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
