// Stand-in for io.realm.RealmRecyclerViewAdapter (realm-android-adapters 1.x): a RecyclerView
// adapter over live RealmResults that redraws on each committed change when autoUpdate is set.
package io.realm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmObject, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private final RealmResults<T> data;

    public RealmRecyclerViewAdapter(Context context, RealmResults<T> data, boolean autoUpdate) {
        this.data = data;
        if (autoUpdate) {
            data.addChangeListener(results -> notifyDataSetChanged());
        }
    }

    public RealmResults<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
