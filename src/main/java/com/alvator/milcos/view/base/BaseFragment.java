package com.alvator.milcos.view.base;

import androidx.fragment.app.Fragment;

import com.alvator.milcos.utils.Singleton;

/**
 * Supplies the progress and error members of BaseView to the fragments that show server data.
 */
public class BaseFragment extends Fragment {

    public void showProgressDialog() {
        Singleton.getInstance().showProgressDialog(getActivity(), "Loading");
    }

    public void hideProgressDialog() {
        Singleton.getInstance().hideProgressDialog();
    }

    public void onError(String message) {
        if (getActivity() != null) {
            Singleton.getInstance().showSnackAlert(getActivity(), getActivity().findViewById(android.R.id.content), message);
        }
    }
}
