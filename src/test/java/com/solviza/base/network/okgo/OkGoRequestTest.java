/*
 * Drives OkGoRequest's GET, form POST and JSON POST against a MockWebServer and checks how
 * CommonCallback sorts replies into onSucess, onFail, toasts and login events. Each test enqueues
 * a reply, fires a request through the shared OkGoRequest instance, and polls with await until the
 * Answer callback or the EventBus subscriber records something. Each test instance gets its own
 * server and EventBus registration, opened in startServer and closed in stopServer, so the request
 * queue starts empty and event starts null. Token headers depend on the value saved under
 * TokenManager.KEY_TOKEN in SPUtil, which tests set before requesting.
 */
package com.solviza.base.network.okgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.model.HttpParams;
import com.solviza.base.R;
import com.solviza.base.bean.Event;
import com.solviza.base.manager.TokenManager;
import com.solviza.base.network.okgo.callback.CommonCallback;
import com.solviza.base.utils.SPUtil;
import com.zaldario.jzgsportal.AppTestCase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * OkGoRequest and CommonCallback against a local server, after BaseApplication configured OkGo.
 */
public class OkGoRequestTest extends AppTestCase {
    /**
     * Created per test instance; it hands out enqueued responses in order and records each request
     * for takeRequest.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Last Event posted on the default bus while this instance is registered; get() also stops
     * waiting once it is set.
     */
    private Event event;

    /**
     * Keeps only the most recent event, so an earlier one is overwritten.
     */
    @Subscribe
    public void onEvent(Event event) {
        this.event = event;
    }

    @Before
    public void startServer() throws Exception {
        // The server must be started before any url() call so its port is bound.
        server.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() throws Exception {
        // Without unregistering, the default bus, which outlives the test, would keep this
        // instance and hand it events from later tests.
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    /**
     * Records what CommonCallback hands over: data from onSucess, status and message from onFail.
     * Fields stay null for whichever path was not taken, which is how get() tells that a reply has
     * arrived.
     */
    static class Answer extends CommonCallback {
        String data;
        String status;
        String message;

        @Override
        public void onSucess(String response) {
            data = response;
        }

        @Override
        protected void onFail(String result, String error) {
            status = result;
            message = error;
            // Calling super keeps CommonCallback's own failure handling, such as the toasts and
            // login events the tests assert.
            super.onFail(result, error);
        }
    }

    /**
     * Enqueues one reply, sends a GET to /api with a fresh Answer, and runs the looper until data,
     * status or event is set; await fails the test if none appears in time.
     */
    private Answer get(MockResponse response) {
        server.enqueue(response);
        Answer answer = new Answer();
        OkGoRequest.get().doGet(server.url("/api").toString(), answer);
        // Three conditions because a reply can end in onSucess, in onFail, or in an EventBus post
        // such as the login event.
        await(() -> answer.data != null || answer.status != null || event != null);
        return answer;
    }

    /**
     * Shortcut for a default 200 response with the given JSON body.
     */
    private Answer get(String body) {
        return get(new MockResponse().setBody(body));
    }

    /**
     * Saves token tk, then checks that the request carried the from, X-Requested-With and
     * _farmer_app_token headers, and that no OkGo log message contained the token header name.
     * With the token saved as empty, the header must be absent.
     */
    @Test
    public void requestsCarryCommonHeadersAndTokenWhileSaved() throws Exception {
        List<String> logged = new ArrayList<>();
        Handler log = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Captures each message logged through the java.util.logging logger named OkGo during the
        // first request.
        Logger.getLogger("OkGo").addHandler(log);
        SPUtil.setParam(app, TokenManager.KEY_TOKEN, "tk");
        assertEquals("x", get("{\"status\":\"200\",\"message\":\"ok\",\"data\":\"x\"}").data);
        // Removed right after the request so later requests do not add to this list.
        Logger.getLogger("OkGo").removeHandler(log);
        assertFalse(logged.toString().contains("_farmer_app_token"));
        // takeRequest returns requests in arrival order, so this is the GET just answered.
        RecordedRequest request = server.takeRequest();
        assertEquals("Android", request.getHeader("from"));
        assertEquals("XMLHttpRequest", request.getHeader("X-Requested-With"));
        assertEquals("tk", request.getHeader("_farmer_app_token"));

        // An empty saved token must drop the header entirely rather than send it blank.
        SPUtil.setParam(app, TokenManager.KEY_TOKEN, "");
        get("{\"status\":\"200\",\"data\":\"y\"}");
        assertNull(server.takeRequest().getHeader("_farmer_app_token"));
    }

    @Test
    public void doPostSendsFormAndDoPostJsonSendsJson() throws Exception {
        // Both replies are queued up front; the server hands them out in arrival order, so /form
        // gets the p body and /json the j body.
        server.enqueue(new MockResponse().setBody("{\"status\":\"200\",\"data\":\"p\"}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"200\",\"data\":\"j\"}"));
        HttpParams params = new HttpParams();
        params.put("a", "1");
        Answer form = new Answer();
        OkGoRequest.get().doPost(params, server.url("/form").toString(), form);
        // takeRequest blocks until the form post arrives, so the JSON post below is sent after it
        // and receives the second queued reply.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // An HttpParams with one pair becomes the url-encoded body a=1.
        assertEquals("a=1", request.getBody().readUtf8());
        Answer json = new Answer();
        OkGoRequest.get().doPostJson("{\"k\":2}", server.url("/json").toString(), json);
        request = server.takeRequest();
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{\"k\":2}", request.getBody().readUtf8());
        assertEquals("j", await(() -> json.data));
        assertEquals("p", form.data);
    }

    @Test
    public void otherStatusFailsAndToastsMessage() {
        // A JSON status of 500 goes to onFail with the status string, toasts the message, and
        // posts no event.
        Answer answer = get("{\"status\":\"500\",\"message\":\"bad\"}");
        assertEquals("500", answer.status);
        assertEquals("bad", ShadowToast.getTextOfLatestToast());
        assertNull(event);
    }

    /**
     * Status 403 in the JSON body both toasts its message and posts an Event with code 10001.
     */
    @Test
    public void status401Or403ToastsAndAsksForLogin() {
        get("{\"status\":\"403\",\"message\":\"login\"}");
        assertEquals("login", ShadowToast.getTextOfLatestToast());
        assertEquals(10001, await(() -> event).getCode());
    }

    @Test
    public void http401Or403AsksForLoginWithoutToast() {
        get(new MockResponse().setResponseCode(401));
        assertEquals(10001, event.getCode());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpErrorsFail() {
        // For HTTP errors the message comes from the body's JSON message field when present; a 404
        // with no body falls back to R.string.net_error and toasts it; an HTML body gives a null
        // message.
        assertEquals("boom", get(new MockResponse().setResponseCode(500).setBody("{\"message\":\"boom\"}")).message);
        assertEquals(app.getString(R.string.net_error), get(new MockResponse().setResponseCode(404)).message);
        assertEquals(app.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertNull(get(new MockResponse().setResponseCode(500).setBody("<html>down</html>")).message);
    }

    @Test
    public void emptyOrNonJsonBodyFails() {
        // An empty or non-JSON 200 body fails with status -1 and toasts R.string.server_error.
        assertEquals("-1", get("").status);
        assertEquals(app.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertEquals("-1", get("<html>down</html>").status);
    }

    @Test
    public void resultParsesAndWritesEnvelope() {
        // Result is tested directly, without the server: parseResult fills status, message and
        // data, and data, being a JSON string value, is unescaped once to {"a":1}.
        Result result = new Result();
        result.parseResult("{\"status\":\"200\",\"message\":\"ok\",\"data\":\"{\\\"a\\\":1}\"}");
        assertEquals("200", result.status);
        assertEquals("ok", result.message);
        assertEquals("{\"a\":1}", result.data);
        Result copy = new Result();
        // Round trip: parsing the toJsonString output again must give an equal toString, so writer
        // and parser agree on the envelope fields.
        copy.parseResult(result.toJsonString());
        assertEquals(result.toString(), copy.toString());
    }
}
