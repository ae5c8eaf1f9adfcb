/*
 * Shows a one-time onboarding overlay as a full-screen dialog fragment over a FragmentActivity.
 * showOnboardingView picks the layout from the two start flags and hands the inflated view to
 * OnboardingViewClass. That class puts the view in a borderless dialog, which closes on any tap on
 * the view. The fragment is retained so the view survives configuration changes, while a recreated
 * instance without a view closes itself.
 */
package at.rensavel.ui.page.help;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import at.rensavel.rensavel.R;

/**
 * Class that takes care of ui tutorials automatically.
 */

public class TutorialsHandler
{
    /**
     * Shows the overlay only if at least one flag is set. First start gets the new-user layout. A
     * UI change without first start gets the existing-user layout.
     */
    public static void showOnboardingView(Context context, boolean isFirstStart, boolean isFirstStartAfterUiChange)
    {
        if ((isFirstStart) || (isFirstStartAfterUiChange))
        {
            View v = null;

            if (isFirstStart) {
                // The context must be a FragmentActivity, otherwise these casts throw
                // ClassCastException.
                v = ((FragmentActivity) context).getLayoutInflater().inflate(R.layout.info_onboarding_view, null);
            }
            else if ((!isFirstStart) && (isFirstStartAfterUiChange)) {
                // Given the outer check, one of the two branches always runs, so v is never null
                // when the dialog fragment is created.
                v = ((FragmentActivity) context).getLayoutInflater().inflate(R.layout.info_onboarding_view_existing_user, null);
            }

            OnboardingViewClass df = new OnboardingViewClass(v);
            df.show(((FragmentActivity) context).getSupportFragmentManager(), df.getTag());
        }
    }

    /**
     * Suppresses the lint warning about the non-default constructor below.
     */
    @SuppressLint("ValidFragment")
    public static class OnboardingViewClass extends DialogFragment
    {
        /**
         * Held only in the instance, not in fragment arguments, so it survives a configuration
         * change only through setRetainInstance.
         */
        private View mTutorialView;

        /**
         * The fragment manager recreates the dialog with this constructor after the process was
         * killed; the tutorial view is gone then, so the dialog closes at once.
         */
        public OnboardingViewClass()
        {
        }

        public OnboardingViewClass(View v)
        {
            mTutorialView = v;
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            if (mTutorialView == null)
            {
                setShowsDialog(false);
                dismiss();
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            mTutorialView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dismiss();
                }
            });

            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A view can have only one parent. After a retained instance rebuilds its dialog, the
            // view may still sit in the old dialog's content.
            if (mTutorialView.getParent() != null)
            {
                ((ViewGroup) mTutorialView.getParent()).removeView(mTutorialView);
            }

            dialog.setContentView(mTutorialView);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.gradient_black_90);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            // Changes the host activity's window, not the dialog's, setting its dim amount to
            // full.
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.dimAmount = 1.0f;
            getActivity().getWindow().setAttributes(lp);

            setRetainInstance(true);

            return dialog;
        }

        @Override
        public void onDestroyView()
        {
            // Clearing the dismiss message stops the retained dialog from dismissing the fragment
            // when its view is torn down on a configuration change.
            if (getDialog() != null && getRetainInstance()) getDialog().setDismissMessage(null);
            super.onDestroyView();
        }
    }
}
