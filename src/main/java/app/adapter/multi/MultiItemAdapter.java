/*
 * Binds a RecyclerView list whose rows differ by item type. getDataViewType asks the subclass for
 * each item's type, and getLayoutRes turns that type into the layout registered with addItemType.
 * convert then hands the binding to a BaseItemHolder, which is built by reflection from the
 * registered class and cached by the item's key. showLoading and hideLoading add and drop a
 * ProgressBar footer through the base adapter's footerView.
 */
package app.adapter.multi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.obvavex.base.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.obvavex.base.view.recyclerview.holder.BaseItemHolder;
import com.obvavex.base.view.recyclerview.holder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter whose rows take their layout and binding from the item type: each type registered with
 * addItemType has a layout and a BaseItemHolder class; one holder is made per item key and kept.
 */
public abstract class MultiItemAdapter<T, VH extends BaseViewHolder> extends BaseRecyclerAdapter<T, VH> {

    private final RecyclerView recyclerView;
    private final SparseIntArray layouts = new SparseIntArray();
    @SuppressWarnings("rawtypes")
    private final SparseArray<Class<? extends BaseItemHolder>> holderClasses = new SparseArray<>();
    /**
     * Maps key to holder. It is filled lazily in convert and never cleared, so items with equal
     * keys share one holder even when their types differ; the holder made for the first type is
     * kept.
     */
    private final Map<String, BaseItemHolder<?, VH, T>> itemHolders = new HashMap<>();

    public MultiItemAdapter(RecyclerView recyclerView, List<T> list) {
        // Layout 0 is passed because each row's layout comes from getLayoutRes by type.
        super(recyclerView, 0, list);
        this.recyclerView = recyclerView;
    }

    public abstract int getItemType(T item);

    public abstract String getItemKey(T item);

    @SuppressWarnings("rawtypes")
    public void addItemType(int type, int layoutRes, Class<? extends BaseItemHolder> holderClass) {
        layouts.put(type, layoutRes);
        holderClasses.put(type, holderClass);
    }

    public List<T> getItems() {
        return getData();
    }

    public void addItems(List<T> items) {
        addData(items);
    }

    public void removeItem(int position) {
        remove(position);
    }

    /** Shows a spinner row below the items. */
    public void showLoading() {
        if (footerView == null) {
            footerView = new ProgressBar(recyclerView.getContext());
            // The insert is reported at the last position getItemCount gives once footerView is
            // set.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /** Removes the spinner row; the page request has been answered. */
    public void hideLoading() {
        if (footerView != null) {
            footerView = null;
            // After footerView is cleared, this is the position just past the remaining rows.
            notifyItemRemoved(getItemCount());
        }
        // Runs even when no footer was shown, so the load-more state is closed either way.
        loadMoreComplete();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreComplete();
        setNoMoreData(!enabled);
    }

    @Override
    protected int getDataViewType(int index) {
        return getItemType(getData().get(index));
    }

    @Override
    protected int getLayoutRes(int viewType) {
        // SparseIntArray returns 0 for a type never passed to addItemType.
        return layouts.get(viewType);
    }

    @Override
    public void convert(VH holder, T item, int position, boolean isScrolling) {
        String key = getItemKey(item);
        BaseItemHolder<?, VH, T> itemHolder = itemHolders.get(key);
        if (itemHolder == null) {
            // An unregistered type gives a null class here, and creation then fails.
            itemHolder = createItemHolder(holderClasses.get(getItemType(item)));
            itemHolders.put(key, itemHolder);
        }
        itemHolder.convert(holder, item, position, isScrolling);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private BaseItemHolder<?, VH, T> createItemHolder(Class<? extends BaseItemHolder> holderClass) {
        try {
            for (Constructor<?> constructor : holderClass.getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                // Takes the first declared constructor whose single parameter accepts this
                // adapter; setAccessible lets private constructors be used too.
                if (types.length == 1 && types[0].isInstance(this)) {
                    constructor.setAccessible(true);
                    return (BaseItemHolder<?, VH, T>) constructor.newInstance(this);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(holderClass.getName(), e);
        }
        throw new IllegalStateException(holderClass.getName() + " has no constructor taking the adapter");
    }
}
