/*
 * Builds a plain-text send intent from the article bound at construction and starts it through the
 * owning fragment, wrapped in a chooser titled with the article title.
 */
package com.syralix.novamobile.articles;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syralix.novamobile.model.Article;

/**
 * Offers the article's title and link to the apps that can send text.
 */
class ArticleShareClickListener implements View.OnClickListener {
    private final Fragment owner;
    private final Article article;

    ArticleShareClickListener(Fragment owner, Article article) {
        this.owner = owner;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, article.getTitle());
        // The shared text is the title, a newline, then the video URL, not the article's getUrl
        // value.
        send.putExtra(Intent.EXTRA_TEXT, article.getTitle() + "\n" + article.getVideoUrl());
        owner.startActivity(Intent.createChooser(send, article.getTitle()));
    }
}
