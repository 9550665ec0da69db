/*
 * Shows active tasks from Realm results in a RecyclerView with a footer row after the last task. A
 * task row's popup menu offers delete and done: the choice adds the task id to deletedIds or
 * doneIds, shows a colored bar with undo and posts a delayed runnable for 1500 ms later. The
 * commit methods report 401 or 402 to TaskActionListener only while the id is still pending. Undo
 * removes the id, and the sets survive rebinds so recycled holders show the right bar.
 */
package com.lorrevik.android.ui.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevik.android.R;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.listener.TaskActionListener;

import timber.log.Timber;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;
import io.realm.RealmBasedRecyclerViewAdapter;

import java.util.HashSet;
import java.util.Set;

public class TasksAsListAdapter extends RealmBasedRecyclerViewAdapter<Tasks, RealmViewHolder> {

	Context context;
	RealmResults<Tasks> tasks;
	TaskActionListener callback;
	/**
	 * Pending ids keyed by task id, read on every bind, menu choice, undo and commit.
	 */
	Set<Long> deletedIds = new HashSet<>();
	Set<Long> doneIds = new HashSet<>();

	public TasksAsListAdapter(Context aContext, RealmResults<Tasks> aTasks, TaskActionListener aCallback) {
		super(aContext, aTasks, true, true, "id");
		context = aContext;
		tasks = aTasks;
		callback = aCallback;
		// Logs the result count once, at construction only.
		Timber.d("tasks.size() = %s", tasks.size());
	}

	@Override
	public RealmViewHolder onCreateRealmViewHolder(ViewGroup viewGroup, int viewType) {
		RealmViewHolder viewHolder = null;
		// getItemRealmViewType returns only these two types: 2 inflates the footer layout, 1 the
		// task row.
		if (viewType == 2) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.footer_of_tasks, viewGroup, false);
			viewHolder = new EmptyListViewHolder(view);
		} else if (viewType == 1) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_of_tasks, viewGroup, false);
			viewHolder = new TasksViewHolder(view);
		}
		return viewHolder;
	}

	// View type 2 is the footer after the last task, 1 is a task item.
	@Override
	public int getItemRealmViewType(int position) {
		return isFooterPosition(position) ? 2 : 1;
	}

	@Override
	public void onBindRealmViewHolder(RealmViewHolder viewHolder, int i) {
		// Task rows read tasks.get(i), which stays in range because the footer takes the one index
		// equal to tasks.size().
		if (viewHolder instanceof EmptyListViewHolder) {
			((EmptyListViewHolder) viewHolder).descriptionView.setText(context.getString(R.string.empty_tasks_list_description));
		} else {
			TasksViewHolder taskVH = (TasksViewHolder) viewHolder;
			Tasks task = tasks.get(i);
			taskVH.bind(task);
		}
	}

	private boolean isFooterPosition(int index) {
		// With 0 tasks, position 0 is the footer; with 2, positions 0 and 1 are tasks and 2 is the
		// footer.
		return index == tasks.size();
	}

	@Override
	public int getItemCount() {
		// One more than the task count, for the footer row that is always present.
		return tasks.size() + 1;
	}

	class TasksViewHolder extends RealmViewHolder {

		@BindView(R.id.container_of_task) RelativeLayout containerOfTask;
		@BindView(R.id.title_of_item) TextView titleOfTaskView;
		@BindView(R.id.category_of_item) TextView categoryOfTaskView;
		@BindView(R.id.menu_in_task_list) ImageView popUpMenu;
		@BindView(R.id.bottom_container_of_task) RelativeLayout bottomContainer;
		@BindView(R.id.image_of_bottom_container_in_tasks) ImageView imageOfBottomContainer;
		@BindView(R.id.undo_button_in_bottom_of_tasks) TextView undoView;
		@BindView(R.id.title_of_task_in_bottom_layout) TextView titleInBottomContainer;
		Tasks task;

		public TasksViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bind(final Tasks aTask) {
			task = aTask;
			titleOfTaskView.setText(task.getTitle());
			categoryOfTaskView.setText(task.getCatName());
			// The color string must be one Color.parseColor accepts, or binding throws
			// IllegalArgumentException; the same color later backs the bottom bar.
			categoryOfTaskView.setTextColor(Color.parseColor(task.getColor()));

			containerOfTask.setOnClickListener(TasksItemClickListener.create(this, task));

			// Must run on every bind, since holders are reused and may still show another task's
			// bar.
			showPendingStates(this, task);

			popUpMenu.setOnClickListener(TasksActionClickListener.create(this, task));

		}

		void onActionClick(Tasks task, View v) {
			PopupMenu popup = new PopupMenu(context, v);

			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.popup_menu_tasks_as_list, popup.getMenu());

			popup.setOnMenuItemClickListener(TasksMenuItemListener.create(this, task));
			popup.show();
		}

		final void openTask(Tasks task, View v) {
			callback.onTaskClick(task);
		}

		/**
		 * Each choice records the id before posting the commit and showing the bar; true is
		 * returned for all items, so the menu click always counts as handled.
		 */
		boolean onMenuItemClick(Tasks task, MenuItem item) {
			switch (item.getItemId()) {
				case R.id.popup_menu_delete:
					deletedIds.add(task.getId());
					scheduleDelete(task, this, getAdapterPosition());
					showBottomBar(this, task, 401);
					break;
				case R.id.popup_menu_done:
					doneIds.add(task.getId());
					scheduleDone(task, this, getAdapterPosition());
					showBottomBar(this, task, 402);
					break;
				default:
			}
			return true;
		}
	}

	/**
	 * When both sets contain the id, the done bar is shown last and wins; with none, a recycled
	 * holder's bar is hidden.
	 */
	private void showPendingStates(TasksViewHolder viewHolder, Tasks task) {
		viewHolder.bottomContainer.setVisibility(View.GONE);
		if (deletedIds.contains(task.getId())) {
			showBottomBar(viewHolder, task, 401);
		}
		if (doneIds.contains(task.getId())) {
			showBottomBar(viewHolder, task, 402);
		}
	}

	private void showBottomBar(final TasksViewHolder holder, Tasks task, int actionCode) {
		final int resId;
		
		holder.bottomContainer.setVisibility(View.VISIBLE);
		holder.titleInBottomContainer.setText(task.getTitle());
		
		// 401 gives the delete icon, 402 the done icon and 403 the return icon; other codes fall
		// back to delete.
		switch (actionCode) {
			case 403:
				resId = R.drawable.to_funnel_white;
				break;
			case 401:
				resId = R.drawable.deleted_white;
				break;
			case 402:
				resId = R.drawable.done_white;
				break;
			default:
				resId = R.drawable.deleted_white;
		}

		holder.imageOfBottomContainer.setImageDrawable(ContextCompat.getDrawable(context, resId));
		holder.bottomContainer.setBackgroundColor(Color.parseColor(task.getColor()));
		// The undo button gets a new listener on each call, built with this code, task and holder.
		holder.undoView.setOnClickListener(TasksClickListener.create(this, actionCode, task, holder));
	}

	/**
	 * Clears the id only from the set for actionCode; a code with no case here, such as 403,
	 * changes no set but still hides the bar and shows the task row.
	 */
	final void undoPendingAction(int actionCode, Tasks task, TasksViewHolder viewHolder, View v) {
		switch (actionCode) {
			case 401:
				deletedIds.remove(task.getId());
				break;
			case 402:
				doneIds.remove(task.getId());
				break;
		}
		viewHolder.bottomContainer.setVisibility(View.GONE);
		viewHolder.containerOfTask.setVisibility(View.VISIBLE);
	}

	// The action is committed only if it was not undone within the delay.
	private void scheduleDelete(Tasks task, TasksViewHolder viewHolder, int position) {
		// new Handler() binds to the calling thread's Looper, here the one handling the menu
		// click.
		Handler handler = new Handler();
		handler.postDelayed(TasksDeleteRunnable.create(this, task, viewHolder), 1500);
	}

	void commitDelete(Tasks task, TasksViewHolder holder) {
		// Reports 401 only while the id is still pending: an undo at 800 ms removes it, so this
		// check at 1500 ms is false and the listener is not called.
		if (deletedIds.contains(task.getId())) {
			callback.onTaskAction(task, 401);
			holder.bottomContainer.setVisibility(View.GONE);
		}
	}

	final void scheduleDone(Tasks task, TasksViewHolder viewHolder, int position) {
		Handler handler = new Handler();
		handler.postDelayed(TasksDoneRunnable.create(this, task, viewHolder), 1500);
	}

	void commitDone(Tasks task, TasksViewHolder holder) {
		// Done counterpart, reporting 402 only if doneIds still holds the id.
		if (doneIds.contains(task.getId())) {
			callback.onTaskAction(task, 402);
			holder.bottomContainer.setVisibility(View.GONE);
		}
	}
}
