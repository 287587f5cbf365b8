/*
 * Checks that ChannelDataLoader.load gives null, rather than throwing, for three bad lists: no
 * file, XML cut off inside an attribute, and a group id that is not a number.
 */
package com.quadarex.data;

import static org.junit.Assert.assertNull;

import com.quadarex.activity.VideoPlayerActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelDataLoaderTest {

    @Test
    public void noFileBadXmlOrBadGroupIdGiveNull() throws Exception {
        // The activity is only built and never created, so onCreate does not run. It serves only
        // as the Context for getFilesDir.
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class).get();
        File list = new File(activity.getFilesDir(), "qipotv/7potv.xml");
        assertNull(ChannelDataLoader.load(activity));
        // The folder is created only after the no-file case has been checked.
        list.getParentFile().mkdirs();
        Files.writeString(list.toPath(), "<radio category=\"c\"><group id=\"1\" name=\"g\"/><channel id=\"7\" name=");
        assertNull(ChannelDataLoader.load(activity));
        Files.writeString(list.toPath(), "<radio category=\"c\"><group id=\"one\" name=\"g\"/></radio>");
        assertNull(ChannelDataLoader.load(activity));
    }
}
