/*
 * Lists tags in a ListView through TagAdapter and lets the user open or add them. onCreate opens
 * Realm, sets up the toolbar with an up arrow, queries the tag rows and hands them to the adapter;
 * clicks are passed to listener objects that each get this activity. Realm is closed and the
 * static listView cleared in onDestroy.
 */
package com.lorrevik.android;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorrevik.android.adapter.TagAdapter;
import com.lorrevik.android.model.BallItem;

import io.realm.Realm;
import io.realm.RealmResults;

public class EditTag extends android.support.v7.app.AppCompatActivity {
    LinearLayout addColorLayout;
    TagAdapter adapter;
    Realm realm;
    RealmResults<BallItem> tagResults;
    /**
     * Static and public so other classes can reach the list; onDestroy sets it to null.
     */
    public static ListView listView;
    Toolbar toolbar;
    View.OnClickListener addColorListener = new AddColorClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_tag_activity);
        realm = Realm.getDefaultInstance();
        toolbar = (Toolbar) findViewById(R.id.toolbar_in_tags);
        setSupportActionBar(toolbar);
        // Shows the up arrow; its clicks go to TagsNavigationClickListener set below.
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getDelegate().getSupportActionBar();
        toolbar.setNavigationOnClickListener(new TagsNavigationClickListener(this));
        getDelegate().getSupportActionBar().setTitle(getString(R.string.tags_title_in_drawer));


        // Tag rows are the BallItems with temporary != 2 and catId != 0. CreateNewTask uses the
        // same query.
        tagResults = realm.where(BallItem.class).notEqualTo("temporary", 2).notEqualTo("catId", 0).findAll();

        listView = (ListView) findViewById(R.id.list_of_items);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // The adapter reads from tagResults, which stays open as long as realm does.
        adapter = new TagAdapter(EditTag.this, tagResults);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        addColorLayout = (LinearLayout) findViewById(R.id.add_new_color_layout);
        // Adding a tag goes to AddTagClickListener, and tapping a row goes to
        // TagItemClickListener.
        addColorLayout.setOnClickListener(new AddTagClickListener(this));
        listView.setOnItemClickListener(new TagItemClickListener(this));


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreate; tagResults must not be read after this.
        realm.close();
        listView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with markResumed in onResume.
        AnalyticsApplication.markPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.markResumed();
    }


}
