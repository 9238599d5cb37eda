/*
 * Lists the user center's buttons. Three of them open PolicyActivity with a policy title and its
 * URL code. The phone button switches the user center to ModifyOldPhoneFragment, the first step of
 * changing the phone. Whether the phone button shows is decided once, when the view is built, from
 * the current user.
 */
package com.evvavik.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evvavik.R;
import com.evvavik.config.URLProvider;
import com.evvavik.login.bean.User;
import com.evvavik.login.model.UserManager;
import com.evvavik.login.ui.PGUserFragmentCenter;
import com.evvavik.login.ui.PolicyActivity;
import com.evvavik.login.way.LoginType;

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

    /**
     * Changing the phone is offered to a phone user only.
     */
    private void bindView(View view) {
        view.findViewById(R.id.btn_user_policy).setOnClickListener(this::onClickUserPolicy);
        view.findViewById(R.id.btn_privacy_policy).setOnClickListener(this::onClickPrivacyPolicy);
        view.findViewById(R.id.btn_confidentiality_agreement).setOnClickListener(this::onClickConfidentialityAgreement);
        View modifyPhone = view.findViewById(R.id.btn_modify_phone);
        modifyPhone.setOnClickListener(this::onClickModifyPhone);
        User user = UserManager.getInstance().getCurrentUser();
        // GONE also frees the button's space. With no current user the button is hidden, so
        // ModifyOldPhoneFragment, which reads the current user, isn't reached from here.
        modifyPhone.setVisibility(user != null && user.getLoginType() == LoginType.Phone ? View.VISIBLE : View.GONE);
    }

    private void onClickUserPolicy(View view) {
        // Uses the same title and URL code as the matching link in InputPhoneFragment's consent
        // tip.
        PolicyActivity.open(requireActivity(), getString(R.string.evmenex_user_policy_title), URLProvider.URLCode.USER_POLICY_URL);
    }

    private void onClickPrivacyPolicy(View view) {
        PolicyActivity.open(requireActivity(), getString(R.string.evmenex_privacy_policy_title), URLProvider.URLCode.PRIVACY_POLICY_URL);
    }

    private void onClickConfidentialityAgreement(View view) {
        PolicyActivity.open(requireActivity(), getString(R.string.evmenex_confidentiality_agreement_title), URLProvider.URLCode.CONFIDENTIALITY_AGREEMENT);
    }

    private void onClickModifyPhone(View view) {
        PGUserFragmentCenter.getInstance().switchFragment(ModifyOldPhoneFragment.newInstance());
    }
}
