/*
 * Shows the shared list of track items in a scrolling list with divider lines, plus a back control
 * that closes the screen. The items come from the static AdapterCollections.clsItems, read once at
 * creation. The layout manager, divider and adapter all use the static MainActivity.mcontext
 * rather than this activity as their Context.
 */
package com.mivavik.arcprint.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.TrackItemsAdapter;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.RobotoTextView;

public class TrackItemViewActivity extends AppCompatActivity {
    RobotoTextView rtv_back;
    RecyclerView rvRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_item_view);
        rtv_back = findViewById(R.id.rtv_back);

        rvRequest = (RecyclerView) findViewById(R.id.rvRequest);
        LinearLayoutManager llayout = new LinearLayoutManager(MainActivity.mcontext);
        rvRequest.setLayoutManager(llayout);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(MainActivity.mcontext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.rv_divider));
        rvRequest.addItemDecoration(dividerItemDecoration);

        // The list shows what clsItems holds when this screen opens; this class never replaces the
        // adapter afterwards.
        TrackItemsAdapter adapter = new TrackItemsAdapter(MainActivity.mcontext, AdapterCollections.clsItems);
        rvRequest.setAdapter(adapter);

        rtv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to whichever screen opened this one.
                finish();
            }
        });
    }
}
