/*
 * Shows a remote web page in this activity's WebView, with JavaScript turned on and a transparent
 * background so the layout behind the page shows through.
 */
package com.zalvato.msmahjong;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

public class DisplayAppWall extends Activity {

private WebView webView;

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.mahjongappview);

webView = findViewById(R.id.mahjongappview);
webView.getSettings().setJavaScriptEnabled(true);
webView.setBackgroundColor(Color.TRANSPARENT);
// Load the URL
webView.loadUrl("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID");
}
}
