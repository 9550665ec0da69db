/*
 * Shows postponed tasks from Realm results in a RecyclerView, with one footer row after the last
 * task. A task row's popup menu offers delete, return and done; a choice puts the task id into the
 * matching pending set, shows a colored bar with an undo button and posts a delayed runnable for
 * 1500 ms later. Undo takes the id out of its set, and each commit method calls
 * TaskActionListener.onTaskAction with 401, 402 or 403 only while the id is still in its set. The
 * sets outlive rebinds, so bind restores the bar on recycled holders.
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
import com.lorrevik.android.util.DateUtils;

import io.realm.RealmResults;
import io.realm.RealmViewHolder;
import io.realm.RealmBasedRecyclerViewAdapter;

import java.util.HashSet;
import java.util.Set;

public class PostponeTasksAsListAdapter extends RealmBasedRecyclerViewAdapter<Tasks, RealmViewHolder> {

	/**
	 * tasks is the same result list given to the superclass and is indexed directly by adapter
	 * position.
	 */
	Context context;
	RealmResults<Tasks> tasks;
	TaskActionListener callback;
	/**
	 * Pending ids keyed by task id, held in memory and shared by every holder of this adapter.
	 */
	Set<Long> deletedIds = new HashSet<>();
	Set<Long> doneIds = new HashSet<>();
	Set<Long> returnIds = new HashSet<>();

	public PostponeTasksAsListAdapter(Context aContext, RealmResults<Tasks> aTasks, TaskActionListener aCallback) {
		super(aContext, aTasks, true, true, "id");
		context = aContext;
		tasks = aTasks;
		callback = aCallback;
	}

	@Override
	public RealmViewHolder onCreateRealmViewHolder(ViewGroup viewGroup, int viewType) {
		RealmViewHolder viewHolder = null;
		// getItemRealmViewType returns only 1 or 2, and each branch inflates its own layout
		// without attaching it to the parent.
		if (viewType == 2) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.footer_of_tasks, viewGroup, false);
			viewHolder = new EmptyListViewHolder(view);
		} else if (viewType == 1) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_of_tasks_postpone, viewGroup, false);
			viewHolder = new PostponeTasksViewHolder(view);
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
		// The footer gets the empty-list text; any other holder is a task row, and i is below
		// tasks.size() there because only that last index is the footer.
		if (viewHolder instanceof EmptyListViewHolder) {
			((EmptyListViewHolder) viewHolder).descriptionView.setText(context.getString(R.string.empty_postpone_tasks_list_description));
		} else {
			PostponeTasksViewHolder taskVH = (PostponeTasksViewHolder) viewHolder;
			Tasks task = tasks.get(i);
			taskVH.bind(task);
		}
	}

	private boolean isFooterPosition(int index) {
		// With 3 tasks, positions 0 to 2 are tasks and position 3 is the footer.
		return index == tasks.size();
	}

	@Override
	public int getItemCount() {
		// The extra row is the footer, so an empty list still has count 1 and shows only the
		// footer at position 0.
		return tasks.size() + 1;
	}

	class PostponeTasksViewHolder extends RealmViewHolder {

		@BindView(R.id.container_of_postpone_task) RelativeLayout containerOfTask;
		@BindView(R.id.title_of_item) TextView titleOfTaskView;
		@BindView(R.id.category_of_item) TextView categoryOfTaskView;
		@BindView(R.id.date_text_of_item) TextView datePostponeOfTaskView;
		@BindView(R.id.menu_in_postpone_task) ImageView popUpMenu;
		@BindView(R.id.bottom_container_of_postpone_task) RelativeLayout bottomContainer;
		@BindView(R.id.title_of_postpone_task_in_bottom_container) TextView titleInBottomContainer;
		@BindView(R.id.image_of_bottom_layer_in_postpone_tasks) ImageView imageOfBottomContainer;
		@BindView(R.id.undo_button_in_bottom_of_postpone_tasks) TextView undoView;
		Tasks task;

		public PostponeTasksViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bind(Tasks aTask) {
			task = aTask;
			titleOfTaskView.setText(task.getTitle());
			categoryOfTaskView.setText(task.getCatName());
			// getColor must give a string Color.parseColor accepts, such as #RRGGBB, or binding
			// throws IllegalArgumentException.
			categoryOfTaskView.setTextColor(Color.parseColor(task.getColor()));
			datePostponeOfTaskView.setText(DateUtils.convertDate(task.getDateAdd(), true));

			containerOfTask.setOnClickListener(PostponeTasksItemClickListener.create(this, task));
			// Needed on every bind, since a recycled holder may still show the bar of its previous
			// task.
			showPendingStates(this, task);

			popUpMenu.setOnClickListener(PostponeTasksActionClickListener.create(this, task));
		}

		final void openTask(Tasks task, View v) {
			callback.onTaskClick(task);
		}

		void onActionClick(Tasks task, View v) {
			PopupMenu popup = new PopupMenu(context, v);

			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.popup_menu_latter_tasks, popup.getMenu());

			popup.setOnMenuItemClickListener(PostponeTasksMenuItemListener.create(this, task));
			popup.show();
		}

		/**
		 * For each choice the id is recorded before the delayed commit is posted and the bar
		 * shown; true is returned for every item, unknown ones included, so the click always
		 * counts as handled.
		 */
		boolean onMenuItemClick(Tasks task, MenuItem item) {
			switch (item.getItemId()) {
				case R.id.popup_menu_delete:
					deletedIds.add(task.getId());
					scheduleDelete(task, this, getAdapterPosition());
					showBottomBar(this, task, 401);
					break;
				case R.id.popup_menu_return:
					returnIds.add(task.getId());
					scheduleReturn(task, this, getAdapterPosition());
					showBottomBar(this, task, 403);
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
	 * If an id sits in more than one set, the last matching check (done) decides the icon and undo
	 * code; if in none, a recycled holder's bar is hidden.
	 */
	private void showPendingStates(PostponeTasksViewHolder viewHolder, Tasks task) {
		viewHolder.bottomContainer.setVisibility(View.GONE);
		if (returnIds.contains(task.getId())) {
			showBottomBar(viewHolder, task, 403);
		}
		if (deletedIds.contains(task.getId())) {
			showBottomBar(viewHolder, task, 401);
		}
		if (doneIds.contains(task.getId())) {
			showBottomBar(viewHolder, task, 402);
		}
	}

	/**
	 * 403 gives the return icon, 401 delete, 402 done, and any other code falls back to the delete
	 * icon; the bar takes the same task color as the category text.
	 */
	private void showBottomBar(final PostponeTasksViewHolder holder, Tasks task, int actionCode) {
		final int resId;
		holder.bottomContainer.setVisibility(View.VISIBLE);
		holder.titleInBottomContainer.setText(task.getTitle());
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
		// The undo listener captures this action code, so undo clears only the set for that action.
		holder.undoView.setOnClickListener(PostponeTasksClickListener.create(this, actionCode, task, holder));
	}

	/**
	 * Removing the id is what stops the matching commit method, which checks its set before
	 * calling the listener; the bar is then hidden and the task row shown.
	 */
	final void undoPendingAction(int actionCode, Tasks task, PostponeTasksViewHolder viewHolder, View v) {
		switch (actionCode) {
			case 401:
				deletedIds.remove(task.getId());
				break;
			case 402:
				doneIds.remove(task.getId());
				break;
			case 403:
				returnIds.remove(task.getId());
				break;
		}
		viewHolder.bottomContainer.setVisibility(View.GONE);
		viewHolder.containerOfTask.setVisibility(View.VISIBLE);
	}

	// The action is committed only if it was not undone within the delay.
	private void scheduleDelete(Tasks task, PostponeTasksViewHolder viewHolder, int position) {
		// A Handler built with no arguments uses the calling thread's Looper, here the one
		// dispatching the menu click.
		Handler handler = new Handler();
		handler.postDelayed(PostponeTasksDeleteRunnable.create(this, task, viewHolder), 1500);
	}

	void commitDelete(Tasks task, PostponeTasksViewHolder holder) {
		// Example: an undo tapped at 1000 ms removes the id, so this check at 1500 ms is false and
		// neither the listener call nor the hide happens.
		if (deletedIds.contains(task.getId())) {
			callback.onTaskAction(task, 401);
			holder.bottomContainer.setVisibility(View.GONE);
		}
	}

	final void scheduleDone(Tasks task, PostponeTasksViewHolder viewHolder, int position) {
		Handler handler = new Handler();
		handler.postDelayed(PostponeTasksDoneRunnable.create(this, task, viewHolder), 1500);
	}

	void commitDone(Tasks task, PostponeTasksViewHolder holder) {
		// Same check as commitDelete, but against doneIds with code 402.
		if (doneIds.contains(task.getId())) {
			callback.onTaskAction(task, 402);
			holder.bottomContainer.setVisibility(View.GONE);
		}
	}

	final void scheduleReturn(Tasks task, PostponeTasksViewHolder viewHolder, int position) {
		Handler handler = new Handler();
		handler.postDelayed(PostponeTasksReturnRunnable.create(this, task, viewHolder), 1500);
	}

	void commitReturn(Tasks task, PostponeTasksViewHolder holder) {
		// Return counterpart, reporting 403 while returnIds still holds the id.
		if (returnIds.contains(task.getId())) {
			callback.onTaskAction(task, 403);
			holder.bottomContainer.setVisibility(View.GONE);
		}
	}
}
