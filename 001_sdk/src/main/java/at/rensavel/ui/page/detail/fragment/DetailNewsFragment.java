/*
 * Lists the news entries of the application's current detail item. onCreateView binds the item to
 * the shared list-container layout, then fillNews inflates one row per news entry into the
 * container. Each row shows the date, short title, short description, an optional image and an
 * optional link that opens the browser.
 */
package at.rensavel.ui.page.detail.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.rensavel.RensavelApplication;
import at.rensavel.rensavel.R;
import at.rensavel.rensavel.databinding.FragmentDetailListContainerBinding;
import at.rensavel.model.ui.DetailItem;
import at.rensavel.model.ui.detail.NewsItem;
import at.rensavel.util.DateUtils;
import at.rensavel.util.IntentUtils;

import com.squareup.picasso.Picasso;

/**
 * Shows the news (direct messages) of the current detail item.
 */
public class DetailNewsFragment extends Fragment {

    public static final String TAG = DetailNewsFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final DetailItem detailItem = ((RensavelApplication) getActivity().getApplicationContext()).getDetailItem();

        // The same container layout as the contacts and offers lists; only the rows added to it
        // differ.
        final FragmentDetailListContainerBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_list_container, container, false);
        binding.setItem(detailItem);

        View rootView = binding.getRoot();

        fillNews(detailItem, rootView);

        return rootView;
    }

    private void fillNews(DetailItem detailItem, View rootView) {
        // With no item, or a null or empty news list, the container stays as the layout defines
        // it.
        if (detailItem == null || detailItem.getNews() == null || detailItem.getNews().isEmpty()) {
            // no news were set at all..
            return;
        }
        LinearLayout nestedLayout = (LinearLayout) rootView.findViewById(R.id.container);
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        for (final NewsItem newsItem : detailItem.getNews()) {
            // Inflated without attaching, so the container's layout params apply; addView at the
            // end of the loop attaches the row.
            View v = inflater.inflate(R.layout.direct_message_detail, nestedLayout, false);

            TextView tvDate = (TextView) v.findViewById(R.id.dm_date);
            // DateUtils formats the entry's date into the text shown.
            tvDate.setText(DateUtils.getDate(newsItem.getDate()));
            TextView tvTitle = (TextView) v.findViewById(R.id.dm_title);
            tvTitle.setText(newsItem.getShortTitle());
            TextView tvDescription = (TextView) v.findViewById(R.id.dm_description);
            tvDescription.setText(newsItem.getShortDescription());

            ImageView image = (ImageView) v.findViewById(R.id.dm_image);
            // Rows without an image hide the view entirely, so no empty space is left; otherwise
            // Picasso loads the large image URL into it.
            if (newsItem.getImage() == null) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                Picasso.with(getContext()).load(newsItem.getImage().getBigUrl()).into(image);
            }

            // With a link, the label is shown and the link view's parent gets the click listener,
            // so the whole enclosing area opens the link. Without one, the link view keeps its
            // visibility from the layout.
            if (newsItem.getLink() != null) {
                TextView tvLink = (TextView) v.findViewById(R.id.dm_link);
                tvLink.setVisibility(View.VISIBLE);
                tvLink.setText("Mehr dazu >>");
                ((View) tvLink.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.openBrowser(getContext(), newsItem.getLink());
                    }
                });
            }
            // Rows are added in the order of the news list.
            nestedLayout.addView(v);
        }
    }

}
