package at.rensavel.ui.page.detail.fragment.images;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import at.rensavel.model.ui.detail.Photo;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One page per photo, showing the large picture.
 */
class ImageAdapter extends PagerAdapter {

    private final List<Photo> mPhotos;

    ImageAdapter(List<Photo> photos) {
        mPhotos = photos;
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Photo photo = mPhotos.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setContentDescription(photo.getTitle());
        Picasso.with(imageView.getContext()).load(photo.getBigUrl()).into(imageView);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
