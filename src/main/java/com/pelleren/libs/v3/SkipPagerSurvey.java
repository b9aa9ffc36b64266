/*
 * Moves a SwipeEnabledViewPager forward and back through survey pages while applying skip rules.
 * The first listAds.size() pager positions are ads; later positions are survey pages whose choice
 * or checkbox fragments name target model indices. jumpTo merges those targets into stackNext,
 * appends the chosen PageCurrentModel to the adapter through addPage and moves to it, pushing each
 * position it leaves onto stackBack. backTo pops stackBack and withdraws the left page's targets
 * from stackNext. The adapter grows lazily, one page per forward step.
 */
package com.pelleren.libs.v3;

import androidx.fragment.app.Fragment;

import com.pelleren.libs.utils.ArrayListUtils;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.v2.models.ChoiceSetupModel;
import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.pelleren.libs.v3.adapter.SectionsPagerAdapter;
import com.pelleren.libs.v3.fragment.InfoCheckBoxFragment;
import com.pelleren.libs.v3.fragment.InfoChoiceFragment;
import com.pelleren.libs.v3.model.PageCurrentModel;
import com.pelleren.libs.widget.viewpager.SwipeEnabledViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

public class SkipPagerSurvey {

    private final String TYPE_ADS = "Ads";
    private final String TYPE_PAGE = "Page";
    private final ArrayList<Fragment> listFragment;
    private final SwipeEnabledViewPager mViewPager;
    private final ArrayList<SurveyExtraModel.SurveyEntity.PagesEntity> listPage;
    private final ArrayList<SurveyExtraModel.AdEntity.ItemsEntity> listAds;
    /**
     * Indexed by pager position, while pageCurrentModels holds every model in survey order;
     * modelIndex maps one to the other.
     */
    private final ArrayList<PageCurrentModel> listPageCurrent;
    private final SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Pending target indices into pageCurrentModels from selected skip choices; -1 marks the
     * survey end and is kept last.
     */
    private ArrayList<Integer> stackNext = new ArrayList<>();
    /**
     * Pager positions visited, newest last.
     */
    private ArrayList<Integer> stackBack = new ArrayList<>();
    /**
     * page is shared scratch state that currentPage, checkNext and addPage overwrite in turn.
     */
    private int page = 0, pageUpdate = 0;
    private ArrayList<PageCurrentModel> pageCurrentModels;
    private ArrayListUtils listUtils;

    public SkipPagerSurvey(ArrayList<Fragment> listFragment, SwipeEnabledViewPager mViewPager, ArrayList<SurveyExtraModel.SurveyEntity.PagesEntity> listPage, ArrayList<SurveyExtraModel.AdEntity.ItemsEntity> listAds, ArrayList<PageCurrentModel> listPageCurrent, final SectionsPagerAdapter mSectionsPagerAdapter, ArrayList<PageCurrentModel> pageCurrentModels) {
        this.listFragment = listFragment;
        this.mViewPager = mViewPager;
        this.listPage = listPage;
        this.listAds = listAds;
        this.listPageCurrent = listPageCurrent;
        this.mSectionsPagerAdapter = mSectionsPagerAdapter;
        this.pageCurrentModels = pageCurrentModels;
        listUtils = new ArrayListUtils();
    }

    /**
     * Stores the current position in page and classifies it: with 2 ads, positions 0 and 1 give
     * Ads and 2 gives Page.
     */
    private String currentPage() {
        page = mViewPager.getCurrentItem();
        pageUpdate = page;
        if (listAds != null)
            return page < listAds.size() ? TYPE_ADS : TYPE_PAGE;
        else return TYPE_PAGE;
    }

    public void jumpTo() {
        if (currentPage().equals(TYPE_PAGE)) {
            ArrayList<Integer> list = getValueFragment(false);
            if (list != null) {
                stackNext = (ArrayList<Integer>) listUtils.union(stackNext, list);
                checkNext();
            } else {
                checkNext();
            }
        } else {
            // An ad just records its position and takes the next model in order.
            stackBack = (ArrayList<Integer>) listUtils.union(stackBack, Collections.singletonList(page));
            page++;
            addPage();
        }
        changeTo();
    }

    /**
     * Appends the model at index page, then sets page to the new adapter count, one past the
     * appended item, which changeTo then targets.
     */
    public void addPage() {
        mSectionsPagerAdapter.addItem(pageCurrentModels.get(page));
        page = mSectionsPagerAdapter.getCount();
    }

    private void checkNext() {
        // The current position goes onto stackBack before page is overwritten.
        stackBack = (ArrayList<Integer>) listUtils.union(stackBack, Collections.singletonList(page));
        if (stackNext.size() > 0) {
            if (stackNext.size() > 1)// keep the end marker (-1) last
            {
                if (stackNext.get(0) == -1) {
                    stackNext.remove(0);
                    stackNext.add(-1);
                }
            }
            Logg.json(new Gson().toJson(stackNext));
            // -1 maps to the index after the last ad and page: 2 ads and 5 pages give 7.
            if (stackNext.get(0) == -1) {
                page = listPage.size() + listAds.size();
                addPage();
            } else {
                page = stackNext.get(0);
                addPage();
            }
            // After addPage, page - 1 is the appended item's pager index, so it is recorded too;
            // the used target is then dropped.
            stackBack = (ArrayList<Integer>) listUtils.union(stackBack, Collections.singletonList(page - 1));
            stackNext.remove(0);
        } else {
            // No pending targets: take the model right after the current one in survey order.
            page = modelIndex(page) + 1;
            addPage();
        }
    }

    /**
     * Needs a non-empty stackBack, or get(-1) throws. An entry equal to the last child index or
     * the current item is moved to stackNext and the next older entry is tried.
     */
    public void backTo() {
        int indexRemove = stackBack.size() - 1;
        page = stackBack.get(indexRemove);
        if (page == mViewPager.getChildCount() - 1) {
            stackBack.remove(indexRemove);
            stackNext = (ArrayList<Integer>) listUtils.union(stackNext, Collections.singletonList(page));
            backTo();
        } else if (page == mViewPager.getCurrentItem()) {
            stackBack.remove(indexRemove);
            stackNext = (ArrayList<Integer>) listUtils.union(stackNext, Collections.singletonList(page));
            backTo();
        } else {
            // Withdraws the leaving page's targets so a later forward step does not follow them.
            getValueFragment(true);
            stackBack.remove(indexRemove);
            changeTo();
        }
    }

    private void changeTo() {
        mViewPager.setCurrentItem(page);
    }

    /**
     * Looks the position's model up by equals; if absent, the position itself is used.
     */
    private int modelIndex(int position) {
        int index = pageCurrentModels.indexOf(listPageCurrent.get(position));
        return index != -1 ? index : position;
    }

    /**
     * Only checkbox and choice fragments yield targets; other fragments return null. The local
     * page shadows the field and is a model index, while the fragment gets the 1-based pager
     * position as a string.
     */
    private ArrayList<Integer> getValueFragment(boolean isBack) {
        int page = modelIndex(mViewPager.getCurrentItem());
        int index;
        ArrayList<Integer> skipSelect = null;
        if (pageCurrentModels.get(page).getFragment() instanceof InfoCheckBoxFragment) {
            final ChoiceSetupModel choiceModel = ((InfoCheckBoxFragment) pageCurrentModels.get(page).getFragment()).getValueChoices(String.valueOf(mViewPager.getCurrentItem() + 1), listPage.size() + listAds.size(), listAds);
            for (int i = 0; i < choiceModel.getSkipUnSelect().size(); i++) {
                // Targets of unselected options leave stackNext; -1 is looked up as this page's
                // model index.
                index = listUtils.exist(stackNext, choiceModel.getSkipUnSelect().get(i) == -1 ? Integer.valueOf(page) : choiceModel.getSkipUnSelect().get(i));
                if (index != -1) {
                    stackNext.remove(index);
                }
            }
            // Going back also withdraws the selected options' targets.
            if (isBack) {
                for (int i = 0; i < choiceModel.getSkipSelect().size(); i++) {
                    index = listUtils.exist(stackNext, choiceModel.getSkipSelect().get(i));
                    if (index != -1) {
                        stackNext.remove(index);
                    }
                }
            }
            skipSelect = choiceModel.getSkipSelect();
        } else if (pageCurrentModels.get(page).getFragment() instanceof InfoChoiceFragment) {
            final ChoiceSetupModel choiceModel = ((InfoChoiceFragment) pageCurrentModels.get(page).getFragment()).getValueChoices(String.valueOf(mViewPager.getCurrentItem() + 1), page, listAds);
            for (int i = 0; i < choiceModel.getSkipUnSelect().size(); i++) {
                index = listUtils.exist(stackNext, choiceModel.getSkipUnSelect().get(i) == -1 ? Integer.valueOf(page) : choiceModel.getSkipUnSelect().get(i));
                if (index != -1) {
                    stackNext.remove(index);
                }
            }
            if (isBack) {
                for (int i = 0; i < choiceModel.getSkipSelect().size(); i++) {
                    index = listUtils.exist(stackNext, choiceModel.getSkipSelect().get(i));
                    if (index != -1) {
                        stackNext.remove(index);
                    }
                }
            }
            skipSelect = choiceModel.getSkipSelect();
        }
        return skipSelect;
    }

    public ArrayList<Integer> getStackBack() {
        return stackBack;
    }
}
