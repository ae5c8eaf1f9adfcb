/*
 * Shows a detail item's photos in two forms: setImagesHorizontalScroll fills a horizontal strip of
 * previews, and tapping a preview opens this fragment as a full pager at that photo. Both read the
 * photo list of the detail item stored on the application object. A preview's index therefore
 * picks the same photo in the pager only while that item stays unchanged.
 */
package at.rensavel.ui.page.detail.fragment.images;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import at.rensavel.RensavelApplication;
import at.rensavel.rensavel.R;
import at.rensavel.model.ui.DetailItem;
import at.rensavel.model.ui.detail.Photo;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Show selected images with horizontal swipe
 */
public class ImagesPagerFragment extends Fragment {
	public static final String ARGUMENT_IMAGE_POS = "ARGUMENT_IMAGE_POS";

	//---------------------
	// fragment methods
	//---------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_images_pager, container, false);

		// retrieve DetailItem
		RensavelApplication rensavelApplication = (RensavelApplication) getActivity().getApplicationContext();
		DetailItem detailItem = rensavelApplication.getDetailItem();
		// With no item or no photos, the pager layout is returned without an adapter.
		if (detailItem == null || detailItem.getPhotos() == null) {
			return rootView;
		}
		List<Photo> photos = detailItem.getPhotos();

		// create pager adapter with images
		ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.images_pager);
		viewPager.setAdapter(new ImageAdapter(photos));

		// getInt returns 0 when the key is absent, and an index outside 0 to size minus 1 leaves
		// the pager on its first page.
		int imagePos = getArguments().getInt(ARGUMENT_IMAGE_POS);
		if (imagePos >= 0 && imagePos < photos.size()) {
			viewPager.setCurrentItem(imagePos);
		}

		return rootView;
	}

	//---------------------
	// class methods
	//---------------------

	/**
	 * Add images to horizontal scroll view (or hide the container if there are none)
	 *
	 * @param photos  photos
	 * @param parentContainer   parent view
	 */
	public static void setImagesHorizontalScroll(List<Photo> photos, ViewGroup parentContainer) {
		// Null and empty lists both hide the whole parent container rather than leaving an empty
		// strip.
		if (photos == null || photos.isEmpty()) {
			// hide container -> no images
			parentContainer.setVisibility(View.GONE);
			return;
		}

		// container view
		ViewGroup imagesScrollView = (ViewGroup) parentContainer.findViewById(R.id.images_scrollHorizontalContainer);

		// add photos
		int imgPosCounter = 0;
		for (Photo photo : photos) {
			ImageView imageView = (ImageView) LayoutInflater.from(parentContainer.getContext()).inflate(R.layout.images_item_preview, null, false);
			Picasso.with(imageView.getContext()).load(photo.getBigUrl()).into(imageView);
			// The tag holds the preview's position, 0 for the first photo and 2 for the third, and
			// the click handler reads it back to choose the pager page.
			imageView.setTag(imgPosCounter++);
			imagesScrollView.addView(imageView);

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					ImagesPagerFragment frag = new ImagesPagerFragment();
					Bundle arguments = new Bundle();
					// The preview's context must be a FragmentActivity for the cast below. The
					// pager replaces the content_main container and goes on the back stack, so
					// pressing back restores the previous content.
					arguments.putInt(ARGUMENT_IMAGE_POS, (Integer) v.getTag());
					frag.setArguments(arguments);
					((FragmentActivity) v.getContext())
							.getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.content_main, frag)
							.addToBackStack(frag.getTag())
							.commit();
				}
			});
		}
	}

}
