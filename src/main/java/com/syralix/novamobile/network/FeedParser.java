package com.syralix.novamobile.network;

import android.util.Xml;

import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.model.GalleryItem;
import com.syralix.novamobile.model.ScheduleItem;
import com.syralix.novamobile.model.Tab;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the content server's XML documents.
 *
 * Articles: {@code <article kind="...">} with one child element per Article field (articleId,
 * title, category, summary, imageUrl, thumbnailUrl, publishedDate, updatedDate, author, url,
 * videoUrl, caption, tag, credit) and {@code <tabs>} of {@code <tab position="n">} holding tabId
 * (the label), title (the tab's feed URL) and url (its kind, "single" or another). The main feed
 * groups its articles in {@code <section name="...">} elements.
 *
 * Schedule: {@code <show>} elements holding scheduleId (the show's articleId), title, time
 * ("HH:mm"), channel, weekday and date ("yyyy-MM-dd"). A ScheduleItem keeps the time in
 * description, the date in startTime and the weekday in endTime.
 *
 * Gallery: {@code <galleryItem>} elements holding articleId, caption, category, imageUrl and
 * sourceUrl. Nova Play comes as RSS 2.0.
 *
 * A null document gives null; an empty or broken one gives an empty list.
 */
public class FeedParser {

    /** The articles of the main feed's section with that name; a null name gives every article. */
    public ArrayList<Article> parseArticlesByName(String document, String name) {
        return parseArticles(document, name, null);
    }

    /** The articles whose kind equals the given one. */
    public ArrayList<Article> parseArticlesFiltered(String document, String kind) {
        return parseArticles(document, null, kind);
    }

    private ArrayList<Article> parseArticles(String document, String section, String kind) {
        if (document == null) return null;
        ArrayList<Article> articles = new ArrayList<Article>();
        try {
            XmlPullParser parser = newParser(document);
            String currentSection = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("section")) {
                    currentSection = parser.getAttributeValue(null, "name");
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals("section")) {
                    currentSection = null;
                } else if (event == XmlPullParser.START_TAG && parser.getName().equals("article")) {
                    String articleKind = parser.getAttributeValue(null, "kind");
                    Article article = readArticle(parser);
                    if ((section == null || section.equals(currentSection)) && (kind == null || kind.equals(articleKind))) {
                        articles.add(article);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            articles.clear();
        }
        return articles;
    }

    private Article readArticle(XmlPullParser parser) throws Exception {
        Article article = new Article();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if (name.equals("tabs")) {
                article.setTabs(readTabs(parser));
                continue;
            }
            String text = parser.nextText();
            if (name.equals("articleId")) article.setArticleId(text);
            else if (name.equals("title")) article.setTitle(text);
            else if (name.equals("category")) article.setCategory(text);
            else if (name.equals("summary")) article.setSummary(text);
            else if (name.equals("imageUrl")) article.setImageUrl(text);
            else if (name.equals("thumbnailUrl")) article.setThumbnailUrl(text);
            else if (name.equals("publishedDate")) article.setPublishedDate(text);
            else if (name.equals("updatedDate")) article.setUpdatedDate(text);
            else if (name.equals("author")) article.setAuthor(text);
            else if (name.equals("url")) article.setUrl(text);
            else if (name.equals("videoUrl")) article.setVideoUrl(text);
            else if (name.equals("caption")) article.setCaption(text);
            else if (name.equals("tag")) article.setTag(text);
            else if (name.equals("credit")) article.setCredit(text);
        }
        return article;
    }

    private Tab[] readTabs(XmlPullParser parser) throws Exception {
        ArrayList<Tab> tabs = new ArrayList<Tab>();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            Tab tab = new Tab();
            String position = parser.getAttributeValue(null, "position");
            if (position != null) tab.setPosition(Integer.parseInt(position));
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                String text = parser.nextText();
                if (name.equals("tabId")) tab.setTabId(text);
                else if (name.equals("title")) tab.setTitle(text);
                else if (name.equals("url")) tab.setUrl(text);
            }
            tabs.add(tab);
        }
        return tabs.toArray(new Tab[tabs.size()]);
    }

    public ArrayList<ScheduleItem> parseSchedule(String document) {
        return readAll(document, "show", new ItemReader<ScheduleItem>() {
            public ScheduleItem read(XmlPullParser parser) throws Exception {
                ScheduleItem item = new ScheduleItem();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    String text = parser.nextText();
                    if (name.equals("scheduleId")) item.setScheduleId(Integer.parseInt(text));
                    else if (name.equals("title")) item.setTitle(text);
                    else if (name.equals("time")) item.setTime(text);
                    else if (name.equals("channel")) item.setChannel(text);
                    else if (name.equals("weekday")) item.setWeekday(text);
                    else if (name.equals("date")) item.setDate(text);
                }
                return item;
            }
        });
    }

    /** The items of an RSS 2.0 channel as articles. */
    public ArrayList<Article> parseRss(String document) {
        return readAll(document, "item", new ItemReader<Article>() {
            public Article read(XmlPullParser parser) throws Exception {
                Article article = new Article();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name.equals("enclosure")) {
                        article.setImageUrl(parser.getAttributeValue(null, "url"));
                        parser.nextTag();
                        continue;
                    }
                    String text = parser.nextText();
                    if (name.equals("guid")) article.setArticleId(text);
                    else if (name.equals("title")) article.setTitle(text);
                    else if (name.equals("link")) article.setUrl(text);
                    else if (name.equals("description")) article.setSummary(text);
                    else if (name.equals("category")) article.setCategory(text);
                    else if (name.equals("pubDate")) article.setPublishedDate(text);
                }
                return article;
            }
        });
    }

    /** The items of a photo gallery. */
    public ArrayList<GalleryItem> parseArticles(String document) {
        return readAll(document, "galleryItem", new ItemReader<GalleryItem>() {
            public GalleryItem read(XmlPullParser parser) throws Exception {
                GalleryItem item = new GalleryItem();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    String text = parser.nextText();
                    if (name.equals("articleId")) item.setArticleId(text);
                    else if (name.equals("caption")) item.setCaption(text);
                    else if (name.equals("category")) item.setCategory(text);
                    else if (name.equals("imageUrl")) item.setImageUrl(text);
                    else if (name.equals("sourceUrl")) item.setSourceUrl(text);
                }
                return item;
            }
        });
    }

    private interface ItemReader<T> {
        T read(XmlPullParser parser) throws Exception;
    }

    /** Every element of that name in the document, each read by the reader. */
    private static <T> ArrayList<T> readAll(String document, String element, ItemReader<T> reader) {
        if (document == null) return null;
        ArrayList<T> items = new ArrayList<T>();
        try {
            XmlPullParser parser = newParser(document);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals(element)) items.add(reader.read(parser));
            }
        } catch (Exception e) {
            e.printStackTrace();
            items.clear();
        }
        return items;
    }

    private static XmlPullParser newParser(String document) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(document));
        return parser;
    }
}
