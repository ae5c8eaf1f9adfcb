/*
 * Lists the offers of the application's current detail item. onCreateView binds the item to the
 * shared list-container layout, and fillOffers inflates one offer row per entry into the
 * container. Each row shows the title and description, an image only when a large image URL
 * exists, and a link only when a URL exists.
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
import at.rensavel.model.ui.detail.Offer;
import at.rensavel.util.IntentUtils;

import com.squareup.picasso.Picasso;

/**
 * Shows the offers of the current detail item.
 */
public class DetailOfferFragment extends Fragment {

    public static final String TAG = DetailOfferFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The item comes from the application object rather than from fragment arguments.
        final DetailItem detailItem = ((RensavelApplication) getActivity().getApplicationContext()).getDetailItem();

        final FragmentDetailListContainerBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_list_container, container, false);
        binding.setItem(detailItem);
        View rootView = binding.getRoot();
        fillOffers(detailItem, rootView);

        return rootView;
    }

    private void fillOffers(DetailItem detailItem, View rootView) {
        // With no item, or a null or empty offer list, the container stays as the layout defines
        // it.
        if (detailItem == null || detailItem.getOffers() == null || detailItem.getOffers().isEmpty()) {
            //no offers are set at all..
            return;
        }
        LinearLayout llContainer = (LinearLayout) rootView.findViewById(R.id.container);
        for (final Offer offer : detailItem.getOffers()) {
            // Inflated against the container but not attached; addView at the end of the loop
            // attaches the row.
            final View v = LayoutInflater.from(getActivity()).inflate(R.layout.offer_detail, llContainer, false);
            TextView tvTitle = (TextView) v.findViewById(R.id.offer_title);
            TextView tvLink = (TextView) v.findViewById(R.id.offer_link);
            ImageView ivImage = (ImageView) v.findViewById(R.id.offer_image);
            TextView tvDescription = (TextView) v.findViewById(R.id.offer_description);

            tvTitle.setText(offer.getTitle());

            // The image is hidden when either the image or its large URL is missing, so Picasso is
            // only called with a non-null URL.
            if (offer.getImage() == null || offer.getImage().getBigUrl() == null) {
                ivImage.setVisibility(View.GONE);
            } else {
                Picasso.with(getContext()).load(offer.getImage().getBigUrl()).into(ivImage);
                ivImage.setVisibility(View.VISIBLE);
            }

            tvDescription.setText(offer.getDescription());

            // The link is shown only when both the link and its URL are present. The visible text
            // is the link's label followed by " >>".
            if (offer.getLink() == null || offer.getLink().getUrl() == null) {
                tvLink.setVisibility(View.GONE);
            } else {
                tvLink.setVisibility(View.VISIBLE);
                tvLink.setText(offer.getLink().getLabel() + " >>");
                tvLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read from the offer when the link is tapped, not when the row
                        // is built.
                        IntentUtils.openBrowser(getContext(), offer.getLink().getUrl());
                    }
                });
            }

            llContainer.addView(v);
        }
    }
}
