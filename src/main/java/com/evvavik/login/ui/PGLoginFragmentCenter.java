/*
 * Runs the navigation between login steps for LoginActivity. Each switchFragment replaces the
 * container's fragment, adds a back stack entry and pushes onto fragmentStack, so the stack and
 * the manager's back stack stay one to one. backFragment pops both together, and the back button
 * is shown only while more than one step is stacked. It also shows and dismisses the login tip
 * dialog on PGCore's main activity.
 */
package com.evvavik.login.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evvavik.PGCore;
import com.evvavik.R;
import com.evvavik.login.ui.fragment.LoginTipDialog;

import java.util.Stack;

public class PGLoginFragmentCenter {
    public static final String TAG = "---PGLoginFragmentCenter";

    private static final PGLoginFragmentCenter ourInstance = new PGLoginFragmentCenter();

    FragmentManager fragmentManager;
    LoginActivity activity;
    Fragment currentFragment;
    Stack<Fragment> fragmentStack;
    ControlBackBtnCallback controlBackBtnCallback;

    LoginTipDialog loginTipDialog;

    private PGLoginFragmentCenter() {

    }

    public static PGLoginFragmentCenter getInstance() {
        return ourInstance;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Throws EmptyStackException before the first switchFragment.
     */
    public Fragment getCurrentFragment() { return fragmentStack.peek(); }

    public void init(LoginActivity activity, FragmentManager fragmentManager, ControlBackBtnCallback controlBackBtnCallback) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.controlBackBtnCallback = controlBackBtnCallback;
        fragmentStack = new Stack<>();
    }

    /**
     * Clears the stack and lets go of the activity, its manager and callback.
     */
    public void onDestroy() {
        fragmentStack.clear();
        activity = null;
        fragmentManager = null;
        controlBackBtnCallback = null;
    }

    public void clearFragmentStack() {
        // Clears only fragmentStack, not the fragment manager's back stack, so the two can differ
        // afterwards.
        fragmentStack.clear();
    }

    /**
     * @param fragment 需要显示的Fragment
     */
    public void switchFragment(Fragment fragment) {
        fragmentManager.beginTransaction()
                .replace(R.id.fl_login_container, fragment)
                .addToBackStack(null)
                .commit();
        fragmentStack.push(fragment);
        currentFragment = fragment;
        updateBackBtn();
    }

    /**
     * Back to the step before; the first step has none.
     */
    public void backFragment() {
        // The first step's back stack entry is never popped, since popping it would reverse the
        // first replace and leave the container empty.
        if (fragmentStack.size() <= 1) {
            return;
        }
        fragmentStack.pop();
        fragmentManager.popBackStack();
        currentFragment = fragmentStack.peek();
        updateBackBtn();
    }

    private void updateBackBtn() {
        // Example: two stacked steps show the button; after one backFragment, one step remains and
        // the button is hidden.
        if (fragmentStack.size() > 1) {
            controlBackBtnCallback.showBackBtn();
        } else {
            controlBackBtnCallback.hideBackBtn();
        }
    }

    public void showLoginTipDialog(String tip, int loginType) {
        // Each call replaces the field, so dismissLoginTipDialog reaches only the latest dialog.
        loginTipDialog = new LoginTipDialog(PGCore.getInstance().getMainActivity(), tip, loginType);
        loginTipDialog.show();
    }

    public void dismissLoginTipDialog() {
        if (loginTipDialog != null) {
            loginTipDialog.dismiss();
        }
    }

    public interface ControlBackBtnCallback {
        void showBackBtn();

        void hideBackBtn();
    }
}
