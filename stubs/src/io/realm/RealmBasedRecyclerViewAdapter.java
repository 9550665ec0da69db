// Stand-in for io.realm.RealmBasedRecyclerViewAdapter (realm-recyclerview): a RecyclerView adapter
// over live RealmResults; subclasses make and fill the rows, and may add rows of their own (a
// footer) through getItemCount and getItemRealmViewType.
package io.realm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class RealmBasedRecyclerViewAdapter<T extends RealmObject, VH extends RealmViewHolder>
        extends RecyclerView.Adapter<RealmViewHolder> {

    protected RealmResults<T> realmResults;

    /** With automaticUpdate every committed change redraws the list; the animation arguments are not used. */
    public RealmBasedRecyclerViewAdapter(Context context, RealmResults<T> realmResults, boolean automaticUpdate,
                                         boolean animateResults, String animateExtraColumnName) {
        this.realmResults = realmResults;
        if (automaticUpdate) {
            realmResults.addChangeListener(results -> notifyDataSetChanged());
        }
    }

    public abstract VH onCreateRealmViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindRealmViewHolder(VH holder, int position);

    public int getItemRealmViewType(int position) {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        return getItemRealmViewType(position);
    }

    @Override
    public final RealmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateRealmViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(RealmViewHolder holder, int position) {
        onBindRealmViewHolder((VH) holder, position);
    }

    @Override
    public int getItemCount() {
        return realmResults.size();
    }
}
