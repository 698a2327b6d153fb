package com.elnorel.science6t2;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plays the YouTube video whose id the unit screens pass in the "V_ID" extra.
 */
public class MainVideoView extends Activity {
    WebView videoWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_video_view);
        videoWebView = findViewById(R.id.videoWebView);
        videoWebView.getSettings().setJavaScriptEnabled(true);
        // A missing V_ID extra makes the id the four letters null, by Java string concatenation.
        videoWebView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("V_ID"));
    }
}
