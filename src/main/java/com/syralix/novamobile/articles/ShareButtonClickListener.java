package com.syralix.novamobile.articles;

import com.syralix.novamobile.model.Article;

/**
 * The share button of a news article.
 */
class ShareButtonClickListener extends ArticleShareClickListener {

    ShareButtonClickListener(NewsDetailFragment owner, Article article) {
        super(owner, article);
    }
}
