package com.melrario.aipark.componentlibrary.ui.view.vlayout;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the items of several sub-adapters, in the order given to setAdapters, as one list. A change
 * announced by any sub-adapter redraws the whole list. Each (sub-adapter, its view type) pair gets
 * its own global view type, never reused, so holders of one sub-adapter are never handed to another
 * (also not through a shared RecycledViewPool after setAdapters changed the order).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final VirtualLayoutManager mLayoutManager;
    /**
     * Kept for the vlayout signature; view types are always kept apart per sub-adapter.
     */
    private final boolean mHasConsistItemType;

    private final List<Adapter> mAdapters = new ArrayList<>();
    private final Map<Adapter, RecyclerView.AdapterDataObserver> mObservers = new IdentityHashMap<>();

    private final Map<Adapter, SparseIntArray> mGlobalTypes = new IdentityHashMap<>();
    private final SparseArray<Adapter> mTypeAdapters = new SparseArray<>();
    private final SparseIntArray mSubTypes = new SparseIntArray();
    private int mNextType = 0;

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        mLayoutManager = layoutManager;
        mHasConsistItemType = hasConsistItemType;
    }

    /**
     * The list is copied, so the caller may change its own list afterwards.
     */
    public void setAdapters(List<Adapter> adapters) {
        for (Map.Entry<Adapter, RecyclerView.AdapterDataObserver> entry : mObservers.entrySet()) {
            entry.getKey().unregisterAdapterDataObserver(entry.getValue());
        }
        mObservers.clear();
        mAdapters.clear();
        if (adapters != null) {
            for (Adapter adapter : adapters) {
                if (adapter == null || mObservers.containsKey(adapter)) {
                    continue;
                }
                mAdapters.add(adapter);
                RecyclerView.AdapterDataObserver observer = new ForwardObserver();
                adapter.registerAdapterDataObserver(observer);
                mObservers.put(adapter, observer);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : mAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] local = new int[1];
        Adapter adapter = findAdapter(position, local);
        int subType = adapter.getItemViewType(local[0]);
        SparseIntArray types = mGlobalTypes.get(adapter);
        if (types == null) {
            types = new SparseIntArray();
            mGlobalTypes.put(adapter, types);
        }
        int type = types.get(subType, -1);
        if (type < 0) {
            type = mNextType++;
            types.put(subType, type);
            mTypeAdapters.put(type, adapter);
            mSubTypes.put(type, subType);
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Adapter adapter = mTypeAdapters.get(viewType);
        return adapter.onCreateViewHolder(parent, mSubTypes.get(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] local = new int[1];
        Adapter adapter = findAdapter(position, local);
        adapter.onBindViewHolder(holder, local[0]);
        LayoutHelper layoutHelper = adapter.onCreateLayoutHelper();
        if (layoutHelper != null) {
            layoutHelper.bindBackground(holder.itemView);
        }
    }

    /**
     * The sub-adapter holding the global position; local[0] gets the position inside it.
     */
    private Adapter findAdapter(int position, int[] local) {
        int start = 0;
        for (Adapter adapter : mAdapters) {
            int count = adapter.getItemCount();
            if (position < start + count) {
                local[0] = position - start;
                return adapter;
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    private class ForwardObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    }

    /**
     * A section of the list; its LayoutHelper says how the section is shown.
     */
    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
