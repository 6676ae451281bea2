package android.support.v4.app;

/**
 * The app's dialog fragment base. It lives in the support package to set the show flags that
 * DialogFragment keeps package-private, so a dialog can be shown after the activity saved its
 * state (the transaction is committed allowing state loss).
 */
public class KsDialogFragment extends DialogFragment {

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        mDismissed = false;
        mShownByMe = true;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
