/*
 * Pairs optional statistics with a list of video formats. The list starts empty, while statistics
 * stays null until it is set.
 */
package at.rensavel.mobile.model;

import java.util.ArrayList;
import java.util.List;

public class MOBVideo {
	
	private MOBStatistics statistics;
	private List<MOBVideoQuality> videoFormats = new ArrayList<MOBVideoQuality>(0);
	
	public List<MOBVideoQuality> getVideoFormats() {
		return videoFormats;
	}
	public void setVideoFormats(List<MOBVideoQuality> videoFormats) {
		this.videoFormats = videoFormats;
	}
	
	public MOBStatistics getStatistics() {
		return statistics;
	}
	public void setStatistics(MOBStatistics statistics) {
		this.statistics = statistics;
	}
}
