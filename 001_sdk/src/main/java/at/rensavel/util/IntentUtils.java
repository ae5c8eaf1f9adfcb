package at.rensavel.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import at.rensavel.analytics.AnalyticsFacade;
import at.rensavel.model.ui.DetailItem;
import at.rensavel.model.ui.SearchListItem;
import at.rensavel.model.ui.detail.Contact;
import at.rensavel.model.ui.type.ContactType;
import at.rensavel.model.ui.type.PageType;

import java.util.ArrayList;

/**
 * Hands an entry over to other apps (dialer, maps, browser, contacts, share sheet, video player).
 * The actions on an entry also send their analytics event.
 */
public class IntentUtils {

    private static final String TAG = IntentUtils.class.getSimpleName();

    public static void openBrowser(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openBrowserInclSendYPWriteReview(Context context, Integer id, String url, PageType pageType) {
        AnalyticsFacade.sendYPWriteReview(context, String.valueOf(id), pageType);
        openBrowser(context, url);
    }

    /**
     * Opens the dialer with the number filled in; the user starts the call.
     */
    public static void dialPhoneNumber(Context context, Integer id, String number, PageType pageType) {
        AnalyticsFacade.sendCall(context, String.valueOf(id), pageType);
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))));
    }

    /**
     * Asks a maps app for the way to the entry: its position with the name as label, or, without
     * a position, its address.
     */
    public static void openGoogleMapsRoute(Context context, SearchListItem item, PageType pageType) {
        AnalyticsFacade.sendGetDirections(context, String.valueOf(item.getId()), pageType);
        String query;
        if (item.getLatitude() != null && item.getLongitude() != null) {
            String position = item.getLatitude() + "," + item.getLongitude();
            query = position + (item.getName() != null ? "(" + item.getName() + ")" : "");
        } else {
            query = item.getAddress() != null ? item.getAddress().replace('\n', ' ') : item.getName();
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(query))));
    }

    /**
     * Shares name, address, phone number and link of the entry as plain text.
     */
    public static void shareData(Context context, SearchListItem item, PageType pageType) {
        AnalyticsFacade.sendShare(context, String.valueOf(item.getId()), pageType);
        StringBuilder text = new StringBuilder();
        appendLine(text, item.getName());
        appendLine(text, item.getAddress());
        appendLine(text, item.getPhoneDisplay());
        appendLine(text, item.getDetailUrl());

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, item.getName());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        start(context, Intent.createChooser(intent, item.getName()));
    }

    /**
     * Opens the contacts app with a new contact filled from the entry: name, address, the first
     * phone number, the e-mail address and the first website.
     */
    public static void storeToContacts(Context context, DetailItem item, PageType pageType) {
        SearchListItem listItem = item.getSearchListItem();
        AnalyticsFacade.sendSaveContact(context, String.valueOf(item.getId()), pageType);

        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, listItem.getName());
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, listItem.getAddress());
        String phone = listItem.getPhoneValue();
        String website = null;
        if (item.getContacts() != null) {
            for (Contact contact : item.getContacts()) {
                if (phone == null && contact.getType() == ContactType.PHONE) {
                    phone = contact.getValue();
                } else if (website == null && contact.getType() == ContactType.WEBSITE) {
                    website = contact.getValue();
                }
            }
        }
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, item.getEmail());
        if (website != null) {
            ContentValues row = new ContentValues();
            row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
            row.put(ContactsContract.CommonDataKinds.Website.URL, website);
            ArrayList<ContentValues> data = new ArrayList<>();
            data.add(row);
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
        }
        start(context, intent);
    }

    /**
     * Plays a video in the app that handles its URL (player or browser).
     */
    public static void showVideo(Context context, String url) {
        openBrowser(context, url);
    }

    /**
     * Opens the system page of this app, where its permissions are granted or revoked.
     */
    public static void openSystemAppPermissions(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    private static void appendLine(StringBuilder text, String line) {
        if (!TextUtils.isEmpty(line)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line);
        }
    }

    /**
     * Starts the intent; without an app that handles it nothing happens (logged).
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No app for " + intent, e);
        }
    }
}
