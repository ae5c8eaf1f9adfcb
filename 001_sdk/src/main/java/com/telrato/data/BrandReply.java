package com.telrato.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's "brand" reply: the brand id and the brand's images by key ("ab-result" ...), each
 * in a normal and a pressed (alt) form.
 */
public class BrandReply extends EventReply {
	private static final long serialVersionUID = 1L;

	private String id = null;
	private HashMap<String, ImageData> images = new HashMap<String, ImageData>();
	private HashMap<String, ImageData> imagesAlt = new HashMap<String, ImageData>();

	public BrandReply() {
		super("brand");
	}

	public String getId() {
		return id;
	}

	public Map<String, ImageData> getImages() {
		return images;
	}

	public Map<String, ImageData> getImagesAlt() {
		return imagesAlt;
	}
}
