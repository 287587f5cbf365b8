/*
 * Parser for the saved station list, which fills a ChannelData with the category, the groups and
 * the stations with their stream addresses. Afterwards it picks out the favourite stations using
 * the database helper and stores them on the activity. A failed parse returns null and leaves the
 * activity's favourites unchanged.
 */
package com.quadarex.data;

import android.util.Xml;

import com.quadarex.activity.VideoPlayerActivity;
import com.quadarex.db.RadioDbHelper;
import com.quadarex.model.Channel;
import com.quadarex.model.ChannelData;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Reads the saved station list, files/qipotv/7potv.xml:
 * <pre>
 * &lt;radio category="..."&gt;
 *     &lt;group id="1" name="..."/&gt;
 *     &lt;channel id="..." number="1" name="..." groups="1,2"&gt;&lt;url&gt;...&lt;/url&gt;&lt;/channel&gt;
 * &lt;/radio&gt;
 * </pre>
 */
public final class ChannelDataLoader {

    /**
     * Returns the parsed list, or null when there is no file or it can't be parsed (a group id
     * that is not a number counts as bad). The loaded stations that are favourites become the
     * activity's collectTvs, in list order.
     */
    public static ChannelData load(VideoPlayerActivity activity) {
        // Same file that DeviceSetupRunnable checks for under the files folder.
        File file = new File(activity.getFilesDir(), "qipotv/7potv.xml");
        if (!file.exists()) {
            return null;
        }
        ChannelData data = new ChannelData();
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding follows the XML declaration, UTF-8 without one.
            parser.setInput(in, null);
            // Holds the last station opened, so each url tag adds to the station above it; url
            // tags before any station are skipped.
            Channel channel = null;
            // Only start tags matter; text, end tags and other events are passed over.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if (tag.equals("radio")) {
                    data.categoryName = parser.getAttributeValue(null, "category");
                } else if (tag.equals("group")) {
                    // A missing id also ends in NumberFormatException, because Integer.valueOf
                    // gets null. A repeated id is added to the list twice, and its later name
                    // replaces the earlier one.
                    Integer id = Integer.valueOf(parser.getAttributeValue(null, "id"));
                    data.groupIds.add(id);
                    data.groupNames.put(id, parser.getAttributeValue(null, "name"));
                } else if (tag.equals("channel")) {
                    channel = new Channel();
                    channel.id = parser.getAttributeValue(null, "id");
                    channel.number = parser.getAttributeValue(null, "number");
                    channel.name = parser.getAttributeValue(null, "name");
                    channel.groupIds = parser.getAttributeValue(null, "groups");
                    // A station without an id, number or name is still added, with those fields
                    // left null.
                    data.channels.add(channel);
                } else if (tag.equals("url") && channel != null) {
                    // nextText returns the element's text, which is trimmed. sourceCount then
                    // follows urls, so two url tags leave it at 2.
                    channel.urls.add(parser.nextText().trim());
                    channel.sourceCount = channel.urls.size();
                }
            }
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        // The ids are read once, so the loop below runs no database query per station.
        HashSet<String> favoriteIds = RadioDbHelper.getInstance(activity).getFavoriteIds();
        ArrayList<Channel> favorites = new ArrayList<>();
        for (Channel station : data.channels) {
            if (favoriteIds.contains(station.id)) {
                favorites.add(station);
            }
        }
        // The favourites are kept in station-list order, not in the order they were added.
        activity.collectTvs = favorites;
        return data;
    }
}
