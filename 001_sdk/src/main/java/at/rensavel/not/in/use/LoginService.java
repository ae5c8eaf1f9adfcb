/*
 * Holds a context and a LoadingProgressDialog. Each checkUser call stores the given context and
 * builds a new dialog from it, replacing any earlier dialog reference.
 */
package at.rensavel.not.in.use;

import android.content.Context;

import at.rensavel.ui.page.general.loading.LoadingProgressDialog;

public class LoginService {


    // PROGRESSDIALOG
    private LoadingProgressDialog mProgressDialog;

    private Context mContext;

    public LoginService() {

    }

    public void checkUser(Context context, UserModel userModel) {
        mContext = context;
        mProgressDialog = new LoadingProgressDialog(mContext);
    }
}
