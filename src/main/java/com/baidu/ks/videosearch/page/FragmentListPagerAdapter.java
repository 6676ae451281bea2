/*
 * Pager adapter over an internal fragment list that can be edited in place: add, remove, replace,
 * swap and move. Item ids are the fragments' hash codes, and two sparse arrays map each hash code
 * to its position as a string. Every edit goes through refreshPages, so while the pager queries
 * getItemPosition, the snapshot holds new positions and itemIndexes holds old ones. Removed or
 * replaced fragments are also taken out of the FragmentManager.
 */
package com.baidu.ks.videosearch.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * FragmentListPagerAdapter<br/>
 * Explain: 具有可更新功能的通用FragmentPagerAdapter,集合到内部
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private SparseArray<String> itemIndexes;
    private SparseArray<String> itemIndexSnapshot;

    public FragmentListPagerAdapter(FragmentManager fm,
                                    List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        // The caller's list is copied, so later changes to it don't reach the pager; getFragments,
        // however, returns this internal list itself.
        this.fragments = new ArrayList<>();
        this.fragments.addAll(fragments);
        itemIndexes = new SparseArray<>();
        itemIndexSnapshot = new SparseArray<>();
        rebuildItemIndexes();
        rebuildSnapshotIndexes();
    }

    private void rebuildItemIndexes() {
        itemIndexes.clear();
        for (int i = 0; i < fragments.size(); i++) {
            // Fragments with equal hash codes share one key, and the later position overwrites the
            // earlier one.
            itemIndexes.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }

    private void rebuildSnapshotIndexes() {
        itemIndexSnapshot.clear();
        for (int i = 0; i < fragments.size(); i++) {
            itemIndexSnapshot.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }

    /**
     * Compares a page's new position (snapshot) with its old one (itemIndexes). Example: swapping
     * 0 and 2 in [A,B,C] gives a snapshot of A at 2, B at 1, C at 0 against an old A at 0, B at 1,
     * C at 2, so A and C get POSITION_NONE and are rebuilt, while B stays POSITION_UNCHANGED. A
     * fragment no longer in the list gets POSITION_NONE; one missing from the old index keeps its
     * page.
     */
    @Override
    public int getItemPosition(Object object) {
        int objHashCode = object.hashCode();
        String oldPosition = itemIndexSnapshot.get(objHashCode);
        if (null == oldPosition) {
            return POSITION_NONE;
        }
        int size = itemIndexes.size();
        for (int i = 0; i < size; i++) {
            int currentHashCode = itemIndexes.keyAt(i);
            if (currentHashCode == objHashCode) {
                String currentPositon = itemIndexes.get(currentHashCode);
                if (oldPosition.equals(currentPositon)) {
                    return POSITION_UNCHANGED;
                } else {
                    return POSITION_NONE;
                }
            } else {
                continue;
            }
        }
        return POSITION_UNCHANGED;
    }


    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    /**
     * Notice: 是否需要在外部执行
     *
     * @param oldFragment 待替换的Fragment
     * @param fragment    替换后的Fragment
     */
    public void replaceFragment(Fragment oldFragment, Fragment fragment) {
        int index = fragments.indexOf(oldFragment);
        // An unknown old fragment is ignored, leaving the list and the FragmentManager untouched.
        if (index == -1) {
            return;
        }
        detachFragment(oldFragment);
        fragments.set(index, fragment);
        refreshPages();
    }

    public void setFragment(int index, Fragment fragment) {
        detachFragment(fragments.get(index));
        fragments.set(index, fragment);
        refreshPages();
    }

    /**
     * 根据Fragment移除页卡条目
     */
    public void removeFragment(Fragment fragment) {
        // The fragment is taken out of the FragmentManager even if it was not in the list.
        fragments.remove(fragment);
        detachFragment(fragment);
        refreshPages();
    }

    /**
     * 根据位置移除page页卡
     */
    public void removeFragmentAt(int location) {
        Fragment fragment = fragments.get(location);
        fragments.remove(fragment);
        detachFragment(fragment);
        refreshPages();
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        refreshPages();
    }

    public void addFragmentAt(int index, Fragment fragment) {
        fragments.add(index, fragment);
        refreshPages();
    }

    public void setFragments(List<Fragment> newFragments) {
        fragments.clear();
        fragments.addAll(newFragments);
        refreshPages();
    }

    /**
     * 将2个Fragment位置互换
     *
     * @param fromIndex 互换的Fragment起始位置
     * @param toIndex   互换的Fragment目标位置
     */
    public void swapFragments(int fromIndex, int toIndex) {
        if (fromIndex == toIndex) {
            return;
        }
        Collections.swap(fragments, fromIndex, toIndex);
        refreshPages();
    }

    /**
     * 将一个Fragment移动到指定的位置
     *
     * @param fromIndex 移动的初始位置
     * @param toIndex   移动的目标位置
     */
    public void moveFragment(int fromIndex, int toIndex) {
        if (fromIndex == toIndex) {
            return;
        }
        Fragment temp = fragments.get(fromIndex);
        // Removal shifts later items left before the insert, so moving 0 to 2 in [A,B,C] gives
        // [B,C,A].
        fragments.remove(fromIndex);
        fragments.add(toIndex, temp);
        refreshPages();
    }

    private void refreshPages() {
        // The order matters: getItemPosition, called inside notifyDataSetChanged, needs the
        // snapshot already built from the new list and itemIndexes still built from the old one.
        rebuildSnapshotIndexes();
        notifyDataSetChanged();
        rebuildItemIndexes();
    }

    /**
     * 摧毁Fragment
     *
     * @param destroyFragment 摧毁的Fragment
     */
    private void detachFragment(Fragment destroyFragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(destroyFragment);
        // commitAllowingStateLoss lets the removal run even after the host state has been saved,
        // but the change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Function: 获取当前所有的Fragment <br/>
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

}
