/*
 * Marker for the popup view role; it adds no methods of its own and only inherits the presenter
 * interface's.
 */
package com.youku.messagecenter.chat.popupwindow.view;

import com.youku.messagecenter.chat.popupwindow.presenter.IMessagePopupWindowPresenter;

public interface IMessagePopupWindowView extends IMessagePopupWindowPresenter {
}
