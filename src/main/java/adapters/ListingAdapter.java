/*
 * Shows one row per list element with a title, a New mark and a menu anchor, choosing the title
 * text by the element's class. A tap on a row or on its anchor goes to one of the two listeners
 * with the row's position at click time. The owner and this adapter therefore share one list: the
 * owner removes the element from the list it passed in, then notifies this adapter.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.so.guazv.R;
import com.so.guazv.models.newmodels.study.StudyMaterialModel;
import com.so.guazv.models.output.GetAssignmentTestListResponse;
import com.so.guazv.models.output.GetBatchFolderVideosResponse;

import java.util.List;

/** Rows of folders, videos, tests, assignments or study material: a title, a "New" mark and a menu anchor. */
public class ListingAdapter extends RecyclerView.Adapter<ListingAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMenuClickListener {
        void showPopupMenu(int position, RelativeLayout relativeLayout);
    }

    /**
     * This is the caller's own list, held by reference, so DeleteCallback's removal from that list
     * is what this adapter counts and binds.
     */
    public final List<?> items;
    public final OnItemClickListener itemClickListener;
    public final OnMenuClickListener menuClickListener;

    public ListingAdapter(List<?> items, OnItemClickListener itemClickListener, OnMenuClickListener menuClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.menuClickListener = menuClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listing, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = items.get(position);
        // Study-material rows leave this false, so their New mark is always hidden.
        boolean newItem = false;
        if (item instanceof GetBatchFolderVideosResponse.Data) {
            holder.title.setText(((GetBatchFolderVideosResponse.Data) item).getFolderName());
            newItem = ((GetBatchFolderVideosResponse.Data) item).isNewItem();
        } else if (item instanceof GetAssignmentTestListResponse.Data) {
            holder.title.setText(((GetAssignmentTestListResponse.Data) item).getTopic());
            newItem = ((GetAssignmentTestListResponse.Data) item).isNewItem();
        } else {
            holder.title.setText(((StudyMaterialModel.Data) item).getName());
        }
        // This runs on every bind because holders are recycled; without the GONE branch a reused
        // row would keep an earlier row's mark.
        holder.newMark.setVisibility(newItem ? View.VISIBLE : View.GONE);
        // The position is read when the row is clicked, not captured at bind time, so rows shifted
        // by a removal report their current index. While a row is being removed, that index can be
        // RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition()));
        holder.menuAnchor.setOnClickListener(v -> menuClickListener.showPopupMenu(holder.getAdapterPosition(), holder.menuAnchor));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView newMark;
        public final RelativeLayout menuAnchor;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            newMark = itemView.findViewById(R.id.newMark);
            menuAnchor = itemView.findViewById(R.id.menuAnchor);
        }
    }
}
