/*
 * Receives a page of chat messages for a playback room, sorts them and copies each one's nickname
 * and text into a MessageModel. Each MessageModel is appended to the presenter's liveSpeakAdapter,
 * and the list is then scrolled to the newest entry. The presenter's public adapter, layoutManager
 * and handler fields must be set before the reply arrives.
 */
package com.lordaria.bogege.playback;

import com.lordaria.bogege.base.BaseModel;
import com.lordaria.bogege.base.BaseObserver;
import com.lordaria.bogege.http.ApiException;
import com.lordaria.bogege.model.LiveMsgModel;
import com.lordaria.bogege.model.MessageModel;
import com.lordaria.bogege.model.PageData;

import java.util.Collections;

class LiveMsgObserver extends BaseObserver<BaseModel<PageData<LiveMsgModel>>> {

     final PlaybackPresenter presenter;

     LiveMsgObserver(PlaybackPresenter presenter){

          this.presenter = presenter;
     }

     @Override
     public void onSuccess(BaseModel<PageData<LiveMsgModel>> data) {
          // Sorts the page's list in place by LiveMsgModel's own natural ordering, so the adapter
          // receives the messages in that order.
          Collections.sort(data.getData().getData());
          for (LiveMsgModel liveMsgModel:data.getData().getData()){
               MessageModel messageModel = new MessageModel();
               messageModel.setNickname(liveMsgModel.getNickname());
               messageModel.setDesc(liveMsgModel.getDesc());
               presenter.liveSpeakAdapter.addData(messageModel);
          }
          // The scroll is posted 200 ms later on the presenter's handler. Offset 0 aligns the last
          // item with the list's top edge.
          presenter.handler.postDelayed(() ->{presenter.layoutManager.scrollToPositionWithOffset(presenter.liveSpeakAdapter.getItemCount() - 1, 0);}, 200);
     }

     @Override
     public void onFail(ApiException e) {

     }
}
