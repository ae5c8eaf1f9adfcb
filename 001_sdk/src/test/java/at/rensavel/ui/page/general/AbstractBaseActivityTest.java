package at.rensavel.ui.page.general;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import at.rensavel.config.ConfigHelper;
import at.rensavel.rensavel.R;
import at.rensavel.testing.DirectoryBackend;
import at.rensavel.ui.page.emergency.EmergencyNumberActivity;
import at.rensavel.ui.page.help.HelpAndInfoActivity;
import at.rensavel.ui.page.start.StartActivity;

import static at.rensavel.testing.other.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens every screen's drawer and toolbar lead to, reached from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class AbstractBaseActivityTest {

    private static StartActivity start() {
        DirectoryBackend.start();
        return Robolectric.buildActivity(StartActivity.class).setup().visible().get();
    }

    private static void drawer(AbstractBaseActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** The emergency numbers in their groups; a tapped number goes to the dialer. */
    @Test
    public void emergencyNumbersGoToTheDialer() {
        StartActivity start = start();
        drawer(start, R.id.nav_emergency);
        EmergencyNumberActivity screen = next(start, EmergencyNumberActivity.class);
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.emergencynumbers_list);
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());

        withText(list, "144").get(0).performClick();
        assertEquals("tel:144", shadowOf(screen).getNextStartedActivity().getDataString());

        View services = withText(list, screen.getString(R.string.emergency_numbers_and_services)).get(0);
        list.performItemClick(services, list.getPositionForView(services), 0);
        idle();
        withText(list, "01-406-43-43").get(0).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:014064343", dial.getDataString());
    }

    /** Info, terms and help as pages; each page shown is counted as a view. */
    @Test
    public void helpPagesAreCountedAsTheyAreShown() {
        StartActivity start = start();
        int events = eventCount(), commits = commitCount();
        drawer(start, R.id.nav_help);
        HelpAndInfoActivity screen = next(start, HelpAndInfoActivity.class);
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.help_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Nutzungsbedingungen", tabs.getTabAt(1).getText());
        assertEquals(1, loaded(screen, screen.getString(R.string.web_info)));

        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.help_pager)).getCurrentItem());
        List<String> views = new ArrayList<>();
        for (Pair<String, Bundle> event : events(events)) {
            if ("screen_view".equals(event.first)) {
                views.add(event.second.getString("detail_pagename"));
            }
        }
        assertTrue(views.toString(), views.indexOf("imprint") >= 0 && views.indexOf("termsofuse") > views.indexOf("imprint"));
        List<Map<String, Object>> measured = commits(commits);
        assertEquals("Service/Unternehmenskommunikation/Unternehmenskommunikation", measured.get(measured.size() - 1).get("cp"));
    }

    /** The pages whose web view loaded the address. */
    private static int loaded(HelpAndInfoActivity screen, String url) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.help_pager);
        int count = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            WebView page = (WebView) pager.getChildAt(i).findViewById(R.id.webview);
            count += url.equals(shadowOf(page).getLastLoadedUrl()) ? 1 : 0;
        }
        return count;
    }

    /** Feedback opens the contact page in the browser. */
    @Test
    public void feedbackOpensTheContactPage() {
        StartActivity start = start();
        drawer(start, R.id.nav_feedback);
        Intent browse = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://www.directory.example/unternehmen/kontakt/", browse.getDataString());
    }

    /** In a debug build (TEST): a tap on the logo does nothing; holding it 7 s opens the version dialog, whose DEV button switches the backend. */
    @Test
    public void holdingTheLogoSwitchesTheEnvironment() {
        app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        app().onCreate();
        StartActivity start = start();
        Toolbar toolbar = (Toolbar) start.findViewById(R.id.toolbar);
        assertEquals("TEST", toolbar.getSubtitle());
        View logo = start.findViewById(R.id.hbdlogo);
        Dialog before = ShadowDialog.getLatestDialog();
        logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        logo.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertSame(before, ShadowDialog.getLatestDialog());
        // a touch that ends in a cancel (the parent took the gesture) is no long press either
        logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        logo.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertSame(before, ShadowDialog.getLatestDialog());

        logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dev).performClick();
        idle();
        assertEquals(ConfigHelper.RensavelEnvironment.DEV, ConfigHelper.getEnvironment());
        assertEquals("DEV", toolbar.getSubtitle());
        assertFalse(dialog.isShowing());
    }
}
