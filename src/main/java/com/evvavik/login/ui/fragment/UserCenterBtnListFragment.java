package com.evvavik.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evvavik.R;
import com.evvavik.login.ui.PGUserFragmentCenter;

/**
 * User-centre list of policy links plus the entry into changing the bound phone.
 */
public class UserCenterBtnListFragment extends Fragment {
    public static UserCenterBtnListFragment newInstance() {
        return new UserCenterBtnListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center_btn_list, container, false);
        bindView(view);
        return view;
    }

    private native void bindView(View view);

    private native void onClickUserPolicy(View view);

    private native void onClickPrivacyPolicy(View view);

    private native void onClickConfidentialityAgreement(View view);

    /**
     * The phone change always begins at the old-phone step, ModifyOldPhoneFragment, not at the
     * new-phone step.
     */
    private void onClickModifyPhone(View view) {
        PGUserFragmentCenter.getInstance().switchFragment(ModifyOldPhoneFragment.newInstance());
    }
}
