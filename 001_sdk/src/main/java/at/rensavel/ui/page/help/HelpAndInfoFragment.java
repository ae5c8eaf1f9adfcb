package at.rensavel.ui.page.help;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.rensavel.rensavel.R;

/**
 * The info, terms and help pages, one per tab; the adapter also tracks which page is shown.
 */
public class HelpAndInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_help_and_info, container, false);

        HelpAndInfoAdapter adapter = new HelpAndInfoAdapter(getActivity());
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.help_pager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(adapter);

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.help_tabs);
        tabLayout.setupWithViewPager(viewPager);

        return rootView;
    }
}
