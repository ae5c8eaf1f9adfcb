/*
 * Groups the formats of one video as Video objects, in source order, and attaches its statistics
 * wrapped in the Statistics type when present.
 */
package at.rensavel.model.ui.detail;

import at.rensavel.mobile.model.MOBVideo;
import at.rensavel.mobile.model.MOBVideoQuality;
import at.rensavel.model.statistics.Statistics;

import java.util.ArrayList;
import java.util.List;

public class VideoGroup {

    public VideoGroup(MOBVideo mobVideo) {
        // The format list is iterated without a null check, so the source must supply a list, even
        // an empty one.
        for (MOBVideoQuality mobVideoQuality : mobVideo.getVideoFormats()){
            videos.add(new Video(mobVideoQuality));
        }
        // Statistics stays null when the source has none.
        statistics = mobVideo.getStatistics()!=null ? new Statistics(mobVideo.getStatistics()):null;
    }

    public List<Video> videos = new ArrayList<Video>();

    public List<Video> getVideos() {
        return videos;
    }

    private Statistics statistics;

    public Statistics getStatistics() {
        return statistics;
    }
}
