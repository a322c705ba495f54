/*
 * Lists the galleries by their resolved titles and opens the screen of the gallery whose row is
 * tapped.
 */
package com.talsalia.BirdsGalleries;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The app's start: lists the galleries by their titles and opens the one tapped.
 */
public class MainActivity extends ListActivity {
    /**
     * GALLERIES and TITLES are parallel arrays: entry i of each belongs to the same gallery, so a
     * change to one must keep the order of the other.
     */
    private static final Class<?>[] GALLERIES = {Gallery42792.class, Gallery42793.class, Gallery42795.class,
            Gallery42796.class, Gallery42797.class, Gallery42799.class};
    private static final int[] TITLES = {R.string.Gallery42792_activity_title, R.string.Gallery42793_activity_title,
            R.string.Gallery42795_activity_title, R.string.Gallery42796_activity_title,
            R.string.Gallery42797_activity_title, R.string.Gallery42799_activity_title};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The titles are resolved in TITLES order, so a row's position equals its index in both
        // arrays.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView list, View item, int position, long id) {
        // The tapped position indexes GALLERIES directly, which relies on the adapter keeping the
        // TITLES order.
        ActivityLauncher.start(this, new Intent(this, GALLERIES[position]));
    }
}
