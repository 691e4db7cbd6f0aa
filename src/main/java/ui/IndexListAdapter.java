/*
 * Builds the index RecyclerView from two parallel arrays. Each row is an inflated index_row whose
 * root view is itself a TextView; it gets the title at its position and a click that starts the
 * matching activity from the owning IndexActivity. The row count comes from SCREENS, so TITLES
 * must be at least as long.
 */
package ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlaria.jaapsahibwithaudio.GurmukhiPath;
import com.lanlaria.jaapsahibwithaudio.IndexActivity;
import com.lanlaria.jaapsahibwithaudio.MainActivity;
import com.lanlaria.jaapsahibwithaudio.R;

/**
 * The index list: one row per screen of the app, titled from strings.xml. A tap on a row starts
 * its screen.
 */
public final class IndexListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Row i shows TITLES[i] and opens SCREENS[i].
    private static final int[] TITLES = {R.string.index_gurmukhi_path, R.string.index_waheguru_jaap};
    /**
     * Keep the same length and order as TITLES; a new screen needs its title at the same index.
     */
    private static final Class<?>[] SCREENS = {GurmukhiPath.class, MainActivity.class};

    public final IndexActivity activity;

    public IndexListAdapter(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_row, parent, false);
        // An empty anonymous holder is enough because binding reads itemView directly and caches
        // no child views.
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Copied to a final local so the click listener captures this row's class; a recycled
        // holder gets a new listener on its next bind.
        final Class<?> screen = SCREENS[position];
        ((TextView) holder.itemView).setText(TITLES[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, screen));
            }
        });
    }

    @Override
    public int getItemCount() {
        return SCREENS.length;
    }
}
