/*
 * Opens the Help link from the left menu of the talk page and checks that the web view loads the
 * server's help page. A reported load error then swaps in the bundled error page.
 */
package com.misator.android.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.misator.android.AppRun;
import com.misator.android.AppTest;
import com.misator.voicetalk.android.R;

import org.junit.Test;

public class WebViewPageTest extends AppTest {

    @Test
    public void aMenuLinkShowsItsPageAndAFailedLoadShowsTheErrorPage() throws Exception {
        Activity page = openLeftMenuLink(AppRun.logInAndOpenTalkPage("alice@example.test", "password1"), "Help");
        WebView web = (WebView) page.findViewById(R.id.information_webview);
        assertEquals(server.httpUrl() + "/help.html", shadowOf(web).getLastLoadedUrl());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP, passed straight to the page's own client.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", server.httpUrl() + "/help.html");
        assertEquals("file:///android_asset/html/page_error.html", shadowOf(web).getLastLoadedUrl());
    }
}
