/*
 * Shows further information about the application's current detail item by binding it to the
 * more-infos layout, which fills in all displayed fields.
 */
package at.rensavel.ui.page.detail.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.rensavel.RensavelApplication;
import at.rensavel.rensavel.R;
import at.rensavel.rensavel.databinding.FragmentDetailMoreInfosBinding;
import at.rensavel.model.ui.DetailItem;

/**
 * Shows further information of the current detail item.
 */
public class DetailMoreInfoFragment extends Fragment {

    public static final String TAG = DetailMoreInfoFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Reads the item from the application object each time the view is created, with no
        // arguments passed in.
        final DetailItem detailItem = ((RensavelApplication) getActivity().getApplicationContext()).getDetailItem();
        final FragmentDetailMoreInfosBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_more_infos, container, false);
        binding.setItem(detailItem);
        return binding.getRoot();
    }
}
