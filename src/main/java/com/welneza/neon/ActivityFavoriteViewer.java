/*
 * Shows FavoritesStore.favorites in a three-column grid and rebuilds it each time the screen
 * becomes visible again.
 */
package com.welneza.neon;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.GridAdapter;
import favorites.FavoritesStore;

/** The favourite wallpapers in a grid; a tap opens the viewer on them (GridAdapter). */
public class ActivityFavoriteViewer extends AppCompatActivity {
    public GridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_viewer);
        findViewById(R.id.favoritesBack).setOnClickListener(v -> finish());
        RecyclerView grid = findViewById(R.id.favoritesGrid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GridAdapter(this);
        // The adapter starts empty; onResume fills it, and it always runs after onCreate.
        grid.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // favourites may have changed in the viewer
        adapter.clear();
        // Clearing first keeps items from piling up across resumes and drops favourites removed in
        // the viewer.
        adapter.addAll(FavoritesStore.favorites);
        // The empty message follows the rebuilt count, so removing the last favourite shows it on
        // return.
        findViewById(R.id.favoritesEmpty).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
