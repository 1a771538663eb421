package com.drarolor.apps4events.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.view.fragment.HashtagFragment;

/**
 * Esta activity se encarga de gestionar el fragment de hashtag.
 * Delega en este fragment toda la gestión.
 * */
public class HashtagActivity extends  CustomActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hashtag);

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setToolbarColor();
		// The title text is forced to white after the toolbar colour is applied.
		setActionbarTextColor(getSupportActionBar(), Color.WHITE);

		// The fragment is added only on first creation. After recreation the fragment manager
		// restores the existing one, and adding again would stack a duplicate.
		if (savedInstanceState == null) {

			getFragmentManager().beginTransaction().add(
					R.id.hashtag_frameLayout_container,
					HashtagFragment.newInstance()).commit();
		}

	}
	
	
	@Override
   	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else {
			// Handle other menu items using the default behavior.
			return super.onOptionsItemSelected(item);
		}

   	}


}
