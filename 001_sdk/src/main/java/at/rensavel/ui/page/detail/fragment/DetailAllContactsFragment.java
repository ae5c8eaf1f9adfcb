/*
 * Builds the contact list shown on the detail page for the item held by the application object.
 * onCreateView binds that item to the shared list-container layout and passes the root view to
 * fillContacts. fillContacts inflates one label row per contact whose value is non-empty and adds
 * it to the container. Each row's icon and click action depend on the contact type: phone dials
 * through IntentUtils, website opens the browser, and e-mail starts a send intent that falls back
 * to the clipboard. The current page type is read from the application and passed to the dial
 * helper and to the e-mail analytics call.
 */
package at.rensavel.ui.page.detail.fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.rensavel.RensavelApplication;
import at.rensavel.analytics.AnalyticsFacade;
import at.rensavel.rensavel.R;
import at.rensavel.rensavel.databinding.FragmentDetailListContainerBinding;
import at.rensavel.model.ui.DetailItem;
import at.rensavel.model.ui.detail.Contact;
import at.rensavel.model.ui.type.PageType;
import at.rensavel.util.IntentUtils;

public class DetailAllContactsFragment extends Fragment {

    public static final String TAG = DetailAllContactsFragment.class.getSimpleName();

    private RensavelApplication mRensavelApplication;
    private ViewGroup mContainer;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getContext();
        // The application context is cast to RensavelApplication, which supplies both the detail
        // item and the current page type used below.
        mRensavelApplication = (RensavelApplication) getActivity().getApplicationContext();

        // Read once per view creation, so the rows reflect the item as it was when the view was
        // built.
        final DetailItem detailItem = mRensavelApplication.getDetailItem();

        final FragmentDetailListContainerBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_list_container, container, false);
        binding.setItem(detailItem);
        View rootView = binding.getRoot();
        mContainer = (ViewGroup) rootView.findViewById(R.id.container);

        // Rows can only be added after inflation, because fillContacts looks up the container
        // inside this root view.
        fillContacts(detailItem, rootView);

        return rootView;
    }

    private void fillContacts(final DetailItem detailItem, View rootView) {
        // No item, or a null or empty contact list, leaves the container from the layout empty.
        if (detailItem == null || detailItem.getContacts() == null || detailItem.getContacts().isEmpty()) {
            // no contacts are set at all..
            return;
        }
        LinearLayout llContainer = (LinearLayout) rootView.findViewById(R.id.container);
        for (final Contact contact : detailItem.getContacts()) {
            if (contact.getValue().isEmpty()) {
                // don't display contacts without a value
                continue;
            }
            // The row is inflated against the container without attaching it, so its layout params
            // come from the LinearLayout; addView at the end of the loop attaches it.
            TextView tvLabel = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.contact_list_item, llContainer, false);
            tvLabel.setText(contact.getDisplay());
            int icon;
            View.OnClickListener listener;
            // Read per row while the list is built, so a later click reports the page type from
            // build time, not from click time.
            final PageType pageType = mRensavelApplication.getCurrentPageType();
            switch (contact.getType()) {
                case PHONE:
                    icon = R.drawable.ico_phone;
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtils.dialPhoneNumber(mContext, detailItem.getId(), contact.getValue(), pageType);
                        }
                    };
                    break;
                case WEBSITE:
                    icon = R.drawable.ico_web;
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtils.openBrowser(getContext(), contact.getValue());
                        }
                    };
                    break;
                case EMAIL:
                    icon = R.drawable.ico_mail;
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_SEND with the message/rfc822 MIME type targets apps that
                            // handle e-mail. EXTRA_EMAIL takes a String array, here holding the
                            // single address.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{contact.getValue()});
                            intent.setType("message/rfc822");
                            // startActivity throws ActivityNotFoundException when no app matches
                            // the intent; the catch then copies the address to the clipboard and
                            // shows a toast.
                            try {
                                mContext.startActivity(intent);
                            } catch (ActivityNotFoundException exception) {
                                Log.e(TAG, "No E-Mail client configured!");
                                ClipboardManager cbm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                cbm.setPrimaryClip(ClipData.newPlainText("label", contact.getValue()));
                                Toast.makeText(getContext(), getString(R.string.contact_clipboard_toast), Toast.LENGTH_LONG).show();
                            }
                            // Placed after the try/catch, so the e-mail event is sent whether an
                            // app opened or the address was only copied.
                            AnalyticsFacade.sendEmail(mContext, detailItem.getId().toString(), pageType);
                        }
                    };
                    break;
                // Any other contact type, for example fax, gets the fax icon and no click action.
                default:
                    icon = R.drawable.ico_fax;
                    listener = null;
                    break;
            }
            tvLabel.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            tvLabel.setOnClickListener(listener);
            // The icon identifies the default branch here, because only that branch uses ico_fax.
            // Those rows get black text and, from API 23 (where compound drawable tinting is
            // available), a black icon tint.
            if (icon == R.drawable.ico_fax) {
                tvLabel.setTextColor(Color.BLACK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tvLabel.setCompoundDrawableTintList(ColorStateList.valueOf(Color.BLACK));
                }
            }
            // Rows appear in the same order as the item's contact list, minus those skipped for
            // empty values.
            llContainer.addView(tvLabel);
        }
    }
}
