/*
 * Parses small inline XML and JSON documents with FeedParser, VastParser and VideoParser and
 * checks the objects each returns. No app screen or server is involved. The feed test reads one
 * feed with two sections and a schedule, then hands each feed method broken or empty input. The
 * second test reads a VAST document with one linear creative, then ones with no creative or cut
 * short, and finally JSON video records with and without an id.
 */
package com.syralix.novamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.model.ScheduleItem;
import com.syralix.novamobile.model.VboxAdItem;
import com.syralix.novamobile.network.FeedParser;
import com.syralix.novamobile.network.VastParser;
import com.syralix.novamobile.network.VideoParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules the screens rely on when reading the servers' documents. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
    /**
     * The tab's title element holds a URL and its url element holds a word, so the tab assertions
     * prove each element lands in the field of its own name rather than by position or by how the
     * value looks.
     */
    private static final String FEED = "<feed><section name=\"leading\"><article kind=\"news\"><articleId>1</articleId><title>A</title>"
            + "<tabs><tab position=\"1\"><tabId>Photos</tabId><title>http://host/tab</title><url>gallery</url></tab></tabs></article></section>"
            + "<section name=\"accents\"><article kind=\"accents\"><articleId>2</articleId><title>B</title></article></section>"
            + "<schedule><show><scheduleId>7</scheduleId><title>S</title><time>20:30</time><channel>Nova</channel>"
            + "<weekday>Monday</weekday><date>2026-12-21</date></show></schedule></feed>";

    @Test
    public void feedsAreReadBySectionOrKindAndBrokenOnesGiveEmptyLists() {
        FeedParser parser = new FeedParser();
        List<Article> leading = parser.parseArticlesByName(FEED, "leading");
        assertEquals(1, leading.size());
        assertEquals("http://host/tab", leading.get(0).getTabs()[0].getTitle());
        assertEquals("gallery", leading.get(0).getTabs()[0].getUrl());
        // A null section name returns the articles of every section, one from "leading" and one
        // from "accents", so two.
        assertEquals(2, parser.parseArticlesByName(FEED, null).size());
        assertEquals("B", parser.parseArticlesFiltered(FEED, "accents").get(0).getTitle());
        ScheduleItem show = parser.parseSchedule(FEED).get(0);
        // Wrapping the five getters in one list checks them all in a fixed order; the scheduleId
        // text "7" must come back as the int 7 for the lists to be equal.
        assertEquals(List.of(7, "Nova", "20:30", "2026-12-21", "Monday"),
                List.of(show.getScheduleId(), show.getChannel(), show.getTime(), show.getDate(), show.getWeekday()));

        // An unclosed tag, an empty string and non-XML text each give an empty list instead of an
        // exception, while parseArticles on null gives null, not an empty list.
        assertTrue(parser.parseArticlesFiltered("<feed><article>", "news").isEmpty());
        assertTrue(parser.parseSchedule("").isEmpty());
        assertTrue(parser.parseRss("not xml").isEmpty());
        assertNull(parser.parseArticles(null));
    }

    @Test
    public void vastGivesLinearAdOrNullAndVideoRecordsNeedAnId() {
        VboxAdItem ad = new VastParser().parseVast("<VAST><Ad><InLine><Impression>http://i</Impression><Creatives><Creative>"
                + "<Linear skipoffset=\"00:01:05.500\"><TrackingEvents><Tracking event=\"midpoint\">http://m</Tracking></TrackingEvents>"
                + "<MediaFiles><MediaFile> http://ad.mp4 </MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>");
        // skipoffset "00:01:05.500" becomes 65: one minute is 60, plus 5 seconds, and the half
        // second is dropped.
        assertEquals(65, ad.getSkipSeconds());
        // The MediaFile text has spaces around it, so the URL must come back trimmed.
        assertEquals("http://ad.mp4", ad.getMediaUrl());
        assertEquals("http://m", ad.getMidpointUrl());
        // The document has a midpoint tracking event but none for skip, so the skip URL stays
        // null.
        assertNull(ad.getSkipUrl());
        // An Ad with only an impression and no linear creative gives null, and so does a document
        // cut off after the opening tags.
        assertNull(new VastParser().parseVast("<VAST><Ad><InLine><Impression>http://i</Impression></InLine></Ad></VAST>"));
        assertNull(new VastParser().parseVast("<VAST><Ad>"));

        // A record with only videoId still parses, and its missing title comes back as the empty
        // string; one with only videoTitle gives null, so the id alone decides whether a record
        // exists.
        assertEquals("", VideoParser.parseVideo("{\"videoId\": \"http://v\"}").getVideoTitle());
        assertNull(VideoParser.parseVideo("{\"videoTitle\": \"http://ad\"}"));
        assertNull(VideoParser.parseVideo(null));
    }
}
