/*
 * Checks the splash page: the terms dialog on first start, its agree and decline buttons, the
 * policy links in its text, and the timed hand-off to the main page. Both choices store the same
 * flag, so later starts skip the dialog. After the dialog closes, two animations of about three
 * seconds each play before the splash opens the main page and finishes.
 */
package com.lordavel.brdick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordavel.brdick.fine.booster.R;
import com.lordavel.brdick.util.PreferenceUtil;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends BoosterTestBase {

    @Test
    public void firstRunAgreeShowsTermsThenAnimationsThenMainPage() {
        // Robolectric creates the application class named in the manifest.
        assertTrue(app instanceof BoosterApplication);
        ListenLetterLikeBoredCookHousework splash = start(ListenLetterLikeBoredCookHousework.class);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.cs).performClick();
        // Agreeing stores the start flag at once, before the dialog closes.
        assertTrue(PreferenceUtil.getBoolean(app, "key_start_app", false));
        assertEquals(View.VISIBLE, terms.findViewById(R.id.cv).getVisibility());
        // The dialog is still up at 2400 ms and gone by 2600 ms.
        run(2400);
        assertTrue(terms.isShowing());
        run(200);
        assertFalse(terms.isShowing());
        assertTrue(((SVGAImageView) splash.findViewById(R.id.me)).j());
        // About 3100 ms later, the second animation view takes over.
        run(3100);
        assertTrue(((SVGAImageView) splash.findViewById(R.id.hb)).j());
        run(3100);
        opened(splash, PurpleLilacColourfulSchool.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void declineAlsoStoresTheChoiceAndDismisses() {
        start(ListenLetterLikeBoredCookHousework.class);
        Dialog terms = ShadowDialog.getLatestDialog();
        // Declining also sets the flag to true, so the terms never come back whichever button is
        // pressed.
        terms.findViewById(R.id.o9).performClick();
        assertTrue(PreferenceUtil.getBoolean(app, "key_start_app", false));
        assertEquals(View.VISIBLE, terms.findViewById(R.id.o_).getVisibility());
        run(2500);
        assertFalse(terms.isShowing());
    }

    @Test
    public void laterStartSkipsTheTerms() {
        PreferenceUtil.putBoolean(app, "key_start_app", true);
        ListenLetterLikeBoredCookHousework splash = start(ListenLetterLikeBoredCookHousework.class);
        assertNull(ShadowDialog.getLatestDialog());
        // Without the dialog, the two animations take about 6.2 s, so 6300 ms reaches the main
        // page.
        run(6300);
        opened(splash, PurpleLilacColourfulSchool.class);
    }

    @Test
    public void policyLinksCoverTheirTitlesAndOpenTheirPages() {
        ListenLetterLikeBoredCookHousework splash = start(ListenLetterLikeBoredCookHousework.class);
        TextView policy = ShadowDialog.getLatestDialog().findViewById(R.id.o8);
        Spanned text = (Spanned) policy.getText();
        String[] titles = {"《Privacy Policy》", "《Terms & Conditions》"};
        // The page's extra is 2 for privacy and 1 for terms.
        int[] pages = {2, 1};
        for (int i = 0; i < 2; i++) {
            // Finds the first link at or after the title's start.
            ClickableSpan link = text.getSpans(text.toString().indexOf(titles[i]), text.length(), ClickableSpan.class)[0];
            // The link must cover exactly the title, brackets included.
            assertEquals(titles[i], text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            link.onClick(policy);
            MaroonYoungFactoryStrongProudMusic page = follow(splash, MaroonYoungFactoryStrongProudMusic.class);
            assertEquals(pages[i], page.getIntent().getIntExtra("INTENT_KEY_TERMS_AND_PRIVACY", 0));
            // The page title is the link text without its brackets.
            assertEquals(titles[i].substring(1, titles[i].length() - 1), ((TextView) page.findViewById(R.id.c3)).getText().toString());
            // Each number loads its own policy page in the web view.
            assertEquals(pages[i] == 1 ? "https://policies.example/terms" : "https://policies.example/privacy",
                    Shadows.shadowOf((WebView) page.findViewById(R.id.os)).getLastLoadedUrl());
            page.findViewById(R.id.c2).performClick();
            assertTrue(page.isFinishing());
        }
    }
}
