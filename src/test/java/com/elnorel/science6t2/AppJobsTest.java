/*
 * Drives the whole app under Robolectric the way a user would. Each test launches the activity
 * that the manifest marks as launcher and taps the shown screen's buttons by id. It then checks
 * which fragment ends up in R.id.ContainerView, which PDF asset that fragment was given, or which
 * activity intent was sent. Idling the main looper after each tap runs the posted ad callbacks, so
 * a loaded interstitial shows and closes before the next step. Separate tests cover PDF page
 * rendering, the video URL, ads that fail to show, and a screenshot of the first screen.
 */
package com.elnorel.science6t2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Each job of the app, driven from the launcher through the screens' own buttons. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    private FragmentActivity activity;

    /** Starts the app as the launcher does; the first screen's ad has loaded when this returns. */
    private Fragment start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is read from the package's launch intent rather than named, so the
        // test follows whatever the manifest declares.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, which adds the first
        // screen.
        activity = (FragmentActivity) Robolectric.buildActivity(main, launch).setup().get();
        return screen();
    }

    private Fragment screen() {
        // Every screen replaces the last in this container, so the fragment found here is the one
        // on display.
        return activity.getSupportFragmentManager().findFragmentById(R.id.ContainerView);
    }

    private void click(int id) {
        // requireView fails the test at once if the shown screen has no view.
        screen().requireView().findViewById(id).performClick();
    }

    /** Taps a button of the shown screen and lets the main looper run: an ad shown closes. */
    private Fragment tap(int... ids) {
        for (int id : ids) {
            click(id);
            // Idling runs everything posted to the main looper: the ad's dismissal, which opens
            // the tapped target, and any pending fragment commits.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen();
    }

    private void assertPdf(String pdf, Fragment shown) {
        // Both the screen class and the asset name it received are checked, so a button that opens
        // the wrong file fails.
        assertEquals(PdfView_Frag.class, shown.getClass());
        assertEquals(pdf, shown.requireArguments().getString("keyName"));
    }

    private void assertOpensPdf(String pdf, int... path) throws Exception {
        start();
        // Each call relaunches the app, so every path begins at the term chooser.
        assertPdf(pdf, tap(path));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void launcherStartsOnTheTermChooser() throws Exception {
        assertEquals(Term_Frag.class, start().getClass());
        View decor = activity.getWindow().getDecorView();
        // With NATIVE graphics and a 360 by 640 dp xhdpi screen, drawing the decor view yields
        // real pixels at two pixels per dp.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The output folder comes from the screenshot.dir system property, or target/screenshots
        // when it is unset.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "start.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void termChooserOpensBothTermMenus() throws Exception {
        // Each tap leaves the chooser, so the second term needs a fresh launch.
        start();
        assertEquals(Term1_Frag.class, tap(R.id.btn_Term1).getClass());
        start();
        assertEquals(Term2_Frag.class, tap(R.id.btn_Term2).getClass());
    }

    @Test
    public void term1MenuOpensItsUnitsWhoseBackReturnsToIt() throws Exception {
        start();
        tap(R.id.btn_Term1);
        assertEquals(Wehda1_Frag.class, tap(R.id.btn_Wehda1).getClass());
        assertEquals(Term1_Frag.class, tap(R.id.btn_Back_T2W3).getClass());
        assertEquals(Wehda2_Frag.class, tap(R.id.btn_Wehda2).getClass());
        assertEquals(Term1_Frag.class, tap(R.id.btn_Back_W2).getClass());
        assertEquals(Wehda3_Frag.class, tap(R.id.btn_Wehda3).getClass());
        assertEquals(Term1_Frag.class, tap(R.id.btn_Back_W3).getClass());
        assertEquals(Wehda4_Frag.class, tap(R.id.btn_Wehda4).getClass());
        assertEquals(Term1_Frag.class, tap(R.id.btn_Back_W4).getClass());
        assertEquals(Term_Frag.class, tap(R.id.btn_Back_Term1).getClass());
    }

    @Test
    public void term2MenuOpensItsUnitsAndQuestionsAndGoesBack() throws Exception {
        start();
        tap(R.id.btn_Term2);
        assertEquals(T2Wehda1_Frag.class, tap(R.id.btn_T2Wehda1).getClass());
        assertEquals(Term2_Frag.class, tap(R.id.btn_Back_T2W1).getClass());
        assertEquals(T2Wehda2_Frag.class, tap(R.id.btn_T2Wehda2).getClass());
        assertEquals(Term2_Frag.class, tap(R.id.btn_Back_T2W3).getClass());
        assertEquals(T2Wehda3_Frag.class, tap(R.id.btn_T2Wehda3).getClass());
        assertEquals(Term2_Frag.class, tap(R.id.btn_Back_T2W3).getClass());
        assertEquals(T2Wehda4_Frag.class, tap(R.id.btn_T2Wehda4).getClass());
        assertEquals(Term2_Frag.class, tap(R.id.btn_Back_T2W4).getClass());
        assertEquals(Term_Frag.class, tap(R.id.btn_Back_Term2).getClass());
        assertOpensPdf("qall.pdf", R.id.btn_Term2, R.id.btn_T2Qall);
    }

    @Test
    public void unitExplanationButtonsOpenTheirLessonPdfs() throws Exception {
        assertOpensPdf("10.pdf", R.id.btn_Term1, R.id.btn_Wehda1, R.id.btn_T1W1D1_Exp);
        assertOpensPdf("21.pdf", R.id.btn_Term1, R.id.btn_Wehda2, R.id.btn_T1W2D1_Exp);
        assertOpensPdf("22.pdf", R.id.btn_Term1, R.id.btn_Wehda2, R.id.btn_T1W2D2_Exp);
        assertOpensPdf("31.pdf", R.id.btn_Term1, R.id.btn_Wehda3, R.id.btn_T1W3D1_Exp);
        assertOpensPdf("32.pdf", R.id.btn_Term1, R.id.btn_Wehda3, R.id.btn_T1W3D2_Exp);
        assertOpensPdf("33.pdf", R.id.btn_Term1, R.id.btn_Wehda3, R.id.btn_T1W3D3_Exp);
        assertOpensPdf("41.pdf", R.id.btn_Term1, R.id.btn_Wehda4, R.id.btn_T1W4D1_Exp);
        assertOpensPdf("42.pdf", R.id.btn_Term1, R.id.btn_Wehda4, R.id.btn_T1W4D2_Exp);
        assertOpensPdf("w1d1.pdf", R.id.btn_Term2, R.id.btn_T2Wehda1, R.id.btn_T2W1d1_Exp);
        assertOpensPdf("w2d1.pdf", R.id.btn_Term2, R.id.btn_T2Wehda2, R.id.btn_T2W2D1_Exp);
        assertOpensPdf("w2d2.pdf", R.id.btn_Term2, R.id.btn_T2Wehda2, R.id.btn_T2W2D2_Exp);
        assertOpensPdf("w2d3.pdf", R.id.btn_Term2, R.id.btn_T2Wehda2, R.id.btn_T2W2D3_Exp);
        assertOpensPdf("w3d1.pdf", R.id.btn_Term2, R.id.btn_T2Wehda3, R.id.btn_T2W3d1_Exp);
        assertOpensPdf("w3d2.pdf", R.id.btn_Term2, R.id.btn_T2Wehda3, R.id.btn_T2W3d2_Exp);
        assertOpensPdf("w3d3.pdf", R.id.btn_Term2, R.id.btn_T2Wehda3, R.id.btn_T2W3d3_Exp);
        assertOpensPdf("w3d4.pdf", R.id.btn_Term2, R.id.btn_T2Wehda3, R.id.btn_T2W3d4_Exp);
        assertOpensPdf("w4d1.pdf", R.id.btn_Term2, R.id.btn_T2Wehda4, R.id.btn_T2W4d1_Exp);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pdfViewShowsEveryPageOfItsAsset() throws Exception {
        assertOpensPdf("w3d4.pdf", R.id.btn_Term2, R.id.btn_T2Wehda3, R.id.btn_T2W3d4_Exp);
        int pages;
        // The expected page count is read from the asset itself, so the test holds for any file.
        try (InputStream in = activity.getAssets().open("w3d4.pdf"); PDDocument document = PDDocument.load(in)) {
            pages = document.getNumberOfPages();
        }
        ViewGroup list = screen().requireView().findViewById(R.id.pdfPages);
        assertEquals(pages, list.getChildCount());
        for (int i = 0; i < pages; i++) {
            Bitmap page = ((BitmapDrawable) ((ImageView) list.getChildAt(i)).getDrawable()).getBitmap();
            int dark = 0;
            // Every second pixel on each axis is sampled. A pixel counts as dark when its red
            // channel is under 128, so a blank white page scores zero.
            for (int x = 0; x < page.getWidth(); x += 2) {
                for (int y = 0; y < page.getHeight(); y += 2) {
                    if (Color.red(page.getPixel(x, y)) < 128) dark++;
                }
            }
            assertNotEquals("page " + i + " shows its text", 0, dark);
        }
    }

    @Test
    public void videoButtonPlaysItsVideo() throws Exception {
        start();
        tap(R.id.btn_Term1, R.id.btn_Wehda1, R.id.btn_T1W1D1_Ved2);
        // getNextStartedActivity hands back the intent the video button sent, and that intent is
        // then used to start the player itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainVideoView.class.getName(), started.getComponent().getClassName());
        assertEquals("kRWaqS9YhIQ", started.getStringExtra("V_ID"));
        // Building MainVideoView from that same intent checks that the id becomes an embed URL.
        Activity video = Robolectric.buildActivity(MainVideoView.class, started).setup().get();
        assertEquals("https://www.youtube.com/embed/kRWaqS9YhIQ",
                shadowOf((android.webkit.WebView) video.findViewById(R.id.videoWebView)).getLastLoadedUrl());
    }

    @Test
    public void loadedAdDelaysTheFirstTapUntilDismissedAndNoAdOpensAtOnce() throws Exception {
        start();
        // Clicking without idling leaves the ad's posted dismissal unrun, while
        // executePendingTransactions applies any fragment commit. A screen still on the chooser
        // therefore shows that the tap waited for the ad.
        click(R.id.btn_Term1);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("the ad is showing", Term_Frag.class, screen().getClass());
        // Idling delivers the dismissal, which opens the term menu.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Term1_Frag.class, screen().getClass());
        // Back never waits for an ad; the new chooser's ad has not loaded yet, so Term 2 opens at once.
        click(R.id.btn_Back_Term1);
        activity.getSupportFragmentManager().executePendingTransactions();
        click(R.id.btn_Term2);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(Term2_Frag.class, screen().getClass());
    }

    @Test
    public void anAdThatFailsToShowStillOpensWhatWasTapped() throws Exception {
        // showFails is static and shared by all tests, so it is reset in finally whatever the
        // outcome.
        InterstitialAd.showFails = true;
        try {
            start();
            // The failed show is reported on the main looper, and the screen must still open what
            // was tapped.
            assertEquals(Term1_Frag.class, tap(R.id.btn_Term1).getClass());
            assertPdf("31.pdf", tap(R.id.btn_Wehda3, R.id.btn_T1W3D1_Exp));
            assertOpensPdf("qall.pdf", R.id.btn_Term2, R.id.btn_T2Qall);
        } finally {
            InterstitialAd.showFails = false;
        }
    }

    @Test
    public void closingTheAdAfterAVideoOpensOnlyThePdf() throws Exception {
        start();
        tap(R.id.btn_Term1, R.id.btn_Wehda3, R.id.btn_T1W3D1_Ved1);
        // The video intent is taken off the queue here, so the null check below sees only intents
        // sent after it.
        assertEquals(MainVideoView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertPdf("32.pdf", tap(R.id.btn_T1W3D2_Exp));
        // Closing the ad shown before the PDF must not repeat the earlier video action.
        assertNull("no second video", shadowOf(activity).getNextStartedActivity());
    }
}
