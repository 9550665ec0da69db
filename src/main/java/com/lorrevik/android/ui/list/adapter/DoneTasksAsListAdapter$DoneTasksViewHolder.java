/*
 * Row holder for one finished task in DoneTasksAsListAdapter. bind fills in the title, the
 * category in the task's colour and the relative done date. It sends row clicks to the adapter's
 * listener and opens a popup menu from the overflow icon. It then asks the adapter to redraw any
 * pending undo overlay. Choosing delete or return from the menu marks the task id as pending in
 * the adapter, schedules the delayed action and shows the undo overlay.
 */
package com.lorrevik.android.ui.list.adapter;

import android.graphics.Color;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevik.android.R;
import com.lorrevik.android.model.realm.entities.Tasks;

import io.realm.RealmViewHolder;

class DoneTasksAsListAdapter$DoneTasksViewHolder extends RealmViewHolder {

    @BindView(R.id.container_of_done_task)
    RelativeLayout containerOfTask;

    @BindView(R.id.title_of_item)
    TextView titleOfTaskView;

    @BindView(R.id.category_of_item)
    TextView categoryOfTaskView;

    @BindView(R.id.date_text_of_item)
    TextView dateDoneOfTaskView;

    @BindView(R.id.menu_in_task_list)
    ImageView popUpMenu;

    @BindView(R.id.bottom_layer_in_item_of_done_task)
    RelativeLayout bottomContainer;

    @BindView(R.id.title_of_done_task_in_bottom_layout)
    TextView titleInBottomContainer;

    @BindView(R.id.image_of_bottom_layer_in_done_tasks)
    ImageView imageOfBottomContainer;

    @BindView(R.id.undo_button_in_bottom_of_done_tasks)
    TextView undoView;

    final DoneTasksAsListAdapter adapter;

    Tasks task;

    public DoneTasksAsListAdapter$DoneTasksViewHolder(DoneTasksAsListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }

    public void bind(Tasks task) {
        this.task = task;
        titleOfTaskView.setText(task.getTitle());
        categoryOfTaskView.setText(task.getCatName());
        // Color.parseColor throws IllegalArgumentException if the stored colour string cannot be
        // parsed.
        categoryOfTaskView.setTextColor(Color.parseColor(task.getColor()));
        dateDoneOfTaskView.setText(adapter.formatDate(task.getDateDone()));
        containerOfTask.setOnClickListener(view -> openTask(task, view));
        // Holders are recycled, so the overlay state must be worked out again from the adapter's
        // pending sets on every bind.
        adapter.updateItemState(this, task);
        popUpMenu.setOnClickListener(view -> showPopupMenu(task, view));
    }

    final void openTask(Tasks task, View view) {
        adapter.listener.onTaskClick(task);
    }

    void showPopupMenu(Tasks task, View view) {
        PopupMenu popupMenu = new PopupMenu(adapter.context, view);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu_done, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener((MenuItem menuItem) -> onMenuItemClick(task, menuItem));
        popupMenu.show();
    }

    boolean onMenuItemClick(Tasks task, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.popup_menu_delete:
                // The id goes into the pending set before scheduling, because the delayed action
                // only fires while the id is still there; the undo button removes it.
                adapter.pendingDeleteIds.add(task.getId());
                adapter.scheduleDelete(task, this, getAdapterPosition());
                adapter.showUndoState(this, task, 401);
                return true;
            case R.id.popup_menu_return:
                // Same steps as delete, but with the return set and code 403.
                adapter.pendingReturnIds.add(task.getId());
                adapter.scheduleReturn(task, this, getAdapterPosition());
                adapter.showUndoState(this, task, 403);
                return true;
            // Unknown menu items are still reported as handled.
            default:
                return true;
        }
    }
}
