/*
 * Checks that the live-list client signs its requests once SignatureUtils has been initialised.
 * The test registers a handler on the backend that records every request parameter and returns a
 * canned count. It then calls getYu and compares the recorded signature with one recomputed from
 * the other recorded fields. tearDown clears the static token afterwards so later tests start
 * unsigned.
 */
package com.evdanix.zhibo.httppost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evdanix.signature.SignatureUtils;
import com.evdanix.zhibo.httpretrofit.PostYuYue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    @After
    public void tearDown() throws Exception {
        // The token lives in a static field, so without this reset the signing set up by init
        // would carry over into every later test in the same JVM.
        Field token = SignatureUtils.class.getDeclaredField("token");
        token.setAccessible(true);
        token.set(null, null);
    }

    /** Once signing is set up, the live list's requests carry the token and the signature of their fields. */
    @Test
    public void requestsAreSigned() throws Exception {
        Backend backend = App.backend();
        Map<String, String> seen = new HashMap<>();
        backend.on("/duiaApp/getSubscribeNum", r -> {
            seen.putAll(r.params);
            return "{\"state\":0,\"resInfo\":41}";
        });
        SignatureUtils.init(App.app(), 1);

        // execute() runs the call synchronously, so by the time body() returns the handler has
        // already filled the seen map.
        PostYuYue answer = RestClient.getClient(App.app()).getYu(301, 1).execute().body();
        assertEquals(41, answer.getResInfo());
        assertNotNull(seen.get("signtoken"));
        // A TreeMap orders the recorded fields by key. Removing "signature" leaves exactly the
        // fields it was computed over, including signtoken.
        Map<String, String> fields = new TreeMap<>(seen);
        String signature = fields.remove("signature");
        assertEquals(SignatureUtils.sign(fields), signature);
    }
}
