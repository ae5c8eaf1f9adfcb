package at.rensavel.ui.page.detail;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import at.rensavel.rensavel.R;
import at.rensavel.rensavel.databinding.FragmentDetailBinding;
import at.rensavel.ui.page.detail.fragment.DetailFabContextMenuFragment;
import at.rensavel.ui.page.detail.fragment.images.ImagesPagerFragment;

import static at.rensavel.testing.other.App.*;
import static at.rensavel.ui.page.results.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /** Company 101, which has every part, opened from its row in the results for "muster". */
    private static DetailActivity company() throws Exception {
        return openDetail(results("muster").get(), 0, 0, DetailActivity.class).get();
    }

    private static View page(DetailActivity activity) {
        return activity.findViewById(R.id.content_main);
    }

    private static View open(DetailActivity activity, int button) {
        activity.findViewById(button).performClick();
        idle();
        return page(activity);
    }

    private static Intent next(DetailActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void contactsCallWebsiteAndEmail() throws Exception {
        DetailActivity activity = company();
        View contacts = open(activity, R.id.detail_contactinfos_btn);
        assertEquals(R.drawable.rating_stars_9, shadowOf(text(contacts, "4.5 (2)").getCompoundDrawables()[0]).getCreatedFromResId());
        int mark = eventCount();

        text(contacts, "01 1234567").performClick();
        assertEquals("tel:+4311234567", Uri.decode(next(activity).getDataString()));
        assertEvent(mark, "Mobile Call", "YP:101");

        text(contacts, "muster.example").performClick();
        Intent web = next(activity);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://muster.example", web.getDataString());

        text(contacts, "office@muster.example").performClick();
        Intent mail = next(activity);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"office@muster.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEvent(mark, "E-Mail", "YP:101");
    }

    @Test
    public void offersWithTheirLink() throws Exception {
        DetailActivity activity = company();
        View offers = open(activity, R.id.detail_offer_btn);
        assertNotNull(text(offers, "Thermencheck"));
        assertNotNull(text(offers, "Gilt für Gasthermen."));
        text(offers, "Zum Angebot >>").performClick();
        assertEquals("https://muster.example/angebot", next(activity).getDataString());
    }

    @Test
    public void newsWithTheirLink() throws Exception {
        DetailActivity activity = company();
        View news = open(activity, R.id.detail_tellaustria_btn);
        assertNotNull(text(news, "01.07.2017"));
        assertNotNull(text(news, "Notdienst"));
        assertNotNull(text(news, "Auch am Wochenende"));
        ((View) text(news, "Mehr dazu >>").getParent()).performClick();
        assertEquals("https://muster.example/news/1", next(activity).getDataString());
    }

    @Test
    public void ratingsAndWriteAReview() throws Exception {
        DetailActivity activity = company();
        View ratings = open(activity, R.id.detail_rating_btn);
        assertNotNull(text(ratings.findViewById(R.id.average_rating_line), "4.5"));
        assertNotNull(text(ratings.findViewById(R.id.ll_rating_group_avg), "Preis"));
        RecyclerView list = (RecyclerView) ratings.findViewById(R.id.rv_rating_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(text(list, "Danke für die Bewertung!"));

        int mark = eventCount();
        ratings.findViewById(R.id.btn_write_review).performClick();
        assertEquals("https://www.directory.example/bewerten/101", next(activity).getDataString());
        assertEvent(mark, "Review", "YP:101");
    }

    @Test
    public void moreInfo() throws Exception {
        View info = open(company(), R.id.detail_moreinfo_btn);
        assertNotNull(text(info, "Mo:\t08:00-17:30 \nDi:\t\t08:00-17:30 \nFr:\t\t08:00-12:00 \n\nNotdienst rund um die Uhr"));
        assertNotNull(text(info, "Ihr Installateur in Wien: Heizung, Sanitär und Notdienst seit 1987."));
        assertNotNull(text(info, "Gründungsjahr:\n1987\nMitarbeiter:\n12"));
        assertNotNull(text(info, "Bar\nBankomat"));
        assertNotNull(text(info, "Installateure\nHeizungsbau"));
    }

    private static View fabMenu(DetailActivity activity, int item) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DetailFabContextMenuFragment && ((DialogFragment) fragment).getDialog().isShowing()) {
                return ((DialogFragment) fragment).getDialog().findViewById(item);
            }
        }
        throw new AssertionError("FAB menu not shown");
    }

    /** The first detail opens the menu by itself (items after the intro); each action leaves the app. */
    @Test
    public void fabMenuCallShareSaveRouteRate() throws Exception {
        DetailActivity activity = company();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int mark = eventCount();
        fabMenu(activity, R.id.fab_call).performClick();
        assertEquals("tel:+4311234567", Uri.decode(next(activity).getDataString()));

        int[] items = {R.id.fab_share, R.id.fab_store, R.id.fab_route, R.id.fab_rating};
        Intent[] started = new Intent[items.length];
        for (int i = 0; i < items.length; i++) {
            idle();
            activity.findViewById(R.id.fab).performClick();
            idle();
            View item = fabMenu(activity, items[i]);
            assertEquals(View.VISIBLE, item.getVisibility());
            item.performClick();
            started[i] = next(activity);
        }
        Intent share = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Muster Installationen GmbH\n1010 Wien\nHauptstrasse 1\n01 1234567"));
        assertEquals(ContactsContract.Intents.Insert.ACTION, started[1].getAction());
        assertEquals("Muster Installationen GmbH", started[1].getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("office@muster.example", started[1].getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("geo:0,0?q=48.21,16.375(Muster Installationen GmbH)", Uri.decode(started[2].getDataString()));
        assertEquals("https://www.directory.example/bewerten/101", started[3].getDataString());
        assertEvent(mark, "FloatingActionButton", "YP:101");
        assertEvent(mark, "Mobile share", "YP:101");
        assertEvent(mark, "Mobile Save Contact", "YP:101");
    }

    /** A photo of the strip opens the gallery at that photo. */
    @Test
    public void photoGallery() throws Exception {
        DetailActivity activity = company();
        View detail = ((ViewGroup) page(activity)).getChildAt(0);
        FragmentDetailBinding binding = DataBindingUtil.getBinding(detail);
        assertSame(detail.findViewById(R.id.images_scrollview), binding.imagesScrollview);
        assertSame(detail.findViewById(R.id.videos_scrollview), binding.videosScrollview);

        ViewGroup strip = (ViewGroup) detail.findViewById(R.id.images_scrollHorizontalContainer);
        assertEquals(2, strip.getChildCount());
        strip.getChildAt(1).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof ImagesPagerFragment);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.images_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void playVideo() throws Exception {
        DetailActivity activity = company();
        int mark = eventCount();
        ((ViewGroup) activity.findViewById(R.id.videos_scrollHorizontalContainer)).getChildAt(0).performClick();
        Intent video = next(activity);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://127.0.0.1:" + System.getProperty("backend.port") + "/video/101.mp4", video.getDataString());
        assertEvent(mark, "Video", "YP:101");
    }

    /** The map picture (from the stand-in) shows; its button opens the route. */
    @Test
    public void routeFromTheDetail() throws Exception {
        DetailActivity activity = company();
        ImageView map = (ImageView) activity.findViewById(R.id.map_image);
        for (long end = System.nanoTime() + 30_000_000_000L; map.getDrawable() == null && System.nanoTime() < end; Thread.sleep(50)) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(map.getDrawable() instanceof BitmapDrawable);
        int mark = eventCount();
        activity.findViewById(R.id.route_image).performClick();
        assertEquals("geo:0,0?q=48.21,16.375(Muster Installationen GmbH)", Uri.decode(next(activity).getDataString()));
        assertEvent(mark, "Mobile Route", "YP:101");
    }
}
