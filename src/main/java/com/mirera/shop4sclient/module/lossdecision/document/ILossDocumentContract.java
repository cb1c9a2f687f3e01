/*
 * Declares the view and presenter sides of a document-image gallery screen. The view exposes the
 * gallery, the commit button's enabled state and the load-error text's visibility. The presenter
 * handles commit, reload, state saving and the unsaved-edit check.
 */
package com.mirera.shop4sclient.module.lossdecision.document;

import android.os.Bundle;

import com.mirera.gallery.ClmEditableGallery;
import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface ILossDocumentContract {

    interface View extends IView<Presenter> {

        void initGallery(int mosaicCount);

        ClmEditableGallery getGallery();

        void setCommitEnable(boolean enable);

        void setLoadErrorVisibility(int visibility);
    }

    interface Presenter extends IPresenter {

        void saveInstanceState(Bundle outState);

        void commit();

        boolean isEdited();

        void reload();
    }
}
