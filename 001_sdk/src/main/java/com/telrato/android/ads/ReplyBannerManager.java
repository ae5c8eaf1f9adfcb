package com.telrato.android.ads;

import android.content.Context;

import com.telrato.data.ReplyBannerProfile;
import com.telrato.data.ResponseRecord;
import com.telrato.util.phone.PhoneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Process-wide holder of banner, keyword and ad state. Its fields are package-visible and
 * unsynchronized.
 */
public class ReplyBannerManager {
	private static final int categoryWeights[] = {
		0, 1, 2, 3, 3, 3, 0, 1, 0, 1,
		3, 3, 3, 3, 2, 3, 0, 1, 0, 1,
		3, 3, 3, 0, 1, 3, 3, 3
	};

	//singleton instance
	private static ReplyBannerManager instance = null;

	private String currentId = "0";
	private String appKey            = "YOUR_APP_KEY";
	private String partnerPhone      = "5550100100";
	private String deviceKey         = "YOUR_DEVICE_KEY";
	private int seed              = 0x37111b69;
	private int memoryToken       = 0x03eba314;
	private int identifier        = 0x0000d04d;
	private String cuid              = "(ros)";
	private int reference         = 0x00004c19;
	private String secret            = "YOUR_SECRET_KEY";
	private String deviceProvider    = "";
	private boolean enabled          = false;
	String selectedKey       = null;
	ReplyBannerProfile currentProfile;
	ListIterator<ReplyBannerProfile> replyIterator;
	List<ReplyBannerProfile> banners = null;
	Map<String, List<String>> keywordMap = new HashMap<String, List<String>>();
	Map<String, ReplyBannerProfile> profileMap = new HashMap<String, ReplyBannerProfile>();
	Map<String, List<ReplyBannerProfile>> profilesByKeyword = new HashMap<String, List<ReplyBannerProfile>>();
	private int bannerIndex = 0;
	private Context context = null;
	String layoutGuid = "0";

	boolean loaded = false;
	List<String> keywords = new ArrayList<String>();
	List<String> blockedKeywords = new ArrayList<String>();
	List<String> tagList = new ArrayList<String>();
	String mode = null;
	String network = null;
	String owner = null;
	String normalizedPhone = null;
	String query = null;
	Map<String, List<ResponseRecord>> adsByCategory = new HashMap<String, List<ResponseRecord>>();
	String pending = null;
	int count = 0;
	String region = null;
	String city = null;
	String country = null;
	String postcode = null;
	String street = null;

	private ReplyBannerManager(Context cntxt){
		context = cntxt;
	}

	/**
	 * Not synchronized. The first context passed is kept for the life of the instance.
	 */
	public static ReplyBannerManager getInstance(Context cntxt){
		if(instance == null)
			instance = new ReplyBannerManager(cntxt);

		return instance;
	}

	/**
	 * The server's target list (keys and values alternately): its keys are the target keywords
	 * (numbers), or, when not visible, the blocked ones (zones that show no banner).
	 */
	public void loadKeywords(List<String> _keywords, boolean visible) {
		List<String> list = visible ? keywords : blockedKeywords;
		list.clear();
		for (int i = 0; _keywords != null && i < _keywords.size(); i += 2) list.add(_keywords.get(i));
		loaded = true;
	}

	public void nextBanner(){
		// Requires banners to be non-null. Wraps from the last index back to 0, and with an empty
		// list the index stays 0.
		if(bannerIndex < banners.size()-1) bannerIndex++;
		else bannerIndex = 0;
	}

	/**
	 * Clears the per-id lookup maps. The banners list is emptied in place, so any other holder of
	 * that list also sees it empty. adsByCategory, keywords and currentProfile are kept.
	 */
	public void reset(String id){
		setCurrentId(id);
		keywordMap.clear();
		profilesByKeyword.clear();
		profileMap.clear();
		// When banners was never set, there is no iterator to drop.
		if (banners != null) {
			banners.clear();
			replyIterator = null;
		}
	}

	/** The zone's keywords (banner profile names) in priority order. */
	public void addKeywords(String id, List<String> keywords) {
		keywordMap.put(id, new ArrayList<String>(keywords));
	}

	/** A banner profile of the server; zones name it by its name. */
	public void showBanner(ReplyBannerProfile profile) {
		profileMap.put(profile.getProfileName(), profile);
		if (banners == null) banners = new ArrayList<ReplyBannerProfile>();
		banners.add(profile);
	}

	public boolean isBlocked(String id) {
		return blockedKeywords.contains(id);
	}

	/** The banner shown so far is dropped; the next load picks the zone's profile afresh. */
	public void hideBanner(){
		currentProfile = null;
	}

	/** True when the zone is not blocked and knows a profile: the first of its keywords that has one becomes current. */
	public boolean isAllowed(String id){
		List<String> prio = keywordMap.get(id);
		for (int i = 0; prio != null && !isBlocked(id) && i < prio.size(); i++) {
			if (profileMap.containsKey(prio.get(i))) {
				selectedKey = prio.get(i);
				currentProfile = profileMap.get(selectedKey);
				return true;
			}
		}
		return false;
	}

	public ReplyBannerProfile getCurrentProfile(){
		return this.currentProfile;
	}

	public String getCurrentId(){
		return this.currentId;
	}

	public void setCurrentId(String id){
		this.currentId = id;
	}

	public static void attachTo(Context context, ReplyBannerManager m){
	}

	public String getLayoutId(){
		return layoutGuid;
	}

	public void setLayoutId(String id){
		layoutGuid = id;
	}

	public void setMode(String mode){
		this.mode = mode;
	}

	public void setNetwork(String network){
		this.network = network;
	}

	public void setOwner(String owner){
		this.owner = owner;
	}

	public void setTagList(List<String> tagList){
		this.tagList = tagList;
	}

	// strips spaces and common separators from the phone number
	public void setNormalizedPhone(String normalizedPhone) {
		// Removes only spaces, dots, slashes, dashes and parentheses, so "+" stays. For example, "
		// (555) 010-0100 " becomes "5550100100". Null stays null.
		this.normalizedPhone = normalizedPhone != null
				? (normalizedPhone.trim().replace(" ", "").replace(".", "").replace("/", "").replace("-", "").replace("(", "").replace(")", ""))
						: normalizedPhone;
	}

	public boolean isLoaded(String category) {
		// A category counts as loaded once it has a keywordMap entry, even an empty list.
		return keywordMap.containsKey(category);
	}

	/** A keyword list of the server (name, version, type, entries) under its type; it replaces the list's older version. */
	public void addAd(ResponseRecord r) {
		List<ResponseRecord> lists = adsByCategory.get(r.getEmail());
		if (lists == null) adsByCategory.put(r.getEmail(), lists = new ArrayList<ResponseRecord>());
		for (Iterator<ResponseRecord> i = lists.iterator(); i.hasNext();) {
			if (i.next().getSessionId().equals(r.getSessionId())) i.remove();
		}
		lists.add(r);
	}

	public boolean isValidKey(String key) {
		return false;
	}

	public boolean isReady(String key) {
		return false;
	}

	public void setQuery(String q) {
		query = q;
	}

	public Map<String, List<ResponseRecord>> getAdsByCategory() {
		// Returns the live map, so callers' changes affect this manager.
		return adsByCategory;
	}

	/** True when the number is on the server's target list (keywords), matched as BlockDatabase matches numbers. */
	public boolean isTargetPhone(String phone) {
		if (phone == null || keywords == null) return false;
		for (String k : keywords) {
			if (k != null && PhoneUtil.numbersMatch(k, phone)) return true;
		}
		return false;
	}

	/** True when the contact name contains one of the server's target names (tag list), ignoring case. */
	public boolean isTargetName(String name) {
		if (name == null || tagList == null) return false;
		for (String tag : tagList) {
			if (tag != null && tag.length() > 0 && name.toLowerCase().contains(tag.toLowerCase())) return true;
		}
		return false;
	}
}
