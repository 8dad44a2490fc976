/*
 * Test helper that mounts an adapter as an activity's whole content view, in a vertical
 * LinearLayoutManager list, and then reads row views by adapter position and text by view id; show
 * has to run first, or row finds no view holders.
 */
package com.data.yjh.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Shows an adapter in a list on an activity's screen, and reads its rows, for the adapter tests. */
final class ListHost {

    private ListHost() {
    }

    static RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        // Idling the main looper runs the pending layout pass, so view holders exist as soon as
        // show returns.
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    static View row(RecyclerView rv, int position) {
        // A position that is not laid out gives a null holder, so this throws
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
