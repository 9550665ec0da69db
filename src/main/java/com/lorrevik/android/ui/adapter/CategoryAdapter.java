/*
 * Shows a list of categories in a RecyclerView, each row a colored title with a popup menu. Row
 * taps go to the listener; the menu either opens CategoryActivity with the category id or starts a
 * delayed delete. A delete hides the row behind an undo layer, records the id in pendingDeleteIds
 * and posts a task for 1500 ms later; commitDelete removes the row and tells the listener only
 * while the id is still pending, and onUndoClick takes it out.
 */
package com.lorrevik.android.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevik.android.R;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.ui.activity.CategoryActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryAdapter extends RecyclerView.Adapter {


    /**
     * The list shown, in display order; the constructor replaces this empty list with the caller's
     * list, which is then read and changed in place.
     */
    List<Category> categories = new ArrayList<>();
    com.lorrevik.android.ui.listener.TaskActionListener listener;

    // Ids of the categories whose delayed delete is pending; the undo button takes its own out.
    Set<Integer> pendingDeleteIds = new HashSet<>();

    Context context;

    public CategoryAdapter(final Context context, final com.lorrevik.android.ui.listener.TaskActionListener listener, final List<Category> categories) {
        this.categories = categories;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public CategoryViewHelper onCreateViewHolder(ViewGroup parent, final int viewType) {
        return this.createViewHelper(parent, viewType);
    }

    @SuppressWarnings("PMD.AccessorClassGeneration")
    public CategoryViewHelper createViewHelper(ViewGroup parent, final int viewType) {
        // Inflating with the parent but attachToRoot false gives the row its layout params while
        // leaving the attaching to the RecyclerView.
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_of_category, parent, false
        );

        return new CategoryViewHelper(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        this.bindViewHelper((CategoryViewHelper) holder, position);
    }

    public void bindViewHelper(final CategoryViewHelper holder, final int position) {
        final Category category = this.categories.get(position);
        holder.bind(category);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    /**
     * Replaces every entry whose id matches, not just the first, and notifies each changed
     * position; with no match nothing changes and nothing is added. Example: ids [3, 5, 3] and a
     * category with id 3 replace positions 0 and 2.
     */
    public void updateCategory(final Category category) {
        for (int i = 0; i < this.categories.size(); i++) {
            if (this.categories.get(i).getCatId() == category.getCatId()) {
                this.categories.set(i, category);
                this.notifyItemChanged(i);
            }
        }
    }

    /**
     * Appends to the shared list, so the caller's list grows too.
     */
    public void addCategory(final Category category) {
        this.categories.add(category);
        // The new item is the last one, at size() - 1.
        this.notifyItemInserted(this.categories.size() - 1);
    }


    /**
     * Related to undo button
     *
     * @param category - data stuff
     * @param holder   - if undo button is pressed we can get manipulate with this later
     */

    private void deleteWithDelay(final Category category, final CategoryViewHelper holder) {
        // new Handler() binds to the calling thread's Looper, so the task built from this adapter,
        // the category and the holder runs on that thread after 1500 ms.
        new Handler().postDelayed(CategoryRefreshTask.create(this, category, holder), 1500);
    }

    /**
     * A second call for the same id after a delete finds it gone from pendingDeleteIds and does
     * nothing.
     */
    @SuppressWarnings("PMD.AccessorMethodGeneration")
    final void commitDelete(final Category category, final CategoryViewHelper holder) {
        // Only deletes if undo has not taken this category out since its delete was requested.
        if (this.pendingDeleteIds.remove(category.getCatId())) {
            // Reported to the listener before the row leaves the list; 401 is passed as is.
            this.listener.onTaskAction(category, 401);
            // Hides the undo layer on the holder given when the delete was requested.
            holder.bottomContainer.setVisibility(View.GONE);
            // The removal notice uses the category's position now, as earlier removals may have
            // moved it.
            final int index = this.categories.indexOf(category);
            this.categories.remove(category);
            this.notifyItemRemoved(index);
        }
    }

    /**
     * Inner, not static, so it reads the adapter's context, listener and pendingDeleteIds through
     * CategoryAdapter.this.
     */
    class CategoryViewHelper extends RecyclerView.ViewHolder implements View.OnClickListener {

        Category category;

        @BindView(R.id.title_of_category)
        TextView titleOfCategory;
        @BindView(R.id.container_of_category)
        RelativeLayout containerOfCategory;
        @BindView(R.id.menu_in_categories)
        LinearLayout popUpMenu;
        @BindView(R.id.bottom_layer_in_item_of_category)
        RelativeLayout bottomContainer;
        @BindView(R.id.image_of_bottom_layer_in_cats)
        ImageView imageOfBottomContainer;
        @BindView(R.id.undo_button_in_bottom_of_category)
        TextView undoView;

        public CategoryViewHelper(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Category category) {
            this.category = category;
            this.titleOfCategory.setText(category.getCatName());
            // Color.parseColor throws IllegalArgumentException if the category's color string
            // cannot be parsed.
            this.containerOfCategory.setBackgroundColor(Color.parseColor(category.getColor()));
            this.containerOfCategory.setOnClickListener(this);
            this.popUpMenu.setOnClickListener(CategoryItemClickListener.create(this, category));
            // A recycled holder may still show the undo layer of the row it held before.
            this.bottomContainer.setVisibility(View.GONE);
            // A pending delete hid the main row, so it is shown again here.
            this.containerOfCategory.setVisibility(View.VISIBLE);

        }


        void showPopupMenu(final Category category, final View view) {
            final PopupMenu popup = new PopupMenu(CategoryAdapter.this.context, view);
            popup.getMenuInflater().inflate(R.menu.popup_menu_categories, popup.getMenu());
            popup.setOnMenuItemClickListener(CategoryMenuItemListener.create(this, category));
            popup.show();
        }

        /**
         * Returns true for every item, including ones with no case, so the click always counts as
         * handled.
         */
        boolean onPopupItemSelected(final Category category, final MenuItem item) {
            switch (item.getItemId()) {
                case R.id.popup_menu_change_category:
                    final Intent intent = new Intent(CategoryAdapter.this.context, CategoryActivity.class);
                    intent.putExtra("id_of_category_intent", category.getCatId());
                    CategoryAdapter.this.context.startActivity(intent);
                    break;
                case R.id.popup_menu_delete_category:
                    // The id goes in before the delayed task is posted, so it is pending by the
                    // time that task runs.
                    CategoryAdapter.this.pendingDeleteIds.add(category.getCatId());

                    CategoryAdapter.this.deleteWithDelay(category, this);
                    // The row swaps to the undo layer, tinted with the category's own color.
                    this.bottomContainer.setVisibility(View.VISIBLE);
                    this.containerOfCategory.setVisibility(View.GONE);
                    this.imageOfBottomContainer.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(CategoryAdapter.this.context, R.drawable.deleted_white));
                    this.bottomContainer.setBackgroundColor(Color.parseColor(category.getColor()));
                    this.undoView.setOnClickListener(CategoryViewClickListener.create(this));
                    break;
                default:
                    break;
            }

            return true;
        }


        /**
         * Works on this.category, the one bound now, not on a menu argument.
         */
        void onUndoClick(final View view) {
            timber.log.Timber.d("UNDO Clicked");
            // Taking the id out makes the pending commitDelete do nothing, and the row is shown
            // again.
            CategoryAdapter.this.pendingDeleteIds.remove(this.category.getCatId());
            this.bottomContainer.setVisibility(View.GONE);
            this.containerOfCategory.setVisibility(View.VISIBLE);
        }

        /**
         * A tap on the colored container reports the bound category to the listener.
         */
        @Override
        public void onClick(final View view) {
            CategoryAdapter.this.listener.onTaskClick(this.category);
        }
    }


}
