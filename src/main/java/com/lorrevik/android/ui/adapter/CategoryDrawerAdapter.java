/*
 * Shows each category of a Realm result as a drawer row with a color swatch, a name, a check mark
 * and a task count. The adapter is created in auto-update mode, so the rows follow changes to the
 * results. onBindViewHolder passes each Category to the holder's bind method. bind fills the
 * views, wires the row click and runs a Realm query that counts tasks for the filter mode fixed at
 * construction. Clicks are forwarded to the context, which must implement TaskActionListener.
 */
package com.lorrevik.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevik.android.R;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.listener.TaskActionListener;

import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

public class CategoryDrawerAdapter extends RealmRecyclerViewAdapter<Category, CategoryDrawerAdapter.CategoryViewHolder> {

    TaskActionListener listener;
    /**
     * Only the values 1, 2 and 3 set the count text. Any other value leaves whatever text the
     * recycled row last showed.
     */
    int filterMode;

    public CategoryDrawerAdapter(Context context, RealmResults<Category> items, int filterMode) {
        super(context, items, true);
        // The cast throws ClassCastException if the context does not implement TaskActionListener.
        this.listener = (TaskActionListener) context;
        this.filterMode = filterMode;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent supplies layout params, and attachToRoot is false because the
        // RecyclerView attaches the row itself.
        final View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_of_category_drawer, parent, false);
        return new CategoryViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.bind(getData().get(position));
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.circle_color)
        ImageView circleOfColorView;

        @BindView(R.id.name_of_category)
        TextView titleOfCategoryView;

        @BindView(R.id.amount_of_tasks_in_category)
        TextView countOfTasksView;

        @BindView(R.id.item_of_drawer_layout)
        RelativeLayout containerOfItem;

        @BindView(R.id.checked_mark)
        ImageView checkedMarkView;

        /**
         * The click lambda captures bind's parameter, not this field.
         */
        Category category;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Category category) {
            this.category = category;

            // The stored color string must be parseable by Color.parseColor, for example
            // "#RRGGBB", or this throws IllegalArgumentException.
            circleOfColorView.setBackgroundColor(Color.parseColor(category.getColor()));
            titleOfCategoryView.setText(category.getCatName());

            // The listener is replaced on every bind so that a recycled row reports its current
            // category.
            containerOfItem.setOnClickListener(v -> onCategoryClicked(category, v));

            updateCheckedMark(category);
            updateTaskCount(category.getCatId());
        }

        final void onCategoryClicked(Category category, View v) {
            listener.onTaskClick(category);
            // The check mark is recomputed after the listener runs, so it follows whatever
            // isShowInFunnel value the listener left on the category.
            updateCheckedMark(category);
        }

        private void updateCheckedMark(Category category) {
            // INVISIBLE keeps the mark's space in the layout, so the row does not shift when it
            // toggles.
            if (category.isShowInFunnel())
                checkedMarkView.setVisibility(View.VISIBLE);
            else checkedMarkView.setVisibility(View.INVISIBLE);
        }

        // Shows how many tasks of the category match the drawer's filter mode
        private void updateTaskCount(int catId) {
            // Each bind opens its own Realm instance and closes it at the end. The count is read
            // into the TextView before closing.
            Realm realm = Realm.getDefaultInstance();
            if (filterMode == 1) {
                // The group ORs temporary 0 and 1 and ANDs the result with catId and isDone = 1,
                // so mode 1 counts done tasks.
                RealmResults<Tasks> tasks = realm.where(Tasks.class).equalTo("catId", Integer.valueOf(catId))
                        .beginGroup().equalTo("temporary", Integer.valueOf(0)).or()
                        .equalTo("temporary", Integer.valueOf(1)).endGroup().equalTo("isDone", Integer.valueOf(1)).findAll();
                countOfTasksView.setText(String.valueOf(tasks.size()));
            } else if (filterMode == 2) {
                // Mode 2 counts tasks that are not done and have isLatter = 0.
                RealmResults<Tasks> tasks = realm.where(Tasks.class).equalTo("catId", Integer.valueOf(catId))
                        .beginGroup().equalTo("temporary", Integer.valueOf(0)).or()
                        .equalTo("temporary", Integer.valueOf(1)).endGroup().equalTo("isDone", Integer.valueOf(0))
                        .equalTo("isLatter", Integer.valueOf(0)).findAll();
                countOfTasksView.setText(String.valueOf(tasks.size()));
            } else if (filterMode == 3) {
                // Mode 3 counts tasks with isLatter = 1, whether or not they are done.
                RealmResults<Tasks> tasks = realm.where(Tasks.class).equalTo("catId", Integer.valueOf(catId))
                        .beginGroup().equalTo("temporary", Integer.valueOf(0)).or()
                        .equalTo("temporary", Integer.valueOf(1)).endGroup().equalTo("isLatter", Integer.valueOf(1)).findAll();
                countOfTasksView.setText(String.valueOf(tasks.size()));
            }
            realm.close();
        }

    }

}
