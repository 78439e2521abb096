/*
 * Checks the rules the app's network layer keeps, against the test server that Backend.server()
 * starts before each test: a login saved in preferences under "token" and brought back by
 * BSZXApplication until loginout, the sorted and signed query string built by
 * BSZXBaseNetService.getUrl, and the decoded beans or numeric error codes that BasisService and
 * VolleyService pass to their listeners. Replies arrive asynchronously. The anonymous listeners
 * write into the shared one-element arrays code and result, and Backend.waitFor polls those arrays
 * until the expected callback has run.
 */
package com.melratix.shopping;

import android.content.Context;
import android.net.ConnectivityManager;

import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.network.base.VolleyService;
import com.melratix.shopping.net.BSZXBaseNetService;
import com.melratix.shopping.net.BasisService;
import com.melratix.shopping.net.bean.GuideData;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.net.listener.GetGuideDataListener;
import com.melratix.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the start rests on: the stored login, the signed URL, and how replies are decoded. */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One-element arrays let the anonymous listeners write results back. A code of 0 means no
     * callback has arrived yet, so request resets it before each call.
     */
    private final int[] code = {0};
    private final Object[] result = {null};

    @Before
    public void setUp() {
        // Called only for its side effect of having the server running; the returned server is not
        // used here.
        Backend.server();
    }

    @Test
    public void loginSurvivesInPreferencesUntilLogout() {
        // Nothing is stored before the first login, and the assertion expects null here rather
        // than the LoginResult default that was passed in.
        assertNull(SPUtils.get(app, "token", new LoginResult()));
        LoginResult login = Backend.login();
        // Clearing the in-memory user makes getUserInfo fall back to what was saved. The token
        // comparison therefore proves the login outlived the cleared field.
        BSZXApplication.setUserInfo(null);
        assertEquals(login.getToken(), BSZXApplication.getUserInfo().getToken());
        // After loginout, getUserInfo stays null, so the stored copy must be gone as well.
        BSZXApplication.loginout();
        assertNull(BSZXApplication.getUserInfo());
    }

    @Test
    public void urlCarriesSortedParamsSignedWithTheAppKey() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "2");
        // getUrl adds c and a from its first two arguments and the app's fields to the caller's
        // single page parameter. It orders all keys alphabetically and puts sign in its sorted
        // place, between page and version. appKey and appScope go into the hash but are left out
        // of the URL.
        String url = new BSZXBaseNetService(app).getUrl("goods", "goods_list", params);
        // MD5 of a=goods_list&appKey=YOUR_APP_KEY&appScope=YOUR_APP_SCOPE&appSystem=2&appVersion=1.4&c=goods&page=2&version=1.4
        assertTrue(url.endsWith("?a=goods_list&appSystem=2&appVersion=1.4&c=goods&page=2"
                + "&sign=211459288803cdbbaab07efb852137ce&version=1.4"));
    }

    @Test
    public void replyIsDecodedIntoTheBean() {
        // NETWORK_ONLY makes the request go to the server. The served guide's count_down of 5 is
        // what the assertion reads from the decoded GuideData.
        BasisService.getInstance(app).getGuideData(new GetGuideDataListener() {
            @Override
            public void onSuccess(GuideData guideData) {
                result[0] = guideData;
            }

            @Override
            public void onFail(int resultCode, String msg) {
                code[0] = resultCode;
            }
        }, VolleyService.CacheMode.NETWORK_ONLY);
        // onFail only sets code, so a failed request never makes this condition true.
        Backend.waitFor(() -> result[0] != null);
        assertEquals(5, ((GuideData) result[0]).getCount_down());
    }

    @Test
    public void failuresComeWithTheirCodes() {
        String base = Backend.server().getBaseUrl();
        // Asking LOCAL_ONLY for a reply that was never cached is expected to fail with 3001.
        assertEquals(3001, request(base + "api/app.html?c=basis&a=get_logo", VolleyService.CacheMode.LOCAL_ONLY));
        // A path outside the api/app.html endpoint is expected to fail with 3002, even though the
        // network is up.
        assertEquals(3002, request(base + "mobile/user/notice.html", VolleyService.CacheMode.NETWORK_ONLY));
        // Clearing the active network stays in force for the rest of this test, so it is done
        // after the two checks that need a network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(3000, request(base + "api/app.html?c=basis&a=get_logo", VolleyService.CacheMode.NETWORK_ONLY));
    }

    /**
     * Sends a raw GET and returns 1 for any response, or the code passed to onError. The shared
     * field is reset first because earlier calls in the same test leave their code in it.
     */
    private int request(String url, VolleyService.CacheMode mode) {
        code[0] = 0;
        new VolleyService(app).requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                code[0] = 1;
            }

            @Override
            public void onError(int errorCode, String msg) {
                code[0] = errorCode;
            }
        }, mode);
        Backend.waitFor(() -> code[0] != 0);
        return code[0];
    }
}
