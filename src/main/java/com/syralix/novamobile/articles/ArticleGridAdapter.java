/*
 * Binds an Article array to grid rows for a GalleryListFragment. Each row shows the article's
 * image at 90 by 90 through the owner's imageLoader and its category as HTML-rendered text. A tap
 * goes to an ArticleItemClickListener that holds the row's position.
 */
package com.syralix.novamobile.articles;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralix.novamobile.R;
import com.syralix.novamobile.model.Article;

class ArticleGridAdapter extends BaseAdapter {
    Article[] articles;
    /**
     * The owner supplies the Activity for the inflater and the imageLoader for thumbnails; click
     * listeners reach it through this field.
     */
    final GalleryListFragment owner;

    public ArticleGridAdapter(GalleryListFragment owner, Article[] articles) {
        this.owner = owner;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        return articles != null ? articles.length : -1;
    }

    @Override
    public Object getItem(int position) {
        return articles != null && position < articles.length ?
                articles[position] : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an article only while the array
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ArticleViewHolder viewHolder = null;
        try {
            // A recycled view already carries its ArticleViewHolder as its tag, so inflation and
            // view lookups happen only for new rows.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)
                        owner.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.fragment_gallery_list_item, parent, false);

                viewHolder = new ArticleViewHolder(owner);
                viewHolder.thumb = (ImageView) view.findViewById(R.id.gallery_thumb);
                viewHolder.title = (TextView)  view.findViewById(R.id.gallery_title);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ArticleViewHolder) view.getTag();
            }

            owner.imageLoader.setPlaceholder(R.drawable.icon);
            if (articles[position].getImageUrl() != null) {
                owner.imageLoader.displayImageWithSize(articles[position].getImageUrl(),
                        viewHolder.thumb, 90, 90);
            }
            if (articles[position].getCategory() != null) {
                // Html.fromHtml turns markup and entities in the category into styled text.
                viewHolder.title.setText(Html.fromHtml(articles[position].getCategory()));
            }

            // A fresh listener is set on each bind, so a recycled view opens the article at its
            // current position, not the one it was first made for.
            view.setOnClickListener(new ArticleItemClickListener(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
