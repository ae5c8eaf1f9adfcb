/*
 * Builds a horizontal strip of video thumbnails for a detail item. setVideoScrollView walks the
 * item's video groups and asks getVideoFromVideoGroup for one video per group. For each chosen
 * video it inflates a preview, loads the thumbnail with Picasso and appends the preview to the
 * inner horizontal container. Tapping a preview opens the video URL through IntentUtils and
 * reports the item id and the group statistics to analytics.
 */
package at.rensavel.ui.page.detail.fragment.videos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import at.rensavel.analytics.AnalyticsFacade;
import at.rensavel.rensavel.R;
import at.rensavel.model.ui.DetailItem;
import at.rensavel.model.ui.detail.Video;
import at.rensavel.model.ui.detail.VideoGroup;
import at.rensavel.util.IntentUtils;

import com.squareup.picasso.Picasso;

public class VideosHelper {
    /**
     * Preferred quality when picking a group's video; it is matched with equals, so case must
     * match exactly.
     */
    private static final String DEFAULT_VIDEO_QUALITY = "HD720";

    /**
     * Set scrollview-Container for videos
     */
    public static void setVideoScrollView(final DetailItem detailItem, ViewGroup videoScrollViewContainer) {
        // Hiding happens only here: a non-null but empty group list leaves the container visible
        // with no previews added.
        if (detailItem == null || detailItem.getVideoGroups() == null) {
            videoScrollViewContainer.setVisibility(View.GONE);
            return;
        }
        // Previews go into this inner view; existing children are not removed, so each call
        // appends another set.
        ViewGroup svImages = (ViewGroup) videoScrollViewContainer.findViewById(R.id.videos_scrollHorizontalContainer);

        //Add a video item to the scroll view
        for (final VideoGroup videoGroup : detailItem.getVideoGroups()) {
            //get the right video
            final Video video = getVideoFromVideoGroup(videoGroup);
            // A group with no videos is skipped without a placeholder.
            if (video == null) {
                continue;
            }

            // Inflated with no parent, so addView below supplies the layout params.
            ViewGroup svAndroidItem = (ViewGroup) LayoutInflater.from(videoScrollViewContainer.getContext())
                    .inflate(R.layout.videos_item_preview, null, false);

            ImageView iVPreview = (ImageView) svAndroidItem.findViewById(R.id.videoPreview);

            Picasso.with(iVPreview.getContext()).load(video.getThumbnailImageUrl()).into(iVPreview);
            svImages.addView(svAndroidItem);

            //add listener
            svAndroidItem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // video and videoGroup are per-iteration finals, so each listener uses the
                    // entries of its own preview.
                    IntentUtils.showVideo(v.getContext(), video.getUrl());

                    AnalyticsFacade.sendVideo(
                            v.getContext(),
                            detailItem.getId(),
                            videoGroup.getStatistics()
                    );
                }
            });
        }
    }

    /**
     * get the video with default video quality
     */
    private static Video getVideoFromVideoGroup(VideoGroup videoGroup) {
        // A null or empty list gives null, which the caller treats as "skip this group".
        if (videoGroup.getVideos() == null || videoGroup.getVideos().isEmpty()) {
            return null;
        }
        for (Video video : videoGroup.getVideos()) {
            if (DEFAULT_VIDEO_QUALITY.equals(video.getQuality())) {
                return video;
            }
        }

        // Falls back to the first video when none matches, e.g. qualities ["small","medium"]
        // return the "small" entry.
        return videoGroup.getVideos().get(0);
    }
}
