/*
 * Shows three swipeable task lists (done, funnel, postponed) in a ViewPager with icon-only tabs
 * and passes list actions on to ListPresenter. onCreate binds the views, has Dagger inject the
 * presenter, attaches itself as the presenter's view, opens the Realm and subscribes to bus
 * events, and only then builds the pager. onDestroy closes the Realm, unbinds the views and
 * detaches from the presenter. The query methods hand out presenter results. The action methods
 * forward a task to the presenter and then call updatePage with the caller's one-based page
 * number.
 */
package com.lorrevik.android.ui.list;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.activity.BaseActivity2;
import com.lorrevik.android.ui.list.fragment.DoneTasksAsList;
import com.lorrevik.android.ui.list.fragment.PostponeTasksAsList;
import com.lorrevik.android.ui.list.fragment.TasksAsList;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends BaseActivity2 implements TasksListView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Set by Dagger in injectDependencies and null before that, so every presenter call in
     * onCreate must come after that step.
     */
    ListPresenter presenter;

    /**
     * One-based number of the list being shown (1 done, 2 funnel, 3 postponed); it is 0 when the
     * starting intent gave no number.
     */
    int pageNumber = 0;
    String pageTitle;

    /**
     * ListPagerAdapter.addFragment appends to both lists together, so index i of pageTitles and
     * fragments describes page i; refreshTasks relies on that order.
     */
    final List<String> pageTitles = new ArrayList<>();
    final List<Fragment> fragments = new ArrayList<>();

    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timber.log.Timber.d("onCreate");
        setContentView(R.layout.activity_list);
        // Views must be bound before initViews touches the toolbar, pager and tabs; the returned
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        injectDependencies();
        // The view is attached before subscribing, so a refresh event that arrives at once finds a
        // view. The Realm is opened before any query method can run.
        presenter.attachView(this);
        presenter.openRealm();
        presenter.subscribeToEvents();
        initViews();
    }

    @Override
    public void onDestroy() {
        timber.log.Timber.d("onDestroy");
        presenter.closeRealm();
        unbinder.unbind();
        presenter.detachView(this);
        super.onDestroy();
    }

    @Override
    protected void injectDependencies() {
        ToRoundApp.from(this).getAppComponent().injectListActivity(this);
    }

    private void initViews() {
        // Both values come from the starting intent; a missing title leaves the toolbar with a
        // null title until a page is selected.
        pageNumber = getIntent().getIntExtra("number_of_list_page", 0);
        pageTitle = getIntent().getStringExtra("title_of_list_page");

        // The listener is registered before the adapter is set, so later page changes keep the
        // title and pageNumber in step.
        viewPager.addOnPageChangeListener(pageChangeListener);

        toolbar.setTitle(pageTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The adapter must exist before setupWithViewPager creates the tabs, and the tabs must
        // exist before setTabIcons indexes tabs 0 to 2.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setTabIcons();

        // Maps the one-based page number to a zero-based tab: for example, 3 selects tab 2
        // (postponed). 0 or any other value selects no tab but is still passed to updatePage.
        switch (pageNumber) {
            case 1:
                tabLayout.getTabAt(0).select();
                break;
            case 2:
                tabLayout.getTabAt(1).select();
                break;
            case 3:
                tabLayout.getTabAt(2).select();
                break;
        }
        updatePage(pageNumber);
    }

    private void setTabIcons() {
        tabLayout.getTabAt(0).setIcon(R.drawable.done_tasks);
        tabLayout.getTabAt(1).setIcon(R.drawable.voronka_list);
        tabLayout.getTabAt(2).setIcon(R.drawable.postponed_tasks);
    }

    private void setupViewPager(ViewPager viewPager) {
        ListPagerAdapter adapter = new ListPagerAdapter(this, getSupportFragmentManager());
        adapter.addFragment(new DoneTasksAsList(), getString(R.string.text_show_done_tasks));
        adapter.addFragment(new TasksAsList(), getString(R.string.text_show_list_tasks));
        adapter.addFragment(new PostponeTasksAsList(), getString(R.string.text_show_later_tasks));
        viewPager.setAdapter(adapter);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Selecting position 1 shows pageTitles[1] in the toolbar and sets pageNumber to 2 before
        // updatePage runs.
        @Override
        public void onPageSelected(int position) {
            toolbar.setTitle(pageTitles.get(position));
            pageNumber = position + 1;
            updatePage(pageNumber);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Called by ListPresenter on bus message 108. It casts by fixed position, so setupViewPager
     * must keep adding fragments in the order done, funnel, postponed.
     */
    @Override
    public void refreshTasks() {

        DoneTasksAsList doneTasksList = (DoneTasksAsList) fragments.get(0);
        if (doneTasksList != null) {
            doneTasksList.refresh();
        }
        TasksAsList tasksList = (TasksAsList) fragments.get(1);
        if (tasksList != null) {
            tasksList.refresh();
        }
        PostponeTasksAsList postponeTasksList = (PostponeTasksAsList) fragments.get(2);
        if (postponeTasksList != null) {
            postponeTasksList.refresh();
        }
    }

    /**
     * Passthroughs to the presenter's queries, which read the Realm opened in onCreate.
     */
    public RealmResults<Tasks> getDoneTasks() {
        return presenter.queryDoneTasks();
    }

    public RealmResults<Tasks> getTasks() {
        return presenter.queryTasks();
    }

    public RealmResults<Tasks> getPostponedTasks() {
        return presenter.queryPostponedTasks();
    }

    /**
     * The page passed on is the list page of the calling fragment (1 done, 2 funnel, 3 postponed).
     */
    public void deleteTask(Tasks task, int page) {
        presenter.deleteTask(task);
        updatePage(page);
    }

    /**
     * Like deleteTask, this passes the change to the presenter first and only then calls
     * updatePage for the caller's page.
     */
    public void completeTask(Tasks task, int page) {
        presenter.completeTask(task);
        updatePage(page);
    }

    public void restoreTask(Tasks task, int page) {
        presenter.restoreTask(task);
        updatePage(page);
    }
}
