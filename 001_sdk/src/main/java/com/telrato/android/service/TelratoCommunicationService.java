package com.telrato.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.telrato.data.BannerReply;
import com.telrato.data.BannerResetReply;
import com.telrato.data.BrandReply;
import com.telrato.data.ConfigReply;
import com.telrato.data.EventReply;
import com.telrato.data.LayoutRecord;
import com.telrato.data.RecordSet;
import com.telrato.data.ReplyBannerProfile;
import com.telrato.data.ReplyBannerZones;
import com.telrato.data.ResponseRecord;
import com.telrato.data.ResultRecord;
import com.telrato.data.StatusCode;
import com.telrato.data.UpdateRecord;
import com.telrato.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client of the caller-ID server. ActionReceiver starts it with one command (extras: the
 * bundle of ActionReceiver.buildBundle plus the command's own extras); it sends the command to
 * the server and answers with the broadcast com.telrato.android.intent.COMM_END (to this package)
 * that ActionReceiver.handleCommEnd reads: senderPid (the request's pid), errorString (null on
 * success), replyList (ArrayList of EventReply) and requestBundle (all extras of the request).
 *
 * Wire form (HTTPS and JSON, UTF-8):
 *
 * Request: POST {http|https}://{ipAddress}[:{ipPort}]/cia/{command}
 *   http when the extra useHttp is true. ipAddress is the config's host (TrackingConfig.getHost:
 *   by default the app's settings telrato_default_host and telrato_default_port as "host:port",
 *   later the "host" key of the server's config reply); when it carries a port ("127.0.0.1:18090")
 *   that port is used, else ipPort (443). Content-Type: application/json.
 *   Body: one JSON object with every extra of the request under its own name: strings, numbers
 *   and booleans as such, byte arrays (eventData, contactData, contactBackupData) as Base64
 *   strings, string lists (list_names, list_vers) as arrays. Always present: command, guid, pid,
 *   bid, lid, mcc, pbid, tid, premium, memberOfNumberSharingClub, ipAddress, ipPort, useHttp;
 *   with an event batch: isEventBufferSend, eventData ("code=..,phid=..,info=..,time=..;..."),
 *   eventCount, eventLastRecordId. Per command: wic (phone, isContact, isOutgoingCall), ab and
 *   search (phone, isContact), awwTracking (trackingURL), banner (adid, ua, sw, sh, lt, ln,
 *   loc-country, loc-city, loc-zip, category, bguid, info), contact (contactCount, contactData),
 *   user-create and user-login (email, password), user-reset (email), contactb
 *   (contactBackupCount, contactBackupData), contactr (lastContactId), spam-add (spamNo,
 *   spamComment), review (rating, review, phid or cancelled "1"); init, config, evt and
 *   user-logout carry only the common ones.
 *
 * Answer: status 200 and {"replies":[reply, ...]}, or {"error":"text"} for a failed command (the
 *   text becomes errorString, as does any other status or a network failure). Each reply is an
 *   object with "cmd" and "error" (the StatusCode: its number, e.g. 0 = OK, 602 = no hit, or its
 *   message) and the fields of its kind, named as in these classes:
 *   - "config" (ConfigReply): guid, config (attribute string "lc=2&se=1&we=1&host=..&...").
 *   - "brand" (BrandReply): id, images and imagesAlt ({key: {"data": Base64}}).
 *   - "wic", "fbstatus", "ab", "search" (RecordSet): name, description (the source: "contact"
 *     for the phone book, else the provider's name), providerName, reference (attribute string,
 *     providerurl), unknown, items: [AdDataFields: name, companyId, companyName, category,
 *     region, listingType, street, zip, city, country, values: [{"type": ContactInfoType code
 *     as string, e.g. "200", "value": number}], attributes and params (attribute strings: phid,
 *     detailsurl, providerurl, status, statustime), datasource, provider, localFlag,
 *     detailsFlag, businessFlag, ratingFlag, spamLevel (strings "0"/"1"), ratingsFlag (int),
 *     ratingsUrl, position, alternativeIndex, called, image {"data"}, rating, fallbackRating
 *     (100 = none), ratingCount, recommendCount, recommendPercent].
 *   - "banner" (BannerReply): title, description, summary, count, adGuid, category, adType,
 *     labels, cards: [{name, phone, page, photo {"data"}, tags, entries: [{key, value}]}].
 *   - "banner_prio" (ReplyBannerZones): zone, priorityList. "banner_reset" (BannerResetReply):
 *     zones. "banner_profile" (ReplyBannerProfile): name, type, provider, info.
 *   - "target", "target_single", "target_name" (ResultRecord): requestId, success,
 *     successResults, failureResults, extras, message, errorCode, status.
 *   - "list" (ResponseRecord): sessionId, userName, email, phone, mobile, tags.
 *   - "layout" (LayoutRecord): layoutId, layout, description. "update" (UpdateRecord): version, url.
 *   - "evt-ok" and any other cmd: cmd and error only ("evt-ok" confirms the event batch).
 */
public class TelratoCommunicationService extends IntentService {
	private static final int CONNECT_TIMEOUT_MS = 10000;
	private static final int READ_TIMEOUT_MS = 15000;

	private static final Map<String, Class<? extends EventReply>> REPLY_TYPES = new HashMap<String, Class<? extends EventReply>>();
	static {
		REPLY_TYPES.put("config", ConfigReply.class);
		REPLY_TYPES.put("brand", BrandReply.class);
		REPLY_TYPES.put("wic", RecordSet.class);
		REPLY_TYPES.put("fbstatus", RecordSet.class);
		REPLY_TYPES.put("ab", RecordSet.class);
		REPLY_TYPES.put("search", RecordSet.class);
		REPLY_TYPES.put("banner", BannerReply.class);
		REPLY_TYPES.put("banner_prio", ReplyBannerZones.class);
		REPLY_TYPES.put("banner_reset", BannerResetReply.class);
		REPLY_TYPES.put("banner_profile", ReplyBannerProfile.class);
		REPLY_TYPES.put("target", ResultRecord.class);
		REPLY_TYPES.put("target_single", ResultRecord.class);
		REPLY_TYPES.put("target_name", ResultRecord.class);
		REPLY_TYPES.put("list", ResponseRecord.class);
		REPLY_TYPES.put("layout", LayoutRecord.class);
		REPLY_TYPES.put("update", UpdateRecord.class);
	}

	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(StatusCode.class, (JsonDeserializer<StatusCode>) (json, type, ctx) ->
					json.getAsJsonPrimitive().isNumber() ? StatusCode.fromCode(json.getAsInt()) : StatusCode.fromMessage(json.getAsString()))
			.registerTypeAdapter(byte[].class, (JsonDeserializer<byte[]>) (json, type, ctx) ->
					Base64.decode(json.getAsString(), Base64.DEFAULT))
			.create();

	public TelratoCommunicationService() {
		super("TelratoCommunicationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle request = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
		String errorString = null;
		ArrayList<EventReply> replies = new ArrayList<EventReply>();
		try {
			JsonObject answer = new JsonParser().parse(post(url(request), toJson(request).toString())).getAsJsonObject();
			if (answer.has("error") && !answer.get("error").isJsonNull()) {
				errorString = answer.get("error").getAsString();
			} else if (answer.has("replies")) {
				for (JsonElement e : answer.getAsJsonArray("replies")) {
					replies.add(toReply(e.getAsJsonObject()));
				}
			}
		} catch (Exception e) {
			Logger.logException("telrato", "command " + request.getString("command") + " failed", e);
			errorString = e.getMessage() != null ? e.getMessage() : e.toString();
		}
		Intent end = new Intent("com.telrato.android.intent.COMM_END");
		end.setPackage(getPackageName());
		end.putExtra("senderPid", request.getString("pid"));
		end.putExtra("errorString", errorString);
		end.putExtra("replyList", replies);
		end.putExtra("requestBundle", request);
		sendBroadcast(end);
	}

	static String url(Bundle request) {
		String host = request.getString("ipAddress");
		if (host == null || host.length() == 0) throw new IllegalStateException("no server host configured");
		String authority = host.indexOf(':') >= 0 ? host : host + ":" + request.getInt("ipPort", 443);
		return (request.getBoolean("useHttp", false) ? "http" : "https") + "://" + authority + "/cia/" + request.getString("command");
	}

	static JsonObject toJson(Bundle request) {
		JsonObject body = new JsonObject();
		for (String key : request.keySet()) {
			Object v = request.get(key);
			if (v == null) continue;
			if (v instanceof Boolean) body.addProperty(key, (Boolean) v);
			else if (v instanceof Number) body.addProperty(key, (Number) v);
			else if (v instanceof byte[]) body.addProperty(key, Base64.encodeToString((byte[]) v, Base64.NO_WRAP));
			else if (v instanceof List) {
				JsonArray a = new JsonArray();
				for (Object o : (List<?>) v) a.add(o == null ? null : new JsonPrimitive(String.valueOf(o)));
				body.add(key, a);
			} else body.addProperty(key, String.valueOf(v));
		}
		return body;
	}

	static EventReply toReply(JsonObject json) {
		String cmd = json.has("cmd") ? json.get("cmd").getAsString() : "";
		Class<? extends EventReply> type = REPLY_TYPES.containsKey(cmd) ? REPLY_TYPES.get(cmd) : EventReply.class;
		EventReply reply = GSON.fromJson(json, type);
		reply.setCmd(cmd);
		if (reply.getError() == null) reply.setError(StatusCode.OK);
		return reply;
	}

	private static String post(String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
			conn.setReadTimeout(READ_TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) throw new IllegalStateException("HTTP " + status);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
			in.close();
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
