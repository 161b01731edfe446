/*
 * Shows the game rules from a bundled HTML page in a WebView, choosing the Spanish or Chinese page
 * when the default language code starts with es or zh, and the general page otherwise.
 */
package com.zalvato.msmahjong;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import java.util.Locale;

public class DisplayHelp extends Activity {

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.mahjonghelp);

webView = findViewById(R.id.mahjongwebview);
// Check the locale to display locale-specific help page
Log.d("locale", "locale= " + locale);
if (locale.startsWith("es")) {
	webView.loadUrl("file:///android_asset/mahjongrules-es.html");
} else if (locale.startsWith("zh")) {
	webView.loadUrl("file:///android_asset/mahjongrules-zh.html");
} else {
	// Load the file
	webView.loadUrl("file:///android_asset/mahjongrules.html");
	}

}

/**
 * Read when the activity object is built, before onCreate runs.
 */
String locale = Locale.getDefault().getLanguage();

private WebView webView;
}
