/*
 * One page of the headlines pager. It receives the full article list and its own article through
 * arguments, shows the article's image and category, and opens the article pager when its view is
 * tapped. The image comes from the static loader of HeadlinesPagerFragment, so it is drawn only
 * while that loader is set.
 */
package com.syralix.novamobile.articles;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralix.novamobile.R;
import com.syralix.novamobile.model.Article;

import java.util.ArrayList;

public class HeadlineFragment extends Fragment {
    /**
     * Read in onCreate. If it is null, onStart throws before setting the title, and the exception
     * is caught and printed.
     */
    Article article;
    ArrayList articles;
    private ImageView image;
    private TextView title;

    /**
     * The list is stored as parcelables, so every element must be Parcelable. onCreate(Bundle)
     * reads back both values under the same keys.
     */
    public static HeadlineFragment newInstance(ArrayList articles, Article article) {
        HeadlineFragment newHeadlineFragment = new HeadlineFragment();
        try {
            Bundle args = new Bundle();
            args.putParcelableArrayList("articlesList", articles);
            args.putParcelable("article", article);
            newHeadlineFragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newHeadlineFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_headlines, container, false);
            image = (ImageView) view.findViewById(R.id.image_headlines);
            title = (TextView) view.findViewById(R.id.text_headlines);
            // The click listener reads articles and article only at tap time, so it sees the
            // values set in onCreate.
            view.setOnClickListener(new HeadlineClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Each key is read only if present, so a missing key leaves its field null.
            Bundle args = getArguments();
            if (args != null) {
                if (args.containsKey("articlesList")) {
                    articles = args.getParcelableArrayList("articlesList");
                }
                if (args.containsKey("article")) {
                    article = args.getParcelable("article");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // shows the headline's image and title.
    @Override
    public void onStart() {
        try {
            super.onStart();

            // The lifecycle runs onCreateView before onStart, so image and title are already found
            // by the time they are filled here.
            final String url = article.getImageUrl();
            if (HeadlinesPagerFragment.imageLoader != null) {
                HeadlinesPagerFragment.imageLoader.displayImage(url, image);
            }
            title.setText(article.getCategory());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
