/*
 * Runs ChatCacheLoader for id 9001 and reads the JSON array it writes under the storage root.
 */
package chat.cache;

import static org.junit.Assert.assertEquals;

import com.evdanix.duiadown.R;
import com.evdanix.tool_core.utils.StorageUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import testsupport.App;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatCacheLoaderTest {

    @Test
    public void storesTheReplayChatInTimeOrderFromTheRecordStart() throws Exception {
        // Only the setup done by App.backend() is needed; its result is unused.
        App.backend();
        File cache = new File(StorageUtils.rootPath + "duialiving/0/chatcache/9001.txt");

        new ChatCacheLoader(App.app(), "9001", "room-a").cacheChatData();
        // cacheChatData returns before the file exists, so the test polls for it for up to 15
        // seconds.
        App.waitFor(cache::exists, Duration.ofSeconds(15));

        JsonArray items = JsonParser.parseString(new String(Files.readAllBytes(cache.toPath()), "UTF-8")).getAsJsonArray();
        // There are three items: the backend's message at time 500 comes first, then two messages
        // whose text comes from the string resources liaotiankou1 and liaotiankou2.
        assertEquals(3, items.size());
        assertEquals("500", items.get(0).getAsJsonObject().get("time").getAsString());
        assertEquals("<span>老师好</span>", items.get(0).getAsJsonObject().get("msg").getAsString());
        assertEquals(App.app().getString(R.string.liaotiankou1), items.get(1).getAsJsonObject().get("msg").getAsString());
        assertEquals(App.app().getString(R.string.liaotiankou2), items.get(2).getAsJsonObject().get("msg").getAsString());
    }
}
