/*
 * Joins sub-adapters end to end into one RecyclerView adapter. find walks them in order to turn a
 * global position into a sub-adapter and a local position, which it leaves in mLocal for the
 * caller to use straight away. View types are handed out as indexes into mTypes, one per distinct
 * (sub-adapter, local type) pair, so onCreateViewHolder sends creation back to the right
 * sub-adapter. Any change a sub-adapter reports becomes a full refresh of the whole list.
 */
package com.melrario.aipark.componentlibrary.ui.view.vlayout;

import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-adapters' items in order as one list. Each (sub-adapter, view type) pair has its own
 * view type, so no holder goes to another sub-adapter.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Adapter> mAdapters = new ArrayList<>();
    private final List<Pair<Adapter, Integer>> mTypes = new ArrayList<>();
    /**
     * Written by find and read by its caller right after; no other call to find may come in
     * between.
     */
    private int mLocal;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            onChanged();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
    }

    /**
     * Unregisters from the old list first, so a dropped sub-adapter's changes no longer refresh
     * this one.
     */
    public void setAdapters(List<Adapter> adapters) {
        for (Adapter a : mAdapters) {
            a.unregisterAdapterDataObserver(mObserver);
        }
        mAdapters.clear();
        mAdapters.addAll(adapters);
        for (Adapter a : mAdapters) {
            a.registerAdapterDataObserver(mObserver);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter a : mAdapters) {
            count += a.getItemCount();
        }
        return count;
    }

    /** mLocal gets the position inside the sub-adapter. */
    private Adapter find(int position) {
        for (Adapter a : mAdapters) {
            // Example: counts 3 and 5, position 4: the first is skipped (4 is not below 3),
            // position becomes 1, and the second adapter is returned with mLocal 1.
            if (position < a.getItemCount()) {
                mLocal = position;
                return a;
            }
            position -= a.getItemCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemViewType(int position) {
        Adapter adapter = find(position);
        Pair<Adapter, Integer> t = Pair.create(adapter, adapter.getItemViewType(mLocal));
        // Pairs compare both members with equals; types are appended and never removed, so an
        // index stays valid for the adapter's life.
        if (!mTypes.contains(t)) {
            mTypes.add(t);
        }
        return mTypes.indexOf(t);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Pair<Adapter, Integer> t = mTypes.get(viewType);
        return t.first.onCreateViewHolder(parent, t.second);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Adapter adapter = find(position);
        adapter.onBindViewHolder(holder, mLocal);
        adapter.onCreateLayoutHelper().bindBackground(holder.itemView);
    }

    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
