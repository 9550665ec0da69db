/*
 * Fills a grid with the colors from a string array resource and lets the user pick one for a
 * category. Each cell is drawn as a swatch. A color already used by a category in the given list
 * is disabled and marked taken. The color of the category whose id equals categoryId is
 * preselected and its entry is removed from the list. With no such match, the first untaken cell
 * drawn while no selection exists is selected when categoryId is 0. Picking a color passes its
 * name to the activity's applyColor and redraws the whole grid.
 */
package com.lorrevik.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorrevik.android.R;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.ui.activity.CategoryActivity;

import java.util.List;

public class ColorGridAdapter extends BaseAdapter {

    CategoryActivity activity;
    /**
     * Parallel to colorNames: index i holds the parsed value of colorNames[i].
     */
    private int[] colors;
    // true until the initially selected color has been determined
    private boolean selectionPending = true;
    /**
     * The value -1 means nothing is selected yet.
     */
    private int selectedPosition;
    /**
     * Only holds state for a single getView call; it is reset at the start of each check.
     */
    private boolean colorTaken = false;
    private List<Category> categories;
    private String[] colorNames;
    int categoryId;

    public ColorGridAdapter(CategoryActivity activity, int categoryId, List<Category> categories) {

        this.activity = activity;
        colorNames = activity.getResources().getStringArray(R.array.colors_of_category);
        selectedPosition = -1;
        colors = new int[colorNames.length];
        for (int i = 0; i < colorNames.length; ++i) {
            // A malformed entry in the resource array makes parseColor throw here.
            colors[i] = Color.parseColor(colorNames[i]);
        }

        this.categories = categories;
        this.categoryId = categoryId;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This fresh holder is only used when a new view is inflated; for a reused view it is
        // replaced by the tagged one.
        ColorGridViewHolder holder = new ColorGridViewHolder(this);
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The null root leaves the view without layout params, which is why they are set
            // explicitly just below.
            convertView = inflater.inflate(R.layout.item_of_grid_category, null);

            holder.colorView = (ImageView) convertView.findViewById(R.id.image_of_grid_element);
            holder.colorView.setLayoutParams(new AbsListView.LayoutParams((int) activity.getResources()
                    .getDimension(R.dimen.color_item_of_grid), (int) activity.getResources()
                    .getDimension(R.dimen.color_item_of_grid)));
            int padding = (int) activity.getResources().getDimension(R.dimen.item_of_grid_category_padding);
            holder.colorView.setPadding(padding, padding, padding, padding);

            convertView.setTag(holder);

        } else {
            holder = (ColorGridViewHolder) convertView.getTag();
        }

        // Reset every cell to the plain circle first. A recycled view may still carry a checked or
        // taken image.
        holder.colorView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.circle_color));
        holder.colorView.setBackgroundColor(colors[position]);
        // A recycled view may have been disabled for a taken color.
        holder.colorView.setEnabled(true);

        // a color is taken when another category already uses it
        colorTaken = false;
        // Names are compared case-insensitively, and the loop stops at the first category using
        // the color.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getColor().toLowerCase().equals(colorNames[position].toLowerCase())) {
                colorTaken = true;
                // Example: when editing category 5 whose color sits at position 3, the first draw
                // of cell 3 selects it and removes category 5 from the list. Later redraws then
                // find no owner for that color, so the cell stays free.
                if (categories.get(i).getCatId() == categoryId && selectionPending) {
                    selectionPending = false;
                    selectedPosition = position;
                    // selectColor calls notifyDataSetChanged, so this first selection triggers
                    // another pass over the grid.
                    selectColor(holder.colorView, position);
                    categories.remove(categories.get(i));
                    colorTaken = false;
                }
                break;
            }
        }

        if (colorTaken) {

            // A taken color that is also the selected one keeps its check mark instead of being
            // disabled.
            if (position == selectedPosition) {
                timber.log.Timber.d("position == selectedPosition");

                holder.colorView.setBackgroundColor(colors[position]);
                holder.colorView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.checked_circle));
            } else {

                holder.colorView.setBackgroundColor(colors[position]);
                holder.colorView.setEnabled(false);
                holder.colorView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.taken_circle));
            }
        } else {
            if (selectionPending) {
                // When categoryId is 0, the first untaken cell drawn while nothing is selected
                // becomes the selection.
                if (position == selectedPosition || categoryId == 0) {
                    selectedPosition = position;
                    selectionPending = false;

                    holder.colorView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.checked_circle));
                    selectColor(holder.colorView, position);
                }
            }
        }
        if (position == selectedPosition && selectedPosition != -1) {
            holder.colorView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.checked_circle));
        }

        // Taken cells also get this listener, but selectColor ignores them because they are
        // disabled.
        holder.colorView.setOnClickListener(v -> selectColorOf(position, v));
        return convertView;
    }

    private void selectColorOf(int position, View view) {
        selectColor(view, position);
    }

    private void selectColor(View view, int position) {
        // Disabled cells are the taken colors, so clicking one leaves the activity's color
        // unchanged.
        if (view.isEnabled()) {
            activity.applyColor(colorNames[position]);
            view.setSelected(true);
            selectedPosition = position;
            // Redraws every cell so the check mark moves to the new position and leaves the old
            // one.
            notifyDataSetChanged();
        }
    }
}
