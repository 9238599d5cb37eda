/*
 * Runs the navigation inside UserCenterActivity. It keeps fragmentStack alongside the fragment
 * manager's back stack, with the first fragment left out of the back stack. backFragment steps
 * back one fragment or, from the first, finishes the activity; KeepOneFragmentStack returns to the
 * first fragment in one go.
 */
package com.evvavik.login.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evvavik.R;

import java.util.Stack;

public class PGUserFragmentCenter {
    public static final String TAG = "---PGUserFragmentCenter";

    private static final PGUserFragmentCenter ourInstance = new PGUserFragmentCenter();

    FragmentManager fragmentManager;
    UserCenterActivity activity;
    Fragment currentFragment;
    Stack<Fragment> fragmentStack;

    private PGUserFragmentCenter() {

    }

    public static PGUserFragmentCenter getInstance() {
        return ourInstance;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Back one step; from the first one, out of the user center.
     */
    public void backFragment() {
        if (fragmentStack.size() <= 1) {
            // From the first fragment there is nothing to pop, so back leaves the user center.
            activity.finishActivity();
            return;
        }
        fragmentStack.pop();
        fragmentManager.popBackStack();
        currentFragment = fragmentStack.peek();
    }

    /**
     * The first fragment stays out of the back stack, so that KeepOneFragmentStack returns to it.
     */
    public void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(R.id.fl_user_center_container, fragment);
        if (!fragmentStack.isEmpty()) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        fragmentStack.push(fragment);
        currentFragment = fragment;
    }

    public Fragment getCurrentFragment() {
        return fragmentStack.peek();
    }

    public void init(UserCenterActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        fragmentStack = new Stack<>();
    }

    public void updateUserInfo(){
        activity.updateUserInfo();
    }

    public void onDestroy(){
        // Only the stack is cleared; the activity and the manager stay referenced until the next
        // init.
        fragmentStack.clear();
    }

    /**
     * 让回退栈只保留第一个Fragment
     * 注意！使用此方法不会回收之前的Fragment，只是将回退栈中取消
     */
    public void KeepOneFragmentStack(){
        int stackSize = fragmentStack.size();
        // Example: with three stacked fragments, the loop pops two. Popping the whole back stack
        // inclusively then shows the first fragment again, since it has no back stack entry of its
        // own.
        for (int i=0; i < stackSize-1; i++){
            fragmentStack.pop();
        }
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

}
