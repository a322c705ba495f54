/*
 * Stand-in for the support library's RecyclerView (com.android.support:recyclerview-v7 is not
 * served here), with only the members that Birds Galleries calls. It rests on the framework's
 * GridView, which lays out, scrolls and recycles the cells; a layout manager sets the columns.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the Adapter in a GridView adapter, reusing holders through cell tags and applying
 * decorations as padding.
 */
public class RecyclerView extends GridView {
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // The cells of a GridView never change its size.
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        setNumColumns(layoutManager.spanCount);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    public void setAdapter(final Adapter adapter) {
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    // View type is always 0 here, unlike the library, which asks the adapter for
                    // each position's type.
                    holder = adapter.onCreateViewHolder(RecyclerView.this, 0);
                    holder.itemView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
                Rect offsets = new Rect();
                // Decorations share one Rect, so a later one overwrites earlier offsets, and the
                // result becomes item padding; the library sums each decoration's offsets outside
                // the view.
                for (ItemDecoration decoration : decorations) {
                    decoration.getItemOffsets(offsets, holder.itemView, RecyclerView.this, state);
                }
                holder.itemView.setPadding(offsets.left, offsets.top, offsets.right, offsets.bottom);
                return holder.itemView;
            }
        });
    }

    public abstract static class Adapter {
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        final int spanCount;

        LayoutManager(int spanCount) {
            this.spanCount = spanCount;
        }
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.setEmpty();
        }
    }
}
