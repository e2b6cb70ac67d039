/*
 * Binds an array of articles to the show grid, each row showing the article's category and an
 * image from the ImageLoader given to setLoader. setLoader has to come before binding, because
 * getView calls the loader on every bind. Rows reuse their child views through a ShowHolder tag.
 * Each bind attaches a ShowClickListener for that position, which opens the same article pager the
 * accent grid uses.
 */
package com.syralix.novamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralix.novamobile.R;
import com.syralix.novamobile.cache.ImageLoader;
import com.syralix.novamobile.model.Article;

public class ShowAdapter extends BaseAdapter {

    Article[] articles;
    Context context;
    private ImageLoader loader;

    public ShowAdapter(Context context, Article[] articles) {
        this.context = context;
        this.articles = articles;
    }

    public void setLoader(ImageLoader loader) {
        try {
            this.loader = loader;
            // Gives the loader passed in a 150 pixel square target and the icon placeholder,
            // matching the news grid.
            loader.setTargetWidth(150);
            loader.setTargetHeight(150);
            loader.setPlaceholder(R.drawable.icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return articles != null ? articles.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null, which the click listener passes on as the
        // selected article.
        if (articles == null || position >= articles.length) return null;
        return articles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        ShowHolder holder;

        try {
            if (convertView == null) {
                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = li.inflate(R.layout.show_item_gridview, parent, false);
                holder = new ShowHolder(ShowAdapter.this);
                holder.image = (ImageView) v.findViewById(R.id.image_show);
                holder.text = (TextView) v.findViewById(R.id.text_show);

                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ShowHolder) v.getTag();
            }

            // Throws if articles is null; the exception is printed and the row is returned without
            // a click listener.
            final Article article = articles[position];

            holder.text.setText(article.getCategory());
            loader.displayImage(article.getImageUrl(), holder.image);

            // The listener is replaced on each bind, so a recycled row opens its current article.
            v.setOnClickListener(new ShowClickListener(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

}
