/*
 * Realm-backed RecyclerView adapter for the done-task list, with one footer row after the tasks.
 * Delete and return from a row menu are deferred. The task id goes into pendingDeleteIds or
 * pendingReturnIds and an undo overlay is shown. After 1500 ms, a Handler callback reports the
 * action to TaskActionListener only if the id is still pending, so pressing undo in time cancels
 * it. The pending sets also let updateItemState restore the overlay when a row is bound again.
 */
package com.lorrevik.android.ui.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevik.android.R;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.listener.TaskActionListener;
import com.lorrevik.android.util.DateUtils;

import io.realm.RealmResults;
import io.realm.RealmViewHolder;

import java.util.HashSet;
import java.util.Set;

public class DoneTasksAsListAdapter extends io.realm.RealmBasedRecyclerViewAdapter<Tasks, RealmViewHolder> {

    Context context;
    RealmResults<Tasks> tasks;
    TaskActionListener listener;

    /**
     * Ids of tasks waiting for a delayed action. The holders add to these sets and undo removes
     * from them.
     */
    Set<Long> pendingDeleteIds = new HashSet<>();
    Set<Long> pendingReturnIds = new HashSet<>();

    public DoneTasksAsListAdapter(Context context, RealmResults<Tasks> tasks, TaskActionListener listener) {
        super(context, tasks, true, true, "id");
        this.context = context;
        this.tasks = tasks;
        this.listener = listener;
    }

    @Override
    public RealmViewHolder onCreateRealmViewHolder(ViewGroup parent, int viewType) {
        RealmViewHolder holder = null;

        // Type 2 is the footer inflated from footer_of_tasks and type 1 is a task row, matching
        // getItemRealmViewType.
        if (viewType == 2) {
            View emptyView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_of_tasks, parent, false);
            holder = new EmptyListViewHolder(emptyView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_of_tasks_done, parent, false);
            holder = new DoneTasksAsListAdapter$DoneTasksViewHolder(this, itemView);
        }
        return holder;
    }

    @Override
    public int getItemRealmViewType(int position) {
        // The position equal to the task count is the footer: with 3 tasks, positions 0 to 2 are
        // rows and position 3 is the footer.
        return isFooterPosition(position) ? 2 : 1;
    }

    @Override
    public void onBindRealmViewHolder(RealmViewHolder holder, int position) {
        if (holder instanceof EmptyListViewHolder) {
            EmptyListViewHolder viewHolder = (EmptyListViewHolder) holder;
            // The footer always shows the empty-list description, even when there are tasks.
            viewHolder.descriptionView.setText(context.getString(R.string.empty_done_tasks_list_description));
        } else {
            DoneTasksAsListAdapter$DoneTasksViewHolder viewHolder1 = (DoneTasksAsListAdapter$DoneTasksViewHolder) holder;
            viewHolder1.bind(tasks.get(position));
        }
    }

    private boolean isFooterPosition(int position) {
        return position == tasks.size();
    }

    @Override
    public int getItemCount() {
        // One more than the task count, to make room for the footer, so an empty result still
        // shows one row.
        return tasks.size() + 1;
    }

    void updateItemState(DoneTasksAsListAdapter$DoneTasksViewHolder holder, Tasks task) {
        // Return is checked before delete, so an id in both sets shows the return overlay.
        if (pendingReturnIds.contains(task.getId())) {
            showUndoState(holder, task, 403);
        } else if (pendingDeleteIds.contains(task.getId())) {
            showUndoState(holder, task, 401);
        } else {
            holder.bottomContainer.setVisibility(View.GONE);
            holder.containerOfTask.setVisibility(View.VISIBLE);
        }
    }

    // actionCode: 401 deletes the task, 403 returns it to the funnel
    void showUndoState(DoneTasksAsListAdapter$DoneTasksViewHolder holder, Tasks task, int actionCode) {
        // Starts with the delete image; code 403 switches it to the funnel image.
        int imageId = R.drawable.deleted_white;
        holder.bottomContainer.setVisibility(View.VISIBLE);
        holder.titleInBottomContainer.setText(task.getTitle());
        switch (actionCode) {
            case 402:
                imageId = R.drawable.done_white;
                break;
            case 403:
                imageId = R.drawable.to_funnel_white;
                break;
        }
        holder.imageOfBottomContainer.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, imageId));
        // The overlay uses the task's own colour as its background.
        int itemColor = Color.parseColor(task.getColor());
        holder.bottomContainer.setBackgroundColor(itemColor);
        // The undo handler keeps this action code, so it clears only the matching pending set.
        holder.undoView.setOnClickListener(view -> undo(actionCode, task, holder, view));
    }

    void undo(int actionCode, Tasks task, DoneTasksAsListAdapter$DoneTasksViewHolder holder, View view) {
        switch (actionCode) {
            case 401:
                pendingDeleteIds.remove(task.getId());
                break;
            case 403:
                pendingReturnIds.remove(task.getId());
                break;
        }
        // Hides the overlay at once; when the delayed callback runs, it finds no pending id and
        // does nothing.
        holder.bottomContainer.setVisibility(View.GONE);
        holder.containerOfTask.setVisibility(View.VISIBLE);
    }

    void scheduleDelete(Tasks task, DoneTasksAsListAdapter$DoneTasksViewHolder holder, int index) {
        // new Handler() posts to the looper of the calling thread, here the UI thread handling the
        // menu click.
        new Handler().postDelayed(() -> finalizeDelete(task, holder), 1500);
    }

    void finalizeDelete(Tasks task, DoneTasksAsListAdapter$DoneTasksViewHolder holder) {
        // This check is where cancellation takes effect: an undo within 1.5 s removes the id, and
        // this callback then skips the action.
        if (pendingDeleteIds.contains(task.getId())) {
            listener.onTaskAction(task, 401);
            holder.bottomContainer.setVisibility(View.GONE);
        }
    }

    final void scheduleReturn(Tasks task, DoneTasksAsListAdapter$DoneTasksViewHolder holder, int index) {
        new Handler().postDelayed(() -> finalizeReturn(task, holder), 1500);
    }

    void finalizeReturn(Tasks task, DoneTasksAsListAdapter$DoneTasksViewHolder holder) {
        if (pendingReturnIds.contains(task.getId())) {
            // Same check as finalizeDelete, but reports code 403 instead of 401.
            listener.onTaskAction(task, 403);
            holder.bottomContainer.setVisibility(View.GONE);
        }
    }

    String formatDate(String date) {
        // The keywords "today" and "yesterday" from toRelativeDay are replaced with localized
        // strings; any other result is returned unchanged.
        String relatedDate = DateUtils.toRelativeDay(date);
        switch (relatedDate) {
            case "today":
                relatedDate = context.getString(R.string.today);
                break;
            case "yesterday":
                relatedDate = context.getString(R.string.yesterday);
                break;
        }
        return relatedDate;
    }
}
