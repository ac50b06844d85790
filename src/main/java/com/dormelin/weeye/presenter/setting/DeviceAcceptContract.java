package com.dormelin.weeye.presenter.setting;

import com.fenrofen.sdk.bean.ShareMessage;
import com.dormelin.weeye.view.adapter.DeviceAcceptAdapter;

import java.util.List;

public interface DeviceAcceptContract {
    interface Presenter{
        /**
         * 获取分享接收列表
         */
        void getShareAcceptList();

        /**
         * 删除请求分享消息
         * @param ids 消息id
         */
        void deleteShareMessage(List<String> ids);

        /**
         * 处理分享消息
         * @param msgID 消息id
         * @param dealFlag 处理动作 (接受/拒绝)
         */
        void dealShareMessage(String msgID, int dealFlag, int position);
    }

    interface View{
        /**
         * 加载成功
         */
        void loadSuccess(boolean hideEmpty);

        /**
         * 显示空界面
         * @param hideEmpty 控制回调接口是否隐藏空界面
         */
        void showEmpty(boolean hideEmpty);

        /**
         * 显示错误界面
         * @param msg 错误信息
         */
        void showError(String msg);

        /**
         * 显示加载界面
         */
        void showLoading();

        /**
         * 设置适配器
         */
        void setAdapter(DeviceAcceptAdapter adapter);

        /**
         * item监听
         */
        void onItemClick(ShareMessage shareMessage);

        /**
         * 删除分享消息成功
         */
        void deleteShareMessageSuccess();

        /**
         * 删除分享消息失败
         */
        void deleteShareMessageFail();

        /**
         * 处理分享消息成功
         */
        void dealShareMessageSuccess(int dealFlag);

        /**
         * 处理分享消息失败
         */
        void dealShareMessageFail(int dealFlag);
    }
}
