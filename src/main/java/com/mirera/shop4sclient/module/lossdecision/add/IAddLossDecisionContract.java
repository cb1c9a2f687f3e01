/*
 * Pairs the loss-decision form view with its presenter. The view exposes and shows car number,
 * case number, remark and the gallery, while the presenter loads, saves, commits, deletes, reloads
 * and tracks edits.
 */
package com.mirera.shop4sclient.module.lossdecision.add;

import android.os.Bundle;

import com.mirera.gallery.ClmEditableGallery;
import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface IAddLossDecisionContract {

    interface View extends IView<IAddLossDecisionContract.Presenter> {

        String getCarNo();

        void showCarNo(String str);

        String getCaseNo();

        void showCaseNo(String str);

        String getRemark();

        void showRemark(String str);

        ClmEditableGallery getGallery();

        void setLoadErrorVisibility(int visibility);
    }

    interface Presenter extends IPresenter {

        void loadCaseNo();

        void save();

        void commit();

        void reload();

        /**
         * The activity checks this before leaving; true brings up the discard-changes prompt.
         */
        boolean isEdited();

        void saveInstanceState(Bundle outState);

        void delete();
    }
}
