/*
 * Feeds a GalleryFragment's grid. Each row shows a GalleryItem's category as its title and its
 * image through the ImageLoader given to setImageLoader. A tap goes to a GalleryItemClickListener
 * holding the row's position. The owner fragment supplies the Activity for inflating rows, and the
 * click listener reads items, imageLoader and owner from this adapter.
 */
package com.syralix.novamobile.articles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralix.novamobile.R;
import com.syralix.novamobile.cache.ImageLoader;
import com.syralix.novamobile.model.GalleryItem;

import java.util.ArrayList;

/**
 * Grid adapter over gallery items. Each element must be a GalleryItem, or getView fails and
 * returns the row unbound.
 */
class GalleryGridAdapter extends BaseAdapter {
    ArrayList items;
    ImageLoader imageLoader;
    final GalleryFragment owner;

    public GalleryGridAdapter(GalleryFragment owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    /**
     * Sets a 150 by 150 target and the placeholder on the loader passed in. GalleryFragment passes
     * its own loader, so these settings stay on that loader for its later requests.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        try {
            this.imageLoader = imageLoader;
            this.imageLoader.setTargetWidth(150);
            this.imageLoader.setTargetHeight(150);
            this.imageLoader.setPlaceholder(R.drawable.icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no rows.
        int size = 0;
        if (items != null) {
            size = items.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        // Returns null for a null list or for a position past the end.
        if (items != null && position < items.size())
            item = items.get(position);
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        GalleryViewHolder viewHolder = null;

        try {
            // New rows are inflated and tagged with a GalleryViewHolder; recycled rows reuse the
            // holder from their tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)
                        owner.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.accent_item_gridview, parent, false);

                viewHolder = new GalleryViewHolder(this);
                viewHolder.image = (ImageView) view.findViewById(R.id.image_accent);
                viewHolder.title = (TextView)  view.findViewById(R.id.text_accent);
                view.setTag(viewHolder);

            } else {
                view = convertView;
                viewHolder = (GalleryViewHolder) view.getTag();
            }

            GalleryItem item = (GalleryItem) items.get(position);
            viewHolder.title.setText(item.getCategory());
            // setImageLoader must be called first; otherwise this throws and the row comes back
            // without its image.
            imageLoader.displayImage(item.getImageUrl(), viewHolder.image);

            // Set on every bind, so a recycled view opens the item at its current position.
            view.setOnClickListener(new GalleryItemClickListener(this, position));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
